/*
 * Holds a visit record as six string fields with JavaBean getters and setters. MessageVisitHolder
 * parses a message's JSON extra into it, shows time, type, office, diagnosis and operate text on
 * the card, and passes the whole object on when the operate row is tapped.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

//复诊记录
public class VisitMessageContent {
    private String visitTime;
    private String visitType;
    private String visitOffice;
    private String diagnose;
    private String operateDes;
    /**
     * Not shown on the card; it travels with the object handed to openVisit.
     */
    private String extraParam;

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitOffice() {
        return visitOffice;
    }

    public void setVisitOffice(String visitOffice) {
        this.visitOffice = visitOffice;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getOperateDes() {
        return operateDes;
    }

    public void setOperateDes(String operateDes) {
        this.operateDes = operateDes;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }
}
