// Stand-in for IDCardCamera's com.zhangjianmin.idcardcamera.camera.IDCardCamera, which opens the camera on
// an ID-card frame. A camera is a device that can't be had here: openCamera takes no picture, so no card
// image ever comes back.
package com.zhangjianmin.idcardcamera.camera;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class IDCardCamera {
    private final WeakReference<Activity> activity;

    private IDCardCamera(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** type: 1 front, 2 back, other: another card; key names the capture to the caller. */
    public void openCamera(int type, String key) {
        Log.w("IDCardCamera", "no camera here: card capture " + type + " (" + key + ") not taken");
    }
}
