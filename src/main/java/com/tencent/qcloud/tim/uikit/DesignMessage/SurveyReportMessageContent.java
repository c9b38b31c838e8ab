/*
 * Holds a report card's data: an order id, a status code and its display text, a survey message
 * id, an exam parameter string and a title. MessageSurveyReportHolder fills it from JSON and
 * passes it on when the card is tapped; implementing Serializable lets that object go through Java
 * serialization.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

import java.io.Serializable;

public class SurveyReportMessageContent implements Serializable {
    private String orderId;
    /**
     * Kept as a string; the card shows statusName, not this value.
     */
    private String status;
    private String suveryMessageId; // 随访消息ID
    private String examParm;//检验清单参数
    private String examTitle; //标题
    private String statusName; //状态文字

    /**
     * Leaves every field null; it gives a bean mapper such as the JSON.parseObject call in
     * MessageSurveyReportHolder a way to create an instance before filling it.
     */
    public SurveyReportMessageContent() {
    }

    /**
     * Takes six strings in field order, so arguments given in the wrong order still compile.
     */
    public SurveyReportMessageContent(String orderId, String status, String suveryMessageId, String examParm, String examTitle, String statusName) {
        this.orderId = orderId;
        this.status = status;
        this.suveryMessageId = suveryMessageId;
        this.examParm = examParm;
        this.examTitle = examTitle;
        this.statusName = statusName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuveryMessageId() {
        return suveryMessageId;
    }

    public void setSuveryMessageId(String suveryMessageId) {
        this.suveryMessageId = suveryMessageId;
    }

    public String getExamParm() {
        return examParm;
    }

    public void setExamParm(String examParm) {
        this.examParm = examParm;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

}
