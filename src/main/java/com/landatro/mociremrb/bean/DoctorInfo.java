/*
 * Carries a doctor's profile, hospital and patient fields as plain strings with getter/setter
 * pairs and no other logic. Every getter turns a null field into the empty string, so callers
 * never receive null from it, though an unset field and a deliberately empty one cannot be told
 * apart. Setters store what they are given, null included.
 */
package com.landatro.mociremrb.bean;

public class DoctorInfo {

    private String doctorId;
    private String doctorName;
    private String eduationTitle;
    private String dept;
    private String hospitalNo;
    private String hospitalName;
    private String headIcon;
    /**
     * Held as text, so comparing two values orders them as strings, e.g. "10" before "9".
     */
    private String visitTimes;
    private String pid;
    private String patientName;

    /**
     * Returns "" for a null id, so a missing id shows up as isEmpty() rather than as null.
     */
    public String getDoctorId() {
        if (null == doctorId)
            return "";
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        if (null == doctorName)
            return "";
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getEduationTitle() {
        if (null == eduationTitle)
            return "";
        return eduationTitle;
    }

    public void setEduationTitle(String eduationTitle) {
        this.eduationTitle = eduationTitle;
    }

    public String getDept() {
        if (null == dept)
            return "";
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getHospitalNo() {
        if (null == hospitalNo)
            return "";
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getHospitalName() {
        if (null == hospitalName)
            return "";
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * The icon value is returned as stored text; nothing here checks that it is a usable image
     * path.
     */
    public String getHeadIcon() {
        if (null == headIcon)
            return "";
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getVisitTimes() {
        if (null == visitTimes)
            return "";
        return visitTimes;
    }

    public void setVisitTimes(String visitTimes) {
        this.visitTimes = visitTimes;
    }

    public String getPid() {
        if (null == pid)
            return "";
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPatientName() {
        if (null == patientName)
            return "";
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
