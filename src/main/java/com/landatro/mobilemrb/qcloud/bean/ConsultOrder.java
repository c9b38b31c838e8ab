/*
 * Serializable data holder for one consultation order as the chat and consultation screens use it.
 * It carries the patient's identity and illness details, the doctor, payment and queue values, the
 * status, the linked visit records, documents, questions and attachments, and the message-session
 * values such as the target id, unread count and send and receive times. It contains no logic:
 * every accessor reads or writes one field, and no field is derived from another, so callers must
 * keep related fields consistent themselves.
 */
package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every field, so the objects inside its lists (ConsultAttach, Question,
 * VisitRecord, DocIndex) must also be Serializable, or writeObject throws
 * NotSerializableException.
 */
public class ConsultOrder implements Serializable {

    /**
     * An int, so it reads 0 until it is set.
     */
    private int activityType;// 会话窗口类型

    private String targetId;// 会话id

    private String userId;// 用户ID
    private String appCode;// appCode
    private String hospitalNo;// hospitalNO
    private String hospitalNameCn;// 医院名称
    /**
     * An identifier kept apart from userId and pid. Setting one does not update the others.
     */
    private String patientSn;
    private String patientName;
    private String age;//年龄
    private String identityCard;//身份证号
    /**
     * Free text. Nothing here parses or checks it.
     */
    private String where;//地址
    /**
     * An int that reads 0 until it is set. No code here maps its values to labels.
     */
    private int sex;

    private String illnessDesc;

    private String profession;
    /**
     * The price is kept as text, so callers must parse it before doing any arithmetic. It is
     * independent of payAmount.
     */
    private String price;
    private String reserveFreetype;//付费类型

    /**
     * The int consultType and the string consultTypeId are separate fields with separate setters.
     * Changing one leaves the other as it was.
     */
    private int consultType;
    private String consultTypeId;
    private String allergiesDesc;//药物过敏详情
    /**
     * Held as a String, not a boolean, so callers compare text values.
     */
    private String isAllergies;//是否有药物过敏
    private String confirmedTime;//接单时间
    private String replyTime;
    private String createTime;

    /**
     * doctorUserId and dUserId are two independent doctor ids, and neither is filled from the
     * other.
     */
    private String doctorUserId;
    private String dUserId;


    private String sourceType;
    private String status;
    private String statusOther;

    private String consultBillId;//就诊ID
    private String furthConsultOrderId;
    private String diagnosis;

    /**
     * attachs and attachList are separate lists of the same type. Setting one leaves the other as
     * it was, and either may be null.
     */
    private ArrayList<ConsultAttach> attachs;

    private String consultPurpose;

    private String questionUrl;
    private String operDocUrl;
    /**
     * Declared as List, not ArrayList, so serializing the order works only if the list assigned
     * here is itself Serializable.
     */
    private List<Question> questionList;
    /**
     * visitRecords and recordList both hold VisitRecord lists but are stored and set
     * independently.
     */
    private ArrayList<VisitRecord> visitRecords;

    private String fromType;//就诊来源

    private String deptName;    //就诊门诊
    private String doctorUserUrl;//头像

    /**
     * The amount is text, like price. Nothing here keeps payAmount and price in step.
     */
    private String payAmount;
    private String serviceTime;//意向时间
    /**
     * The seconds left are stored as text. Callers must parse them before counting down.
     */
    private String countDownSeconds;//剩余支付时间
    private String medicalInsuranceFlag;// 是否医保

    // 患者/会诊-病历信息
    private ArrayList<VisitRecord> recordList;

    /**
     * Starts as null. Callers must check for null before they iterate.
     */
    private ArrayList<DocIndex> docList;

    private String doctorUserName;
    private int contentType;//会话创建成功后，返回的内容类型

    /**
     * Defaults to 0 and is never updated here when messages arrive; only the setter changes it.
     */
    private int unreadMessageCount;

    private String senderUserId;

    /**
     * sentTime and receivedTime are longs that read 0 until they are set, so 0 means "not set",
     * not a real time.
     */
    private long sentTime;
    private long receivedTime;

    // 保存会诊订单对应的附件信息
    private ArrayList<ConsultAttach> attachList;

    // 保存申请点评的关键字段
    private boolean isPushVote;

    /**
     * freePayType is separate from reserveFreetype. Both are plain text, with no mapping between
     * them.
     */
    private String freePayType;
    private String waitCount;
    private String payTimeOut;
    private String consultPersonType;
    private String quickWaitType;
    private String waitType;
    private String serviceCode;
    private String serviceName;

    // 标志是否和消息对接落地页进来的
    private String isFromNews = "";


    /**
     * Returns null only if setIsFromNews was called with null. Otherwise it returns "" or the
     * value that was set.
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

    /**
     * Returns the stored list itself, so any change made through it shows up in this order.
     */
    public ArrayList<ConsultAttach> getAttachs() {
        return attachs;
    }

    /**
     * Keeps a reference to the caller's list, not a copy. Later changes the caller makes to that
     * list affect this order.
     */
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

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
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

    /**
     * Reads pid, which is declared further down. Field order does not matter in Java.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The declaration sits between the accessors, but it is an ordinary instance field like the
     * others.
     */
    private String pid;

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

    /**
     * For a field whose second letter is upper case, such as dUserId, the bean naming gives the
     * getter a lower-case "d" after "get".
     */
    public String getdUserId() {
        return dUserId;
    }

    public void setdUserId(String dUserId) {
        this.dUserId = dUserId;
    }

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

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
     * Returns recordList, not visitRecords. The two getters return different lists.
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

    /**
     * Returns attachList, which is a different list from the one getAttachs returns.
     */
    public ArrayList<ConsultAttach> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<ConsultAttach> attachList) {
        this.attachList = attachList;
    }

    public boolean isPushVote() {
        return isPushVote;
    }

    /**
     * The parameter name differs from the field, so no "this." is needed to assign it.
     */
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
