/*
 * Describes a released app version: title, update message, version name and code, download URL and
 * a forced-update flag. Each String getter returns "" for null, so an unset URL reads as an empty
 * string.
 */
package com.landatro.mociremrb.bean;

/**
 * 专门用于APP与服务器通信，注意对象中的各个属性，如果值为null，请改为空字符串""，确保程序不会出错
 */
public class AppVersion {

    /**
     * Kept as an int flag; unset it reads 0, and no meaning for particular values is defined here.
     */
    private int forceUpdate;
    // 本次发版的标题
    private String title;
    // 更新的描述信息
    private String updateMsg;
    // 发布的版本号
    private String version;
    // 发布的版本Code
    private String versionCode;
    // 更新地址
    private String url;


    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int t) {
        forceUpdate = t;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String t) {
        title = t;
    }

    public String getUpdateMsg() {
        return updateMsg == null ? "" : updateMsg;
    }

    public void setUpdateMsg(String t) {
        updateMsg = t;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setVersion(String t) {
        version = t;
    }

    /**
     * versionCode is a String, so two codes must be parsed before comparing; as text "10" sorts
     * before "9".
     */
    public String getVersionCode() {
        return versionCode == null ? "" : versionCode;
    }

    public void setVersionCode(String t) {
        versionCode = t;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String t) {
        url = t;
    }


}
