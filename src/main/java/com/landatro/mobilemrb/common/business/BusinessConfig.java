package com.landatro.mobilemrb.common.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.landatro.mobilemrb.flavor.FlavorBusinessHooks;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.DataRefresh;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecord;
import com.landatro.mociremrb.common.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.util.List;

/**
 * 针对不同版本的适配
 */

public class BusinessConfig {
    private FlavorBusinessHooks flavor;

    private static volatile BusinessConfig instance;
    //使用单例模式来获取单利对象
    private BusinessConfig() {
        flavor = new FlavorBusinessHooks();
    }

    public static BusinessConfig getInstance(){
        if(instance == null){
            synchronized (BusinessConfig.class){
                if(instance == null){
                    instance = new BusinessConfig();
                }
            }
        }
        return instance;
    }

    public void openFlavorPage(Activity act) {
        flavor.openFlavorPage(act);
    }

    public void openForPatient(Context act, Patient defPatient) {
        flavor.openForPatient(act,defPatient);
    }

    public void prepareFlavorPage(Activity act) {
        flavor.prepareFlavorPage(act);
    }

    public void startConversation(Context context, String title) {
        flavor.openConsult(context,title);
    }

    public int getSingleTabGravity(){
       return flavor.getSingleTabGravity();
    }

    public void fillDocInfo(TextView tvPeHealth, TextView tvPeReport, DocIndex item) {
        flavor.bindOrderingDept(tvPeHealth, tvPeReport,item);

    }

    public boolean isRegistrationEnabled(){
        return flavor.isRegistrationEnabled();
    }

    public String formatPatientName(String deptName) {
        return flavor.formatPatientName(deptName);
    }

    public boolean isPaymentEnabled() {
        return flavor.isPaymentEnabled();
    }

    public void openVisitRecord(Context activity, VisitRecord mVisitRecord) {
        flavor.openVisitRecord(activity,mVisitRecord);
    }

    public void openExamReport(Context activity,DocIndex item,String isLogin) {
        flavor.openExamReport(activity,item,isLogin);
    }

    public int getRegistrationLevel(int registrationLevelTwo) {
        return flavor.getRegistrationLevel(registrationLevelTwo);
    }

    public void trackHomeClick(Application application, Context activity, String channel, String click_num, String home_name, boolean isCreateOrder) {
        flavor.trackHomeClick(application,activity,channel,click_num,home_name,isCreateOrder);
    }

    public void startCounseling(Activity target, String code) {
        flavor.startCounseling(target,code);
    }
    public void startQuickCounseling(Activity target, String code) {
        flavor.startQuickCounseling(target,code);
    }
    public void onConsultCallback(String materialCode) {
        flavor.onConsultCallback(materialCode);
    }
    public boolean isReportEnabled(){
        return flavor.isReportEnabled();
    }

    public void openPhysicalExam(Context activity, VisitRecord visitRecordL) {
        flavor.openPhysicalExam(activity,visitRecordL);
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

    public void startRongSubsequent(Activity target, String code) {
        flavor.startRongSubsequent(target,code);
    }

    public boolean isOutpatientEnabled() {
        return flavor.isOutpatientEnabled();
    }

    public void startWeixinCounseling(Context act, String officeCode, String applyId, String orderNo) {
        flavor.startWeixinCounseling(act,officeCode,applyId,orderNo);
    }

    public void bindUser(Context activity, String applyId) {
        flavor.bindUser(activity,applyId);
    }

    public void startAlipayCounseling(Activity target, String code) {
        flavor.startAlipayCounseling(target,code);
    }

    public void openConsult(Context activity, String applyId) {
        flavor.openConsult(activity,applyId);
    }

    public void notifyPayResult(Context act, String registrationTimes, String docCode, int docSource, String deptCode, String deptName, String jobName, String docName) {
        flavor.notifyPayResult(act,registrationTimes,docCode,docSource,deptCode,deptName,jobName,docName);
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

    public void refresh() {
        flavor.refresh();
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

    public String getExplainUrl() {
        return flavor.getExplainUrl();
    }

    public boolean isFeedbackEnabled() {
        return flavor.isFeedbackEnabled();
    }

    public boolean isCardBindingEnabled() {
        return flavor.isCardBindingEnabled();
    }

    public void startPay(Context applicationContext, int agreeLive, String type, String errorMessage) {
        flavor.startPay(applicationContext,agreeLive,type,errorMessage);
    }

    public boolean isInsuranceEnabled() {
        return flavor.isInsuranceEnabled();
    }

    public boolean isNavigationEnabled() {
        return flavor.isNavigationEnabled();
    }

    public void cancelFurtherConsult(Activity target, String code) {
        flavor.cancelFurtherConsult(target,code);
    }

    public void startPatientVote(Activity target, String code) {
        flavor.startPatientVote(target,code);
    }

    public boolean isGuideEnabled() {
        return flavor.isGuideEnabled();
    }

    public boolean isNewsEnabled() {
        return flavor.isNewsEnabled();
    }

    public void dispatchFaceAction(String eventName, int paramsNumber, Object params) {
        flavor.dispatchFaceAction(eventName,paramsNumber,params);
    }

    public void bindAccount(String materialModelCode) {
        flavor.bindAccount(materialModelCode);
    }

    public boolean isDoctorListEnabled() {
        return flavor.isDoctorListEnabled();
    }

    public boolean isDepartmentListEnabled() {
        return flavor.isDepartmentListEnabled();
    }

    public void openPubService(AisAppPubService bean, Activity act) {
        flavor.openPublicService(bean,act);
    }

    public void openFlavorHome(Activity act) {
        flavor.openFlavorHome(act);
    }

    public boolean isBillEnabled() {
        return flavor.isBillEnabled();
    }

    public void clearSession() {
        flavor.clearSession();
    }

    public void openPatientPage(Context activity, String patientId) {
        flavor.openPatientPage(activity,patientId);
    }

    public void openCustomerService(Context activity, String id) {
        flavor.openCustomerService(activity,id);
    }

    public boolean isInvoiceEnabled() {
        return flavor.isInvoiceEnabled();
    }

    public boolean isVideoVisitEnabled() {
        return flavor.isVideoVisitEnabled();
    }

    public boolean isEnabled() {
        return flavor.isEnabled();
    }

    public void openApplyResult(Context activity, String applyId) {
        flavor.openApplyResult(activity,applyId);
    }

    public boolean isWechatPayEnabled() {
        return flavor.isWechatPayEnabled();
    }

    public boolean isAlipayPayEnabled() {
        return flavor.isAlipayPayEnabled();
    }

    public boolean isPayPlatform() {
        return flavor.isPayPlatform();
    }

    public boolean isNewPayFlow() {
        return flavor.isNewPayFlow();
    }

    public boolean isFurthPay() {
        return flavor.isFurthPay();
    }

    public boolean shouldResetPayState() {
        return flavor.shouldResetPayState();
    }

    public boolean isSelfOnly() {
        return flavor.isSelfOnly();
    }

    public boolean isViewTypeTab() {
        return flavor.isViewTypeTab();
    }

    public boolean isClassifyClickEnabled() {
        return flavor.isClassifyClickEnabled();
    }

    public boolean isEvaluateEnabled() {
        return flavor.isEvaluateEnabled();
    }

    public boolean isFollowUpEnabled() {
        return flavor.isFollowUpEnabled();
    }

    public boolean useVisitRecordApiV202() {
        return flavor.useVisitRecordApiV202();
    }

    public boolean useDocIndexApiV201() {
        return flavor.useDocIndexApiV201();
    }

    public boolean isHybridConsultEnabled() {
        return flavor.isHybridConsultEnabled();
    }

    public boolean isBarcodeEnabled() {
        return flavor.isBarcodeEnabled();
    }

    public boolean isShareManageEnabled() {
        return flavor.isShareManageEnabled();
    }

    public boolean isAgreementEnabled() {
        return flavor.isAgreementEnabled();
    }

    public boolean useSafeAndSecurity() {
        return flavor.useSafeAndSecurity();
    }

    public boolean isWebAgreement() {
        return flavor.isWebAgreement();
    }

    public boolean isAccountBindingEnabled() {
        return flavor.isAccountBindingEnabled();
    }

    /**
     * 刷新业务数据的时间戳
     */
    public static void refreshDataTimestamps(List<DataRefresh> newItems) {
        // 本地已存有的数据
        String localJson = PreferenceUtils.getInstance().getString("data_refresh_timestamp");
        Gson gson = new Gson();

        if (!TextUtils.isEmpty(localJson)) {
            List<DataRefresh> localData = gson.fromJson(localJson, new TypeToken<List<DataRefresh>>() {
            }.getType());
            for (DataRefresh localItem : localData) {
                for (DataRefresh newItem : newItems) {
                    if (localItem.getDataKeyName().equals(newItem.getDataKeyName())) {
                        boolean isSameTime = localItem.getDataRefreshTime().equals(newItem.getDataRefreshTime());
                        newItem.setNeedRefresh(!isSameTime);
                        break;
                    }
                }
            }
        }

        PreferenceUtils.getInstance().put("data_refresh_timestamp", gson.toJson(newItems));
    }

    public static CacheMode cacheModeFor(String action) {
        CacheMode cacheMode = CacheMode.DEFAULT;
        String localJson = PreferenceUtils.getInstance().getString("data_refresh_timestamp");
        if (TextUtils.isEmpty(localJson))
            return cacheMode;

        List<DataRefresh> localData = JsonUtil.parseList(localJson, DataRefresh.class);
        if (CommonUtils.isListEmpty(localData))
            return cacheMode;

        for (DataRefresh item : localData) {
            if (item.getDataKeyName().equals(action)) {
                cacheMode = item.isNeedRefresh() ? CacheMode.DEFAULT : CacheMode.IF_NONE_CACHE_REQUEST;
                break;
            }
        }
        return cacheMode;
    }
}
