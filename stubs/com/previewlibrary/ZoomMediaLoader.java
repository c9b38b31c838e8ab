// Stand-in for ZoomPreviewPicture's com.previewlibrary.ZoomMediaLoader: holds the image loader that the
// library's preview screens draw with (the app shows its pictures in its own screen, so none reads it here).
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    private volatile IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }
}
