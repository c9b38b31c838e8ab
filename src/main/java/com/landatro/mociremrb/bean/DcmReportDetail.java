/*
 * Carries an order number, a report value and the count of series images not yet downloaded; every
 * getter returns "" for null.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * 专门用于APP与服务器通信，注意对象中的各个属性，如果值为null，请改为空字符串""，确保程序不会出错
 */
public class DcmReportDetail implements Serializable {

    // dicom未下载到本地的序列总张数
    String fileCount;
    //医嘱编号
    String orderNo;
    //影像医嘱序列
    String reportValue;

    /**
     * fileCount is a String and must be parsed before arithmetic; an unset count reads "", which
     * does not parse as a number.
     */
    public String getFileCount() {
        return fileCount == null ? "" : fileCount;
    }

    public void setFileCount(String t) {
        fileCount = t;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public void setOrderNo(String t) {
        orderNo = t;
    }

    public String getReportValue() {
        return reportValue == null ? "" : reportValue;
    }

    public void setReportValue(String t) {
        reportValue = t;
    }
}
