/*
 * Carries four string fields for a report card: a type, a card class, an item name and an extra
 * parameter. Each has a JavaBean getter and setter, and all stay null until set.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

public class ReportMessageContent {
    private String reportType;
    private String reportClass; // 卡片类型
    private String reportName; // 检验项名称
    private String extraParam;

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportClass() {
        return reportClass;
    }

    public void setReportClass(String reportClass) {
        this.reportClass = reportClass;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }
}
