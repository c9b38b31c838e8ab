package com.base.res.app;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class AppResources {

    public static final class Icons {
        public static final int lanch_icon = R.drawable.lanch_icon;
    }
}
