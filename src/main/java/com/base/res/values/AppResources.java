package com.base.res.values;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class AppResources {

    public static final class string {
        public static final int tip_no_internet = R.string.tip_no_internet;
    }
}
