/*
 * Serializable data holder for one attachment of a consultation, with an id, app and hospital
 * codes, a display name, an integer type and a URL. ConsultOrder keeps lists of these, so
 * attachments travel with an order when it is serialized.
 */
package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;

public class ConsultAttach implements Serializable {
    private String consultAttachId;
    private String appCode;
    private String attachName;
    /**
     * An int, so it reads 0 until it is set. No code here gives meaning to its values.
     */
    private int type;
    /**
     * Stored exactly as given. Nothing here checks or parses it as a URL.
     */
    private String attachUrl;
    private String hospitalNo;

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getConsultAttachId() {
        return consultAttachId;
    }

    public void setConsultAttachId(String consultAttachId) {
        this.consultAttachId = consultAttachId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }
}
