/*
 * Carries one advert's data between app and server. Each String getter returns "" in place of
 * null, so callers can use the values without null checks, while setters store whatever they are
 * given, null included.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * 专门用于APP与服务器通信，注意对象中的各个属性，如果值为null，请改为空字符串""，确保程序不会出错
 */
public class Advert implements Serializable {

    private String advertId;
    private String adviertiseSize;
    /**
     * Kept as an int, so an advert whose order was never set reads as 0 rather than null.
     */
    private int displayOrder;
    private String picUrl;
    // 广告跳转的链接
    private String targetUrl;
    // 广告名称
    private String name;


    public String getAdvertId() {
        return advertId == null ? "" : advertId;
    }

    /**
     * Setters do no normalising: null stays in the field and only the getter substitutes "".
     */
    public void setAdvertId(String t) {
        advertId = t;
    }

    public String getAdviertiseSize() {
        return adviertiseSize == null ? "" : adviertiseSize;
    }

    public void setAdviertiseSize(String t) {
        adviertiseSize = t;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int t) {
        displayOrder = t;
    }

    public String getPicUrl() {
        return picUrl == null ? "" : picUrl;
    }

    public void setPicUrl(String t) {
        picUrl = t;
    }

    public String getTargetUrl() {
        return targetUrl == null ? "" : targetUrl;
    }

    public void setTargetUrl(String t) {
        targetUrl = t;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String t) {
        name = t;
    }


}
