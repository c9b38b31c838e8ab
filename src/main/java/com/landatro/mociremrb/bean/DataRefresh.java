/*
 * Records, for one data key, its last refresh time and whether the app must refresh that data; the
 * nested Type lists the key strings.
 */
package com.landatro.mociremrb.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 专门用于APP与服务器通信，注意对象中的各个属性，如果值为null，请改为空字符串""，确保程序不会出错
 */
public class DataRefresh {

    // 共享的key定义如下：
    // 广告的key为：advertise;主要页面服务的key为:main_service;公告的key为:notice;静态资源的key为：static_resource。
    private String dataKeyName;

    // 对应 KEY 的最后更新时间
    private String dataRefreshTime;

    // 是否需要刷新
    private boolean needRefresh;

    /**
     * Returns "" for an unset key, so such a value never matches a Type constant.
     */
    public String getDataKeyName() {
        return dataKeyName == null ? "" : dataKeyName;
    }

    public void setDataKeyName(String t) {
        dataKeyName = t;
    }

    public String getDataRefreshTime() {
        return dataRefreshTime == null ? "" : dataRefreshTime;
    }

    public void setDataRefreshTime(String t) {
        dataRefreshTime = t;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * SOURCE retention keeps the annotation only at compile time, but its String fields are
     * ordinary constants usable at runtime, e.g. DataRefresh.Type.NOTICE equals "notice".
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String ADVERTISE = "advertise";
        String MAIN_SERVICE = "main_service";
        String NOTICE = "notice";
        String STATIC_RESOURCE = "static_resource";
    }

}
