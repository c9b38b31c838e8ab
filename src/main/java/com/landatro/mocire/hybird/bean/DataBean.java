package com.landatro.mocire.hybird.bean;

/**
 * The reply to one bridge call: the page's callback id and the answer given to it.
 */
public class DataBean {
    private String callbackId;
    private String responseData;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
