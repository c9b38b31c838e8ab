package com.landatro.mobilemrb.common.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.landatro.mobilemrb.wechat.WechatApi;
import com.landatro.mocire.baserxmvp.app.activity.ReactNativeActions;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.dorredor.baseframe.utils.PreferenceUtils;

import java.util.Map;

/**
 * 业务判断与跳转: which hospital build this is, which server environment it talks to, and the hand-offs
 * to the React Native page and to the service H5 pages.
 */
public class BusinessUtil {

    /**
     * The hospital code of this build (the same name StoragePaths files its data under).
     */
    private static final String HOSPITAL = "jxsryy";

    public static boolean isHospital(String hospital) {
        return HOSPITAL.equals(hospital);
    }

    /**
     * 正式环境: the environment suffix that MainApplication sets is "_online".
     */
    public static boolean isOnlineEnvironment() {
        return SignedRequestParams.isOnline();
    }

    /**
     * 灰度环境: the environment suffix is "_gray".
     */
    public static boolean isGrayEnvironment() {
        return "_gray".equals(BusinessApplication.getEnvironmentSuffix());
    }

    public static void turn2RN(Context context, String moduleName) {
        turn2RN(context, moduleName, null);
    }

    /**
     * Opens the React Native page on the given module the way the push helpers do: the module goes
     * into the "flavor_rnmodule" preference, which the React Native page reads when it starts, and
     * the page is reached through this package's REACTNATIVE action. The extras go with the intent.
     */
    public static void turn2RN(Context context, String moduleName, Map<String, String> extras) {
        PreferenceUtils.getInstance().put("flavor_rnmodule", moduleName);
        Intent intent = new Intent(ReactNativeActions.getReactNativeAction(context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A service whose H5 page needs the patient's latest visit (ServiceNavigator.openServiceLink)
     * must have a page address.
     */
    public static boolean isShouldDealWithNewHtml(AisAppPubService service) {
        return !TextUtils.isEmpty(service.getTargetUrl());
    }

    /**
     * 小程序服务: the service's target is the mini program's id; it opens on its home page.
     */
    public static void operateMiniProgram(Activity activity, String miniProgramId, Patient patient) {
        WechatApi.launchMiniProgram(activity, miniProgramId, null);
    }

    /**
     * 发热随访: the service's H5 page with the patient's gender, age, pid, name and id number.
     */
    public static void turn2FeverFollowUp(Activity activity, AisAppPubService service, String gender,
                                          String age, String pid, String name, String idNo) {
        openServicePage(activity, service, gender, age, pid, name, idNo);
    }

    /**
     * 智慧导诊: the service's H5 page with the patient's gender, age, pid, name and id number.
     */
    public static void turn2smartTriage(Activity activity, AisAppPubService service, String gender,
                                        String age, String pid, String name, String idNo) {
        openServicePage(activity, service, gender, age, pid, name, idNo);
    }

    private static void openServicePage(Activity activity, AisAppPubService service, String gender,
                                        String age, String pid, String name, String idNo) {
        String url = Uri.parse(service.getTargetUrl()).buildUpon()
                .appendQueryParameter("gender", gender)
                .appendQueryParameter("age", age)
                .appendQueryParameter("pid", pid)
                .appendQueryParameter("name", name)
                .appendQueryParameter("idNo", idNo)
                .build().toString();
        Intent intent = new Intent();
        // HtmlActivity, the app's web page, named as the push and consult code names its screens.
        intent.setClassName(activity, "com.landatro.mobilemrb.ui.HtmlActivity");
        intent.putExtra("webUrl", url);
        intent.putExtra("serviceCode", service.getServiceCode());
        activity.startActivity(intent);
    }
}
