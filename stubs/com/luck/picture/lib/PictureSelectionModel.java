// Stand-in for PictureSelector 2.x's PictureSelectionModel: the options of one pick, then forResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;
    private boolean compress;
    private int maxSelectNum = 9;

    /** mimeType: PictureMimeType.ofImage(), the only kind picked here. */
    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    /** Also saves each picked picture as a smaller JPEG (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The crop ratio, for when cropping is on (it is not asked for here, so it changes nothing). */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    /** Free-style cropping, for when cropping is on (it is not asked for here, so it changes nothing). */
    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    /** The gallery's thumbnail loader; the system picker used here draws its own. */
    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera)
                .putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
