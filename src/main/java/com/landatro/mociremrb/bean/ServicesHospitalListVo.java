/*
 * Describes one hospital together with one service entry it supports: the service code, user type,
 * permission type and an enabled switch, plus the hospital's names, icon, number and address.
 * Every accessor is a plain pass-through with no defaults. An unset String reads as null and
 * enabled reads as false, so an unfilled record looks like a disabled service. Callers that show
 * names or addresses must guard against null themselves, unlike the beans in this package that
 * return empty strings.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class ServicesHospitalListVo implements Serializable{
    private String appCode; //服务权限配置服务，对应接口定义的appCode，等于这里的serviceCode
    private String appUserType; //医院所支持的服务类型，对应接口定义的appUserType
    /**
     * A primitive boolean, so a record built without setting this field reads false.
     */
    private boolean enabled; //医院所支持的服务类型，对应接口定义的enabled
    private String permissionType; //医院所支持的服务类型，对应接口定义的serviceCode
    /**
     * Kept as one unparsed string; any structure inside it must be decoded by the caller.
     */
    private String extraParams;//预留的参数
    private String hospitalAllName; //医院名字
    private String hospitalIcon; //医院头像
    private String hospitalName; //医院名字，和上面是一起的
    private String hospitalNo; //医院编号
    private String detailAddress; //医院详细地址

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppUserType() {
        return appUserType;
    }

    public void setAppUserType(String appUserType) {
        this.appUserType = appUserType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
