// Stand-in for IDCardCamera's camera.CameraImageUtils: a captured image file as Base64 text.
package com.zhangjianmin.idcardcamera.camera;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class CameraImageUtils {
    private CameraImageUtils() {
    }

    /** The file's bytes in Base64 (no line breaks), or null if it can't be read. */
    public static String encodeBase64File(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
