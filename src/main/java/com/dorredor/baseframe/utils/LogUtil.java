package com.dorredor.baseframe.utils;

import android.util.Log;

/**
 * Logcat output that the app can switch off (new LogUtil.Config().setLogSwitch(false)). The
 * verbose..error family takes a format and its arguments.
 */
public final class LogUtil {

    private static final String TAG = "LogUtil";
    /** Logcat drops the rest of an entry past about 4000 characters. */
    private static final int MAX_LENGTH = 4000;

    private static boolean logSwitch = true;

    public static class Config {

        public Config setLogSwitch(boolean on) {
            logSwitch = on;
            return this;
        }
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (logSwitch) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logSwitch) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void verbose(String format, Object... args) {
        if (logSwitch) {
            Log.v(TAG, format(format, args));
        }
    }

    public static void debug(String format, Object... args) {
        if (logSwitch) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void info(String format, Object... args) {
        if (logSwitch) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void warn(String format, Object... args) {
        if (logSwitch) {
            Log.w(TAG, format(format, args));
        }
    }

    public static void error(String format, Object... args) {
        if (logSwitch) {
            Log.e(TAG, format(format, args));
        }
    }

    /**
     * Logs a long text in pieces that logcat keeps whole.
     */
    public static void printLong(String msg) {
        if (!logSwitch || msg == null) {
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.d(TAG, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
