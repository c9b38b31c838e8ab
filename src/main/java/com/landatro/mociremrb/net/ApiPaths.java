/*
 * Holds the server endpoints as two-element string arrays: element 0 is a path beginning with "/",
 * and element 1 is a dotted version string. buildUrl prefixes a path with the business base URL
 * taken from BusinessApplication. Nothing in this class reads element 1; it only stores each
 * version alongside its path. Some constants share a path with another constant and differ only in
 * version or only in name, so callers choose the pair by constant rather than by path. All members
 * are static, so the class is used without an instance.
 */
package com.landatro.mociremrb.net;

import com.landatro.mociremrb.BusinessApplication;

/**
 * Each path is relative to the base URL, and its first segment groups related endpoints, such as
 * /appinfo, /patientuser, /case, /furthconsult, /consult, /quick, /proc or /push. Versions across
 * the constants range from 1.0.0 to 2.6.0, and a given path may appear with different versions in
 * separate constants.
 */
public class ApiPaths {

    /**
     * 获取医院列表信息
     */
    public static final String[] HOSPITAL_INFO_PAGE = {"/appinfo/hospital/queryhospitalinfopage", "2.0.0"};

    /**
     * 获取各个模块页的URL
     */
    public static final String[] STATIC_PAGE_LIST = {"/appinfo/pageconf/getstaticpagelist", "2.0.0"};

    /**
     * 刷新医院配置数据
     */
    public static final String[] REFRESH_DATA = {"/baseinfo/getrefreshdata", "2.0.0"};

    /**
     * 注册用户
     */
    public static final String[] REGISTER_USER = {"/patientuser/user/register", "2.0.0"};

    /**
     * 发送验证码
     */
    public static final String[] SEND_CODE = {"/patientuser/user/sendcode/", "2.6.0"};

    /**
     * 用户登录
     */
    public static final String[] LOGIN = {"/patientuser/user/login", "2.0.0"};

    /**
     * 获取ticket
     */
    public static final String[] TICKET = {"/patientuser/user/ticket", "2.0.0"};

    /**
     * 重置密码
     */
    public static final String[] RESET_PASSWORD = {"/patientuser/user/resetpassword", "2.0.0"};

    /**
     * 获取app首页Banner信息
     */
    public static final String[] ADS = {"/appinfo/getAds", "2.0.0"};

    /**
     * 获取APP服务信息
     */
    public static final String[] APP_SERVICES = {"/appinfo/getappservices", "2.0.2"};

    /**
     * 获取跑马灯
     */
    public static final String[] NOTES = {"/appinfo/getNotes", "2.0.0"};

    /**
     * 首页我的就医轨迹列表
     */
    public static final String[] LATEST_RECORD = {"/case/lstate/getlatestrecord", "2.0.0"};
    /**
     * Same path as LATEST_RECORD but with version 2.0.1 instead of 2.0.0. Choosing between the two
     * constants is the only way to pick the version, because buildUrl receives just the path
     * string.
     */
    public static final String[] LATEST_RECORD_V2 = {"/case/lstate/getlatestrecord", "2.0.1"};

    /**
     * 首页最近一条就诊记录
     */
    public static final String[] PATIENT_LATEST_RECORD = {"/case/lstate/getpatientidandlatestrecord", "2.0.0"};

    /**
     *  查询动态列表
     */
    public static final String[] DYNAMIC_LIST = {"/patientuser/dynamic/querydynamiclist", "2.0.0"};

    /**
     * 更新动态状态
     */
    public static final String[] UPDATE_DYNAMIC_STATUS = {"/patientuser/dynamic/updatedynamicstatusbydynamicid", "2.0.0"};

    /**
     * 检查是否有版本更新
     */
    public static final String[] CURRENT_VERSION = {"/appinfo/getcurrversion", "2.0.0"};

    /**
     * 获取就诊人列表
     */
    public static final String[] PATIENT_LIST = {"/patientuser/patient/querypatientlist", "2.0.0"};

    /**
     * 统计就诊类型
     */
    public static final String[] VISIT_TYPE_STATISTICS = {"/case/visitrecord/statisticvisittype", "2.0.0"};

    /**
     * 分页查询就诊记录列表
     */
    public static final String[] VISIT_RECORD_PAGE = {"/case/visitrecord/queryvisitrecordpage", "2.0.0"};

    /**
     * 查询就诊报告的类型视图
     */
    public static final String[] REPORT_TYPE_VIEW = {"/case/doc/queryreporttypeview", "2.0.0"};

    /**
     * 分页查询报告索引
     */
    public static final String[] DOC_INDEX_PAGE = {"/case/doc/querydocindexpage", "2.0.1"};

    /**
     * 修改就诊记录
     */
    public static final String[] UPDATE_VISIT_RECORD = {"/case-service/visitrecord/updaterecord", "2.0.0"};

    /**
     * 获取默认就诊人
     */
    public static final String[] DEFAULT_PATIENT = {"/patientuser/patient/querydefaultpatient", "2.0.0"};

    /**
     * 根据seriesID 查找该序列内DCM文件的信息
     */
    public static final String[] DCM_INFO_BY_SERIAL_ID = {"/case/dcm/queryserialiddcminfo", "2.0.0"};

    /**
     * 根据seriesID 查询序列分组
     */
    public static final String[] DCM_GROUP_BY_SERIAL_ID = {"/case/dcm/queryserialidgroup", "2.0.0"};

    /**
     * 返回DCM文件对应的字节流
     */
    public static final String[] DCM_STREAM = {"/case/dcm/querydcmstream", "2.0.0"};

    /**
     * 添加共享记录
     */
    public static final String[] ADD_SHARE_RECORD = {"/patientuser/share/addsharerecord", "2.0.0"};

    /**
     * 获取共享链接
     */
    public static final String[] SHARE_URL = {"/patientuser/share/getshareurl", "2.0.0"};

    /**
     * 查询就诊人列表
     */
    public static final String[] PATIENT_LIST_ALT = {"/patientuser/patient/querypatientlist", "2.0.0"};

    /**
     * 推送通知
     */
    public static final String[] CYJS_NOTIFY = {"/patientuser/push/cyjsnotify", "2.0.0"};

    /**
     * 查询导诊医生列表
     */
    public static final String[] GUIDE_DOCTOR_LIST = {"/proc/guide/getguidedoctorlist", "2.0.2"};

    /**
     * 查询体检建议
     */
    public static final String[] MEDICAL_SUGGEST = {"/case/medicalcheckup/getmedicalsuggest", "2.0.0"};

    /**
     * 查询体检总检
     */
    public static final String[] MEDICAL_SUMMARY = {"/case/medicalcheckup/getmedicalsummary", "2.0.0"};

    /**
     * 查询体检报告
     */
    public static final String[] MEDICAL_REPORT = {"/case/medicalcheckup/getmedicalreport", "2.0.1"};

    /**
     * 返回报告对应的字节流
     */
    public static final String[] REPORT_STREAM = {"/case/report/reportstream", "2.0.0"};

    /**
     * 查询体检科室检查结果
     */
    public static final String[] MEDICAL_RESULT = {"/case/medicalcheckup/getmedicalresult", "2.0.0"};

    /**
     * APP埋点统计
     */
    public static final String[] APP_BURY_POINT_LOG = {"/log/appburyingpoint/appburyingpoint", "2.0.0"};

    /**
     * 远程会诊银联支付, 获取订单号等
     */
    public static final String[] CHINAUMS_PAY = {"/furthconsult/pay/chinaumspay", "2.0.0"};

    /**
     * 远程护理微信支付，获取订单号等
     */
    public static final String[] NURSING_WECHAT_PAY = {"/furthnursing/pay/wechatpay", "2.0.0"};

    /**
     * 根据就诊号支付
     */
    public static final String[] PAY_BY_TREATMENT_NO = {"/furthconsult/furthconsult/paybytreatmentno", "2.0.1"};

    /**
     * 订单（挂号、缴费）微信支付，获取支付参数
     */
    public static final String[] ORDER_WECHAT_PAY = {"/proc/order/wechatpay", "2.0.0"};

    /**
     * 订单（挂号、缴费）支付宝支付，获取支付参数
     */
    public static final String[] ORDER_ALIPAY = {"/proc/order/alipay", "2.0.0"};

    /**
     * 账单（处方缴费）微信支付，获取支付参数
     */
    public static final String[] BILL_WECHAT_PAY = {"/proc/bill/wechatpay", "2.0.0"};

    /**
     * 账单（处方缴费）支付宝支付，获取支付参数
     */
    public static final String[] BILL_ALIPAY = {"/proc/bill/alipay", "2.0.0"};

    /**
     * 支付平台：订单支付参数
     */
    public static final String[] PLATFORM_ORDER_PAY = {"/proc/order/platformpay", "2.0.0"};

    /**
     * 支付平台：账单支付参数
     */
    public static final String[] PLATFORM_BILL_PAY = {"/proc/bill/platformpay", "2.0.0"};

    /**
     * 更新就诊、报告的评价状态
     */
    public static final String[] UPDATE_EVALUATE_STATUS = {"/case/evaluate/updateevaluatestatus", "2.0.0"};

    /**
     * 根据就诊号支付(chinamed)
     */
    public static final String[] CHINAMED_PAY_BY_TREATMENT_NO = {"/furthconsult/furthconsult/chinamedpaybytreatmentno", "2.0.9"};

    /**
     * 一般检查申请单微信支付，获取订单号等
     */
    public static final String[] TRANLOG_WECHAT_PAY = {"/proc/tranlog/wechatpay", "2.0.0"};

    /**
     * 回写银联支付状态
     */
    public static final String[] UPDATE_CHINAUMS_PAY_STATUS = {"/furthconsult/pay/updatechinaumspaystatus", "2.0.0"};

    /**
     * 远程护理回写支付状态
     */
    public static final String[] NURSING_UPDATE_PAY_STATUS = {"/furthnursing/pay/updatepaystatus", "2.0.0"};

    /**
     * 回写一般检查申请单支付状态
     */
    public static final String[] TRANLOG_UPDATE_PAY_STATUS = {"/proc/tranlog/updatepaystatus", "2.0.0"};

    /**
     * 远程护理支付宝
     */
    public static final String[] NURSING_ALIPAY = {"/furthnursing//pay/alipay", "2.0.0"};

    /**
     * 远程会诊银联支付
     */
    public static final String[] CONSULT_CHINAUMS_PAY = {"/furthconsult//pay/chinaumspay", "2.0.0"};

    /**
     * 远程预约银联支付,获取订单号等
     */
    public static final String[] APPOINT_CHINAUMS_PAY = {"/furthconsult/pay/appointchinaumspay", "2.0.0"};

    /**
     * 远程预约银联支付,获取订单号等
     */
    public static final String[] APPOINT_CHINAUMS_PAY_ALT = {"/furthconsult/pay/appointchinaumspay", "2.0.0"};

    /**
     * 远程预约回写银联支付状态
     */
    public static final String[] APPOINT_UPDATE_CHINAUMS_STATUS = {"/furthconsult/pay/appointupdatechinaumspaystatus", "2.0.0"};

    /**
     * 合并支付后回写银联支付状态
     */
    public static final String[] MERGE_UPDATE_CHINAUMS_STATUS = {"/furthconsult/pay/mergeupdatechinaumspaystatus", "2.0.0"};

    /**
     * 获取远程就诊详情
     */
    public static final String[] VISIT_DETAIL = {"/furthconsult/furthconsult/getvisitdetail", "2.0.0"};

    /**
     * 远程会诊报到
     */
    public static final String[] CONSULT_REPORT = {"/furthconsult/furthconsult/report", "2.0.0"};

    /**
     * 查询会诊时间
     */
    public static final String[] CONSULT_TIME = {"/furthconsult/furthconsult/queryconsulttime", "2.0.6"};

    /**
     * 获取剩余通知条数
     */
    public static final String[] SURPLUS_NOTICES_COUNT = {"/furthconsult/furthconsult/getsurplusnoticescount", "2.0.0"};
    /**
     * Unlike SURPLUS_NOTICES_COUNT, this path has a single furthconsult segment:
     * /furthconsult/getsurplusnoticescount versus
     * /furthconsult/furthconsult/getsurplusnoticescount. The two therefore build different URLs
     * from the same base, even though both carry version 2.0.0.
     */
    public static final String[] SURPLUS_NOTICES_COUNT_ALT = {"/furthconsult/getsurplusnoticescount", "2.0.0"};

    /**
     * 远程会诊取消预约
     */
    public static final String[] CANCEL_CONSULT_AT_PAYMENT = {"/furthconsult/furthconsult/cancelconsultatpayment", "2.0.0"};

    /**
     * 远程会诊获取历史消息: 医患聊天记录
     */
    public static final String[] FURTH_HISTORY_MESSAGE = {"/furthconsult/chat/historymassage", "2.0.0"};

    /**
     * 微信支付
     */
    public static final String[] CONSULT_WECHAT_PAY_V1 = {"/consult/pay/wechatpay", "1.0.0"};

    /**
     * 获取远程会诊(预约)服务的评价
     */
    public static final String[] FURTH_VOTE_BY_ORDER_ID = {"/furthconsult/evaluate/getvotebyfurthconsultorderid", "2.0.0"};

    /**
     * 远程会诊(预约)服务评价保存
     */
    public static final String[] FURTH_SAVE_VOTE = {"/furthconsult/evaluate/savevote", "2.0.0"};

    /**
     * 获取远程会诊支持的评价项
     */
    public static final String[] EVALUATE_SHOW = {"/furthconsult/doctorconf/getevaluateshow", "2.0.0"};

    /**
     * 查询共享报告信息
     */
    public static final String[] SHARE_REPORTS = {"/patientuser/share/getsharereports", "2.0.0"};

    /**
     * 停止共享报告
     */
    public static final String[] STOP_SHARE_REPORT = {"/patientuser/share/stopsharereport", "2.0.1"};

    /**
     * 获取出院带药信息
     */
    public static final String[] OUT_HOSPITAL_MEDICINE = {"/case/outhosmedicine/getouthospitalmedicine", "2.0.0"};

    /**
     * 微信APP登录
     */
    public static final String[] GD_APP_WECHAT_LOGIN = {"/patientuser/user/gdappwhchatlogin", "2.0.0"};

    /**
     * 出院记录页面
     */
    public static final String[] DISCHARGE_PAGE = {"/case2/discharge/dischargepage", "2.0.0"};

    /**
     * 获取出院就诊记录
     */
    public static final String[] DISCHARGE_VISIT_RECORD = {"/case2/discharge/getvisitrecord", "2.0.0"};

    /**
     * 查看消息列表
     */
    public static final String[] MESSAGE_PAGE = {"/push/message/querybypage", "2.0.0"};

    /**
     * 推送消息标题列表
     */
    public static final String[] MESSAGE_TITLES = {"/push/message/listtitles", "2.0.0"};

    /**
     * 单条更新消息
     */
    public static final String[] MESSAGE_UPDATE = {"/push/message/update", "2.0.0"};

    /**
     * 更新所有消息
     */
    public static final String[] MESSAGE_UPDATE_ALL = {"/push/message/updateall", "2.0.0"};

    /**
     * 批量删除消息
     */
    public static final String[] MESSAGE_DELETE_MORE = {"/push/message/deletemore", "2.0.0"};

    /**
     * 根据业务编号查询医院信息
     */
    public static final String[] HOSPITAL_INFO_BY_SERVICE_CODE = {"/appinfo/hospital/queryhospitalinfobyservicecode", "2.0.0"};


    /**
     * 快速问诊退出
     */
    public static final String[] QUICK_QUIT_CONSULT = {"/quick/consult/order/quitconsult", "1.1.1"};

    /**
     * 获取快速问诊等待人数和时间
     */
    public static final String[] QUICK_WAIT_COUNT_AND_TIME = {"/quick/consult/order/getwaitcountandtime", "1.0.0"};


    /**
     * 远程会诊微信支付，获取订单号等
     */
    public static final String[] FURTH_WECHAT_PAY = {"/furthconsult/pay/wechatpay", "2.0.0"};

    /**
     * 远程预约微信支付，获取订单号等
     */
    public static final String[] APPOINT_WECHAT_PAY = {"/furthconsult/pay/appointwechatpay", "2.0.0"};

    /**
     * 远程预约微信支付回写状态
     */
    public static final String[] APPOINT_UPDATE_PAY_STATUS = {"/furthconsult/pay/appointupdatepaystatus", "2.0.0"};

    /**
     * 远程会诊微信支付回写状态
     */
    public static final String[] FURTH_UPDATE_PAY_STATUS = {"/furthconsult/pay/updatepaystatus", "2.0.0"};

    /**
     * 获取远程会诊订单消息
     */
    public static final String[] FURTH_ORDER_MESSAGE = {"/furthconsult/furthconsult/getfurthconsultordermsg", "2.0.0"};

    /**
     * 首页消息列表
     */
    public static final String[] INDEX_MESSAGE = {"/patientuser/indexmsg/getmsg", "2.0.1"};

    /**
     * 查询远程会诊简要就诊详情
     */
    public static final String[] EASY_VISIT_DETAIL = {"/furthconsult/furthconsult/geteasyvisitdetail", "2.0.0"};


    /**
     * 查询等待中的乳腺订单
     */
    public static final String[] QUICK_BREAST_WAIT_ORDER = {"/quick/consult/breast/querywaitbreastorder", "2.0.0"};

    /**
     * 乳腺问诊历史消息
     */
    public static final String[] QUICK_BREAST_HISTORY_MESSAGES = {"/quick/consult/breast/selectapphistorymsgs", "2.0.0"};

    /**
     * 远程会诊支付方式修改为自费
     */
    public static final String[] CHANGE_TO_OWN_EXPENSE = {"/furthconsult/furthconsult/changetoownexpense", "2.0.6"};

    /**
     * 咨询（图文咨询、语音、视频咨询）聊天记录
     */
    public static final String[] PHYSICIAN_HISTORY_MESSAGES = {"/consult/fragment/physician/selectapphistorymsgs", "2.0.0"};

    /**
     * 取消咨询
     */
    public static final String[] CONSULT_CANCEL = {"/consult/fragment/order/cancelconsult", "2.0.0"};

    /**
     * 咨询首次回复
     */
    public static final String[] CONSULT_FIRST_REPLY = {"/consult/fragment/order/firstreply", "2.0.0"};

    /**
     * 通过图文咨询订单号获取关联的病历资料
     */
    public static final String[] CONSULT_ATTACH_LIST = {"/consult/fragment/order/getattachlistbyconsultbillid", "2.0.0"};

    /**
     * 查询该用户下各种关于图文、语音、视频咨询的订单
     */
    public static final String[] CONSULT_PAGE_BY_USER = {"/consult/fragment/order/getconsultpagebyuserid", "2.0.0"};

    /**
     *  获取评价模版或者是已提交的评价信息
     */
    public static final String[] CONSULT_VOTE = {"/consult/fragment/order/getvotebyconsultid", "2.0.0"};

    /**
     *  是否打开评价系统
     */
    public static final String[] CONSULT_EVALUATE_OPEN = {"/consult/fragment/order/isopenevaluate", "2.0.0"};

    /**
     *  获取上限剩余次数
     */
    public static final String[] CONSULT_REMAIN_TIME_AND_NUMBERS = {"/consult/fragment/order/queryremaintimeandnumbers", "2.0.0"};

    /**
     * 保存评价
     */
    public static final String[] CONSULT_SAVE_VOTE = {"/consult/fragment/order/savevote", "2.0.0"};

    /**
     *  根据上限更新咨询订单状态
     */
    public static final String[] CONSULT_UPDATE_STATUS_BY_LIMIT = {"/consult/fragment/order/updatesatusbyupperlimit", "2.0.0"};

    /**
     * 支付宝，获取订单号等
     */
    public static final String[] CONSULT_ALIPAY = {"/consult/fragment/pay/alipay", "2.0.0"};

    /**
     * 回写支付状态
     */
    public static final String[] CONSULT_UPDATE_PAY_STATUS = {"/consult/fragment/pay/updatepaystatus", "2.0.0"};

    /**
     * 微信支付
     */
    public static final String[] CONSULT_WECHAT_PAY = {"/consult/fragment/pay/wechatpay", "2.0.0"};

    /**
     * 完成远程会诊
     */
    public static final String[] COMPLETE_CONSULT = {"/furthconsult/furthconsult/completeconsult", "2.0.2"};


    /**
     * 远程会诊服务到时
     */
    public static final String[] COUNTDOWN_FINISH = {"/furthconsult/furthconsult/countdownfinish", "2.0.0"};

    /**
     * 获取远程就诊订单信息
     */
    public static final String[] REMOTE_VISIT_ORDER_INFO = {"/consult/remotevisit/remotevisitorderinfo", "2.0.0"};

    /**
     * 远程会诊提醒医生
     */
    public static final String[] REMIND_DOCTOR = {"/furthconsult/furthconsult/reminddoctor", "2.0.0"};

    /**
     * 选择告知书模板
     */
    public static final String[] INFORMED_TEMPLATE = {"/appinfo/informed/selecttemplate", "2.0.0"};

    /**
     * 用户确认告知书
     */
    public static final String[] CONFIRM_INFORMED = {"/patientuser/user/confirminformed", "2.0.0"};

    /**
     * 获取服务列表
     */
    public static final String[] SERVICE_LIST = {"/consult/appoint/getservicelist", "2.0.0"};

    /**
     * 绑定邀请码
     */
    public static final String[] BIND_INVITE_CODE = {"/consult/appoint/bindinvitecode", "2.0.0"};

    /**
     * 校验邀请码
     */
    public static final String[] VERIFY_INVITE_CODE = {"/consult/appoint/verifyinvitecode", "2.0.0"};

    /**
     * 首页时间段内最早远程患者信息
     */
    public static final String[] EARLIEST_FURTH_ORDER_PATIENT = {"/furthconsult/furthconsult/getperiodearliestfurthorderpatient", "2.0.0"};

    /**
     * 生成预约会诊单
     */
    public static final String[] GENERATE_APPOINT_ORDER = {"/furthconsult/furthconsult/generateappointorder", "2.0.2"};

    /**
     * 获取线下补充信息
     */
    public static final String[] SUPPLEMENT_OFFLINE = {"/furthconsult/furthconsult/getsupplementoffline", "2.0.2"};

    /**
     * 获取签名
     */
    public static final String[] SIGN = {"/baseinfo/sign/getsign", "2.0.0"};

    /**
     * 获取token
     */
    public static final String[] TOKEN = {"/token", "2.0.0"};

    /**
     * 快速问诊客服历史消息
     */
    public static final String[] QUICK_HISTORY_MESSAGE = {"/quick/consult/customer/order/historymassage", "2.0.0"};

    /**
     * 查询客服订单详情
     */
    public static final String[] QUICK_CUSTOMER_ORDER_DETAIL = {"/quick/consult/customer/querycustomerorderdetail", "2.0.1"};

    /**
     * 首页服务入口开通医院列表
     */
    public static final String[] SERVICE_HOSPITAL = {"/appinfo/getservicehospital", "2.0.0"};

    /**
     * 取消远程就诊订单
     */
    public static final String[] REMOTE_CANCEL_ORDER = {"/consult/remotevisit/cancelremoteorder", "2.0.0"};

    /**
     * 远程就诊聊天记录
     */
    public static final String[] REMOTE_HISTORY_MESSAGES = {"/consult/remotevisit/selectapphistorymsgs", "2.0.0"};

    /**
     * Same pair layout as the other constants, using the /consult/remotevisit prefix shared with
     * REMOTE_VISIT_ORDER_INFO, REMOTE_CANCEL_ORDER and REMOTE_HISTORY_MESSAGES, with version
     * 2.0.0. A new constant should keep this shape with a leading "/", because buildUrl joins the
     * path onto the base without adding a separator.
     */
    public static final String[] REMOTE_VISIT_ORDER_BACK = {"/consult/remotevisit/remotevisitorderback", "2.0.0"};

    /**
     * Joins the base URL and a path by plain string concatenation, with no slash added or removed.
     * A base B and the path "/token" from TOKEN yield B followed by "/token", and a base that
     * already ends in "/" gives a doubled slash. The base is read from BusinessApplication on
     * every call, so each URL uses whatever it returns at that moment.
     */
    public static String buildUrl(String url){
        // By Java string concatenation, a null from getBusinessUrl produces the text "null"
        // followed by the path rather than an exception; a null url likewise appends "null".
        return BusinessApplication.getBusinessUrl() + url;
    }


}
