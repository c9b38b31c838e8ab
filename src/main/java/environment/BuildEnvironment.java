package environment;

/**
 * The build type of this build (set by the flavour's application at start).
 */
public class BuildEnvironment {
    public static String buildType;
}
