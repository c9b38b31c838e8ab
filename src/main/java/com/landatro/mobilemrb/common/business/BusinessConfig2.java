package com.landatro.mobilemrb.common.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.landatro.mobilemrb.flavor.FlavorBusinessHooks;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecord;

/**
 * 针对不同版本的适配
 */

public class BusinessConfig2 {
    private FlavorBusinessHooks flavor;

    private static volatile BusinessConfig2 instance;
    //使用单例模式来获取单利对象
    private BusinessConfig2() {
        flavor = new FlavorBusinessHooks();
    }

    public static BusinessConfig2 getInstance(){
        if(instance == null){
            synchronized (BusinessConfig2.class){
                if(instance == null){
                    instance = new BusinessConfig2();
                }
            }
        }
        return instance;
    }

    public void openFlavorPage(Activity act) {
        flavor.openFlavorPage(act);
    }

    public void openDefaultPatient(Context act, Patient defPatient) {
        flavor.openDefaultPatient(act,defPatient);
    }

    public void prepareFlavorPage(Activity act) {
        flavor.prepareFlavorPage(act);
    }

    public void openTitlePage(Context context, String title) {
        flavor.openTitlePage(context,title);
    }

    public int getFlavorType(){
       return flavor.getFlavorType();
    }

    public void bindPeViews(TextView tvPeHealth, TextView tvPeReport, DocIndex item) {
        flavor.bindPeViews(tvPeHealth, tvPeReport,item);

    }

    public boolean isRegistrationEnabled(){
        return flavor.isRegistrationEnabled();
    }

    public String formatDeptName(String deptName) {
        return flavor.formatDeptName(deptName);
    }

    public boolean isPaymentEnabled() {
        return flavor.isPaymentEnabled();
    }

    public void openVisitRecord(Context activity, VisitRecord mVisitRecord) {
        flavor.openVisitRecord(activity,mVisitRecord);
    }

    public void openDocIndex(Context activity,DocIndex item,String isLogin) {
        flavor.openDocIndex(activity,item,isLogin);
    }

    public int getRegistrationLevel(int registrationLevelTwo) {
        return flavor.getRegistrationLevel(registrationLevelTwo);
    }

    public void trackHomeClick(Application application, Context activity, String channel, String click_num, String home_name, boolean isCreateOrder) {
        flavor.trackHomeClick(application,activity,channel,click_num,home_name,isCreateOrder);
    }

    public void openPageByCode(Activity target, String code) {
        flavor.openPageByCode(target,code);
    }
    public void openServiceByCode(Activity target, String code) {
        flavor.openServiceByCode(target,code);
    }
    public void showMaterial(String materialCode) {
        flavor.showMaterial(materialCode);
    }
    public boolean isReportEnabled(){
        return flavor.isReportEnabled();
    }

    public void openVisitRecordDetail(Context activity, VisitRecord visitRecordL) {
        flavor.openVisitRecordDetail(activity,visitRecordL);
    }

    public boolean isQueueEnabled(){
        return flavor.isQueueEnabled();
    }
    public boolean isAppointmentEnabled() {
        return flavor.isAppointmentEnabled();
    }
    public boolean isInpatientEnabled() {
        return flavor.isInpatientEnabled();
    }

    public void openReportByCode(Activity target, String code) {
        flavor.openReportByCode(target,code);
    }

    public boolean isOutpatientEnabled() {
        return flavor.isOutpatientEnabled();
    }

    public void openApplyOrder(Context act, String officeCode, String applyId, String orderNo) {
        flavor.openApplyOrder(act,officeCode,applyId,orderNo);
    }

    public void openApplyDetail(Context activity, String applyId) {
        flavor.openApplyDetail(activity,applyId);
    }

    public void openPaymentByCode(Activity target, String code) {
        flavor.openPaymentByCode(target,code);
    }

    public void openApplyProgress(Context activity, String applyId) {
        flavor.openApplyProgress(activity,applyId);
    }

    public void openRegistration(Context act, String registrationTimes, String docCode, int docSource, String deptCode, String deptName, String jobName, String docName) {
        flavor.openRegistration(act,registrationTimes,docCode,docSource,deptCode,deptName,jobName,docName);
    }

    public boolean isPharmacyEnabled() {
        return flavor.isPharmacyEnabled();
    }

    public boolean isExamEnabled() {
        return flavor.isExamEnabled();
    }

    public boolean isLabEnabled() {
        return flavor.isLabEnabled();
    }

    public void refreshFlavor() {
        flavor.refreshFlavor();
    }

    public boolean isSurveyEnabled() {
        return flavor.isSurveyEnabled();
    }

    public boolean isMessageEnabled() {
        return flavor.isMessageEnabled();
    }

    public String getServiceAgreementUrl() {
        return flavor.getServiceAgreementUrl();
    }

    public String getPrivacyPolicyUrl() {
        return flavor.getPrivacyPolicyUrl();
    }

    public String getFlavorUrl() {
        return flavor.getFlavorUrl();
    }

    public boolean isFeedbackEnabled() {
        return flavor.isFeedbackEnabled();
    }

    public boolean isCardBindingEnabled() {
        return flavor.isCardBindingEnabled();
    }

    public void reportLiveResult(Context applicationContext, int agreeLive, String type, String errorMessage) {
        flavor.reportLiveResult(applicationContext,agreeLive,type,errorMessage);
    }

    public boolean isInsuranceEnabled() {
        return flavor.isInsuranceEnabled();
    }

    public boolean isNavigationEnabled() {
        return flavor.isNavigationEnabled();
    }

    public void openOrderByCode(Activity target, String code) {
        flavor.openOrderByCode(target,code);
    }

    public void openMessageByCode(Activity target, String code) {
        flavor.openMessageByCode(target,code);
    }

    public boolean isGuideEnabled() {
        return flavor.isGuideEnabled();
    }

    public boolean isNewsEnabled() {
        return flavor.isNewsEnabled();
    }

    public void trackEvent(String eventName, int paramsNumber, Object params) {
        flavor.trackEvent(eventName,paramsNumber,params);
    }

    public void showMaterialModel(String materialModelCode) {
        flavor.showMaterialModel(materialModelCode);
    }

    public boolean isDoctorListEnabled() {
        return flavor.isDoctorListEnabled();
    }

    public boolean isDepartmentListEnabled() {
        return flavor.isDepartmentListEnabled();
    }

    public void openPubService(AisAppPubService bean, Activity act) {
        flavor.openPubService(bean,act);
    }

    public void openFlavorHome(Activity act) {
        flavor.openFlavorHome(act);
    }

    public boolean isBillEnabled() {
        return flavor.isBillEnabled();
    }

    public void releaseFlavor() {
        flavor.releaseFlavor();
    }

    public void openPatientPage(Context activity, String patientId) {
        flavor.openPatientPage(activity,patientId);
    }

    public void openDetailById(Context activity, String id) {
        flavor.openDetailById(activity,id);
    }

    public boolean isInvoiceEnabled() {
        return flavor.isInvoiceEnabled();
    }

    public boolean isVideoVisitEnabled() {
        return flavor.isVideoVisitEnabled();
    }

    public boolean isHealthRecordEnabled() {
        return flavor.isHealthRecordEnabled();
    }

    public void openApplyResult(Context activity, String applyId) {
        flavor.openApplyResult(activity,applyId);
    }
}
