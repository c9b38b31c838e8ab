/*
 * Gesture listener for the image screen that overrides none of
 * GestureDetector.SimpleOnGestureListener's callbacks.
 */
package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import android.content.Context;
import android.view.GestureDetector;

/**
 * 影像页面的手势监听；默认不消费任何手势。
 */
public class DcmGestureListener extends GestureDetector.SimpleOnGestureListener {

    public DcmGestureListener(Context context) {
    }
}
