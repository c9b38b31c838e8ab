package com.landatro.mobilemrb.common.pay;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dorredor.baseframe.utils.ResourceUtils;

/**
 * Settings of this build's screens.
 */
public class AppConfig {
    public static String baseUrl = "http://survey.example:1234/demo_show/wenjuan/";

    /**
     * Whether the message list offers the "get the latest messages" button.
     */
    public static boolean isLastNewsEnabled() {
        return false;
    }

    /**
     * Shows every view with the text size of the given dimension.
     */
    public static void setVisibilityAll(int textSizeRes, TextView[] views) {
        for (TextView view : views) {
            view.setVisibility(View.VISIBLE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(textSizeRes));
        }
    }
}
