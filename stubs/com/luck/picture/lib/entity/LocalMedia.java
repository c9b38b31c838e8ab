// Stand-in for PictureSelector 2.x's entity.LocalMedia: one picked picture or video, as the original file
// (a copy in the app's own storage, so it is also the path to read from Android Q on), its cropped copy
// (none: cropping is not asked for) and its compressed copy, with its type, size and length.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final String compressPath;
    private final String mimeType;
    private final int width;
    private final int height;
    private final long duration;
    private String cutPath;

    public LocalMedia(String path, String compressPath, String mimeType, int width, int height, long duration) {
        this.path = path;
        this.compressPath = compressPath;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getAndroidQToPath() {
        return path;
    }

    public String getRealPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Milliseconds; 0 for a picture. */
    public long getDuration() {
        return duration;
    }
}
