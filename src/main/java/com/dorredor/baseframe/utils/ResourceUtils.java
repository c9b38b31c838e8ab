package com.dorredor.baseframe.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dorredor.baseframe.BaseApplication;

/**
 * Reads resources of the application context.
 */
public final class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getAppContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BaseApplication.getAppContext(), resId);
    }

    public static float getDimension(int resId) {
        return BaseApplication.getAppContext().getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return BaseApplication.getAppContext().getResources().getDimensionPixelSize(resId);
    }
}
