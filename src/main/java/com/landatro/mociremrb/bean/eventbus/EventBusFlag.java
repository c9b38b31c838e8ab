/*
 * Names the events sent over the event bus: each constant is a flag string stored in a
 * MessageEvent's eventFlag, and that flag is the only field MessageEvent offers to tell one event
 * from another. Lint checks the first argument of both MessageEvent constructors, which is marked
 * EventBusFlag, against this list. The set is open and source-retained, so any string still
 * compiles and nothing of the annotation remains at runtime. Two flags sharing one string could
 * not be told apart by a receiver.
 */
package com.landatro.mociremrb.bean.eventbus;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * EMR_FILTER_PARAMS and EMR_FILTER_MED_PARAMS are left out of this list, and the open set still
 * lets them pass.
 */
@StringDef(open = true, value = {EventBusFlag.UPDATE_PATIENT_LIST,
        EventBusFlag.MSG_LIST_REFRESH,
        EventBusFlag.SEARCH_DEFALUT_PATIENT,
        EventBusFlag.SELECTED_ONE,
        EventBusFlag.HYBIRD_WX_PAY,
        EventBusFlag.RELOAD_MY_DYNAMIC_LIST,
        EventBusFlag.UPDATE_HOME_PAGE,
        EventBusFlag.UPDATE_EVALUATE_STATUS,
        EventBusFlag.FS_ORDER_PERSION,
        EventBusFlag.WX_PAY_IWXAPI,
        EventBusFlag.WX_PAY_NURSEXAPI,
        EventBusFlag.WX_PAY_SUBXAPI,
        EventBusFlag.WX_PAY_SingleXAPI,
        EventBusFlag.ALI_PAY_IWXAPI,
        EventBusFlag.ALI_PAY_NurseXAPI,
        EventBusFlag.ALI_PAY_SubXAPI,
        EventBusFlag.ALI_PAY_SINGELAPI,
        EventBusFlag.ORDER_WXPAY_IWXAPI,
        EventBusFlag.ORDER_ALIPAY_IWXAPI,
        EventBusFlag.WX_PAY_RESULT_TEST,
        EventBusFlag.CHANGE_MEMBER_INFO_LIST,
        EventBusFlag.SNWXDEBRISPAY,
        EventBusFlag.REFRESH_FOLLOW_UP,
        EventBusFlag.REMOTE_VISIT_REFRESH,
        EventBusFlag.PrivacyPolicy,
        EventBusFlag.REMOTE_VISIT_API,
        EventBusFlag.ORDER_WXPAY_COUNSELING,
        EventBusFlag.PRESCRI_EXPRESS,
        EventBusFlag.FINISHNETREEXCOUNSULTAGAIN,
        EventBusFlag.UNIONPAY,
        EventBusFlag.UNIONPAY_FAILE,
        EventBusFlag.UNIONPAY_SINGLEFAILE,
        EventBusFlag.UNIONSINGLEPAY,
        EventBusFlag.ADD_OR_DELETE_CARD,
        EventBusFlag.UPDATE_NPS,
})

@Retention(RetentionPolicy.SOURCE)
public @interface EventBusFlag {

    String FINISHNETREEXCOUNSULTAGAIN = "finishnetreexcounsultagain";
    String PrivacyPolicy = "PrivacyPolicy";//隐私政策
    String HYBIRD_WX_PAY = "hybirdWxPay";
    String RELOAD_MY_DYNAMIC_LIST = "reloadMyDynamicList";
    // Values do not always follow their names: this one is "resetdefaultpatient", and
    // PRESCRI_EXPRESS holds "PRESCRI_PTION_EXPRESS". Always compare against the constant, never
    // against a string spelled from the name.
    String SEARCH_DEFALUT_PATIENT = "resetdefaultpatient";
    String UPDATE_PATIENT_LIST = "update_patient_list";
    String SELECTED_ONE = "selected_one";
    String MSG_LIST_REFRESH = "MsgListRefresh";
    String UPDATE_HOME_PAGE = "updateHomePage";
    String UPDATE_EVALUATE_STATUS = "updateEvaluateStatus";
    // Values mix case styles ("UPDATE_NPS" here, "updateEvaluateStatus" above), and String.equals
    // is case-sensitive, so copy the constant rather than retyping it.
    String UPDATE_NPS = "UPDATE_NPS";
    String FS_ORDER_PERSION = "FS_ORDER_PERSION";
    String EMR_FILTER_PARAMS = "emr_filter_params";
    String EMR_FILTER_MED_PARAMS = "emr_filter_med_params";
    String WX_PAY_IWXAPI = "wxPayImxpai";
    String WX_PAY_NURSEXAPI = "wxPayNursexpai";
    String WX_PAY_SUBXAPI = "wxPaySubxpai";
    String WX_PAY_SingleXAPI = "wxPaySinglexpai";
    String ALI_PAY_IWXAPI = "aliPayImxpai";
    String ALI_PAY_NurseXAPI = "aliPayNursexpai";
    String ALI_PAY_SubXAPI = "aliPaySubxpai";
    String ALI_PAY_SINGELAPI = "aliPaySingelpai";
    String UNIONPAY = "UNIONPAY";//银联支付成功
    String UNIONPAY_FAILE = "UNIONPAY_FAILE";//银联支付失败
    // The value reverses the word order of the name: UNIONSINGLEPAY holds "UNIONPAYSINGLE".
    String UNIONSINGLEPAY = "UNIONPAYSINGLE";//银联支付成功
    String UNIONPAY_SINGLEFAILE = "UNIONPAY_SINGLEFAILE";//银联支付失败


    String ORDER_WXPAY_IWXAPI = "order_wxPayImxpai";
    String ORDER_ALIPAY_IWXAPI = "order_aliPayImxpai";
    String WX_PAY_RESULT_TEST = "wxPayResultTest";
    String SNWXDEBRISPAY = "SNWXDEBRISPAY";
    String CHANGE_MEMBER_INFO_LIST = "changeMemberInfoList";
    String REFRESH_FOLLOW_UP = "REFRESH_FOLLOW_UP";
    String REMOTE_VISIT_REFRESH = "RemoteVisitFresh";
    String REMOTE_VISIT_API = "remote_visit_api";
    String ORDER_WXPAY_COUNSELING = "ORDER_WXPAY_COUNSELING";//图文咨询订单微信支付
    String PRESCRI_EXPRESS = "PRESCRI_PTION_EXPRESS";//处方邮寄回调
    String ADD_OR_DELETE_CARD = "addOrDeleteCard";//添加完卡或移除卡
}
