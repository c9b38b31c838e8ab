package com.landatro.mobilemrb.common.pay;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.amap.AMapLocationHelper;
import com.landatro.mobilemrb.amap.MapLocation;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.AppUpdateHelper;
import com.landatro.mobilemrb.common.ModuleTracker;
import com.landatro.mobilemrb.common.PrivacyPolicyDialog;
import com.landatro.mobilemrb.common.StatHelper;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.session.LocalStore;
import com.peldeza.jxsryy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import io.reactivex.functions.Consumer;

/**
 * Runs the startup steps that wait for privacy consent, which is stored as the preference
 * PrivacyPolicy set to 1. showPrivacyDialog asks for consent. Agreeing saves the flag, initialises
 * statistics, the X5 browser core and module tracking, runs the hooks' page preparation and
 * requests location. It then either posts a patient-list event or checks for an update. Declining
 * calls ActivityStack.finishAll. A location fix is requested at most once per 24 hours, measured
 * from the last successful fix, and is stored both in preferences and in LocalStore.
 */
public class PermissionHelper {

    /**
     * Created on the first call to getInstance and then reused for every later call.
     */
    private static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null)
            instance = new PermissionHelper();
        return instance;
    }

    private PermissionHelper() {

    }

    /**
     * 判断用户是否同意隐私政策
     *
     * @return Boolean
     */
    public boolean isPrivacyAccepted() {
        String isAgreePrivacyPolicy = PreferenceUtils.getInstance().getString("PrivacyPolicy");
        // A missing or empty value, and any value other than 1, both count as not accepted.
        return !(StringUtils.isEmpty(isAgreePrivacyPolicy))
                && "1".equals(isAgreePrivacyPolicy);
    }

    /**
     * 用户协议确认框
     */
    public PrivacyPolicyDialog dialog;
    /**
     * The dialog is kept in the public field so onAgree can dismiss it. changePatient is passed
     * through to onAgree, where the value 2 selects the patient-list event instead of the update
     * check.
     */
    public void showPrivacyDialog(BaseAppMvpActivity activity, int changePatient) {
        dialog = new PrivacyPolicyDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("欢迎使用"+ ResourceUtils.getString(R.string.app_name_mocire)+"，在您使用本软件过程中，我们可能会收集、使用您部分个人信息用于特定的流程。" +
                        "我们会重视用户隐私并严格遵守相关法律规定的要求。请仔细阅读《用户服务协议》和《隐私政策》后再使用。")
                .setPositiveButton("同意", view -> {
                    onAgree(activity,changePatient,view);
                })
                .setNegativeButton("不同意", view -> onDisagree(view))
                .setServiceAgreeListener(view -> {
                    // For hospital code bj_yyel the agreement opens as a web page at the
                    // configured URL; every other hospital opens the ServiceAgreement page through
                    // turn2RN. The privacy-policy link below follows the same rule.
                    if (BusinessUtil.isHospital("bj_yyel")) {
                        Intent intent = new Intent(activity, HtmlActivity.class);
                        intent.putExtra("webUrl", BusinessConfig.getInstance().getServiceAgreementUrl());
                        activity.startActivity(intent);
                    } else {
                        BusinessUtil.turn2RN(activity, "ServiceAgreement");
                    }
                }).setPrivacyPolicyListener(view -> {
                    if (BusinessUtil.isHospital("bj_yyel")) {
                        Intent intent = new Intent(activity, HtmlActivity.class);
                        intent.putExtra("webUrl", BusinessConfig.getInstance().getPrivacyPolicyUrl());
                        activity.startActivity(intent);
                    } else {
                        BusinessUtil.turn2RN(activity, "PrivacyPolicy");
                    }
                })
                .create();
        dialog.show();
    }

    private void onAgree(BaseAppMvpActivity activity, int changePatient, View view) {
        dialog.dismiss();
        // The flag must be saved before prepareFlavor and checkLocationPermission run, because
        // both return early while consent is not recorded.
        PreferenceUtils.getInstance().put("PrivacyPolicy", "1");

        // 初始化三方服务
        PermissionHelper.getInstance().initServices(activity.getApplication());

        // 闸机，需要同意隐私后执行
        PermissionHelper.getInstance().prepareFlavor(activity);

        // 定位
        checkLocationPermission(activity);

        if (changePatient==2){
            //切换就诊人
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("changeMemberInfoList", ""));

        }else {
            // 提示升级
            AppUpdateHelper checker = new AppUpdateHelper(activity);
            checker.checkUpdate(false);
        }
    }

    /**
     * Declining leaves the flag unset, so isPrivacyAccepted stays false and every consent-gated
     * step stays skipped.
     */
    private static void onDisagree(View view) {
        // 退出APP
        ActivityStack.getInstance().finishAll();
    }

    /**
     * 检查定位信息
     */
    public void checkLocationPermission(BaseAppMvpActivity activity) {
        // Without consent, no permission prompt or location request is made.
        if (!isPrivacyAccepted()) {
            return;
        }

        if (isLocationExpired()) {
            requestLocation(activity);
        }
    }

    private boolean isLocationExpired() {
        final long lastTime = PreferenceUtils.getInstance().getLong("requestLocationLastTime");
        final long currentTime = System.currentTimeMillis();
        // 24 * 3600 * 1000 is 86,400,000 ms, one day, which fits in an int before being compared
        // with the long difference. A stored lastTime of 0 makes any current time count as
        // expired.
        return (currentTime - lastTime) > 24 * 3600 * 1000;
    }

    private void requestLocation(BaseAppMvpActivity activity) {
        final RxPermissions rxPermissions = new RxPermissions(activity);
        // RxPermissions emits true only when all four permissions are granted. If any is refused,
        // nothing happens and the timestamp is not updated, so the next check asks again.
        rxPermissions.request(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // 执行获取地理位置操作
                            // 高德定位服务
                            AMapLocationHelper.startLocation(MainApplication.getAppContext(),
                                    new AMapLocationListener() {
                                        @Override
                                        public void onLocationChanged(AMapLocation location) {
                                            // A non-zero error code ends the request without
                                            // saving. The old timestamp stays, so a later check
                                            // retries.
                                            if (location.getErrorCode() != 0) {
                                                AMapLocationHelper.stopLocation();
                                                return;
                                            }
                                            double longitude = location.getLongitude();
                                            double latitude = location.getLatitude();
                                            String province = location.getProvince();
                                            String city = location.getCity();
                                            // 保存位置信息
                                            String key = "amapLocation";
                                            MapLocation mapLocation = new MapLocation();
                                            mapLocation.setCity(city);
                                            mapLocation.setProvince(province);
                                            mapLocation.setLatitude(String.valueOf(latitude));
                                            mapLocation.setLongitude(String.valueOf(longitude));
                                            // The location is kept twice: as JSON under
                                            // amapLocation in preferences, and as the object
                                            // itself in LocalStore.
                                            PreferenceUtils.getInstance().put(key,
                                                    JsonUtil.toJson(mapLocation));
                                            LocalStore.getInstance().put(key, mapLocation);
                                            // The timestamp is written only after a successful
                                            // fix, and that write starts the next 24-hour window.
                                            PreferenceUtils.getInstance().put("requestLocationLastTime",
                                                    System.currentTimeMillis());
                                            LogUtil.log("GaodeUtils : ", "高德地图定位务： longitude: "
                                                    + longitude + "  latitude: " + latitude
                                                    + " city: " + city + " province: " + province);
                                            // Stopping after the first fix makes each request a
                                            // one-shot.
                                            AMapLocationHelper.stopLocation();

                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 禁用各种数据统计服务
     */
    public void disableStatistics(Application application) {
        StatHelper.disableStatistics(application);
    }

    /**
     * 执行各种刚性需求的闸机
     */
    public void prepareFlavor(BaseAppMvpActivity activity) {
        // Uses the same consent gate as location, so this runs only after the flag is stored.
        if (!PermissionHelper.getInstance().isPrivacyAccepted()) {
            return;
        }
        BusinessConfig.getInstance().prepareFlavorPage(activity);
    }

    /**
     * 初始化各项第三方服务
     */
    public void initServices(Application application) {
        // Order: statistics, then the X5 core, then module tracking, and last onAppReady. That
        // final call casts application to MainApplication, so it must be that class.
        StatHelper.initStatistics(application);

        // 初始化腾讯浏览器内核
        initX5(application);

        ModuleTracker.init(application);

        ((MainApplication) application).onAppReady();
    }

    private void initX5(Application application) {
        // The callback only logs the outcome of the X5 view initialisation; a false result does
        // not stop startup.
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean finished) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核
                LogUtil.log("app", " onViewInitFinished is " + finished);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }
}
