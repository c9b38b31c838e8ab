package com.landatro.mocire.hybird.bean;

/**
 * The body of the MessageEvent dispatched to the H5 page: {data: {callbackId, responseData}}.
 */
public class NoticeHtmlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
