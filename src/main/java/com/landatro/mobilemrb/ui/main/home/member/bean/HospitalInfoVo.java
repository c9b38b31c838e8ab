/*
 * Holds one hospital's descriptive fields and status flags, with one getter and one setter per
 * field and no other logic. Every status and flag (verification, service, partner, mobile) is kept
 * as a String, so any check on them compares strings, not booleans or numbers. The class is
 * Serializable, so it can travel in an Android Intent extra or Bundle. That works only while every
 * field value, including the agreements list and each of its elements, is itself serializable.
 */
package com.landatro.mobilemrb.ui.main.home.member.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes it, and instances serialized earlier then fail to
 * deserialize.
 */
public class HospitalInfoVo implements Serializable{

    /**
     * The element type is Object, so callers must cast each element. Serialization throws if the
     * list or any element does not implement Serializable.
     */
    private List<Object> agreements;
    private String city;
    private String dataSchema;
    private String emrVerify;
    private String eventName;
    private String hisVerify;
    private String hospitalAccountFlag;
    private String hospitalAddress;
    private String hospitalAllName;
    private String hospitalIcon;
    private String hospitalName;
    /**
     * Kept as a String, the same type that MemberHomePresenter.loadLatestVisit takes for its
     * hospital number.
     */
    private String hospitalNo;
    private String hospitalServiceStatus;
    /**
     * The lowercase p is part of the field name and of its accessors. Any name-based mapping of
     * this bean uses that exact spelling, so renaming the field or its getter changes the key.
     */
    private String hospitalpubStatus;
    /**
     * This is a String, not a boolean. Its getter is therefore getIsOpenService rather than
     * isOpenService, and the bean property name keeps the is prefix.
     */
    private String isOpenService;
    private String isPartner;
    private String mobileStatus;
    private String reserveFreeType;
    private String status;

    public List<Object> getAgreements() {
        return agreements;
    }

    public void setAgreements(List<Object> agreements) {
        this.agreements = agreements;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDataSchema() {
        return dataSchema;
    }

    public void setDataSchema(String dataSchema) {
        this.dataSchema = dataSchema;
    }

    public String getEmrVerify() {
        return emrVerify;
    }

    public void setEmrVerify(String emrVerify) {
        this.emrVerify = emrVerify;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getHisVerify() {
        return hisVerify;
    }

    public void setHisVerify(String hisVerify) {
        this.hisVerify = hisVerify;
    }

    public String getHospitalAccountFlag() {
        return hospitalAccountFlag;
    }

    public void setHospitalAccountFlag(String hospitalAccountFlag) {
        this.hospitalAccountFlag = hospitalAccountFlag;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getHospitalAllName() {
        return hospitalAllName;
    }

    public void setHospitalAllName(String hospitalAllName) {
        this.hospitalAllName = hospitalAllName;
    }

    public String getHospitalIcon() {
        return hospitalIcon;
    }

    public void setHospitalIcon(String hospitalIcon) {
        this.hospitalIcon = hospitalIcon;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getHospitalServiceStatus() {
        return hospitalServiceStatus;
    }

    public void setHospitalServiceStatus(String hospitalServiceStatus) {
        this.hospitalServiceStatus = hospitalServiceStatus;
    }

    public String getHospitalpubStatus() {
        return hospitalpubStatus;
    }

    public void setHospitalpubStatus(String hospitalpubStatus) {
        this.hospitalpubStatus = hospitalpubStatus;
    }

    public String getIsOpenService() {
        return isOpenService;
    }

    public void setIsOpenService(String isOpenService) {
        this.isOpenService = isOpenService;
    }

    public String getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(String isPartner) {
        this.isPartner = isPartner;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getReserveFreeType() {
        return reserveFreeType;
    }

    public void setReserveFreeType(String reserveFreeType) {
        this.reserveFreeType = reserveFreeType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
