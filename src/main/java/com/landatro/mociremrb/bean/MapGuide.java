/*
 * Holds one guide entry: ordering department name and code, order time and text, and a list of
 * PrescDeptInfo items. Every getter maps null to an empty value, so callers can iterate and print
 * without null checks.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:门诊一体化导诊图
 */
public class MapGuide implements Serializable {
    private String orderDeptName;
    private List<PrescDeptInfo> prescList;
    private String orderTime;
    private String orderDeptCode;                                               // 科室代码  传递导航使用
    private String orderDesc;                                                     // 医嘱内容  传递导航使用

    public String getOrderDeptName() {
        if (null == orderDeptName)
            return "";
        return orderDeptName;
    }

    public void setOrderDeptName(String orderDeptName) {
        this.orderDeptName = orderDeptName;
    }

    /**
     * A null list yields a new empty list on each call that is not stored, so items added to it do
     * not stay; once a list is set, that same list is returned.
     */
    public List<PrescDeptInfo> getPrescList() {
        if (null == prescList)
            return new ArrayList<>();
        return prescList;
    }

    public void setPrescList(List<PrescDeptInfo> prescList) {
        this.prescList = prescList;
    }

    /**
     * Order time is plain text, never parsed.
     */
    public String getOrderTime() {
        if (null == orderTime)
            return "";
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderDeptCode() {
        if (null == orderDeptCode)
            return "";
        return orderDeptCode;
    }

    public void setOrderDeptCode(String orderDeptCode) {
        this.orderDeptCode = orderDeptCode;
    }

    public String getOrderDesc() {
        if (null == orderDesc)
            return "";
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }
}
