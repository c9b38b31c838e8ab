/*
 * Describes one patient profile: identity, relationship, card-binding state and display switches,
 * plus lists of authenticated ids and bound cards. Accessors read and write fields directly. Only
 * name, patientSn, pid, relationship and sex turn a null field into "", and the other getters can
 * return null. isBindCard reads bindCardFlag and compares it with the constants in the nested
 * BindCardFlag annotation, treating a missing flag as bound. No call order is required.
 */
package com.landatro.mociremrb.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Java serialization succeeds only if the AuthenticatedIdNo and PidBindCard elements held in the
 * lists are serializable too.
 */
public class Patient implements Serializable {

    private String privateSwitch; //appconfig表控制个人信息 1不needShield 0隐藏
    private String authoritySwitch; //appconfig表控制用户使用协议 1 展示 0隐藏
    private String headIcon; //头像url

    private String userId;
    private String relationship; // 1 本人 3 母亲 6 岳父
    private String name;
    private String age;
    private String appCode;
    private String bindCardCount;
    private String bindCardFlag;
    private String editFlag;
    private String idType;
    private String patientId;
    private String pid;
    private String idNo;
    private String isDefault;  //是否是默认就诊人，0：否；1：是
    private String visitId;
    private String sex;
    private String hospitalNoCode;

    /**
     * The current* fields are separate from pid, name and patientSn. Setting one group never
     * updates the other, and only the non-current getters fall back to "".
     */
    private String currentPid;
    private String currentName;
    private String currentPatientSn;
    private String appVersion;
    private String plat;

    private String mainColor;//颜色
    private String sourceType;
    private String cardNo;
    private String questionId;
    private String sort;
    private String patientSn;

    private List<AuthenticatedIdNo> authenticatedIdNos; //认证csResult结果数组
    private List<PidBindCard> pidBindCards; //绑定卡

    public String getPrivateSwitch() {
        return privateSwitch;
    }

    public void setPrivateSwitch(String privateSwitch) {
        this.privateSwitch = privateSwitch;
    }

    public String getAuthoritySwitch() {
        return authoritySwitch;
    }

    public void setAuthoritySwitch(String authoritySwitch) {
        this.authoritySwitch = authoritySwitch;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<AuthenticatedIdNo> getAuthenticatedIdNos() {
        return authenticatedIdNos;
    }

    public void setAuthenticatedIdNos(List<AuthenticatedIdNo> authenticatedIdNos) {
        this.authenticatedIdNos = authenticatedIdNos;
    }

    public List<PidBindCard> getPidBindCards() {
        return pidBindCards;
    }

    public void setPidBindCards(List<PidBindCard> pidBindCards) {
        this.pidBindCards = pidBindCards;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getHospitalNoCode() {
        return hospitalNoCode;
    }

    public void setHospitalNoCode(String hospitalNoCode) {
        this.hospitalNoCode = hospitalNoCode;
    }

    public String getCurrentPid() {
        return currentPid;
    }

    public void setCurrentPid(String currentPid) {
        this.currentPid = currentPid;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentPatientSn() {
        return currentPatientSn;
    }

    public void setCurrentPatientSn(String currentPatientSn) {
        this.currentPatientSn = currentPatientSn;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getMainColor() {
        return mainColor;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBindCardCount() {
        return bindCardCount;
    }

    public void setBindCardCount(String bindCardCount) {
        this.bindCardCount = bindCardCount;
    }

    public String getBindCardFlag() {
        return bindCardFlag;
    }

    public void setBindCardFlag(String bindCardFlag) {
        this.bindCardFlag = bindCardFlag;
    }

    public String getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(String editFlag) {
        this.editFlag = editFlag;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * Null becomes "", so an unset name and an empty one look the same to callers, and string
     * calls on the result do not throw.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatientSn() {
        return patientSn == null ? "" : patientSn;
    }

    public void setPatientSn(String patientSn) {
        this.patientSn = patientSn;
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Returns "" when unset, so comparing the result with a code such as "1" yields false instead
     * of throwing.
     */
    public String getRelationship() {
        return relationship == null ? "" : relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    /**
     * Unlike the five getters above it, this returns null when the field is unset.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * 判断当前就诊人是否绑卡
     */
    public boolean isBindCard() {
        // A null or empty flag counts as bound, so a profile with no card data is never reported
        // as unbound: both null and "" give true.
        if (TextUtils.isEmpty(bindCardFlag)) {
            return true;
        }
        // Beyond that point bindCardFlag is non-null, so equals cannot throw. Only the exact
        // string "1" means bound: "0" gives false, and so do "2" or " 1".
        return bindCardFlag.equals(BindCardFlag.DID);
    }

    /**
     * Serves here only as a holder of String constants. SOURCE retention drops the annotation at
     * compile time, while its constant fields are compile-time constants and are inlined where
     * they are used, such as in isBindCard.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BindCardFlag {
        /**
         * 未绑卡
         */
        String NOT = "0";
        /**
         * 已绑卡
         */
        String DID = "1";
    }
}
