/*
 * Carries the data of one consultation order as a flat serializable holder: patient and doctor
 * identity, hospital, status and type codes, timing, payment and queue figures, and lists of
 * attachments, visit records and doctors. Each accessor reads or writes its field directly, with
 * no checks, conversions or copies, so callers share the list objects they hand in and get back.
 * Most values are strings, even those that hold numbers or flags; type codes are ints and two of
 * the times are longs. No call order is needed, and unset fields stay null, 0 or false, except
 * isFromNews, which starts as an empty string.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object succeeds only if the element types of its lists
 * (ConsultAttach, VisitRecord and DocIndex) are serializable too; a null list is written as null.
 */
public class MyConsult implements Serializable {
    private String consultBillId;
    private String sourceType;
    /**
     * 会诊单状态
     */
    private String status;
    /**
     * Kept apart from status, and the class never derives one from the other, so a caller must set
     * each one itself.
     */
    private String statusOther;
    private String age;
    /**
     * Plain int counter that starts at 0; the setter stores any value it is given, negatives
     * included.
     */
    private int unreadMessageCount;
    private String doctorUserName;
    private String deptName;
    private String serviceName;
    private String profession;
    /**
     * A string that stands beside the int consultType; nothing in the class links or converts the
     * two.
     */
    private String consultTypeId;
    /**
     * 每个人系统内固定值，表示系统内标识符
     */
    private String userId;
    /**
     * 单次就诊流水号
     */
    private String patientSn;
    /**
     * 系统代码
     */
    private String appCode;
    /**
     * 患者姓名
     */
    private String patientName;
    /**
     * 预约成功时间
     */
    private long receivedTime;
    /**
     * 开始时间
     */
    private long sentTime;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 1提交申请、2 取消申请、3 会诊接诊、4 拨打电话、5 会诊结束
     */
    private int consultType;
    /**
     * 是否提交评价
     */
    private boolean isPushVote;
    /**
     * 会诊类型
     *  1图文，
     *  2语音
     *  3视频
     *
     */
    private int contentType;

    /**
     * 1 线下会诊，2 线上会诊
     *
     */
    private int activityType;
    /**
     * 专家id
     */
    private String doctorUserId;
    /**
     * 这个是指申请人id
     */
    private String senderUserId;
    /**
     * A third user id next to doctorUserId and senderUserId. Its accessors keep the lowercase d
     * (getdUserId and setdUserId), so under JavaBeans naming the derived property name stays
     * dUserId and matches the field, rather than becoming DUserId.
     */
    private String dUserId;
    private String diagnosis;
    /**
     * One of two free-type strings, with reserveFreetype; the class keeps them separate and never
     * compares them.
     */
    private String freePayType;
    /**
     * 方便找到目标id
     */
    private String targetId;
    private String medicalInsuranceFlag;
    private String consultPersonType;
    private String quickWaitType;
    /**
     * Kept as text, so a caller that counts down must parse it and deal with null or non-numeric
     * values itself.
     */
    private String countDownSeconds;
    private String doctorUserUrl;
    private String pid;
    /**
     * attachs and attachList are two separate lists of the same element type. Their getters return
     * the stored references, so adding to a returned list changes this object.
     */
    private ArrayList<ConsultAttach> attachs;
    /**
     * 就诊记录
     **/
    private ArrayList<VisitRecord> recordList;
    /**
     * 医生列表
     **/
    private ArrayList<DocIndex> docList;
    private String where;//地点
    private String identityCard;
    private String hospitalNameCn;
    private String hospitalNo;
    /**
     * 会诊目的
     */
    private String consultPurpose;
    private String serviceTime;
    /**
     * 会诊详情地址
     */
    private String operDocUrl;
    /**
     * 体况调查地址
     */
    private String questionUrl;

    /**
     * 是否过敏
     * 0 否 1是
     */
    private String isAllergies;
    /**
     * 0 轻症 1 重症 2 病危
     */
    private String illnessDesc;
    /**
     * 过敏原
     */
    private String allergiesDesc;
    /**
     * 过敏原图片
     */
    private ArrayList<ConsultAttach> attachList;
    /**
     * 从第三方来的拿不到hospitalNo的消息，都为应用内消息
     */
    private String fromType;
    /**
     * 本次会诊就诊记录
     */
    private ArrayList<VisitRecord> visitRecords;
    /**
     * 接诊时间
     */
    private String confirmedTime;
    /**
     * 医生回复时间
     */
    private String replyTime;
    /**
     * 关联会诊id
     */
    private String furthConsultOrderId;
    /**
     * 费用
     */
    private String price;
    /**
     * 是否是会诊消息跳转
     */
    private String isFromNews = "";

    /**
     * Independent of price; both are strings, and nothing here keeps them equal or checks that
     * either one parses as a number.
     */
    private String payAmount;
    /**
     * 预约免费类型
     */
    private String reserveFreetype;
    /**
     * 队列等待人数
     */
    private String waitCount;
    /**
     * These three are stored as raw strings with no range or format check, and they are null when
     * never set.
     */
    private String payTimeOut;
    private String serviceCode;
    private String waitType;



    /**
     * Returns "" on a new object because of the field initialiser. After setIsFromNews(null), it
     * returns null.
     */
    public String getIsFromNews() {
        return isFromNews;
    }

    public void setIsFromNews(String isFromNews) {
        this.isFromNews = isFromNews;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCountDownSeconds() {
        return countDownSeconds;
    }

    public void setCountDownSeconds(String countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMedicalInsuranceFlag() {
        return medicalInsuranceFlag;
    }

    public void setMedicalInsuranceFlag(String medicalInsuranceFlag) {
        this.medicalInsuranceFlag = medicalInsuranceFlag;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAllergiesDesc() {
        return allergiesDesc;
    }

    public void setAllergiesDesc(String allergiesDesc) {
        this.allergiesDesc = allergiesDesc;
    }

    public ArrayList<ConsultAttach> getAttachs() {
        return attachs;
    }

    public void setAttachs(ArrayList<ConsultAttach> attachs) {
        this.attachs = attachs;
    }

    public String getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(String confirmedTime) {
        this.confirmedTime = confirmedTime;
    }


    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }


    public String getFurthConsultOrderId() {
        return furthConsultOrderId;
    }

    public void setFurthConsultOrderId(String furthConsultOrderId) {
        this.furthConsultOrderId = furthConsultOrderId;
    }

    /**
     * Holds "0" or "1" by the field's note, but any string, null included, is stored and returned
     * unchanged.
     */
    public String getIsAllergies() {
        return isAllergies;
    }

    public void setIsAllergies(String isAllergies) {
        this.isAllergies = isAllergies;
    }

    public ArrayList<VisitRecord> getVisitRecords() {
        return visitRecords;
    }

    public void setVisitRecords(ArrayList<VisitRecord> visitRecords) {
        this.visitRecords = visitRecords;
    }

    public String getOperDocUrl() {
        return operDocUrl;
    }

    public void setOperDocUrl(String operDocUrl) {
        this.operDocUrl = operDocUrl;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getConsultPurpose() {
        return consultPurpose;
    }

    public void setConsultPurpose(String consultPurpose) {
        this.consultPurpose = consultPurpose;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getConsultTypeId() {
        return consultTypeId;
    }

    public void setConsultTypeId(String consultTypeId) {
        this.consultTypeId = consultTypeId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public String getHospitalNameCn() {
        return hospitalNameCn;
    }

    public void setHospitalNameCn(String hospitalNameCn) {
        this.hospitalNameCn = hospitalNameCn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPatientSn() {
        return patientSn;
    }

    public void setPatientSn(String patientSn) {
        this.patientSn = patientSn;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getConsultBillId() {
        return consultBillId;
    }

    public void setConsultBillId(String consultBillId) {
        this.consultBillId = consultBillId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusOther() {
        return statusOther;
    }

    public void setStatusOther(String statusOther) {
        this.statusOther = statusOther;
    }

    /**
     * Defaults to 0, which is none of the codes 1 to 5 listed on the field, so 0 marks a value
     * that was never set. A new object reports 0 until, for example, setConsultType(3) is called.
     */
    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getdUserId() {
        return dUserId;
    }

    public void setdUserId(String dUserId) {
        this.dUserId = dUserId;
    }

    /**
     * Also starts at 0, which lies outside the listed codes 1 to 3.
     */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getDoctorUserName() {
        return doctorUserName;
    }

    public void setDoctorUserName(String doctorUserName) {
        this.doctorUserName = doctorUserName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * An int declared below its accessors, which Java allows. It starts at 0 and, unlike the
     * string sex in Patient, can never be null.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    private int sex;

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }



    public String getDoctorUserUrl() {
        return doctorUserUrl;
    }

    public void setDoctorUserUrl(String doctorUserUrl) {
        this.doctorUserUrl = doctorUserUrl;
    }

    /**
     * Holds a code string ("0", "1" or "2" per the field's note) rather than free text; other
     * values pass through untouched.
     */
    public String getIllnessDesc() {
        return illnessDesc;
    }

    public void setIllnessDesc(String illnessDesc) {
        this.illnessDesc = illnessDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * recordList and visitRecords are distinct VisitRecord lists with their own accessors; filling
     * one never fills the other.
     */
    public ArrayList<VisitRecord> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<VisitRecord> recordList) {
        this.recordList = recordList;
    }

    public ArrayList<DocIndex> getDocList() {
        return docList;
    }

    public void setDocList(ArrayList<DocIndex> docList) {
        this.docList = docList;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Starts at 0, which is neither 1 nor 2, so an unset value can be told apart.
     */
    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /**
     * sentTime and receivedTime are longs starting at 0, while createTime, confirmedTime and
     * replyTime are strings. Code that compares them must convert between the two forms itself.
     */
    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public ArrayList<ConsultAttach> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<ConsultAttach> attachList) {
        this.attachList = attachList;
    }

    /**
     * The field is named isPushVote, but the accessors are isPushVote and setPushVote.
     * JavaBeans-style tools therefore see a property called pushVote, while field-based tools see
     * isPushVote.
     */
    public boolean isPushVote() {
        return isPushVote;
    }

    public void setPushVote(boolean pushVote) {
        isPushVote = pushVote;
    }

    public String getReserveFreetype() {
        return reserveFreetype;
    }

    public void setReserveFreetype(String reserveFreetype) {
        this.reserveFreetype = reserveFreetype;
    }

    public String getFreePayType() {
        return freePayType;
    }

    public void setFreePayType(String freePayType) {
        this.freePayType = freePayType;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

    public String getPayTimeOut() {
        return payTimeOut;
    }

    public void setPayTimeOut(String payTimeOut) {
        this.payTimeOut = payTimeOut;
    }

    public String getConsultPersonType() {
        return consultPersonType;
    }

    public void setConsultPersonType(String consultPersonType) {
        this.consultPersonType = consultPersonType;
    }

    public String getQuickWaitType() {
        return quickWaitType;
    }

    public void setQuickWaitType(String quickWaitType) {
        this.quickWaitType = quickWaitType;
    }

    public String getWaitType() {
        return waitType;
    }

    public void setWaitType(String waitType) {
        this.waitType = waitType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
