/*
 * Holds one medical-record entry as a plain serializable bean of identifiers, report metadata,
 * hospital and visit details and status codes, with no logic beyond field access. Most String
 * getters turn a null field into the empty string, so callers can compare or print values without
 * null checks. getHospitalName, getParam and getResourceFlag hand back the field as stored and may
 * return null. The two int fields start at 0 until set. DocIndexByDate gathers these entries into
 * lists that share a reportDateTime string.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 *             描述: 病历信息实体类
 *
 */
public class DocIndex implements Serializable {
    /**
     * Stored as an int, so a record whose source was never set reads as 0.
     */
    private int dataResource;                                                         // 医院病历数据来源
    private String docId;                                                                   // 病历列表ID，根据该ID获取病历内容
    private String docRowkey;
    /**
     * 数据文件类型（0：结构化数据，1：云平台数据文件[TEXT/DICOM/HTML],2：本地化病历平台文件）
     * （1：数据文件只是用于将上面的文本转化成本地化，一般没有）
     */
    private String fileType;
    private String hospitalNo;
    private String imageAccNo;
    private String imageFileIsExist;
    /**
     * 门诊病历分类值：
     * 1：门诊
     * 2：住院
     * 3：病理
     * 4：检查
     * 5：检验
     * 6：处方
     * 7: 在线咨询记录(暂无)
     * 当前医生：QH
     * 其他医院：QS
     */
    private String partFirstClassCode;
    private String patientId;
    private String reportClass;
    private String reportDateTime;
    private String reportName;                                                   // 病历文件名称
    private String reportNo;
    private String reportType;
    private String reportUrl;
    private String reportDoctorName;
    /**
     * 定义本地化资源标识
     * 0：云平台资源
     * 1：本地化资源
     */
    private String resourceFlag;
    private String visitDateTime;
    private String visitId;
    private String hospitalName;
    /**
     * Because an unset int is 0, a record that never had this set counts as existing under the
     * codes beside it.
     */
    private int existFlag; // 0:存在，1：不存在
    private String param;                                                  // 扩展属性json字符串

    // 依从性评价 1：评价中
    // 2：已评价
    // 3：不可评价
    private String isEvaluate;
    private String extraValue;

    /**
     * Unlike most getters here, returns null when the name was never set.
     */
    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Returns the stored text unchanged, so null comes back when no extension data was set.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getDataResource() {
        return dataResource;
    }

    public void setDataResource(int dataResource) {
        this.dataResource = dataResource;
    }

    /**
     * Maps null to the empty string, the same pattern as the other String getters below, so an
     * unset identifier and an empty one look alike to callers.
     */
    public String getDocId() {
        if (null == docId)
            return "";
        return docId;
    }

    /**
     * Setters store the value as given, including null; the getters do the mapping on read.
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocRowkey() {
        if (null == docRowkey)
            return "";
        return docRowkey;
    }

    public void setDocRowkey(String docRowkey) {
        this.docRowkey = docRowkey;
    }

    public int getExistFlag() {
        return existFlag;
    }

    public void setExistFlag(int existFlag) {
        this.existFlag = existFlag;
    }

    /**
     * Codes are text, so an unset type reads as the empty string rather than "0", the
     * structured-data value listed above.
     */
    public String getFileType() {
        if (null == fileType)
            return "";
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getHospitalNo() {
        if (null == hospitalNo)
            return "";
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getImageAccNo() {
        if (null == imageAccNo)
            return "";
        return imageAccNo;
    }

    public void setImageAccNo(String imageAccNo) {
        this.imageAccNo = imageAccNo;
    }

    public String getImageFileIsExist() {
        if (null == imageFileIsExist)
            return "";
        return imageFileIsExist;
    }

    public void setImageFileIsExist(String imageFileIsExist) {
        this.imageFileIsExist = imageFileIsExist;
    }

    /**
     * An unset code comes back as the empty string, which matches none of the listed class values.
     */
    public String getPartFirstClassCode() {
        if (null == partFirstClassCode)
            return "";
        return partFirstClassCode;
    }

    public void setPartFirstClassCode(String partFirstClassCode) {
        this.partFirstClassCode = partFirstClassCode;
    }

    public String getPatientId() {
        if (null == patientId)
            return "";
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getReportClass() {
        if (null == reportClass)
            return "";
        return reportClass;
    }

    public void setReportClass(String reportClass) {
        this.reportClass = reportClass;
    }

    /**
     * Held as text with no parsing or format check, so any ordering or grouping by date works on
     * the string as given.
     */
    public String getReportDateTime() {
        if (null == reportDateTime)
            return "";
        return reportDateTime;
    }

    public void setReportDateTime(String reportDateTime) {
        this.reportDateTime = reportDateTime;
    }

    public String getReportName() {
        if (null == reportName)
            return "";
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportNo() {
        if (null == reportNo)
            return "";
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getReportType() {
        if (null == reportType)
            return "";
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportUrl() {
        if (null == reportUrl)
            return "";
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * Returns the flag as stored, so an unset record yields null rather than the empty string or
     * one of the two documented codes.
     */
    public String getResourceFlag() {
        return resourceFlag;
    }

    public void setResourceFlag(String resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    public String getVisitDateTime() {
        if (null == visitDateTime)
            return "";
        return visitDateTime;
    }

    public void setVisitDateTime(String visitDateTime) {
        this.visitDateTime = visitDateTime;
    }

    public String getVisitId() {
        if (null == visitId)
            return "";
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    /**
     * Extension text with the same null-to-empty mapping; nothing here parses it.
     */
    public String getExtraValue() {
        if (null == extraValue)
            return "";
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public String getReportDoctorName() {
        if (null == reportDoctorName)
            return "";
        return reportDoctorName;
    }

    public void setReportDoctorName(String reportDoctorName) {
        this.reportDoctorName = reportDoctorName;
    }

    /**
     * An unset status returns the empty string, which equals none of the EvaluateStatus codes "1",
     * "2" or "3".
     */
    public String getIsEvaluate() {
        if (null == isEvaluate)
            return "";
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }
}
