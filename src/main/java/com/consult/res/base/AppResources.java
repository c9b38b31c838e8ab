package com.consult.res.base;

import com.peldeza.jxsryy.R;

/**
 * Resource ids of this module under its own names; each hands on to the app R.
 */
public final class AppResources {

    public static final class ResourceIds {
        public static final int conversation = R.id.conversation;
        public static final int conversationOrderDetail = R.id.conversationOrderDetail;
        public static final int conversationTitleBar = R.id.conversationTitleBar;
        public static final int iv_leftBtn = R.id.iv_leftBtn;
        public static final int iv_rightBtn = R.id.iv_rightBtn;
        public static final int recyclerView = R.id.recyclerView;
        public static final int tv_dics = R.id.tv_dics;
        public static final int tv_regiest = R.id.tv_regiest;
        public static final int tv_report = R.id.tv_report;
        public static final int tv_status = R.id.tv_status;
    }

    public static final class ResourceLayouts {
        public static final int activity_net_reex_conversation = R.layout.activity_net_reex_conversation;
        public static final int activity_visit_list = R.layout.activity_visit_list;
        public static final int item_doc = R.layout.item_doc;
        public static final int item_qestion = R.layout.item_qestion;
        public static final int item_visit = R.layout.item_visit;
    }
}
