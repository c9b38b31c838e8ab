/*
 * Holds the text of one template for a hospital and service, keyed by appCode, serviceCode,
 * templateCode and informedTemplateId, with a second text in enContent. It can be built empty or
 * with six values in one call. enContent is not a constructor argument, so it must be set on its
 * own. All getters return fields as stored, so unset values are null.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class TemPlate implements Serializable{
  private String appCode;
    private String content;
    private String hospitalNo;
    private String informedTemplateId;
    private String serviceCode;
    private String templateCode;
    private String enContent;

    public TemPlate() {
    }

    /**
     * The parameter order is appCode, content, hospitalNo, informedTemplateId, serviceCode,
     * templateCode. All are Strings, so a swapped pair compiles without error. enContent stays
     * null after this constructor.
     */
    public TemPlate(String appCode, String content, String hospitalNo, String informedTemplateId, String serviceCode, String templateCode) {
        this.appCode = appCode;
        this.content = content;
        this.hospitalNo = hospitalNo;
        this.informedTemplateId = informedTemplateId;
        this.serviceCode = serviceCode;
        this.templateCode = templateCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getInformedTemplateId() {
        return informedTemplateId;
    }

    public void setInformedTemplateId(String informedTemplateId) {
        this.informedTemplateId = informedTemplateId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getEnContent() {
        return enContent;
    }

    public void setEnContent(String enContent) {
        this.enContent = enContent;
    }

    @Override
    public String toString() {
        // Prints six of the seven fields. enContent is left out, so two objects that differ only
        // there print the same text.
        return "TemPlate{" +
                "appCode='" + appCode + '\'' +
                ", content='" + content + '\'' +
                ", hospitalNo='" + hospitalNo + '\'' +
                ", informedTemplateId='" + informedTemplateId + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", templateCode='" + templateCode + '\'' +
                '}';
    }
}
