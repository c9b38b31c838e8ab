/*
 * Holds request fields for paged queries: app, page number and size, pid, user id and year
 * conditions for history lookups. String getters return "" for null, and getYearConditions returns
 * a new empty list when none was set.
 */
package com.landatro.mociremrb.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门用于APP与服务器通信，注意对象中的各个属性，如果值为null，请改为空字符串""，确保程序不会出错
 */
public class BizContent {

    // 要加入角标的应用
    private String app;
    // 当前的页数
    private int pageNum;
    // 页面大小
    private int pageSize;
    // 大屏ID
    private String pid;
    // 登录用户id
    private String userId;

    /**
     * 查询历史记录需要的查询条件
     */
    private List<YearCondition> yearConditions;

    public String getApp() {
        return app == null ? "" : app;
    }

    public void setApp(String t) {
        app = t;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int t) {
        pageNum = t;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int t) {
        pageSize = t;
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public void setPid(String t) {
        pid = t;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String t) {
        userId = t;
    }

    /**
     * The fallback list is a fresh object that is not stored in the field, so adding to it leaves
     * yearConditions null; call setYearConditions to attach conditions.
     */
    public List<YearCondition> getYearConditions() {
        return yearConditions == null ? new ArrayList<>() : yearConditions;
    }

    public void setYearConditions(List<YearCondition> t) {
        yearConditions = t;
    }
}
