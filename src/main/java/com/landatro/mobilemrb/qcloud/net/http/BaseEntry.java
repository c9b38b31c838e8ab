package com.landatro.mobilemrb.qcloud.net.http;

/**
 * An answer of the consult server as ApiResponseHandler parses it: errCode 0 is success, errMsg the
 * server's message, and data the answer's data as JSON text.
 */
public class BaseEntry {

    private int errCode;
    private String errMsg;
    private String data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
