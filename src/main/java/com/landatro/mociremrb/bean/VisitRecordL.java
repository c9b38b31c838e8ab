/*
 * Holds a smaller serializable visit record with patient, hospital, department and diagnosis data,
 * plus separate id and pid fields. Every getter returns "" instead of null, so callers can use the
 * results without null checks, though an unset field and one set to "" read the same.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class VisitRecordL implements Serializable {

    /**
     * Unlike the fuller visit record, a missing diagnosis here reads as "" with no placeholder
     * text, so any display text has to be supplied by the caller.
     */
    private String diagnosis;
    private String endDateTime;
    private String hospitalName;
    private String hospitalNo;
    /**
     * Both id and pid are plain strings with no link between them enforced here; each getter
     * returns "" when its field was never set.
     */
    private String id;
    private String pid;
    private String patientId;
    private String patientName;
    private String visitDept;
    private String visitDeptCode;
    private String visitId;
    /**
     * Both the code and its display name are stored; nothing keeps them in step, so setting one
     * does not update the other.
     */
    private String visitType;
    private String visitTypeName;
    private String startDateTime;
    private String mainDiagnosis; //主要诊断描述

    /**
     * Only null is replaced by ""; any other value, blank ones included, comes back unchanged.
     */
    public String getDiagnosis() {
        return diagnosis == null ? "" : diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getHospitalName() {
        return hospitalName == null ? "" : hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalNo() {
        return hospitalNo == null ? "" : hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientId() {
        return patientId == null ? "" : patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName == null ? "" : patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getVisitDept() {
        return visitDept == null ? "" : visitDept;
    }

    public void setVisitDept(String visitDept) {
        this.visitDept = visitDept;
    }

    public String getVisitDeptCode() {
        return visitDeptCode == null ? "" : visitDeptCode;
    }

    public void setVisitDeptCode(String visitDeptCode) {
        this.visitDeptCode = visitDeptCode;
    }

    public String getVisitId() {
        return visitId == null ? "" : visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getVisitTypeName() {
        return visitTypeName == null ? "" : visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }

    public String getVisitType() {
        return visitType == null ? "" : visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getEndDateTime() {
        return endDateTime == null ? "" : endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getStartDateTime() {
        return startDateTime == null ? "" : startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * Like the other getters, this maps null to "", so a record whose pid was never set returns
     * "".
     */
    public String getPid() {
        return pid == null ? "" : pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMainDiagnosis() {
        return mainDiagnosis == null ? "" : mainDiagnosis;
    }

    public void setMainDiagnosis(String mainDiagnosis) {
        this.mainDiagnosis = mainDiagnosis;
    }
}
