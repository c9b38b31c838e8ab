/*
 * Describes one hospital service entry: app type, icon values for banned, dynamic and enabled
 * states, hospital number, service code and display names. Unlike most beans in this package, no
 * getter maps null, so every field reads null until set. toString lists all eight fields.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class MedicalService implements Serializable {
    /**
     * appType : QENT
     * defaultBannedIcon :
     * defaultDynaIcon :
     * defaultEnableIcon :
     * hospitalNo : ABCS
     * serviceCode : 3-P-1-1
     * serviceInsideName :
     * serviceName : 就医记录
     */

    private String appType;
    private String defaultBannedIcon;
    private String defaultDynaIcon;
    private String defaultEnableIcon;
    private String hospitalNo;
    private String serviceCode;
    private String serviceInsideName;
    private String serviceName;


    /**
     * No-argument constructor leaves every field null.
     */
    public MedicalService() {
    }

    /**
     * Takes all eight values in field order; the parameters are all Strings, so swapped arguments
     * compile without error.
     */
    public MedicalService(String appType, String defaultBannedIcon, String defaultDynaIcon, String defaultEnableIcon, String hospitalNo, String serviceCode, String serviceInsideName, String serviceName) {
        this.appType = appType;
        this.defaultBannedIcon = defaultBannedIcon;
        this.defaultDynaIcon = defaultDynaIcon;
        this.defaultEnableIcon = defaultEnableIcon;
        this.hospitalNo = hospitalNo;
        this.serviceCode = serviceCode;
        this.serviceInsideName = serviceInsideName;
        this.serviceName = serviceName;
    }



    /**
     * Returns null when unset, the same as every getter in this class.
     */
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getDefaultBannedIcon() {
        return defaultBannedIcon;
    }

    public void setDefaultBannedIcon(String defaultBannedIcon) {
        this.defaultBannedIcon = defaultBannedIcon;
    }

    public String getDefaultDynaIcon() {
        return defaultDynaIcon;
    }

    public void setDefaultDynaIcon(String defaultDynaIcon) {
        this.defaultDynaIcon = defaultDynaIcon;
    }

    public String getDefaultEnableIcon() {
        return defaultEnableIcon;
    }

    public void setDefaultEnableIcon(String defaultEnableIcon) {
        this.defaultEnableIcon = defaultEnableIcon;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    /**
     * The service code is opaque text returned as stored; nothing here validates its shape.
     */
    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceInsideName() {
        return serviceInsideName;
    }

    public void setServiceInsideName(String serviceInsideName) {
        this.serviceInsideName = serviceInsideName;
    }

    /**
     * serviceName and serviceInsideName are separate fields with no link kept between them.
     */
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Concatenates each field in quotes; a null field prints as null inside the quotes, e.g.
     * serviceInsideName='null', so an unset value and the text null look alike.
     */
    @Override
    public String toString() {
        return "MedicalService{" +
                "appType='" + appType + '\'' +
                ", defaultBannedIcon='" + defaultBannedIcon + '\'' +
                ", defaultDynaIcon='" + defaultDynaIcon + '\'' +
                ", defaultEnableIcon='" + defaultEnableIcon + '\'' +
                ", hospitalNo='" + hospitalNo + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", serviceInsideName='" + serviceInsideName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                '}';
    }
}
