package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * A report the user has shared: the share's id, link and date, and the report, patient and visit
 * it shows.
 */
public class ShareRecord implements Serializable {

    private String shareId;
    private String shareUrl;
    private String shareDate;
    private String reportName;
    private String patientName;
    private String visitDateTime;
    private String visitTypeName;

    public String getShareId() {
        return shareId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareDate() {
        return shareDate;
    }

    public String getReportName() {
        return reportName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getVisitDateTime() {
        return visitDateTime;
    }

    public String getVisitTypeName() {
        return visitTypeName;
    }
}
