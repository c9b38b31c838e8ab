/*
 * Service codes are kept here as string constants and compared as text. As interface fields, each
 * is implicitly public static final and a compile-time constant, so callers compile the literal
 * into their own classes and must be rebuilt when a value changes. The StringDef annotation lets
 * lint check that a value marked PubServiceCode is one of these constants, and with source
 * retention nothing of it remains at runtime. Most codes are five-digit strings starting with
 * "10", six are zero-padded six-digit strings, and one has two digits.
 */
package com.landatro.mociremrb.bean.def;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The set is open: the list guides code completion and lint, but a string missing from it, such as
 * Service10191, still passes without a warning.
 */
@StringDef(open = true, value = {
        PubServiceCode.HOSPITAL_NOTICE,
        PubServiceCode.NET_REVISIT,
        PubServiceCode.TURN2EMR,
        PubServiceCode.TURN2RECIPE,
        PubServiceCode.TURN2INSPECT,
        PubServiceCode.TURN2EXAMINE,
        PubServiceCode.APPOINTMENT,
        PubServiceCode.PayCostHospital,
        PubServiceCode.QUERY_PRICE,
        PubServiceCode.NPS,
        PubServiceCode.Doctor_INTRODUCE,
        PubServiceCode.QUERY_COST,
        PubServiceCode.WAITING_SERVICE,
        PubServiceCode.HOSPITAL_NAVIGATE,
        PubServiceCode.OUT_HOS_TAKE_DRUG,
        PubServiceCode.VISIT_INFO,
        PubServiceCode.APPOINTMENT_CHAOYANG,
        PubServiceCode.BIND_CARD,
        PubServiceCode.HEALTH_RECORD,
        PubServiceCode.SELF_CREATE_MED_RECORD,
        PubServiceCode.MR_PRINT,
        PubServiceCode.OPERATION_STATE,
        PubServiceCode.HOSPITAL_INTRODUCE,
        PubServiceCode.AutoInHospital,
        PubServiceCode.HOS_ORDER_FOOD,
        PubServiceCode.HEALTH_RECORD_RN,
        PubServiceCode.DOC_MAP_GUIDE,
        PubServiceCode.DOC_PAT_COMMUNICATION,
        PubServiceCode.Nurse_Visiting,
        PubServiceCode.PreRegistry,
        PubServiceCode.Nurse_cosult,
        PubServiceCode.InternationMedical,
        PubServiceCode.MedicalServiceCode,
        PubServiceCode.FIRST_VISIT_REGISTRATION,
        PubServiceCode.DischargeFollowUpForBJZL,
        PubServiceCode.PATIENT_CONSULT,
        PubServiceCode.BZ_BREAST_CONSULT,
        PubServiceCode.CY_SCAN,
        PubServiceCode.CY_APPOINT_HOSPITAL,
        PubServiceCode.CY_NET_REVISIT,
        PubServiceCode.DTCINDRODUCE,
        PubServiceCode.HEALTH_RECORD,
        PubServiceCode.IntroduceExperts,
        PubServiceCode.StopDiaNotice,
        PubServiceCode.Preconsultation,
        PubServiceCode.BedReservation,
        PubServiceCode.CancerPain,
        PubServiceCode.MEDICATION_GUIDE,
        PubServiceCode.CriticalValue,
        PubServiceCode.KnowledgeBase,
        PubServiceCode.LeaveHospital,
        PubServiceCode.OPERATION_STATE,
        PubServiceCode.SMART_TRIAGE_Specialty,
        PubServiceCode.HealthEducation,
        PubServiceCode.CancerPain,
        PubServiceCode.DischargeFollowUp,
        PubServiceCode.Proficient_INTRODUCE,
        PubServiceCode.SMART_TRIAGE,
        PubServiceCode.BloodCollection,
        PubServiceCode.OUT_PATIENT_SCREENING,
        PubServiceCode.ReexamAppointment,
        PubServiceCode.AppointmentTreat,
        PubServiceCode.AppiontmentMedical,
        PubServiceCode.OperateManage,
        PubServiceCode.BZCustomerService,
        PubServiceCode.DepartmentIntroduced,
        PubServiceCode.BZCheckAppointment,
        PubServiceCode.BZ_BREAST_SURGICAL_ONCOLOGY,
        PubServiceCode.NET_REVISIT,
        PubServiceCode.DOC_PAT_FREE_COMMUNICATION,
        PubServiceCode.DOC_PAT_FREE_COMMUNICATION,
        PubServiceCode.FeverFollowUp,
        PubServiceCode. PAY_ONLINE,
        PubServiceCode.H5NET_HEALTH_CONSULT,
        PubServiceCode.H5PharmacistConsult,
        PubServiceCode.H5NurseConsult,
        PubServiceCode.HealthH5Education,
        PubServiceCode.InHospitalRegister,
        PubServiceCode.H5NET_REVISIT,
        PubServiceCode.H5NET_PAYMENT,
        PubServiceCode.BjcyNurseConsult,
        PubServiceCode.ExtendedCare,
        PubServiceCode.H5NET_RECREATION_MANAGEMENT,
        PubServiceCode.H5NurseService,
        PubServiceCode.BjcyNurseConsult,
        PubServiceCode.HospitalGuidance,
        PubServiceCode.EmotionalScreening,
        PubServiceCode.BZCustomerService,
        PubServiceCode.MedicalServiceCode,
        PubServiceCode.RemoteVisit,
        PubServiceCode.HELEATH_RECIPE,
        PubServiceCode.MEDICATION_REMIND,
        PubServiceCode.DOC_MAP_GUIDE,
        PubServiceCode.WAITING_SERVICE

})

@Retention(RetentionPolicy.SOURCE)
public @interface PubServiceCode {

    // Declaration order carries no meaning, because constants are read by name and values are not
    // sorted; for example, "10046" comes before "10017".
    String HOSPITAL_NOTICE = "10046";// 医院通知
    String MEDICATION_REMIND = "10204";  //    用药提醒
    String NET_REVISIT = "10049";// 互联网医院复诊
    String TURN2EMR = "10041";//跳转 查看病历
    String TURN2RECIPE = "10044";//跳转 查看处方
    String TURN2INSPECT = "10042";//跳转 查看检验
    String TURN2EXAMINE = "10043";//跳转 查看检查
    String APPOINTMENT = "10036";//预约挂号
    String PayCostHospital = "10148";//线下缴费
    String QUERY_PRICE = "10045";
    String NPS = "10053";//满意度测评
    String Doctor_INTRODUCE = "10063";//医生介绍
    String Proficient_INTRODUCE = "10051";
    String PAY_ONLINE = "10195";//线上缴费
    String QUERY_COST = "10015";//费用查询
    String WAITING_SERVICE = "10017";//候诊服务
    String HOSPITAL_NAVIGATE = "10016";//医院导航
    String MEDICATION_GUIDE = "10026";//用药指导
    String OUT_HOS_TAKE_DRUG = "10048";//院外取药、邮寄取药
    String VISIT_INFO = "10047";//就诊信息
    String FIRST_VISIT_REGISTRATION = "10074";//首诊登记
    String PreRegistry = "10068";
    // APPOINTMENT ("10036") and this constant ("10037") have the same label but are separate
    // codes, so a check against one never matches the other.
    String APPOINTMENT_CHAOYANG = "10037";//预约挂号
    // The six-digit series is compared as whole strings, so the leading zeros count: "000001"
    // equals only itself, never "1" or "00001". Parsing it as a number would drop the zeros and
    // lose that distinction.
    String BIND_CARD = "000001";//绑定就诊卡
    String HEALTH_RECORD = "000003";// 电子病历
    String MR_PRINT = "000006";//-- 病历打印
    String SELF_CREATE_MED_RECORD = "000002";// 自创病历
    String OPERATION_STATE = "000008";//手术状态
    String HOSPITAL_INTRODUCE = "000009";//医院介绍
    String HealthEducation = "10091"; //健康宣教
    String SMART_TRIAGE = "10024";//智能导诊
    // This code ("10099") is separate from SMART_TRIAGE ("10024"), so each needs its own branch
    // wherever codes are matched.
    String SMART_TRIAGE_Specialty = "10099";//新智能导诊
    String BloodCollection = "10105";//备血通知
    String OUT_PATIENT_SCREENING = "10022";//   门急诊筛查
    String ReexamAppointment = "10088";    //  复查预约
    String RemoteVisit = "10201";    //     远程陪诊
    String AppiontmentMedical = "10136";    //     预约医技
    String AppointmentTreat = "10135";    //   预约治疗
    String BZ_BREAST_SURGICAL_ONCOLOGY = "10141"; //  乳腺外科-乳腺肿瘤门诊
    String BZCheckAppointment = "10129";//预约检查
    String CY_APPOINT_HOSPITAL = "10123";// 医院预约
    String CY_NET_REVISIT = "10120";// 复诊预约
    String LeaveHospital = "10098";  //出院建议
    String Nurse_Visiting = "10054";  //护士上门服务
    String Nurse_cosult = "10070";  //护士咨询
    String InternationMedical = "10134";    //     第三方检查开药
    String MedicalServiceCode = "10140";    //   检查开药报告信息
    String InHospitalRegister = "10150";     //      住院登记
    String OperateManage = "10119";     //   手术管理
    String BZCustomerService = "10167";     //   联系客服
    String DepartmentIntroduced = "10205";     //   科室介绍

    String BZ_BREAST_CONSULT = "10125";// 乳腺肿瘤专家网上咨询复诊服务


    String PATIENT_CONSULT = "10126";// 会诊服务
    String FeverFollowUp = "10118";// 发热复诊登记
    String CY_SCAN = "10127";//检验结果扫描
    String CriticalValue = "10089";  //远程危急值
    String HEALTH_RECORD_RN = "10038";  //健康档案
    String HOS_ORDER_FOOD = "10023";//住院病人订餐
    String DischargeFollowUpForBJZL = "10075";  //出院随访
    // DischargeFollowUpForBJZL ("10075") has the same label as this code ("10090"), but the codes
    // differ, so code that handles both must test both.
    String DischargeFollowUp = "10090";  //出院随访
    String HealthH5Education = "10142";  //在线健康宣教
    String AutoInHospital = "10076";// 0KEY入院
    String IntroduceExperts = "10109";//专家介绍
    String DTCINDRODUCE = "10109";  //    远程陪诊
    String StopDiaNotice = "10107";  //    停诊通知
    String Preconsultation = "10025";  //    预问诊
    String BedReservation = "10106";  //  住院预约
    String DOC_MAP_GUIDE = "10035";  //   医生导航
    String ExtendedCare = "10110";  //    延伸护理
    String CancerPain = "10095";  //    癌性疼痛
    String KnowledgeBase = "10028";  //    知识库
    String DOC_PAT_COMMUNICATION = "10011";  //   (无免费)
    String DOC_PAT_FREE_COMMUNICATION = "10117";  //   图文/语音问诊服务

    String BjcyNurseConsult = "10156";//护理咨询
    String H5NET_HEALTH_CONSULT = "10177";//在线健康咨询
    String H5PharmacistConsult = "10180";//药师咨询
    // This code ("10181") and Nurse_cosult ("10070") have the same label but are distinct codes,
    // so matching one leaves the other unhandled.
    String H5NurseConsult = "10181";//护士咨询
    String H5NET_REVISIT = "10176";//在线复诊
    String H5NET_PAYMENT = "10186";//在线缴费
    String H5NurseService = "10185"; //护士服务
    String H5NET_RECREATION_MANAGEMENT = "10189"; //在线运动管理
    String EmotionalScreening = "10164"; //情绪筛查
    // At two characters, this is shorter than the five- and six-digit codes, so any length check
    // on service codes has to allow it.
    String HospitalGuidance = "05"; //加号
    // Service10191 to Service10193 carry their own code in the name, and none of them is in the
    // StringDef list, which the open set allows.
    String Service10191 = "10191";//医账卡明细
    String Service10193 = "10193";//陪护
    String Service10192 = "10192";
    String HELEATH_RECIPE = "10085";//健康处方


}
