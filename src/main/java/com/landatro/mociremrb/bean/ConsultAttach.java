/*
 * Holds one consultation attachment: its id, URL, name, type, hospital number and app code. Unlike
 * most classes here, every String getter returns the stored value, so any may be null, and type
 * reads 0 when unset.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * 会诊附件
 */
public class ConsultAttach implements Serializable {
    /**
     * 会诊附件号
     */
    private String consultAttachId;
    /**
     * 附件url
     */
    private String attachUrl;
    /**
     * 会诊类型代码
     */
    private String appCode;
    /**
     * 附件类型
     */
    private int type;
    /**
     * 附件名称
     */
    private String attachName;
    /**
     * 住院号
     */
    private String hospitalNo;

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String t) {
        attachName = t;
    }

    public String getConsultAttachId() {
        return consultAttachId;
    }

    public void setConsultAttachId(String t) {
        consultAttachId = t;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String t) {
        appCode = t;
    }

    public int getType() {
        return type;
    }

    public void setType(int t) {
        type = t;
    }

    /**
     * attachUrl is returned unchanged; code that loads it must handle null and empty values
     * itself.
     */
    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String t) {
        attachUrl = t;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String t) {
        hospitalNo = t;
    }
}
