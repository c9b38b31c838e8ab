package com.consult.res.lib;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class AppResources {

    public static final class ResourceColors {
        public static final int text_c0lor_block = R.color.text_c0lor_block;
    }

    public static final class ResourceDrawables {
        public static final int back = R.drawable.back;
    }

    public static final class ResourceIds {
        public static final int big_img_vp = R.id.big_img_vp;
        public static final int flaw_img = R.id.flaw_img;
        public static final int id_cb1 = R.id.id_cb1;
        public static final int id_cb2 = R.id.id_cb2;
        public static final int id_cb3 = R.id.id_cb3;
        public static final int id_cb4 = R.id.id_cb4;
        public static final int id_edit = R.id.id_edit;
        public static final int line_left = R.id.line_left;
        public static final int ratingBar = R.id.ratingBar;
        public static final int title_bar = R.id.title_bar;
        public static final int title_btn_left = R.id.title_btn_left;
        public static final int title_tv_right = R.id.title_tv_right;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_say_evalut = R.id.tv_say_evalut;
    }

    public static final class ResourceLayouts {
        public static final int activity_consult_vote = R.layout.activity_consult_vote;
        public static final int activity_image_preview = R.layout.activity_image_preview;
        public static final int item_big_img = R.layout.item_big_img;
    }
}
