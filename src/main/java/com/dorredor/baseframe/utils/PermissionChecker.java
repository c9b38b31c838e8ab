package com.dorredor.baseframe.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;

public final class PermissionChecker {

    /**
     * Whether the app may draw over other apps, as the system's app-op records it (vendor ROMs
     * keep it there rather than in Settings.canDrawOverlays).
     */
    public static boolean checkOverlayPermission(Activity activity) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                activity.getApplicationInfo().uid, activity.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
