/*
 * Gives every app extension point a baseline. Navigation, payment and counselling entry points do
 * nothing, feature switches all return false, and the agreement and policy URL getters return
 * empty strings. A few methods do real work: patient-name pass-through, tab gravity, registration
 * level and ordering-department binding. Because each is*, use* and should* method here returns
 * false, every feature gated on them stays off unless a subclass overrides that method.
 */
package com.landatro.mociremrb.hooks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.ExtraValue;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecord;
import com.dorredor.baseframe.utils.json.JsonUtil;

/**
 * 默认 Hook 实现，大多数方法为空操作或返回默认值，子类可按需重写。
 */
public class DefaultHooks {
    /**
     * Records nothing here; every argument, including isCreateOrder, is ignored.
     */
    public void trackHomeClick(Application application, Context context, String channel, String clickNum, String homeName, boolean isCreateOrder) {
        // no-op
    }

    public void openConsult(Context context, String data) {
        // no-op
    }

    public void openExamReport(Context context, DocIndex docIndex, String patientName) {
        // no-op
    }

    public void openForPatient(Context context, Patient patient) {
        // no-op
    }

    public void openVisitRecord(Context context, VisitRecord visitRecord) {
        // no-op
    }

    public void bindUser(Context context, String userId) {
        // no-op
    }

    /**
     * The promise argument is never touched, so a caller waiting on it gets no answer from this
     * default.
     */
    public void dispatchFaceAction(String params, int action, Object promise) {
        // no-op
    }

    /**
     * No payment starts here and no result comes back, so callers must not wait for one from this
     * default.
     */
    public void startPay(Context context, int channel, String orderInfo, String tag) {
        // no-op
    }

    public void openFlavorPage(Activity activity) {
        // no-op
    }

    /**
     * Returns the name unchanged, null included.
     */
    public String formatPatientName(String patientName) {
        return patientName;
    }

    /**
     * Feature switches from here down to isEnabled all return false, so each related entry stays
     * hidden or off.
     */
    public boolean isRegistrationEnabled() {
        return false;
    }

    public boolean isPaymentEnabled() {
        return false;
    }

    public boolean isReportEnabled() {
        return false;
    }

    public boolean isQueueEnabled() {
        return false;
    }

    public boolean isAppointmentEnabled() {
        return false;
    }

    public boolean isInpatientEnabled() {
        return false;
    }

    public boolean isOutpatientEnabled() {
        return false;
    }

    public boolean isMessageEnabled() {
        return false;
    }

    public boolean isPharmacyEnabled() {
        return false;
    }

    public boolean isExamEnabled() {
        return false;
    }

    public boolean isLabEnabled() {
        return false;
    }

    public boolean isSurveyEnabled() {
        return false;
    }

    public boolean isFeedbackEnabled() {
        return false;
    }

    public boolean isCardBindingEnabled() {
        return false;
    }

    public boolean isInsuranceEnabled() {
        return false;
    }

    public boolean isNavigationEnabled() {
        return false;
    }

    public boolean isGuideEnabled() {
        return false;
    }

    public boolean isNewsEnabled() {
        return false;
    }

    public boolean isDoctorListEnabled() {
        return false;
    }

    public boolean isDepartmentListEnabled() {
        return false;
    }

    public boolean isBillEnabled() {
        return false;
    }

    public boolean isInvoiceEnabled() {
        return false;
    }

    public boolean isVideoVisitEnabled() {
        return false;
    }

    /**
     * The general switch is off by default like the specific ones above.
     */
    public boolean isEnabled() {
        return false;
    }

    public void startCounseling(Activity activity, String payload) {
        // no-op
    }

    public void refresh() {
        // no-op
    }

    public void startQuickCounseling(Activity activity, String payload) {
        // no-op
    }

    /**
     * Empty strings here and in getPrivacyPolicyUrl and getExplainUrl mean "not provided"; callers
     * should not expect null.
     */
    public String getServiceAgreementUrl() {
        return "";
    }

    public void onConsultCallback(String payload) {
        // no-op
    }

    public void printDocument(Context context, String content) {
        // no-op
    }

    public void prepareFlavorPage(Activity activity) {
        // no-op
    }

    /**
     * Clears nothing; any session state kept elsewhere, such as BusinessApplication's static
     * fields, is left as it is.
     */
    public void clearSession() {
        // no-op
    }

    public void openPatientPage(Context context, String patientId) {
        // no-op
    }

    /**
     * A single patient's tab sits at the left by default, as the tabs of several patients do.
     */
    public int getSingleTabGravity() {
        // Gravity.LEFT is an absolute side, so the tab stays on the left even in right-to-left
        // layouts.
        return Gravity.LEFT;
    }

    public void openCustomerService(Context context, String data) {
        // no-op
    }

    /**
     * Ignores the pay result and all its identifiers; nothing is forwarded or stored.
     */
    public void notifyPayResult(Context context, String requestOrderId, String payOrderChannelId, int payResult, String orderResultJson, String activityClass, String payType, String fromType) {
        // no-op
    }

    public void bindAccount(String userId) {
        // no-op
    }

    public void openPhysicalExam(Context context, VisitRecord visitRecord) {
        // no-op
    }

    public void startRongSubsequent(Activity activity, String payload) {
        // no-op
    }

    public void openFlavorHome(Activity activity) {
        // no-op
    }

    /**
     * 2 when there are more than four items, otherwise 1; e.g. 5 items give 2 and 4
     * items give 1.
     */
    public int getRegistrationLevel(int itemCount) {
        // Zero or negative counts fall into the else branch and also give 1.
        return itemCount > 4 ? 2 : 1;
    }

    public void openApplyResult(Context context, String applyId) {
        // no-op
    }

    public String getPrivacyPolicyUrl() {
        return "";
    }

    public String getExplainUrl() {
        return "";
    }

    public void openPublicService(AisAppPubService service, Activity activity) {
        // no-op
    }

    public void startWeixinCounseling(Context context, String requestOrderId, String spbillCreateIp, String fromType) {
        // no-op
    }

    public void startAlipayCounseling(Activity activity, String payload) {
        // no-op
    }

    /**
     * Shows the department text view and hides the content text view, then fills the text with
     * the ordering department from the document's extraValue JSON.
     */
    public void bindOrderingDept(TextView tvDept, TextView tvContent, DocIndex docIndex) {
        tvDept.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.GONE);
        // docIndex, tvDept and tvContent are dereferenced without checks, so all three must be
        // non-null.
        String extraValue = docIndex.getExtraValue();
        // Clearing comes before parsing, so a row reused from an earlier document never keeps that
        // document's department.
        tvDept.setText("");
        // When extraValue is empty or fails to parse, the department view stays visible with its
        // text cleared, which matters for recycled list rows.
        if(!TextUtils.isEmpty(extraValue)) {
            try {
                // A null ordering department still clears the view, because TextView shows null
                // text as empty.
                ExtraValue value = JsonUtil.fromJson(extraValue, ExtraValue.class);
                if(null != value) {
                    tvDept.setText(value.getOrderingDept());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelFurtherConsult(Activity activity, String payload) {
        // no-op
    }

    public void startPatientVote(Activity activity, String payload) {
        // no-op
    }

    /**
     * Payment switches through shouldResetPayState all return false, so both WeChat and Alipay
     * payment are off by default.
     */
    public boolean isWechatPayEnabled() {
        return false;
    }

    public boolean isAlipayPayEnabled() {
        return false;
    }

    public boolean isPayPlatform() {
        return false;
    }

    public boolean isNewPayFlow() {
        return false;
    }

    public boolean isFurthPay() {
        return false;
    }

    public boolean shouldResetPayState() {
        return false;
    }

    /**
     * Switches for list layout, evaluation, follow-up and API variants return false here as well.
     */
    public boolean isSelfOnly() {
        return false;
    }

    public boolean isViewTypeTab() {
        return false;
    }

    public boolean isClassifyClickEnabled() {
        return false;
    }

    public boolean isEvaluateEnabled() {
        return false;
    }

    public boolean isFollowUpEnabled() {
        return false;
    }

    /**
     * The V202 visit-record and V201 document-index switches return false here, so neither variant
     * is selected by this default.
     */
    public boolean useVisitRecordApiV202() {
        return false;
    }

    public boolean useDocIndexApiV201() {
        return false;
    }

    public boolean isHybridConsultEnabled() {
        return false;
    }

    public boolean isBarcodeEnabled() {
        return false;
    }

    public boolean isShareManageEnabled() {
        return false;
    }

    public boolean isAgreementEnabled() {
        return false;
    }

    public boolean useSafeAndSecurity() {
        return false;
    }

    public boolean isWebAgreement() {
        return false;
    }

    /**
     * Account binding is off by default, like the agreement and security switches above it.
     */
    public boolean isAccountBindingEnabled() {
        return false;
    }
}
