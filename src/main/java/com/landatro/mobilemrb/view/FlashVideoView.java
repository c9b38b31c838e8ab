/*
 * A VideoView that fills whatever space its layout gives it, ignoring the video's aspect ratio, by
 * overriding measurement.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FlashVideoView extends VideoView {

    public FlashVideoView(Context context) {
        super(context);
    }

    public FlashVideoView(Context context, AttributeSet set) {
        super(context, set);
    }

    public FlashVideoView(Context context, AttributeSet set, int style) {
        super(context, set, style);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 忽略视频宽高比，直接使用测量规格给出的尺寸
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        // getDefaultSize with 0 yields the spec's size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        int heightSize = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }
}
