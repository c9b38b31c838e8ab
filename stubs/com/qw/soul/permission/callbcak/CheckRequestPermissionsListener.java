// Stand-in for SoulPermission's callbcak.CheckRequestPermissionsListener (the library's own package
// spelling): the outcome of checking and, where needed, asking for several permissions.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
