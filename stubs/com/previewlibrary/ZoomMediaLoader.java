// Stand-in for ZoomPreviewPicture's com.previewlibrary.ZoomMediaLoader: holds the image loader that the
// preview screens draw with.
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

    public IZoomMediaLoader getLoader() {
        if (loader == null) throw new NullPointerException("ZoomMediaLoader loader no init");
        return loader;
    }
}
