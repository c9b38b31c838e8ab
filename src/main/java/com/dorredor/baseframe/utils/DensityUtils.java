/*
 * Converts dp to whole pixels with the system display density, rounding half up.
 */
package com.dorredor.baseframe.utils;

import android.content.res.Resources;

public final class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
