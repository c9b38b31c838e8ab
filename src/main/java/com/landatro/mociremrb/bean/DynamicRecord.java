/*
 * Holds one status update entry as a serializable bean: app and service codes, title, content,
 * icon, status text, owner ids and a success flag. Most String getters return the empty string for
 * a null field, but getDynamicId does not and can return null. successFlag is a primitive boolean,
 * so it reads false until set.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * Description:动态返回获取的状态信息
 */
public class DynamicRecord implements Serializable {
    private String appCode;
    private String dynamicContent;
    private String dynamicExtra;
    private String dynamicIcon;
    private String dynamicId; // 点击动态后传递的动态ID
    private String dynamicStatus;
    private String dynamicStatusDesc;
    private String dynamicTitle;
    private String hospitalNo;
    private String objectId;
    private String pid;
    private String serviceCode;
    private String status;
    private String userId;

    /**
     * Primitive, so a record built without this set reports false.
     */
    private boolean successFlag;

    /**
     * Returns the id as stored, with no null-to-empty mapping, so callers passing it on may pass
     * null.
     */
    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    /**
     * The boolean getter uses the is- prefix, the usual bean naming for boolean properties.
     */
    public boolean isSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(boolean successFlag) {
        this.successFlag = successFlag;
    }

    /**
     * Null becomes the empty string here and in every later getter of this class.
     */
    public String getAppCode() {
        if (null == appCode)
            return "";
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getDynamicContent() {
        if (null == dynamicContent)
            return "";
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    /**
     * Extra data is kept as opaque text and never parsed in this class.
     */
    public String getDynamicExtra() {
        if (null == dynamicExtra)
            return "";
        return dynamicExtra;
    }

    public void setDynamicExtra(String dynamicExtra) {
        this.dynamicExtra = dynamicExtra;
    }

    public String getDynamicIcon() {
        if (null == dynamicIcon)
            return "";
        return dynamicIcon;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    /**
     * dynamicStatus and dynamicStatusDesc are independent fields; nothing here keeps the
     * description in step with the code.
     */
    public String getDynamicStatus() {
        if (null == dynamicStatus)
            return "";
        return dynamicStatus;
    }

    public void setDynamicStatus(String dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    public String getDynamicStatusDesc() {
        if (null == dynamicStatusDesc)
            return "";
        return dynamicStatusDesc;
    }

    public void setDynamicStatusDesc(String dynamicStatusDesc) {
        this.dynamicStatusDesc = dynamicStatusDesc;
    }

    public String getDynamicTitle() {
        if (null == dynamicTitle)
            return "";
        return dynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public String getHospitalNo() {
        if (null == hospitalNo)
            return "";
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getObjectId() {
        if (null == objectId)
            return "";
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getPid() {
        if (null == pid)
            return "";
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getServiceCode() {
        if (null == serviceCode)
            return "";
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * status is a separate field from dynamicStatus; both are plain text with no allowed-value
     * check.
     */
    public String getStatus() {
        if (null == status)
            return "";
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * userId and pid are both stored with no check that they agree with each other.
     */
    public String getUserId() {
        if (null == userId)
            return "";
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
