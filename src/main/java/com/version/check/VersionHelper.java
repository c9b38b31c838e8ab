package com.version.check;

import android.content.Context;

/**
 * Compares dotted version names ("1.0.2") part by part as numbers; a missing part counts as 0.
 */
public class VersionHelper {

    private static final VersionHelper instance = new VersionHelper();

    public static VersionHelper getInstance() {
        return instance;
    }

    /**
     * Whether the server's version is newer than the installed one.
     */
    public boolean hasNewVersion(Context context, String currentVersion, String serverVersion) {
        String[] current = partsOf(currentVersion);
        String[] server = partsOf(serverVersion);
        for (int i = 0; i < Math.max(current.length, server.length); i++) {
            int c = numberAt(current, i);
            int s = numberAt(server, i);
            if (s != c) {
                return s > c;
            }
        }
        return false;
    }

    private static String[] partsOf(String version) {
        return version == null ? new String[0] : version.trim().split("\\.");
    }

    private static int numberAt(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String digits = parts[index].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
