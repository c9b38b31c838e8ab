// Stand-in for PictureSelector 2.x's config.PictureMimeType: the media type to pick, and the picture format
// a taken photo is saved in (PNG as a file suffix, or as a MIME type from Android Q on).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";
    public static final String PNG_Q = "image/png";

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    private PictureMimeType() {
    }
}
