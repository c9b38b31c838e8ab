// Stand-in for PictureSelector 2.x's widget.longimage.ImageViewState: the scale, centre and orientation a
// SubsamplingScaleImageView starts at.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {
    final float scale;
    final PointF center;
    final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }
}
