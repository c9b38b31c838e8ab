// Stand-in for IDCardCamera's utils.IdCardCameraHelper: the capture state kept between the camera screen
// and its caller. No camera runs here, so there is none to keep; reset clears nothing.
package com.zhangjianmin.idcardcamera.utils;

import android.content.Context;

public final class IdCardCameraHelper {
    private IdCardCameraHelper() {
    }

    public static void reset(Context context) {
    }
}
