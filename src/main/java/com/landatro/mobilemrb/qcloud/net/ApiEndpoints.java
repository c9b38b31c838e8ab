package com.landatro.mobilemrb.qcloud.net;

import com.landatro.mociremrb.BusinessApplication;

/**
 * @Description: 远程服务会诊接口 API 请求路径常量
 */
public class ApiEndpoints {
    // IM 聊天核心
    public static final String[] tencentUserSigApi = { "/push/rongcloud/gettencentusersig", "2.0.0" };
    /**
     * Each endpoint is a two-element array: index 0 is the path appended to the base URL, index 1
     * is the value sent in the "api-version" header.
     */
    public static final String[] chatHistoryApi = { "/chat/historymassage", "2.0.0" };

    // IM 会诊接口
    public static final String[] furthConsultMsgApi = { "/furthconsult/getfurthconsultordermsg", "2.0.0" };
    public static final String[] furthConsultReportApi = { "/furthconsult/report", "2.0.0" };

    public static final String[] cancelConsultPaymentApi = { "/furthconsult/cancelconsultatpayment", "2.0.0" };

    public static final String[] remainTimeAndNumbersApi = { "/consult/order/queryremaintimeandnumbers", "1.0.0" };

    // ──────────── 辅助方法 ────────────

    /**
     * 构建完整请求 URL
     */
    public static String buildUrl(String endpoint) {
        // The base comes from getBusinessUrl and the endpoint is concatenated with no separator,
        // so the endpoint must start with "/".
        return BusinessApplication.getBusinessUrl() + endpoint;
    }

}
