package com.landatro.mobilemrb.ui.main.home.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.peldeza.jxsryy.R;

/**
 * A thumbnail of the capture screen's strip: the photo and, on its corner, the button that removes
 * it (inside the view's own layout, so the button's third parent is the strip holding the view).
 */
public class DeleteablePhotoView extends FrameLayout {

    private final ImageView scalePreview;
    private final ImageButton deletePreview;

    public DeleteablePhotoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_deleteable_photo, this, true);
        scalePreview = findViewById(R.id.iv_scale_preview);
        deletePreview = findViewById(R.id.ib_delete_preview);
    }

    public ImageView getScalePreview() {
        return scalePreview;
    }

    public ImageButton getDeletePreview() {
        return deletePreview;
    }
}
