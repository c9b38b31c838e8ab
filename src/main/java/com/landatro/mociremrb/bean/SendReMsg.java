/*
 * Carries a title, a message body, a second message and a mobile number as plain strings. It is
 * built either empty and then filled by the setters, or in one call with all four values. Getters
 * return the fields as stored, so unset values are null.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class SendReMsg implements Serializable{
    private String titleMsg;
    private String sendMsg;
    private String relieveMsg;
    private String mobile;

    public SendReMsg() {
    }

    /**
     * The argument order is title, send message, relieve message, mobile. All four are Strings, so
     * swapping the middle two still compiles.
     */
    public SendReMsg(String titleMsg, String sendMsg, String relieveMsg, String mobile) {
        this.titleMsg = titleMsg;
        this.sendMsg = sendMsg;
        this.relieveMsg = relieveMsg;
        this.mobile = mobile;
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public String getRelieveMsg() {
        return relieveMsg;
    }

    public void setRelieveMsg(String relieveMsg) {
        this.relieveMsg = relieveMsg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field is printed as the word null.
        return "SendReMsg{" +
                "titleMsg='" + titleMsg + '\'' +
                ", sendMsg='" + sendMsg + '\'' +
                ", relieveMsg='" + relieveMsg + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
