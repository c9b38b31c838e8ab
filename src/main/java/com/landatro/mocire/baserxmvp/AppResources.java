package com.landatro.mocire.baserxmvp;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class AppResources {

    public static final class ViewIds {
        public static final int toolbar = R.id.toolbar;
        public static final int title = R.id.title;
        public static final int iv_right = R.id.iv_right;
        public static final int tv_right = R.id.tv_right;
        public static final int iv_back = R.id.iv_back;
    }

    public static final class DimenIds {
        public static final int padding_toolbar_item = R.dimen.padding_toolbar_item;
    }
}
