/*
 * Holds DICOM header values: patient id and name, study date and time, and window center and
 * width. Every getter returns "" for null.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * dicom 文件头信息
 */
public class DcmTag implements Serializable {
    /**
     * 患者唯一标识号
     */
    private String patientID;
    /**
     * 患者姓名
     */
    private String patientsName;
    /**
     * 影像检查日期
     */
    private String studyDate;
    /**
     * 影像检查时间
     */
    private String studyTime;
    /**
     * 窗位
     */
    private String windowCenter;
    /**
     * 窗宽
     */
    private String windowWidth;

    public String getPatientID() {
        return patientID == null ? "" : patientID;
    }

    public void setPatientID(String t) {
        patientID = t;
    }

    public String getPatientsName() {
        return patientsName == null ? "" : patientsName;
    }

    public void setPatientsName(String t) {
        patientsName = t;
    }

    /**
     * Date and time are kept as separate strings with no parsing here; combining them is left to
     * callers.
     */
    public String getStudyDate() {
        return studyDate == null ? "" : studyDate;
    }

    public void setStudyDate(String t) {
        studyDate = t;
    }

    public String getStudyTime() {
        return studyTime == null ? "" : studyTime;
    }

    public void setStudyTime(String t) {
        studyTime = t;
    }

    /**
     * Window center and width are Strings, so display code must parse them; an unset value arrives
     * as "", and parsing it without a check throws NumberFormatException.
     */
    public String getWindowCenter() {
        return windowCenter == null ? "" : windowCenter;
    }

    public void setWindowCenter(String t) {
        windowCenter = t;
    }

    public String getWindowWidth() {
        return windowWidth == null ? "" : windowWidth;
    }

    public void setWindowWidth(String t) {
        windowWidth = t;
    }
}
