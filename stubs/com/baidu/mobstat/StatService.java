// Stand-in for Baidu Mobile Statistics' com.baidu.mobstat.StatService, an analytics service that can't be
// had here: it keeps the settings the app gives it and sends nothing anywhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    private static boolean debugOn;
    private static String appKey;
    private static boolean startType;
    private static boolean authorized = true;
    private static boolean tracing;

    public static void setDebugOn(boolean debug) {
        debugOn = debug;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setStartType(boolean start) {
        startType = start;
    }

    /** Would trace page views automatically; here it only notes that tracing was asked for (if authorized). */
    public static void autoTrace(Context context) {
        tracing = authorized;
    }

    /** Whether the user allows statistics; false stops tracing. */
    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
        if (!state) tracing = false;
    }

    /** Start of a page view; the page views would be sent to the analytics service, here nothing is sent. */
    public static void onPageStart(Context context, String pageName) {
    }

    /** End of a page view started with onPageStart. */
    public static void onPageEnd(Context context, String pageName) {
    }
}
