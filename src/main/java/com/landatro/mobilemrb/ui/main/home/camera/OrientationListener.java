package com.landatro.mobilemrb.ui.main.home.camera;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * The phone's orientation in degrees (0 upright, clockwise) as the sensor last reported it, for the
 * rotation of a captured photo; 0 until the sensor reports.
 */
public class OrientationListener extends OrientationEventListener {

    private int orientation;

    public OrientationListener(Context context) {
        super(context);
        enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN) {
            this.orientation = orientation;
        }
    }

    public int getOrientation() {
        return orientation;
    }
}
