/*
 * A selectable child row for a multi-type list adapter, carrying a report class label, its count
 * as a string and a selected flag. getItemType always returns TYPE_CHILD, so the adapter draws
 * every instance with the child layout beneath ReportType group rows, whose type is 0.
 */
package com.landatro.mociremrb.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ReportClass implements MultiItemEntity, Serializable {

    /**
     * TYPE_GROUP : 父视图布局
     * TYPE_CHILD : 子视图布局
     */
    public static final int TYPE_CHILD = 1;

    private String reportClass;
    private String reportClassCount;
    private boolean selected;

    public String getReportClass() {
        if (reportClass == null) return "";
        return reportClass;
    }

    public void setReportClass(String reportClass) {
        this.reportClass = reportClass;
    }

    public String getReportClassCount() {
        if (reportClassCount == null) return "";
        return reportClassCount;
    }

    public void setReportClassCount(String reportClassCount) {
        this.reportClassCount = reportClassCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    //c接口方法，返回
    @Override
    public int getItemType() {
        // Fixed for every instance, so a ReportClass can never be drawn as a group row.
        return TYPE_CHILD;
    }
}
