package com.landatro.mociremrb.hooks;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class ResourceIds {

    public static final class Style {
        public static final int Dialog = R.style.Dialog;
    }

    public static final class Layout {
        public static final int dialog_common_alert = R.layout.dialog_common_alert;
        public static final int dialog_common_warning = R.layout.dialog_common_warning;
    }

    public static final class Id {
        public static final int title = R.id.title;
        public static final int positive = R.id.positive;
        public static final int negative = R.id.negative;
        public static final int btn_layout = R.id.btn_layout;
        public static final int delivertwo = R.id.delivertwo;
        public static final int message = R.id.message;
        public static final int content = R.id.content;
    }
}
