package com.landatro.mociremrb.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * This groups the DocIndex entries that share one reportDateTime.
 */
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
     * A null list gives a fresh empty ArrayList on every call. Anything added to that list is
     * lost, so build the list and pass it to setDocIndexList instead.
     */
    public List<DocIndex> getDocIndexList() {
        if (null == docIndexList)
            return new ArrayList<>();
        return docIndexList;
    }

    public void setDocIndexList(List<DocIndex> docIndexList) {
        this.docIndexList = docIndexList;
    }
}
