/*
 * One row of visit statistics: a visit type code, its display name and an int count. Both name
 * getters turn null into an empty string, and count is 0 until set, so an unfilled row reads as
 * zero visits.
 */
package com.landatro.mociremrb.bean;

public class StatisticVisitType {
    private int count;
    private String visitType;
    private String visitTypeName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVisitType() {
        if (visitType == null) return "";
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitTypeName() {
        if (visitTypeName == null) return "";
        return visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }
}
