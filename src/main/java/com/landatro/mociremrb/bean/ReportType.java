/*
 * A group row for an expandable multi-type list. It extends the library's expandable item with
 * ReportClass children and always reports type TYPE_GROUP and level 1. It also stores a type code,
 * display name, int count, selected flag and its own reportClasses list.
 */
package com.landatro.mociremrb.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportType extends AbstractExpandableItem<ReportClass> implements MultiItemEntity, Serializable {
    /**
     * TYPE_GROUP : 父视图布局
     * TYPE_CHILD : 子视图布局
     */
    public static final int TYPE_GROUP = 0;

    private String reportType;
    private int reportTypeCount;
    private String reportTypeName;
    private boolean selected;
    /**
     * Held apart from the sub-item list kept by the expandable base class, so setting this list
     * does not give the group children to expand.
     */
    private List<ReportClass> reportClasses;

    public List<ReportClass> getReportClasses() {
        // While the field is null, each call returns a new empty list. Items added to that result
        // are not kept, so call setReportClasses to attach a list.
        if (reportClasses == null) return new ArrayList<>();
        return reportClasses;
    }

    public void setReportClasses(List<ReportClass> reportClasses) {
        this.reportClasses = reportClasses;
    }

    public String getReportType() {
        if (reportType == null) return "";
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public int getReportTypeCount() {
        return reportTypeCount;
    }

    public void setReportTypeCount(int reportTypeCount) {
        this.reportTypeCount = reportTypeCount;
    }

    public String getReportTypeName() {
        if (reportTypeName == null) return "";
        return reportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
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
        return TYPE_GROUP;
    }

    @Override
    public int getLevel() {
        // Returns 1 for every instance, whatever the content.
        return 1;
    }
}
