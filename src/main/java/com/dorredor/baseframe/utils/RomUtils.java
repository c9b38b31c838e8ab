/*
 * Classifies the device ROM by probing system properties. Above API 25 it reads each key through
 * the hidden android.os.SystemProperties.get, using reflection. At 25 and below it loads
 * build.prop from the system root directory instead. Two groups of keys are tried in order, and
 * the first group with a hit sets the result. If no group matches, the initial value is returned.
 */
package com.dorredor.baseframe.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils {

    public static String getRomType() {
        String property = "";
        if (Build.VERSION.SDK_INT > 25) {
            // On this path a key counts as present when its value is non-empty, because the
            // default passed in is empty.
            if (!TextUtils.isEmpty(getSystemProperty("", "")) ||
                    !TextUtils.isEmpty(getSystemProperty("", "")) ||
                    !TextUtils.isEmpty(getSystemProperty("ro.miui.internal.storage", ""))) {
                property = "";
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level", "")) ||
                    !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", "")) ||
                    !TextUtils.isEmpty(getSystemProperty("ro.confg.hw_systemversion", ""))) {
                property = "";
            }
        } else {
            try {
                Properties prop = new Properties();
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                // On this path a key counts as present when getProperty returns non-null, so a key
                // defined with an empty value still matches.
                if (prop.getProperty("", null) != null
                        || prop.getProperty("", null) != null
                        || prop.getProperty("ro.miui.internal.storage", null) != null) {
                    property = "";
                } else if (prop.getProperty("ro.build.hw_emui_api_level", null) != null
                        || prop.getProperty("ro.build.version.emui", null) != null
                        || prop.getProperty("ro.confg.hw_systemversion", null) != null) {
                    property = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
            }
        }
        return property;
    }

    /**
     * Returns defaultValue when the class or method cannot be found or the invocation throws. The
     * Class object passed as receiver is ignored, because the method is static.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String line;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class, String.class);
            line = (String) getMethod.invoke(systemProperties, propName, defaultValue);
        } catch (Exception ex) {
            line = defaultValue;
        }
        return line;
    }
}
