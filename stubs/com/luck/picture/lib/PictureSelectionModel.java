// Stand-in for PictureSelector 2.x's PictureSelectionModel: the options of one pick, then forResult. The
// options that the system's picker and camera can honour are handed on (media type, how many, photo format,
// compression, video length and quality); the ones about PictureSelector's own gallery, preview and crop
// screens, which the system's picker doesn't have, are accepted and change nothing.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private boolean compress;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private String imageFormat;
    private int minimumCompressSize;
    private int recordVideoSecond;
    private int videoQuality = 1;

    /** mimeType: PictureMimeType.ofImage() or ofVideo(). */
    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /** Also saves each picked picture as a smaller JPEG (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Pictures smaller than this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE picks one, MULTIPLE up to maxSelectNum. */
    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    /** The format a taken photo is saved in (PictureMimeType.PNG or PNG_Q; JPEG otherwise). */
    public PictureSelectionModel imageFormat(String format) {
        this.imageFormat = format;
        return this;
    }

    /** The longest video the camera records, in seconds. */
    public PictureSelectionModel recordVideoSecond(int seconds) {
        this.recordVideoSecond = seconds;
        return this;
    }

    /** The camera's video quality: 0 low, 1 high. */
    public PictureSelectionModel videoQuality(int quality) {
        this.videoQuality = quality;
        return this;
    }

    public PictureSelectionModel minSelectNum(int num) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enabled) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enabled) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enabled) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean shown) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enabled) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel isGif(boolean shown) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enabled) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean enabled) {
        return this;
    }

    public PictureSelectionModel theme(int styleId) {
        return this;
    }

    public PictureSelectionModel compressFocusAlpha(boolean enabled) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    /** Cropping: there is no crop screen here, so no picture is cropped (LocalMedia.isCut is false). */
    public PictureSelectionModel enableCrop(boolean enabled) {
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

    public PictureSelectionModel hideBottomControls(boolean hidden) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean shown) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean shown) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enabled) {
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
                .putExtra(PictureSelectorActivity.EXTRA_VIDEO, mimeType == PictureConfig.TYPE_VIDEO)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera)
                .putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress)
                .putExtra(PictureSelectorActivity.EXTRA_MIN_COMPRESS_KB, minimumCompressSize)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_PNG, imageFormat != null && imageFormat.contains("png"))
                .putExtra(PictureSelectorActivity.EXTRA_VIDEO_SECONDS, recordVideoSecond)
                .putExtra(PictureSelectorActivity.EXTRA_VIDEO_QUALITY, videoQuality);
        activity.startActivityForResult(intent, requestCode);
    }
}
