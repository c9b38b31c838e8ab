package com.landatro.mobilemrb.ui.main.home.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * Opens the phone's back camera for the capture screen (the first camera when it has none facing
 * back). Opening throws when the camera is refused or in use; CameraPreview shows that.
 */
@SuppressWarnings("deprecation")
public class CameraOpener {

    public static Camera openCamera(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Camera.open(id);
            }
        }
        return Camera.open(0);
    }
}
