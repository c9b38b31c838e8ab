/*
 * Reports whether the app may draw over other apps, and builds the warning shown when it may not.
 */
package com.dorredor.baseframe.utils;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermission {

    /**
     * 悬浮窗权限
     */
    public static boolean hasOverlayPermission(Activity currentActivity) {
        // Special ROMs use their own check. Otherwise only levels above P ask
        // Settings.canDrawOverlays; older levels count as granted.
        if (RomChecker.isSpecialRom()) {
            return PermissionChecker.checkOverlayPermission(currentActivity);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return Settings.canDrawOverlays(currentActivity);
        } else {
            return true;
        }
    }

    /**
     * 提示语
     */
    public static String getPermissionTip() {
        // The ability names are inserted only on special ROMs at API 23 or newer.
        String abilityType = RomChecker.isSpecialRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? "\"后台弹出界面\"和\"锁屏显示\"" : "";
        return String.format("您没有打开%s权限,可能会影响音视频后台和锁屏接听!", abilityType);
    }
}
