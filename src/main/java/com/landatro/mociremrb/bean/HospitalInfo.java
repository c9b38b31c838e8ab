/*
 * Describes one hospital as a serializable bean: names, address, city, icon, partner and booking
 * fields, plus four int status codes. Most String getters return the empty string for null, but
 * getIsPartner and getReserveFreeType return the field as stored and may give null. The int fields
 * read 0 until set; for hospitalServiceStatus and status, 0 is itself a documented code, so an
 * unset field looks the same as a real 0.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * Description:获取医院信息的接口
 */
public class HospitalInfo implements Serializable {
    /**
     * city is plain text; like most fields here it reads "" when unset.
     */
    private String city;
    private String eventName;
    /**
     * 医院是否开通预约的问题，成为黄牌用户返回
     * hospitalAccountFlag=1, 不显示
     */
    private String hospitalAccountFlag;
    private String hospitalAddress;
    private String hospitalAllName;
    private String hospitalIcon;
    private String hospitalName;
    private String hospitalNo;
    private String isPartner;
    /**
     * 0：不支持预约，
     * 1：短程预约，
     * 2：个人+家庭预约能力
     * 3：个人+家庭预约能力,且个人+家庭预约能力，且开通提前预约能力
     * 预约请求参数
     */
    private String reserveFreeType;
    /**
     * hospitalServiceStatus（医院开通业务）展示相应的接口值
     * 0：停止服务，
     * 1：正常服务，
     * 目前仅用于预约挂号
     * <p>
     * 1.hospitalServiceStatus：入参
     * 目前0代表医院停止服务，
     * 1代表医院正常服务，医院列表页医院置灰显示
     * <p>
     * 2.hospitlapubStatus：0：已开通服务, 2：增值商户
     *  入参判断
     * 3.status:得到0：未开通服务，1：已开通服务
     *  看业务（该字段针对门诊缴费）
     * 1时可点击医院选择界面，对应用户实际切换医院（在未绑定用户的前提下）;
     * 0时，“未开通”标识并不允许点击医院，还是去看hospitalServiceStatus
     */
    private int hospitalServiceStatus;

    /**
     * Int code with no range check; an unset value reads as 0.
     */
    private int hospitalpubStatus;

    /**
     * isOpenService is an int with no documented codes here; it reads 0 until set.
     */
    private int isOpenService;
    /**
     * Int, so an unset hospital reads as 0, the documented not-opened value, rather than as
     * unknown.
     */
    private int status;

    public String getCity() {
        if (null == city)
            return "";
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEventName() {
        if (null == eventName)
            return "";
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Null maps to "", which differs from "1", the value the field comment ties to hiding.
     */
    public String getHospitalAccountFlag() {
        if (null == hospitalAccountFlag)
            return "";
        return hospitalAccountFlag;
    }

    public void setHospitalAccountFlag(String hospitalAccountFlag) {
        this.hospitalAccountFlag = hospitalAccountFlag;
    }

    public String getHospitalAddress() {
        if (null == hospitalAddress)
            return "";
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getHospitalAllName() {
        if (null == hospitalAllName)
            return "";
        return hospitalAllName;
    }

    public void setHospitalAllName(String hospitalAllName) {
        this.hospitalAllName = hospitalAllName;
    }

    public String getHospitalIcon() {
        if (null == hospitalIcon)
            return "";
        return hospitalIcon;
    }

    public void setHospitalIcon(String hospitalIcon) {
        this.hospitalIcon = hospitalIcon;
    }

    public String getHospitalName() {
        if (null == hospitalName)
            return "";
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalNo() {
        if (null == hospitalNo)
            return "";
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    /**
     * Returns the raw int; an unset value reads as 0, which the field comment lists as stopped
     * service.
     */
    public int getHospitalServiceStatus() {
        return hospitalServiceStatus;
    }

    public void setHospitalServiceStatus(int hospitalServiceStatus) {
        this.hospitalServiceStatus = hospitalServiceStatus;
    }

    public int getHospitalpubStatus() {
        return hospitalpubStatus;
    }

    public void setHospitalpubStatus(int hospitalpubStatus) {
        this.hospitalpubStatus = hospitalpubStatus;
    }

    public int getIsOpenService() {
        return isOpenService;
    }

    public void setIsOpenService(int isOpenService) {
        this.isOpenService = isOpenService;
    }

    /**
     * Returns the stored value unchanged, so null comes back when the partner field was never set.
     */
    public String getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(String isPartner) {
        this.isPartner = isPartner;
    }

    /**
     * Also returned raw, so null is possible; the value is text, so codes compare as strings such
     * as "1", not as ints.
     */
    public String getReserveFreeType() {
        return reserveFreeType;
    }

    public void setReserveFreeType(String reserveFreeType) {
        this.reserveFreeType = reserveFreeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
