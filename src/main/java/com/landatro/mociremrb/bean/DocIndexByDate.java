/*
 * Groups DocIndex entries under one report date string; mergeInto folds a later page of such
 * groups into groups already loaded.
 */
package com.landatro.mociremrb.bean;

import java.util.ArrayList;
import java.util.List;

public class DocIndexByDate {
    private List<DocIndex> docIndexList;
    private String reportDateTime;

    public String getReportDateTime() {
        if (null == reportDateTime)
            return "";
        return reportDateTime;
    }

    public void setReportDateTime(String reportDateTime) {
        this.reportDateTime = reportDateTime;
    }

    /**
     * With no list set, each call returns a new empty list that the group does not keep.
     */
    public List<DocIndex> getDocIndexList() {
        if (null == docIndexList)
            return new ArrayList<>();
        return docIndexList;
    }

    public void setDocIndexList(List<DocIndex> docIndexList) {
        this.docIndexList = docIndexList;
    }

    /**
     * Adds the reports of a later page's day groups to the loaded group of the same day, and
     * returns the page's groups whose day is not loaded yet.
     */
    public static List<DocIndexByDate> mergeInto(List<DocIndexByDate> loaded, List<DocIndexByDate> page) {
        List<DocIndexByDate> newDays = new ArrayList<>();
        for (DocIndexByDate day : page) {
            DocIndexByDate existing = null;
            // Exact string match on the date; the first matching loaded group wins.
            for (DocIndexByDate old : loaded) {
                if (old.getReportDateTime().equals(day.getReportDateTime())) {
                    existing = old;
                    break;
                }
            }
            if (existing != null) {
                // Appends in place, so the loaded group's list must be set and mutable; e.g.
                // loaded [A, B] and page [B, C] extends B and returns [C].
                existing.getDocIndexList().addAll(day.getDocIndexList());
            } else {
                newDays.add(day);
            }
        }
        return newDays;
    }
}
