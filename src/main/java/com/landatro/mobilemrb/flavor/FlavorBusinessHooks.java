/*
 * Supplies this build flavor's answers to the DefaultHooks contract. Most methods return a
 * constant or hand their arguments to a singleton: HybridBridge, ConsultLauncher, MiPushManager,
 * GeTuiHelper, ConsultSession or TUIKit. openPublicService routes a home-tab service by its code
 * to an Activity. It uses withLatestVisits to attach the service and the latest visits under the
 * keys that both pickers read. startPay picks WeChat or Alipay by channel number, and bindUser
 * picks the push SDK by the ROM type reported by RomUtils.
 */
package com.landatro.mobilemrb.flavor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.landatro.mobilemrb.getui.GeTuiHelper;
import com.landatro.mobilemrb.mipush.MiPushManager;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mobilemrb.ui.main.emr.report_type.SingleHelathReciptTypeEmrActivity;
import com.landatro.mobilemrb.ui.main.emr.report_type.SingleReportTypeEmrActivity;
import com.landatro.mobilemrb.ui.main.home.HomeFragment;
import com.landatro.mobilemrb.ui.main.home.NoticeListActivity;
import com.landatro.mobilemrb.ui.main.home.member.SelectMemberActivity;
import com.landatro.mobilemrb.ui.main.medical.bind.InterMedicalActivity;
import com.landatro.mobilemrb.ui.main.medical.medical.MedicalHospitalActivity;
import com.landatro.mobilemrb.ui.main.medication.MedInstructionActivity;
import com.landatro.mobilemrb.ui.main.selectHospital.SelectHospitalActivity;
import com.landatro.mobilemrb.ui.main.shijitan.FollowUpListActivity;
import com.landatro.mobilemrb.ui.main.shijitan.FollowUpListForBJZLActivity;
import com.landatro.mobilemrb.ui.main.shijitan.HealthEducationActivity;
import com.landatro.mobilemrb.view.ConsultLauncher;
import com.landatro.mobilemrb.rn.MocireAppUtils;
import com.landatro.mobilemrb.wechat.WechatApi;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.bean.def.PubServiceCode;
import com.landatro.mociremrb.bean.def.ReportTypeCode;
import com.landatro.mociremrb.hooks.DefaultHooks;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.dorredor.baseframe.utils.RomUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Flavor hooks; bindUser hands the user to the push SDK, and every boolean flag below returns
 * true.
 */
public class FlavorBusinessHooks extends DefaultHooks {
    @Override
    public void openConsult(Context context, String data) {
        // The data string goes to HybridBridge unchanged; openCustomerService below passes the
        // same arguments to startConsult instead.
        HybridBridge.getInstance().openConsult(context, data);
    }

    @Override
    public void prepareFlavorPage(Activity activity) {
        switch (RomUtils.getRomType()){
            case "sys_emui":
                break;
        }
    }

    /**
     * Counts how many groups of four are needed for itemCount items, rounding up. For example, 8
     * gives 8 % 4 == 0 and so 2, 9 gives 9 / 4 + 1 = 3, and 0 gives 0.
     */
    @Override
    public int getRegistrationLevel(int itemCount) {
        return itemCount % 4 == 0 ? (itemCount / 4) : (itemCount / 4 + 1);
    }

    @Override
    public void bindUser(Context context, String userId) {
        // The userId argument is passed on as a topic on MIUI and as an alias on other ROMs; EMUI
        // and unlisted ROM types ignore it.
        switch (RomUtils.getRomType()){
            case "sys_emui":
                break;
            case "sys_miui":
                MiPushManager.getInstance().unsubscribeTopic(context,userId);
                break;
            case "sys_else":
                GeTuiHelper.getInstance().bindAlias(context, userId);
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isInsuranceEnabled() {
        return true;
    }

    @Override
    public boolean isExamEnabled() {
        return true;
    }

    @Override
    public boolean isPharmacyEnabled() {
        return true;
    }

    @Override
    public boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public boolean isInpatientEnabled() {
        return true;
    }

    @Override
    public boolean isPaymentEnabled() {
        return true;
    }

    @Override
    public boolean isQueueEnabled() {
        return true;
    }

    @Override
    public boolean isMessageEnabled() {
        return true;
    }

    @Override
    public boolean isNewsEnabled() {
        return true;
    }

    @Override
    public boolean isInvoiceEnabled() {
        return true;
    }

    /**
     * The home tab's services: a code that one of the app's screens serves opens that screen; a consult
     * service (page type 6) goes where ConsultLauncher sends it; the codes that the hospital picker's
     * hospital tap hands on go through the hospital picker, every other service through the member
     * picker, both with the service and the latest visits of the home tab.
     */
    @Override
    public void openPublicService(AisAppPubService service, Activity activity) {
        // Stays null only on the default branch's early return for page type 6; every other path
        // assigns it before startActivity at the end.
        Intent intent = null;
        // Java switches on String only with compile-time constants, so every PubServiceCode value
        // used as a label must stay a constant.
        switch (service.getServiceCode()) {
            case PubServiceCode.HOSPITAL_NOTICE:
                intent = new Intent(activity, NoticeListActivity.class);
                break;
            case PubServiceCode.Nurse_Visiting:
                // Fully qualified because the SelectHospitalActivity imported at the top of the
                // file is a different class from ui.main.selectHospital, used for the
                // hospital-picker codes below.
                intent = new Intent(activity, com.landatro.mobilemrb.ui.main.home.SelectHospitalActivity.class)
                        .putExtra("serviceCode", service.getServiceCode());
                break;
            case PubServiceCode.DischargeFollowUp:
                intent = new Intent(activity, FollowUpListActivity.class);
                break;
            case PubServiceCode.DischargeFollowUpForBJZL:
                intent = new Intent(activity, FollowUpListForBJZLActivity.class);
                break;
            case PubServiceCode.HealthEducation:
                intent = new Intent(activity, HealthEducationActivity.class);
                break;
            case PubServiceCode.InternationMedical:
                intent = new Intent(activity, MedicalHospitalActivity.class);
                break;
            case PubServiceCode.MedicalServiceCode:
                intent = new Intent(activity, InterMedicalActivity.class).putExtra("serviceCode", service.getServiceCode());
                break;
            case PubServiceCode.TURN2EMR:
                // The four TURN2 codes open the same report screen and differ only in the
                // ReportTypeCode they put under reportTypeCodeExtra.
                intent = new Intent(activity, SingleReportTypeEmrActivity.class)
                        .putExtra(SingleReportTypeEmrActivity.reportTypeCodeExtra, ReportTypeCode.MEDICAL_RECORD);
                break;
            case PubServiceCode.TURN2INSPECT:
                intent = new Intent(activity, SingleReportTypeEmrActivity.class)
                        .putExtra(SingleReportTypeEmrActivity.reportTypeCodeExtra, ReportTypeCode.INSPECT);
                break;
            case PubServiceCode.TURN2EXAMINE:
                intent = new Intent(activity, SingleReportTypeEmrActivity.class)
                        .putExtra(SingleReportTypeEmrActivity.reportTypeCodeExtra, ReportTypeCode.EXAMINE);
                break;
            case PubServiceCode.TURN2RECIPE:
                intent = new Intent(activity, SingleReportTypeEmrActivity.class)
                        .putExtra(SingleReportTypeEmrActivity.reportTypeCodeExtra, ReportTypeCode.RECIPE);
                break;
            case PubServiceCode.HELEATH_RECIPE:
                intent = new Intent(activity, SingleHelathReciptTypeEmrActivity.class);
                break;
            case PubServiceCode.MEDICATION_GUIDE:
                intent = new Intent(activity, MedInstructionActivity.class);
                break;
            // These three codes share one path: the hospital picker receives the service, the
            // latest visits and also the raw serviceCode extra.
            case PubServiceCode.HOS_ORDER_FOOD:
            case PubServiceCode.HOSPITAL_NAVIGATE:
            case PubServiceCode.APPOINTMENT_CHAOYANG:
                intent = withLatestVisits(new Intent(activity, SelectHospitalActivity.class), service, activity)
                        .putExtra("serviceCode", service.getServiceCode());
                break;
            default:
                // The page type is compared as the string "6", so a null page type simply fails
                // the check and falls through to the member picker.
                if ("6".equals(service.getTargetPageType())) {
                    ConsultLauncher.getInstance().openServiceByCode(activity, service.getServiceCode());
                    return;
                }
                // Any code not listed above and not of page type 6 ends up here.
                intent = withLatestVisits(new Intent(activity, SelectMemberActivity.class), service, activity);
        }
        activity.startActivity(intent);
    }

    /** The service and the home tab's latest visits, under the keys that both pickers read. */
    private static Intent withLatestVisits(Intent intent, AisAppPubService service, Activity activity) {
        ArrayList<VisitRecordL> visits = new ArrayList<>();
        for (Fragment tab : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) visits.addAll(((HomeFragment) tab).getLatestVisits());
        }
        return intent.putExtra(SelectMemberActivity.pubServiceKey, service)
                .putExtra(SelectMemberActivity.visitRecordLastKey, visits);
    }

    @Override
    public boolean isWechatPayEnabled() {
        return true;
    }

    @Override
    public boolean isAlipayPayEnabled() {
        return true;
    }

    @Override
    public boolean isNewPayFlow() {
        return true;
    }

    @Override
    public boolean isPayPlatform() {
        return true;
    }

    @Override
    public boolean isShareManageEnabled() {
        return true;
    }

    @Override
    public boolean isBarcodeEnabled() {
        return true;
    }

    @Override
    public boolean isEvaluateEnabled() {
        return true;
    }

    @Override
    public boolean isFollowUpEnabled() {
        return true;
    }

    @Override
    public boolean isClassifyClickEnabled() {
        return true;
    }

    @Override
    public boolean isAgreementEnabled() {
        return true;
    }

    @Override
    public boolean isAccountBindingEnabled() {
        return true;
    }

    @Override
    public boolean isHybridConsultEnabled() {
        return true;
    }

    /**
     * The pay launcher (BusinessConfig.startPay): hands the server's order info to the channel's pay SDK,
     * 1 WeChat, 2 Alipay. Alipay's payV2 blocks until its flow ends, so it runs off the main thread and its
     * result goes to React Native as "payTestResult".
     */
    @Override
    public void startPay(final Context context, int channel, final String orderInfo, String tag) {
        // Channel 1 picks one of three WechatApi entry points by tag, passing the context's simple
        // class name; for a context of class PayActivity that is "PayActivity". Channels other
        // than 1 and 2 do nothing.
        if (channel == 1) {
            String activityClass = context.getClass().getSimpleName();
            if ("single".equals(tag)) {
                WechatApi.payForSinglePay(context, orderInfo, activityClass);
            } else if ("unionpayTest".equals(tag)) {
                WechatApi.payForTest(context, orderInfo, activityClass);
            } else {
                WechatApi.payWithParams(context, orderInfo, activityClass);
            }
        } else if (channel == 2) {
            // A new thread is started for each Alipay payment, so the React Native call below runs
            // off the main thread. The cast at the PayTask line requires an Activity context for
            // channel 2.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                    // Sends both the resultStatus entry and the whole result map as a string; a
                    // missing resultStatus key gives null.
                    new MocireAppUtils().unionpayTest(result.get("resultStatus"), result.toString());
                }
            }).start();
        }
    }

    @Override
    public void bindAccount(String userId) {
        // The callback is empty, so a failed IM login goes unreported to the caller.
        ConsultSession.getInstance().login(userId, true, new TIMCallBack(){
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void openCustomerService(Context context, String data) {
        // Calls startConsult, unlike openConsult above, which calls HybridBridge's openConsult
        // with the same arguments.
        HybridBridge.getInstance().startConsult(context,data);

    }

    @Override
    public void clearSession() {
        // Logout is asynchronous and both callbacks are empty, so clearSession returns at once and
        // its outcome is never observed.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }
}
