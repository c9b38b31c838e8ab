/*
 * Holds the signed-in account: login name, mobile, ticket, user id, password, a default Patient
 * with a patient count and an existence flag, and profile fields. The getters for login name,
 * mobile, ticket, user id and password return an empty string for null. sex, idNo and name start
 * as empty strings and cardNo starts with a fixed default, so their getters return non-null values
 * until a setter stores null.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * A constant string shared by all instances and usable as a key when storing or passing a
     * User; no instance state affects it.
     */
    public static final String TAG = "user";
    private String loginName;    //登陆名
    private String mobile;    //注册时用到的手机号
    private String ticket;    //临时凭证，登陆后获取
    private String loginStatus;
    private String headIcon;
    private String userId;
    private String password;//密码
    /**
     * Returned as stored, so it is null while no default patient has been set.
     */
    private Patient defaultPatient;//默认就診人
    /**
     * A plain int, 0 until set. It is not derived from defaultPatient or exitsPatient, so the
     * three can disagree unless they are set together.
     */
    private int patientCount;
    private boolean exitsPatient;//是否存在就诊人
    /**
     * Returned as stored, so it is null unless set; unlike the profile fields below, it has no
     * empty default.
     */
    private String operationType;// 111 仅刷新患者信息  默认不传  当修改患者信息时候，改参数传2
    private String sex = "";//修改用户信息
    private String idNo = "";//身份证号
    private String name = "";
    /**
     * A non-empty default, so a User created without setting cardNo still returns this fixed value
     * from getCardNo.
     */
    private String cardNo="T00000123456";//初始护照号
    private String mail;
    private String city;
    private String country;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getLoginName() {
        if (loginName == null) return "";
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        if (mobile == null) return "";
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTicket() {
        if (ticket == null) return "";
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUserId() {
        if (userId == null) return "";
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        if (password == null) return "";
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Patient getDefaultPatient() {
        return defaultPatient;
    }

    public void setDefaultPatient(Patient defaultPatient) {
        this.defaultPatient = defaultPatient;
    }

    public boolean isExitsPatient() {
        return exitsPatient;
    }

    public void setExitsPatient(boolean exitsPatient) {
        this.exitsPatient = exitsPatient;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }
}
