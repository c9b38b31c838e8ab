package com.dorredor.baseframe;

/**
 * Resource ids of the base frame under their own names; each hands on to R.
 */
public final class BaseFrameResources {

    public static final class ColorIds {
        public static final int black = R.color.black;
        public static final int translate = R.color.translate;
    }
}
