package com.consult.chat.resources;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class AppResources {

    public static final class ResourceIds {
        public static final int btn_negative = R.id.btn_negative;
        public static final int btn_positive = R.id.btn_positive;
        public static final int conversation = R.id.conversation;
        public static final int conversationOrderDetail = R.id.conversationOrderDetail;
        public static final int conversationTitleBar = R.id.conversationTitleBar;
        public static final int iv_leftBtn = R.id.iv_leftBtn;
        public static final int iv_rightBtn = R.id.iv_rightBtn;
        public static final int liner_hide_detail = R.id.liner_hide_detail;
        public static final int liner_show_detail = R.id.liner_show_detail;
        public static final int liner_show_detail_net = R.id.liner_show_detail_net;
        public static final int ll_remain = R.id.ll_remain;
        public static final int rb01 = R.id.rb01;
        public static final int rb02 = R.id.rb02;
        public static final int rg_reason = R.id.rg_reason;
        public static final int rl_report_type = R.id.rl_report_type;
    }

    public static final class ResourceLayouts {
        public static final int activity_health_conversation = R.layout.activity_health_conversation;
        public static final int activity_net_reex_conversation = R.layout.activity_net_reex_conversation;
        public static final int dialog_consult_cancel_order = R.layout.dialog_consult_cancel_order;
    }
}
