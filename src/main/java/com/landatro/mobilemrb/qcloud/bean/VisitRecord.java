/*
 * A plain serializable holder for one visit record, with every field kept as the text the server
 * sends. Each getter returns what its setter last stored, and null until then.
 */
package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;

/**
 * A visit record attached to a consult order. visitType: "0" clinic, "1" in hospital, "2" check-up,
 * "3" emergency.
 */
public class VisitRecord implements Serializable {

    /**
     * Kept as text and never parsed here, so its format is whatever the sender used.
     */
    private String visitTime;
    /**
     * Callers must compare it as a string code such as "0", not as a number.
     */
    private String visitType;
    private String diagnosis;
    private String doctorName;
    private String deptName;
    private String hospitalName;
    /**
     * Kept apart from hospitalName; this class never checks one against the other.
     */
    private String hospitalNo;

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

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }
}
