/*
 * Reports the physical display width and height in pixels, using the application context's
 * WindowManager, plus the system display density.
 */
package com.dorredor.baseframe.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.dorredor.baseframe.BaseApplication;

public final class ScreenUtils {

    public static int getScreenWidth() {
        WindowManager manager = (WindowManager) BaseApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize includes system decoration such as the navigation bar. The getSize
            // fallback below API 17 excludes it, so results differ across versions.
            manager.getDefaultDisplay().getRealSize(point);
        } else {
            // noinspection deprecation
            manager.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    public static int getScreenHeight() {
        WindowManager manager = (WindowManager) BaseApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            manager.getDefaultDisplay().getRealSize(point);
        } else {
            // noinspection deprecation
            manager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static float getDensity() {
        // Reads the system resources rather than the app's, so it needs no context.
        return Resources.getSystem().getDisplayMetrics().density;
    }

}
