/*
 * Describes a service entry that can nest further entries of the same type through its list of
 * sub-services, forming a tree that also carries upgrade, icon, target and config data. Only some
 * String getters substitute "" for null: icons, service code and name, target page type and target
 * URL. Classify type, upgrade state, update URL, config params, sort and status come back as
 * stored and may be null. Setters store values unchanged.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专门用于APP与服务器通信，注意对象中的各个属性，如果值为null，请改为空字符串""，确保程序不会出错
 */
public class AisAppPubService implements Serializable {
    // 编码类型
    private String classifyType;


    //强制更新状态
    private String forcedUpgradeState;

    private String updateUrl;

    // 下级服务列表
    private List<AisAppPubService> aisAppPublicServicesVos;
    /**
     * The extra object for this entry; its getter returns it as stored, possibly null.
     */
    private Extra extra;

    private String configParams;

    public String getConfigParams() {
        return configParams;
    }

    public void setConfigParams(String configParams) {
        this.configParams = configParams;
    }

    /**
     * Public no-argument constructor; every field stays null until a setter fills it.
     */
    public AisAppPubService() {
    }

    public String getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public String getForcedUpgradeState() {
        return forcedUpgradeState;
    }

    public void setForcedUpgradeState(String forcedUpgradeState) {
        this.forcedUpgradeState = forcedUpgradeState;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * Returns the stored list itself, which may be null, with no empty-list fallback, so code
     * walking the service tree must check for null at each level.
     */
    public List<AisAppPubService> getAisAppPublicServicesVos() {
        return aisAppPublicServicesVos;
    }

    public void setAisAppPublicServicesVos(List<AisAppPubService> aisAppPublicServicesVos) {
        this.aisAppPublicServicesVos = aisAppPublicServicesVos;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    // IOS禁用图标或者当前页签图标
    private String bannedIcon;
    // IOS启用图标或者默认页签图标
    private String enableIcon;
    //服务编码
    private String serviceCode;
    //服务名称
    private String serviceName;

    public String getBannedIcon() {
        return bannedIcon == null ? "" : bannedIcon;
    }

    public void setBannedIcon(String t) {
        bannedIcon = t;
    }

    public String getEnableIcon() {
        return enableIcon == null ? "" : enableIcon;
    }

    public void setEnableIcon(String t) {
        enableIcon = t;
    }

    public String getServiceCode() {
        return serviceCode == null ? "" : serviceCode;
    }

    public void setServiceCode(String t) {
        serviceCode = t;
    }

    public String getServiceName() {
        return serviceName == null ? "" : serviceName;
    }

    public void setServiceName(String t) {
        serviceName = t;
    }

    //排序
    private String sort;
    //服务状态
    private String status;
    //目标页面类型
    private String targetPageType;
    private String targetUrl;

    /**
     * Returns sort as stored, possibly null; being a String, comparing two values as text puts
     * "10" before "9".
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String t) {
        sort = t;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String t) {
        status = t;
    }

    public String getTargetPageType() {
        return targetPageType == null ? "" : targetPageType;
    }

    public void setTargetPageType(String t) {
        targetPageType = t;
    }

    public String getTargetUrl() {
        return targetUrl == null ? "" : targetUrl;
    }

    public void setTargetUrl(String t) {
        targetUrl = t;
    }
}
