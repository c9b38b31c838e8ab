/*
 * Bundles nine independent boolean switches and a sendOrInsert string into one Serializable
 * object, each read and written through its own accessor. Nothing ties the flags together, so any
 * combination can be set, including several true at once. Each flag starts as false and
 * sendOrInsert starts as null until set.
 */
package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;

public class MessageSendFlag  implements Serializable{
    private boolean formInfo;
    private boolean waitReply;
    private boolean justSuggest;//是否只是给建议
    private boolean vote;
    private boolean thankVote;
    /**
     *
     * 是否超时撤销
     */
    private boolean outTimeCancel;
    /**
     * 申请退款
     */
    private boolean refundTips;
    private boolean waringTips;
    /**
     * 取消订单
     */
    private boolean cancelOrderTips;

    /**
     * Free text with no checked values. A caller comparing it must handle null, which is its value
     * before setSendOrInsert is called.
     */
    private String sendOrInsert;

    public String getSendOrInsert() {
        return sendOrInsert;
    }

    public void setSendOrInsert(String sendOrInsert) {
        this.sendOrInsert = sendOrInsert;
    }

    /**
     * The boolean accessors use the JavaBeans is-prefix, so bean-based tools see a property named
     * formInfo rather than isFormInfo.
     */
    public boolean isFormInfo() {
        return formInfo;
    }

    public void setFormInfo(boolean formInfo) {
        this.formInfo = formInfo;
    }

    public boolean isWaitReply() {
        return waitReply;
    }

    public void setWaitReply(boolean waitReply) {
        this.waitReply = waitReply;
    }

    public boolean isJustSuggest() {
        return justSuggest;
    }

    public void setJustSuggest(boolean justSuggest) {
        this.justSuggest = justSuggest;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public boolean isThankVote() {
        return thankVote;
    }

    public void setThankVote(boolean thankVote) {
        this.thankVote = thankVote;
    }

    public boolean isOutTimeCancel() {
        return outTimeCancel;
    }

    public void setOutTimeCancel(boolean outTimeCancel) {
        this.outTimeCancel = outTimeCancel;
    }

    public boolean isRefundTips() {
        return refundTips;
    }

    public void setRefundTips(boolean refundTips) {
        this.refundTips = refundTips;
    }

    public boolean isWaringTips() {
        return waringTips;
    }

    public void setWaringTips(boolean waringTips) {
        this.waringTips = waringTips;
    }

    public boolean isCancelOrderTips() {
        return cancelOrderTips;
    }

    public void setCancelOrderTips(boolean cancelOrderTips) {
        this.cancelOrderTips = cancelOrderTips;
    }
}
