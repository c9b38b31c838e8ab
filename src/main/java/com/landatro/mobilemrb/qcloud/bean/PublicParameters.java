/*
 * Gathers string parameters into one Serializable holder: doctor, consult type and order ids,
 * third-party app, hospital and user identifiers, conversation URLs, a token and related ids.
 * Every field is a String read and written through a plain getter and setter. There is no
 * validation, parsing or derived value, so any field may be null until set, and whoever fills it
 * decides its format. Because all fields are Strings, the whole object serializes without further
 * requirements on its contents.
 */
package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;

/**
 * 传递给融云的的公参
 */
public class PublicParameters implements Serializable {

    private String doctorId;//系统中医生的id
    private String consultType;//咨询类型
    private String consultBillId;//订单id
    private String appCode;//第三方应用编码
    private String hospitalNo;//第三方调用，院区标识
    private String serviceCode;//传入的参数标识
    private String userId;//第三方用户唯一标识

    /**
     * Kept as raw JSON text. This class never parses it, so extracting any part of it is up to the
     * caller.
     */
    private String userInfo;//关于本人的信息json串

    /**
     * The three URL fields are stored independently and none falls back to another; for example,
     * commonUrl is not returned when healthConversationUrl is null.
     */
    private String healthConversationUrl;
    private String netRevistConversationUrl;
    private String commonUrl;

    //app名字
    private String appName;
    /**
     * Held as plain text like the other fields, so it is included wherever this object is
     * serialized.
     */
    private String token;

    //医院名字
    private String hospitalName;

    /**
     * A String rather than a boolean, so its meaning depends on the text a caller stores; it is
     * null before setSuccess is called.
     */
    private String success;//是否支持请求
    private String consultTypeId;//咨询类型id
    private String fromTypeId;//请求来源

    /**
     * 关联订单的id
     */
    private String furthConsultOrderId;
    /**
     * Opaque text; this class neither builds nor checks it.
     */
    private String postData;
    private String wechatAppId;

    public String getConsultTypeId() {
        return consultTypeId;
    }

    public void setConsultTypeId(String consultTypeId) {
        this.consultTypeId = consultTypeId;
    }

    public String getFromTypeId() {
        return fromTypeId;
    }

    public void setFromTypeId(String fromTypeId) {
        this.fromTypeId = fromTypeId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHealthConversationUrl() {
        return healthConversationUrl;
    }

    public void setHealthConversationUrl(String healthConversationUrl) {
        this.healthConversationUrl = healthConversationUrl;
    }

    public String getNetRevistConversationUrl() {
        return netRevistConversationUrl;
    }

    public void setNetRevistConversationUrl(String netRevistConversationUrl) {
        this.netRevistConversationUrl = netRevistConversationUrl;
    }

    public String getCommonUrl() {
        return commonUrl;
    }

    public void setCommonUrl(String commonUrl) {
        this.commonUrl = commonUrl;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getConsultType() {
        return consultType;
    }

    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    public String getConsultBillId() {
        return consultBillId;
    }

    public void setConsultBillId(String consultBillId) {
        this.consultBillId = consultBillId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFurthConsultOrderId() {
        return furthConsultOrderId;
    }

    public void setFurthConsultOrderId(String furthConsultOrderId) {
        this.furthConsultOrderId = furthConsultOrderId;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }
}
