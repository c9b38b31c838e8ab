// Stand-in for PictureSelector 2.x's tools.PictureFileUtils: deletes the copies of picked, taken and
// compressed pictures that the picking screen (PictureSelectorActivity) keeps in the app's cache.
package com.luck.picture.lib.tools;

import android.content.Context;

import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;

public final class PictureFileUtils {
    public static void deleteAllCacheDirFile(Context context) {
        if (context == null) return;
        File[] files = PictureSelectorActivity.cacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

    private PictureFileUtils() {
    }
}
