package com.module.res.app;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class AppResources {

    public static final class ResourceColors {
        public static final int line_color2 = R.color.line_color2;
        public static final int white = R.color.white;
    }

    public static final class ResourceDrawables {
        public static final int down_arrow = R.drawable.down_arrow;
        public static final int up_arrow = R.drawable.up_arrow;
    }

    public static final class ResourceIds {
        public static final int grideview = R.id.grideview;
        public static final int iv_leftBtn = R.id.iv_leftBtn;
        public static final int iv_rightBtn = R.id.iv_rightBtn;
        public static final int iv_show_or_hide = R.id.iv_show_or_hide;
        public static final int liner_allergiesDesc = R.id.liner_allergiesDesc;
        public static final int liner_content = R.id.liner_content;
        public static final int liner_hide_detail = R.id.liner_hide_detail;
        public static final int liner_show_detail_net = R.id.liner_show_detail_net;
        public static final int ll_remain = R.id.ll_remain;
        public static final int rl_report_type = R.id.rl_report_type;
        public static final int rl_root_view = R.id.rl_root_view;
        public static final int tv_allergiesDesc = R.id.tv_allergiesDesc;
        public static final int tv_cosult_popus = R.id.tv_cosult_popus;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_dics = R.id.tv_dics;
        public static final int tv_patient_info = R.id.tv_patient_info;
        public static final int tv_regiest = R.id.tv_regiest;
        public static final int tv_remainCount = R.id.tv_remainCount;
        public static final int tv_remainTime = R.id.tv_remainTime;
        public static final int tv_report = R.id.tv_report;
        public static final int tv_separator = R.id.tv_separator;
        public static final int tv_show_or_hide = R.id.tv_show_or_hide;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_targetName = R.id.tv_targetName;
        public static final int tv_visitOffice = R.id.tv_visitOffice;
    }

    public static final class ResourceLayouts {
        public static final int view_conversation_order_detail = R.layout.view_conversation_order_detail;
        public static final int view_conversation_titlebar = R.layout.view_conversation_titlebar;
    }
}
