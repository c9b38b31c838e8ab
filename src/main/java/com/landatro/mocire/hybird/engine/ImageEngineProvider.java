package com.landatro.mocire.hybird.engine;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine that the H5 page's picture picker is given (ImagePickerPopup); one shared
 * instance.
 */
public class ImageEngineProvider {
    private static final ImageEngine ENGINE = new ImageEngine() {
    };

    private ImageEngineProvider() {
    }

    public static ImageEngine getEngine() {
        return ENGINE;
    }
}
