/*
 * Builds the JSON payload for a custom chat message with keys "tips", "furthConsultOrderId" and
 * "type", filled directly from the arguments.
 */
package com.landatro.mobilemrb.qcloud.status;

import com.alibaba.fastjson.JSONObject;

public class CustomMessageBuilder {

    public static JSONObject buildMessageJson(String msg, String type, String furthConsultOrderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tips", msg);
        jsonObject.put("furthConsultOrderId", furthConsultOrderId);
        jsonObject.put("type", type);
        return jsonObject;
    }

}
