/*
 * Tells whether an app with the given package name is installed by listing every installed package
 * and checking for a matching name; a null list gives false.
 */
package com.landatro.mocire.hybird.payment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppInstallChecker {
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 requests only basic package info, which includes the names.
        List<PackageInfo> infoList = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (infoList != null) {
            for (int n = 0; n < infoList.size(); n++) {
                packageNames.add(infoList.get(n).packageName);
            }
        }
        return packageNames.contains(packageName);
    }
}
