// Stand-in for the TRTC call demo's TRTCVideoLayoutManager, the layout that arranges the video views of a
// call. Video calls (the TRTC engine) can't be had here: this is a plain, empty layout.
package com.tencent.liteav.trtcvideocalldemo.ui.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TRTCVideoLayoutManager extends RelativeLayout {
    public TRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
