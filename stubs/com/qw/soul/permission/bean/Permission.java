// Stand-in for SoulPermission's bean.Permission: one permission and whether it is granted.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/**
 * Name and grant code; unlike the library, no shouldRationale flag.
 */
public class Permission {
    public final String permissionName;
    public final int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String toString() {
        return permissionName + (isGranted() ? " granted" : " denied");
    }
}
