/*
 * Collects the parameters for sharing either a report or a doctor: report ids and type codes,
 * patient and hospital numbers, visit data, and the link, title, description and icon for a doctor
 * share. existFlag decides which kind of share applies. isShareDoc is true only for "30",
 * isShareReport only for "0" or "2", and any other value, null or empty makes both false. Nearly
 * every getter returns an empty string for a null field, so the object can be sent or shown
 * without null checks; getExtraValue alone returns null as stored. ShareReportParams wraps one
 * instance together with a share platform string.
 */
package com.landatro.mociremrb.bean;

import android.text.TextUtils;

public class ShareParams {

    private String docId;//检验单据内 报告单id
    private String patientId;
    private String hospitalNo;
    private String dataResource;
    private String reportType;
    private String reportName;
    private String fileType;
    /**
     * Read by both share tests. Only "0", "2" and "30" make either test true, and the two tests
     * can never both be true.
     */
    private String existFlag;//"0"/"2" 可分享报告，"30" 可分享医生
    private String docRowkey;//病历单据Id
    private String imageAccNo; //影像单据号
    private String imageFileIsExist; //0 不存在 1 存在
    private String reportClass; //报告类型(门诊、住院、体检请查看后台提供接口types字段)
    /**
     * This class does not enforce the condition in the trailing note, so leaving the field unset
     * just yields "" from the getter.
     */
    private String reportNo;//检验报告 reportType 15 病理 && imgFlag 1 需传入
    private String reportDateTime;//检验时间 14
    private String partFirstClassCode;//检验分类code
    private String visitId; //014挂号之后的医嘱要保存
    private String resourceFlag;
    private String visitDateTime;
    private String reportUrl;
    /**
     * The only String field whose getter has no null fallback.
     */
    private String extraValue;
    private String reportDoctorName;
    private String isEvaluate;
    private String physicalType;
    private String testItemGroupName;
    /**
     * A separate string from the isShareDoc test, which reads existFlag and not this field.
     */
    private String shareDoc;
    private String shareDocUrl;
    private String shareDocTitle;
    private String shareDocDes;
    /**
     * Like the other doctor-share fields, the getter returns "" when unset, so a doctor share with
     * no icon carries an empty URL rather than null.
     */
    private String shareDocHeadIconUrl;
    private String doctorUserId;

    /**
     * TextUtils.isEmpty covers both null and "", so the equals call below never sees null. For
     * example, "30" gives true, while "3" or " 30" give false, because the match is exact.
     */
    public boolean isShareDoc() {
        if (TextUtils.isEmpty(existFlag)) return false;
        if (existFlag.equals("30")) {
            return  true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same guard as isShareDoc. "0" or "2" gives true, while "1" or "02" give false. The
     * raw field is read directly, not through getExistFlag.
     */
    public boolean isShareReport() {
        if (TextUtils.isEmpty(existFlag)) return false;
        if (existFlag.equals("0") || existFlag.equals("2")) {
            return  true;
        } else {
            return false;
        }
    }

    public String getDocId() {
        if (docId == null) return "";
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getPatientId() {
        if (patientId == null) return "";
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getHospitalNo() {
        if (hospitalNo == null) return "";
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getDataResource() {
        if (dataResource == null) return "";
        return dataResource;
    }

    public void setDataResource(String dataResource) {
        this.dataResource = dataResource;
    }

    public String getReportType() {
        if (reportType == null) return "";
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportName() {
        if (reportName == null) return "";
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getFileType() {
        if (fileType == null) return "";
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getExistFlag() {
        // Returns "" for null, so a missing flag and an empty one look the same here, just as both
        // share tests treat them.
        if (existFlag == null) return "";
        return existFlag;
    }

    public void setExistFlag(String existFlag) {
        this.existFlag = existFlag;
    }

    public String getDocRowkey() {
        if (docRowkey == null) return "";
        return docRowkey;
    }

    public void setDocRowkey(String docRowkey) {
        this.docRowkey = docRowkey;
    }

    public String getImageAccNo() {
        if (imageAccNo == null) return "";
        return imageAccNo;
    }

    public void setImageAccNo(String imageAccNo) {
        this.imageAccNo = imageAccNo;
    }

    public String getImageFileIsExist() {
        if (imageFileIsExist == null) return "";
        return imageFileIsExist;
    }

    public void setImageFileIsExist(String imageFileIsExist) {
        this.imageFileIsExist = imageFileIsExist;
    }

    public String getReportClass() {
        if (reportClass == null) return "";
        return reportClass;
    }

    public void setReportClass(String reportClass) {
        this.reportClass = reportClass;
    }

    public String getReportNo() {
        if (reportNo == null) return "";
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getReportDateTime() {
        if (reportDateTime == null) return "";
        return reportDateTime;
    }

    public void setReportDateTime(String reportDateTime) {
        this.reportDateTime = reportDateTime;
    }

    public String getPartFirstClassCode() {
        if (partFirstClassCode == null) return "";
        return partFirstClassCode;
    }

    public void setPartFirstClassCode(String partFirstClassCode) {
        this.partFirstClassCode = partFirstClassCode;
    }

    public String getVisitId() {
        if (visitId == null) return "";
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getResourceFlag() {
        if (resourceFlag == null) return "";
        return resourceFlag;
    }

    public void setResourceFlag(String resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    public String getVisitDateTime() {
        if (visitDateTime == null) return "";
        return visitDateTime;
    }

    public void setVisitDateTime(String visitDateTime) {
        this.visitDateTime = visitDateTime;
    }

    public String getReportUrl() {
        if (reportUrl == null) return "";
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getExtraValue() {
        // Unlike the other getters, this one returns null when unset, so callers must check before
        // using the value.
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public String getReportDoctorName() {
        if (reportDoctorName == null) return "";
        return reportDoctorName;
    }

    public void setReportDoctorName(String reportDoctorName) {
        this.reportDoctorName = reportDoctorName;
    }

    public String getIsEvaluate() {
        if (isEvaluate == null) return "";
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getPhysicalType() {
        if (physicalType == null) return "";
        return physicalType;
    }

    public void setPhysicalType(String physicalType) {
        this.physicalType = physicalType;
    }

    public String getTestItemGroupName() {
        if (testItemGroupName == null) return "";
        return testItemGroupName;
    }

    public void setTestItemGroupName(String testItemGroupName) {
        this.testItemGroupName = testItemGroupName;
    }

    public String getShareDoc() {
        if (shareDoc == null) return "";
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public String getDoctorUserId() {
        if (doctorUserId == null) return "";
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getShareDocUrl() {
        if (shareDocUrl == null) return "";
        return shareDocUrl;
    }

    public void setShareDocUrl(String shareDocUrl) {
        this.shareDocUrl = shareDocUrl;
    }

    public String getShareDocTitle() {
        if (shareDocTitle == null) return "";
        return shareDocTitle;
    }

    public void setShareDocTitle(String shareDocTitle) {
        this.shareDocTitle = shareDocTitle;
    }

    public String getShareDocDes() {
        if (shareDocDes == null) return "";
        return shareDocDes;
    }

    public void setShareDocDes(String shareDocDes) {
        this.shareDocDes = shareDocDes;
    }

    public String getShareDocHeadIconUrl() {
        if (shareDocHeadIconUrl == null) return "";
        return shareDocHeadIconUrl;
    }

    public void setShareDocHeadIconUrl(String shareDocHeadIconUrl) {
        this.shareDocHeadIconUrl = shareDocHeadIconUrl;
    }
}
