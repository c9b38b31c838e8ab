/*
 * Holds one medical visit record, with its hospital, department, doctor, next of kin and
 * attached-report details, and implements Serializable so a whole record can be written out and
 * read back. Callers fill it through the setters and read it through the getters. Getters differ
 * in how they treat missing data: most String getters turn null into "", getDiagnosis turns null
 * or "" into a fixed placeholder text, and the report and document fields from param through
 * reportNo come back exactly as stored, null included. The nested annotation interfaces hold the
 * known report-type and visit-type string codes.
 */
package com.landatro.mociremrb.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VisitRecord implements Serializable {

    //数据来源
    private int dataResoure;
    /**
     * Stored as received; only getDiagnosis turns a missing value into display text, so reading
     * the field and calling the getter can give different results.
     */
    private String diagnosis;
    private String disease;
    private String doctorId;
    private String doctorName;
    private String eduationTitle;
    private String endDateTime;
    private String hospitalName;
    private String hospitalNo;
    private String icons;
    private String nextOfKen;
    private String nextOfKenPhone;
    private String patientId;
    private String relationship;
    /**
     * Primitive int, so a record whose count was never set reports 0, not a missing value.
     */
    private int reportCount;
    private String startDateTime;
    private String visitDept;
    private String visitDeptCode;
    private String visitId;
    private String visitRecordId;
    private String visitType;
    private String docId;//报告id
    private String resourceFlag;//医联数据来源
    private String fileType;
    private String reportNo;//检查报告号(挂号单号)
    private String reportType;//报告类型
    /**
     * Held as text rather than a boolean, so any check has to compare the string itself, and a
     * null value matches neither case.
     */
    private String existFlag;  //是否是真实存在的文档，false：虚拟   true：存在
    private String param;//区分体检是动态的还是截屏（  0 ，动态 ；1，截屏）
    /** 选择就诊记录 跳转跟进详情的状态 ：已跟进、跟进中 */
    private String followUpStatus;
    private String reportUrl;//图片信息
    private String reportName;//报告Name
    private String docRowkey;
    private String isEvaluate; //是否已评价过就诊记录
    private String mainDiagnosis; //主要诊断描述
    /**
     * From here through getReportNo the getters return the field unchanged, so each of them may
     * return null and callers must check before using the value.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getFollowUpStatus() {
        return followUpStatus;
    }

    public void setFollowUpStatus(String followUpStatus) {
        this.followUpStatus = followUpStatus;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getDocRowkey() {
        return docRowkey;
    }

    public void setDocRowkey(String docRowkey) {
        this.docRowkey = docRowkey;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getExistFlag() {
        return existFlag;
    }

    public void setExistFlag(String existFlag) {
        this.existFlag = existFlag;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getResourceFlag() {
        return resourceFlag;
    }

    public void setResourceFlag(String resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    /**
     * Primitive field with no null handling; an unset record returns 0.
     */
    public int getDataResoure() {
        return dataResoure;
    }

    public void setDataResoure(int dataResoure) {
        this.dataResoure = dataResoure;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one returns the placeholder; for
     * example, after setDiagnosis("") this returns the placeholder rather than an empty string,
     * and callers cannot tell an unset diagnosis from one stored as that text.
     */
    public String getDiagnosis() {
        return TextUtils.isEmpty(diagnosis) ? "暂无诊断结果" : diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * Only null is replaced; an empty string is returned as is, unlike getDiagnosis, which also
     * replaces "".
     */
    public String getDisease() {
        return disease == null ? "" : disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getDoctorId() {
        return doctorId == null ? "" : doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName == null ? "" : doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getEduationTitle() {
        return eduationTitle == null ? "" : eduationTitle;
    }

    public void setEduationTitle(String eduationTitle) {
        this.eduationTitle = eduationTitle;
    }

    public String getEndDateTime() {
        return endDateTime == null ? "" : endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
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

    public String getIcons() {
        return icons == null ? "" : icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getNextOfKen() {
        return nextOfKen == null ? "" : nextOfKen;
    }

    public void setNextOfKen(String nextOfKen) {
        this.nextOfKen = nextOfKen;
    }

    public String getNextOfKenPhone() {
        return nextOfKenPhone == null ? "" : nextOfKenPhone;
    }

    public void setNextOfKenPhone(String nextOfKenPhone) {
        this.nextOfKenPhone = nextOfKenPhone;
    }

    public String getPatientId() {
        return patientId == null ? "" : patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getRelationship() {
        return relationship == null ? "" : relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public String getStartDateTime() {
        return startDateTime == null ? "" : startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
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

    public String getVisitRecordId() {
        return visitRecordId == null ? "" : visitRecordId;
    }

    public void setVisitRecordId(String visitRecordId) {
        this.visitRecordId = visitRecordId;
    }

    public String getVisitType() {
        return visitType == null ? "" : visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    /**
     * Evaluation status is kept as text; a null value reads as "" and cannot be told apart from
     * one stored as "".
     */
    public String getIsEvaluate() {
        return isEvaluate == null ? "" : isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getMainDiagnosis() {
        return mainDiagnosis == null ? "" : mainDiagnosis;
    }

    public void setMainDiagnosis(String mainDiagnosis) {
        this.mainDiagnosis = mainDiagnosis;
    }

    /**
     * SOURCE retention means the compiler discards these annotations, so they serve only as groups
     * of constants; their fields are implicitly public static final Strings that can be compared
     * against reportType and visitType values with equals.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportType {
        /**
         * 检查报告
         */
        String EXAMINE = "examine";
        /**
         * 检验报告
         */
        String INSPECT = "inspect";
        /**
         * 病理报告
         */
        String PATHOLOGY = "pathology";
        /**
         * 处方类型
         */
        String RECIPE = "recipe";
        /**
         * 病历记录
         */
        String MEDICAL_RECORD = "medical_record";
        /**
         * 其他文档
         */
        String OTHER = "other";
        /**
         * 未归类
         */
        String NOT_CLASS = "notclass";
        /**
         * 医技影像
         */
        String PHYSICAL_EXAMINATION = "physical_examination";


    }

    /**
     * 就诊类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        /**
         * 门诊
         */
        String CLINIC = "0";
        /**
         * 住院
         */
        String IN_HOS = "1";
        /**
         * 体检
         */
        String EXAMINATION = "2";
        /**
         * 急诊
         */
        String EMERGENCY = "3";

    }

}
