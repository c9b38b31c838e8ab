package com.base.app.res;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class AppResources {

    public static final class ResourceIds {
        public static final int cancle = R.id.cancle;
        public static final int ensure = R.id.ensure;
        public static final int ll_add_group = R.id.ll_add_group;
        public static final int message = R.id.message;
        public static final int singleButtonLayout = R.id.singleButtonLayout;
        public static final int single_ensure = R.id.single_ensure;
        public static final int title = R.id.title;
        public static final int twoButtonLayout = R.id.twoButtonLayout;
    }

    public static final class ResourceLayouts {
        public static final int dialog_custom_layout = R.layout.dialog_custom_layout;
    }

    public static final class Style {
        public static final int Dialog = R.style.Dialog;
    }
}
