/*
 * Holds the metadata of one indexed medical document as a Serializable bean with plain getters and
 * setters: identifiers, hospital branch, report type, name and time, visit data, image flags and a
 * local temporary file location. Only two getters derive their result. getReportClass turns null
 * into an empty string, and getVisitDateTime falls back to the report time. The twelve-argument
 * constructor fills a subset of fields, and the rest keep Java defaults until their setters are
 * called.
 */
package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;

public class DocIndex implements Serializable {

    private Long id;//数据主键id
    private String docId;// 索引id
    private String patientId;//患者id
    private String docRowkey;//文档标识key
    private String hospitalNo;//院区
    /**
     * Independent of resourceFlag below, although both are described as data source. This int
     * defaults to 0 and the multi-argument constructor does not set it.
     */
    private int dataResource;//数据来源
    private String reportType;//报告类型   报告类型 针对报告是检查报告/检验报告/病历报告/手术报告进行区分
    private String reportName;//报告名称
    private String fileType;//文件类型
    private String imageAccNo;// 影像编号

    /**
     * Stored as given, possibly null. getReportClass reports null as an empty string, so callers
     * can compare or concatenate without a null check.
     */
    private String reportClass;

    /**
     * Boxed, so it can also be null when never set. imageFileIsExist, by contrast, is a primitive
     * and reads 0 until set.
     */
    private Integer existFlag; //是否有影像资料--0无影像资料 1有影像资料

    private String reportNo; // 报告编号
    private String reportDateTime; // 报告时间(yyyymmddhhmiss)
    private String partFirstClassCode; // 检查检验机构代码

    private String visitId;
    private String visitDateTime;//就诊时间

    /**
     * Boxed counterpart to dataResource, and the one the twelve-argument constructor fills.
     */
    private Integer resourceFlag;// 数据来源

    /**
     * The field initializer runs for every constructor, so each new instance starts at 0 until
     * setIsWeb changes it.
     */
    private int isWeb = 0;// 0app 1 web

    private String reportUrl;

    /**
     * Primitive int, so an instance that never had it set reports 0.
     */
    private int imageFileIsExist;

    private String localTempPath;//本地临时路径
    private String localTempReportName;//本地临时文件名


    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Filled only through setDeptName; no constructor sets it.
     */
    private String deptName;// ----科室名称


    /**
     * Leaves every field at its default (null for objects, 0 for the primitives, isWeb 0), ready
     * to be filled through setters.
     */
    public DocIndex() {
    }

    /**
     * Sets only the primary key; all other fields stay at their defaults.
     */
    public DocIndex(Long id) {
        this.id = id;
    }

    /**
     * Fills twelve fields. reportDateTime is the sixth argument, ahead of reportType, so swapping
     * these adjacent String arguments still compiles. visitDateTime stays null here, so
     * getVisitDateTime on such an object returns reportDateTime.
     */
    public DocIndex(Long id, String docId, String patientId, String docRowkey,
                    String hospitalNo, String reportDateTime, String reportType,
                    String reportName, String visitId, Integer resourceFlag,
                    Integer existFlag, String reportClass) {
        this.id = id;
        this.docId = docId;
        this.patientId = patientId;
        this.docRowkey = docRowkey;
        this.hospitalNo = hospitalNo;
        this.reportDateTime = reportDateTime;
        this.reportType = reportType;
        this.reportName = reportName;
        this.visitId = visitId;
        this.resourceFlag = resourceFlag;
        this.existFlag = existFlag;
        this.reportClass = reportClass;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }


    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }


    public int getDataResource() {
        return dataResource;
    }

    public void setDataResource(int dataResource) {
        this.dataResource = dataResource;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Integer getExistFlag() {
        return existFlag;
    }

    public void setExistFlag(Integer existFlag) {
        this.existFlag = existFlag;
    }

    public String getDocRowkey() {
        return docRowkey;
    }

    public void setDocRowkey(String docRowkey) {
        this.docRowkey = docRowkey;
    }

    public String getImageAccNo() {
        return imageAccNo;
    }

    public void setImageAccNo(String imageAccNo) {
        this.imageAccNo = imageAccNo;
    }


    public String getReportClass() {
        // Maps null to an empty string and returns any other value unchanged. After
        // setReportClass(null), this returns an empty string, never null.
        return reportClass == null ? "" : reportClass;
    }

    public void setReportClass(String reportClass) {
        this.reportClass = reportClass;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }


    public String getReportDateTime() {
        return reportDateTime;
    }

    /**
     * While visitDateTime is null, this value is also what getVisitDateTime returns.
     */
    public void setReportDateTime(String reportDateTime) {
        this.reportDateTime = reportDateTime;
    }

    public String getPartFirstClassCode() {
        return partFirstClassCode;
    }

    public void setPartFirstClassCode(String partFirstClassCode) {
        this.partFirstClassCode = partFirstClassCode;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public Integer getResourceFlag() {
        return resourceFlag;
    }

    public void setResourceFlag(Integer resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    public void setIsWeb(int isWeb) {
        this.isWeb = isWeb;
    }

    public int getIsWeb() {
        return isWeb;
    }

    public String getVisitDateTime() {
        // Falls back to the report time only when visitDateTime is null; an empty string stored
        // through setVisitDateTime is returned as is. If both fields are null, the result is null.
        return visitDateTime == null ? getReportDateTime() : visitDateTime;
    }

    public void setVisitDateTime(String visitDateTime) {
        // Passing null makes getVisitDateTime fall back to reportDateTime again.
        this.visitDateTime = visitDateTime;
    }

    public String getLocalTempPath() {
        return localTempPath;
    }

    public void setLocalTempPath(String localTempPath) {
        this.localTempPath = localTempPath;
    }

    public String getLocalTempReportName() {
        return localTempReportName;
    }

    public void setLocalTempReportName(String localTempReportName) {
        this.localTempReportName = localTempReportName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getImageFileIsExist() {
        return imageFileIsExist;
    }

    public void setImageFileIsExist(int imageFileIsExist) {
        this.imageFileIsExist = imageFileIsExist;
    }


}
