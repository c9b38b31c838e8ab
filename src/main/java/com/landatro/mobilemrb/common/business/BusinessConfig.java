/*
 * Exposes one shared, lazily created object whose instance methods all forward to a
 * FlavorBusinessHooks held in a field. Callers reach feature switches, page launches, payment and
 * consultation actions through this single entry point, while the hooks object decides the
 * behaviour. Two static helpers share the preference key data_refresh_timestamp.
 * refreshDataTimestamps compares a newly received list of DataRefresh entries with the stored
 * list, marks which keys changed and stores the new list. cacheModeFor later reads that stored
 * list to pick an OkGo CacheMode for a request action, so until refreshDataTimestamps has run it
 * can only return CacheMode.DEFAULT.
 */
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
    /**
     * Created once in the private constructor and never reassigned, so every forwarding call on
     * the shared instance reaches the same hooks object.
     */
    private FlavorBusinessHooks flavor;

    /**
     * volatile makes the fully constructed object visible to other threads once the reference is
     * written, which the double-checked locking in getInstance relies on.
     */
    private static volatile BusinessConfig instance;
    //使用单例模式来获取单利对象
    private BusinessConfig() {
        flavor = new FlavorBusinessHooks();
    }

    /**
     * The first null check avoids taking the lock after initialisation. The second check, inside
     * the class lock, stops two threads that both saw null from each building an instance.
     */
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

    /**
     * Forwards to the same openConsult hook as openConsult below, so the two methods behave
     * identically.
     */
    public void startConversation(Context context, String data) {
        flavor.openConsult(context,data);
    }

    public int getSingleTabGravity(){
       return flavor.getSingleTabGravity();
    }

    /**
     * Forwards to the hooks method bindOrderingDept, passing the two views and the document index
     * to fill.
     */
    public void fillDocInfo(TextView tvDept, TextView tvContent, DocIndex docIndex) {
        flavor.bindOrderingDept(tvDept, tvContent,docIndex);

    }

    public boolean isRegistrationEnabled(){
        return flavor.isRegistrationEnabled();
    }

    public String formatPatientName(String patientName) {
        return flavor.formatPatientName(patientName);
    }

    public boolean isPaymentEnabled() {
        return flavor.isPaymentEnabled();
    }

    public void openVisitRecord(Context activity, VisitRecord mVisitRecord) {
        flavor.openVisitRecord(activity,mVisitRecord);
    }

    public void openExamReport(Context context, DocIndex docIndex, String patientName) {
        flavor.openExamReport(context,docIndex,patientName);
    }

    /**
     * The result is whatever the hooks object computes from itemCount; no range is checked here.
     */
    public int getRegistrationLevel(int itemCount) {
        return flavor.getRegistrationLevel(itemCount);
    }

    public void trackHomeClick(Application application, Context context, String channel, String clickNum, String homeName, boolean isCreateOrder) {
        flavor.trackHomeClick(application,context,channel,clickNum,homeName,isCreateOrder);
    }

    public void startCounseling(Activity activity, String payload) {
        flavor.startCounseling(activity,payload);
    }
    public void startQuickCounseling(Activity activity, String payload) {
        flavor.startQuickCounseling(activity,payload);
    }
    public void onConsultCallback(String payload) {
        flavor.onConsultCallback(payload);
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

    public void startRongSubsequent(Activity activity, String payload) {
        flavor.startRongSubsequent(activity,payload);
    }

    public boolean isOutpatientEnabled() {
        return flavor.isOutpatientEnabled();
    }

    public void startWeixinCounseling(Context context, String requestOrderId, String spbillCreateIp, String fromType) {
        flavor.startWeixinCounseling(context,requestOrderId,spbillCreateIp,fromType);
    }

    public void bindUser(Context context, String userId) {
        flavor.bindUser(context,userId);
    }

    public void startAlipayCounseling(Activity activity, String payload) {
        flavor.startAlipayCounseling(activity,payload);
    }

    public void openConsult(Context context, String data) {
        flavor.openConsult(context,data);
    }

    /**
     * All eight arguments pass through unchanged and in the same order.
     */
    public void notifyPayResult(Context context, String requestOrderId, String payOrderChannelId, int payResult, String orderResultJson, String activityClass, String payType, String fromType) {
        flavor.notifyPayResult(context,requestOrderId,payOrderChannelId,payResult,orderResultJson,activityClass,payType,fromType);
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

    public void startPay(Context context, int channel, String orderInfo, String tag) {
        flavor.startPay(context,channel,orderInfo,tag);
    }

    public boolean isInsuranceEnabled() {
        return flavor.isInsuranceEnabled();
    }

    public boolean isNavigationEnabled() {
        return flavor.isNavigationEnabled();
    }

    public void cancelFurtherConsult(Activity activity, String payload) {
        flavor.cancelFurtherConsult(activity,payload);
    }

    public void startPatientVote(Activity activity, String payload) {
        flavor.startPatientVote(activity,payload);
    }

    public boolean isGuideEnabled() {
        return flavor.isGuideEnabled();
    }

    public boolean isNewsEnabled() {
        return flavor.isNewsEnabled();
    }

    public void dispatchFaceAction(String params, int action, Object promise) {
        flavor.dispatchFaceAction(params,action,promise);
    }

    public void bindAccount(String userId) {
        flavor.bindAccount(userId);
    }

    public boolean isDoctorListEnabled() {
        return flavor.isDoctorListEnabled();
    }

    public boolean isDepartmentListEnabled() {
        return flavor.isDepartmentListEnabled();
    }

    /**
     * Forwards to openPublicService with the arguments reordered: the service bean first, then the
     * activity.
     */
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

    public void openPatientPage(Context context, String patientId) {
        flavor.openPatientPage(context,patientId);
    }

    public void openCustomerService(Context context, String data) {
        flavor.openCustomerService(context,data);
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

    public void openApplyResult(Context context, String applyId) {
        flavor.openApplyResult(context,applyId);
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
        // Gson needs a TypeToken to rebuild a List<DataRefresh> from the stored JSON, because a
        // plain class literal cannot carry the element type.
        Gson gson = new Gson();

        // On first run nothing is stored, so no flags are touched. The new list is then stored as
        // received, and its items keep whatever needRefresh values they already carry.
        if (!TextUtils.isEmpty(localJson)) {
            List<DataRefresh> localData = gson.fromJson(localJson, new TypeToken<List<DataRefresh>>() {
            }.getType());
            // For each stored entry, only the first new entry with the same dataKeyName is
            // updated. New entries with no stored counterpart keep their incoming needRefresh
            // value. Stored entries missing from the new list are dropped when the new list is
            // saved.
            for (DataRefresh localItem : localData) {
                for (DataRefresh newItem : newItems) {
                    if (localItem.getDataKeyName().equals(newItem.getDataKeyName())) {
                        // Example: stored {news, t1} and new {news, t2} give needRefresh true,
                        // while new {news, t1} gives false. The times are compared for equality
                        // only, never ordered.
                        boolean isSameTime = localItem.getDataRefreshTime().equals(newItem.getDataRefreshTime());
                        newItem.setNeedRefresh(!isSameTime);
                        break;
                    }
                }
            }
        }

        // The whole new list replaces the stored one. The next call compares against these times,
        // and cacheModeFor reads these flags.
        PreferenceUtils.getInstance().put("data_refresh_timestamp", gson.toJson(newItems));
    }

    public static CacheMode cacheModeFor(String action) {
        // DEFAULT is returned when nothing is stored, when the stored list is empty, or when no
        // entry's dataKeyName equals action.
        CacheMode cacheMode = CacheMode.DEFAULT;
        String localJson = PreferenceUtils.getInstance().getString("data_refresh_timestamp");
        if (TextUtils.isEmpty(localJson))
            return cacheMode;

        // Parsed with JsonUtil rather than Gson, but it reads the same list that
        // refreshDataTimestamps wrote.
        List<DataRefresh> localData = JsonUtil.parseList(localJson, DataRefresh.class);
        if (CommonUtils.isListEmpty(localData))
            return cacheMode;

        for (DataRefresh item : localData) {
            if (item.getDataKeyName().equals(action)) {
                // Example: a stored entry {news, needRefresh false} gives IF_NONE_CACHE_REQUEST
                // for action news, so OkGo serves the cached response when one exists and requests
                // only when it does not. needRefresh true gives DEFAULT, which follows the normal
                // HTTP cache rules. Only the first matching entry counts.
                cacheMode = item.isNeedRefresh() ? CacheMode.DEFAULT : CacheMode.IF_NONE_CACHE_REQUEST;
                break;
            }
        }
        return cacheMode;
    }
}
