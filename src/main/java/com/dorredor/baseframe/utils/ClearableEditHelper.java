/*
 * Turns taps on a TextView's left and right compound drawables into listener callbacks. On finger
 * lift, the touch listener first tests the left drawable's area and then the right one. A tap in
 * the left area fires only the left callback. ClearableEditCallback provides empty handlers, so
 * callers override only the side they need.
 */
package com.dorredor.baseframe.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClearableEditHelper {

    /**
     * Index into getCompoundDrawables(), which returns the drawables in the order left, top,
     * right, bottom.
     */
    private final int leftIndex = 0;
    private final int rightIndex = 2;
    /**
     * Extra touch margin in pixels around each drawable, so near-misses still count. It is
     * computed once, when the class loads.
     */
    private final static int DRAWABLE_SLOP = DensityUtils.dp2px(5.0f);

    public ClearableEditHelper(TextView textView, final OnDrawableClickListener listener) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (listener == null) return false;
                    Drawable leftDrawable = textView.getCompoundDrawables()[leftIndex];
                    // Example: a 48px left drawable with a 15px slop catches lifts at x up to 63.
                    // Returning true consumes the event.
                    if (null == leftDrawable || event.getX() > (leftDrawable.getBounds().width() + DRAWABLE_SLOP)) {
                    } else {
                        listener.onLeftDrawableClick(v, leftDrawable);
                        return true;
                    }
                    Drawable rightDrawable = textView.getCompoundDrawables()[rightIndex];
                    // Mirror of the left test, measured from the right edge: on a 600px view, a
                    // 48px drawable with a 15px slop catches x from 537 upward.
                    if (null == rightDrawable || event.getX() < (textView.getWidth() - rightDrawable.getBounds().width() - DRAWABLE_SLOP)) {
                    } else {
                        listener.onRightDrawableClick(v, rightDrawable);
                        return true;
                    }
                }
                // Other actions and misses return false, so the TextView still handles them
                // itself.
                return false;
            }
        });
    }

    public interface OnDrawableClickListener {
        void onRightDrawableClick(View v, Drawable drawable);

        void onLeftDrawableClick(View v, Drawable drawable);
    }

    public static class ClearableEditCallback implements OnDrawableClickListener {
        @Override
        public void onRightDrawableClick(View v, Drawable drawable) {

        }

        @Override
        public void onLeftDrawableClick(View v, Drawable drawable) {

        }
    }
}
