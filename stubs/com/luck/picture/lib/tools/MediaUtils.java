// Stand-in for PictureSelector 2.x's tools.MediaUtils: whether a picture is a long one, which an image
// engine shows in the scrolling long-picture view instead of a plain ImageView.
package com.luck.picture.lib.tools;

public final class MediaUtils {
    /** Taller than three times its width. */
    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > width * 3;
    }

    private MediaUtils() {
    }
}
