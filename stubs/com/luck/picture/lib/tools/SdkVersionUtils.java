// Stand-in for PictureSelector 2.x's tools.SdkVersionUtils: the Android versions whose storage rules change
// where picked files are read from.
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean checkedAndroid_R() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    private SdkVersionUtils() {
    }
}
