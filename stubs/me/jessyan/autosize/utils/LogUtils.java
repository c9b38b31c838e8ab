// Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.LogUtils: logging under the library's tag.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
