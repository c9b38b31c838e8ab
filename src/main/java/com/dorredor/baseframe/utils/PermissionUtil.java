package com.dorredor.baseframe.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;

public final class PermissionUtil {

    /**
     * Whether location is switched on (GPS or network provider).
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The app-op mode the user gave this app for the op named opName, such as
     * "android:fine_location": AppOpsManager.MODE_ALLOWED (0), MODE_IGNORED (1), ... The op's
     * number is not needed once it is named.
     */
    public static int getOpMode(Context context, int op, String opName) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(opName, context.getApplicationInfo().uid, context.getPackageName());
    }
}
