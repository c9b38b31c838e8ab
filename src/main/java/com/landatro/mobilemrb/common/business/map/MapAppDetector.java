package com.landatro.mobilemrb.common.business.map;

import android.content.Context;

import com.landatro.mocire.hybird.payment.AppInstallChecker;

/**
 * Which apps the pay and map hand-offs can open on this phone.
 */
public class MapAppDetector {

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppInstallChecker.isAppInstalled(context, packageName);
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }
}
