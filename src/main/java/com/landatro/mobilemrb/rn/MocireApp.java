/*
 * Bridges a React Native screen to Android native features under the JS module name "MocireApp".
 * JS calls land in three kinds of entry point. The first is the string-dispatched operateNative,
 * which opens activities, starts payments, relays EventBus messages and launches map apps. The
 * second is the blocking methods that return signed parameters, Base64 images or pay fields at
 * once. The third is the promise-based QR scanning and face verification. The constructor stores
 * the bridge context in the static mReactContext, registers the activity-result listener that
 * completes QR scans, and subscribes to RxBus. Static emitters, RxBus handlers and POI callbacks
 * all send results back to JS through that shared context as device events.
 */
package com.landatro.mobilemrb.rn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.amap.MapLocation;
import com.landatro.mobilemrb.common.PermissionHelper;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.business.ShareManager;
import com.landatro.mobilemrb.common.business.map.MapAppDetector;
import com.landatro.mobilemrb.common.pay.AppConfig;
import com.landatro.mobilemrb.common.pay.ErrorDialogHelper;
import com.dorredor.baseframe.utils.LogUtil;
import com.landatro.mobilemrb.common.pay.PayFlowManager;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.HtmlPayActivity;
import com.landatro.mobilemrb.ui.PdfActivity;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.emr.dcmScan.DcmImageShowActivity;
import com.landatro.mobilemrb.ui.main.home.camera.CameraActivity;
import com.landatro.mobilemrb.qcloud.ui.ImagePreViewActivity;
import com.landatro.mobilemrb.wechat.WechatApi;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mobilemrb.qcloud.bean.ConsultAttach;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.DoctorInfo;
import com.landatro.mociremrb.bean.Liocation;
import com.landatro.mocire.hybird.bean.LocationInfo;
import com.landatro.mociremrb.bean.PageConf;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.PoiGSearch;
import com.landatro.mociremrb.bean.PoiResultMap;
import com.landatro.mociremrb.bean.RNPicInfo;
import com.landatro.mociremrb.bean.SendReMsg;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonParams;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.net.sign.RsaEncryptor;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mociremrb.session.LocalStore;
import com.landatro.mvplib.rx.bus.BusEvent;
import com.landatro.mvplib.rx.bus.RxBus;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.qw.soul.permission.SoulPermission;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.AesUtil;
import com.dorredor.baseframe.utils.Base64Util;
import com.dorredor.baseframe.utils.CacheManager;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.ImageUtil;
import com.dorredor.baseframe.utils.IpAddressUtils;
import com.dorredor.baseframe.utils.PermissionUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.TimeUtil;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnPoiSearchListener so that each PoiSearch built in doSearchQuery reports back to
 * onPoiSearched on this same instance. The LifecycleEventListener callbacks below have empty
 * bodies.
 */
public class MocireApp extends ReactContextBaseJavaModule implements PoiSearch.OnPoiSearchListener, LifecycleEventListener {

    /**
     * Holds the scanner promise between startQrcodeScanner and the activity-result listener. It is
     * set only after permissions pass and a current activity exists, and it is nulled on the
     * rejection paths.
     */
    private Promise mPromise;
    /**
     * Registered once in the constructor. It receives every result delivered to the host activity,
     * so the request-code check below keeps scanner handling apart from other callers.
     */
    private final ActivityEventListener activityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // 200 is the request code startQrcodeScanner passes to startActivityForResult. Any
            // other code leaves mPromise untouched, and a cancelled scan rejects it.
            if (requestCode == 200) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            // CaptureActivity returns the decoded text in the "codedContent"
                            // extra; that string is what the JS promise resolves with.
                            String codedContent = data.getStringExtra("codedContent");
                            mPromise.resolve(codedContent);
                        } catch (Exception e) {
                        }
                    }
                } else if (mPromise != null) {
                    mPromise.reject("", "Scan cancelled");
                    mPromise = null;
                }
            }
        }
    };
    /**
     * Static so that the static helpers (couselingPayReSultDeal, commonHeahBack, initFaceVerify,
     * getReactContext) can reach the bridge without an instance. Each new module instance
     * overwrites it with its own context.
     */
    public static ReactApplicationContext mReactContext;

    /**
     * Order: the context is stored first because rxbus() and later emitters read mReactContext.
     * The listener must be attached before any startActivityForResult issued by startQrcodeScanner
     * can return.
     */
    public MocireApp(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        mReactContext.addActivityEventListener(activityEventListener);
        // Creates one RxBus subscription per module instance; onCatalystInstanceDestroy cancels it
        // through mBusSubscription.
        rxbus();
    }

    private Subscription mBusSubscription;

    /**
     * Cancels the RxBus subscription when the bridge instance is torn down, so bus events no
     * longer call into this module. Nulling the field makes a second call a no-op.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (mBusSubscription != null) {
            mBusSubscription.cancel();
            mBusSubscription = null;
        }
    }

    /**
     * Both fields are replaced on every doSearchQuery call, so only the latest search object is
     * kept referenced here.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    @Override
    public String getName() {

        return "MocireApp";
    }

    /**
     * Returns the static bridge context. doSearchQuery uses it to build the PoiSearch, and
     * onPoiSearched uses it to emit results.
     */
    public static ReactContext getReactContext() {

        return mReactContext;
    }

    /**
     * Fire-and-forget entry from JS: type picks the action and result carries its payload, which
     * is often a JSON string and sometimes a plain value such as a map name or mobile number. A
     * type that matches no case falls through the switch and does nothing. Most branches act on
     * getCurrentActivity(), so they expect a foreground RN host activity.
     */
    @ReactMethod
    public void operateNative(String type, String result) {
        switch (type) {
            case "selectedOne":
                // The payload is posted as "selected_one" before the RN container is finished, so
                // subscribers get it even though the sending screen closes right after.
                EventBus.getDefault().post(new MessageEvent("selected_one", result));
                finishReactActivity();

                break;
            case "singleAppLogin":
                singleAppLoginAction(result);
                break;
            case "changeMobile":
                changeMobileAction(result);
                break;

            // Logout clears stored preferences and caches, resets the session and restarts at
            // LoginActivity; see loginOutAction for the order of steps.
            case "loginOutAction":

                loginOutAction();
                break;

            // popView and popRootView share one branch. The package is launched only when the
            // payload is exactly "popView_push" and isAPPRunning() reports a single-activity task;
            // in every case the current RN activity is then finished.
            case "popView":

            case "popRootView":

                if (!StringUtils.isEmpty(result) && result.equals("popView_push") && !isAPPRunning()) {

                    launchApp(mReactContext, "com.peldeza.jxsryy");
                }
                //关闭当前RN 容器 Activity
                finishReactActivity();
                break;
            case "dcmScan":

                scanReportDCM(result);
                break;
            case "changeMemberInfoList":
                // Pure relays: the payload string is posted unchanged to EventBus under an event
                // name, and no native work happens here.
                EventBus.getDefault().post(new MessageEvent("changeMemberInfoList", result));
                break;
            case "addOrDeleteCard":
                EventBus.getDefault().post(new MessageEvent("addOrDeleteCard", result));
                break;

            case "ShareReport":
                ShareManager.getInstance().shareReport(getCurrentActivity(), result);
                break;
            case "feedBack":
                BusinessUtil.turn2RN(BaseApplication.getAppContext(), "MyFeedBack");
                break;
            case "sendShareParms":
                //RN 通知native当前正在操作的病人信息
                if (!TextUtils.isEmpty(result)) {
                    // A payload that parses to null skips the save, so an unparseable string
                    // leaves the previously saved current patient in place.
                    DoctorInfo nativeShareInfo = JsonUtil.fromJson(result, DoctorInfo.class);
                    if (nativeShareInfo != null) {
                        CommonUtils.saveCurrentPatient(nativeShareInfo.getPid(), nativeShareInfo.getPatientName());
                    }
                }
                break;
            case "ticketError":
                // Shows the relogin dialog, using the payload as its text when it is non-empty;
                // see showReLoginDialog.
                showReLoginDialog(result);
                break;
            case "openCamera":
                // Opens the camera screen from the current activity; no payload is used.
                getCurrentActivity().startActivity(new Intent(getCurrentActivity(), CameraActivity.class));
                break;
            case "callMap":
                callMap(result);
                break;
            case "callMapWithLocation":
                callMapWithLocation(result);
                break;
            case "Evaluate":
                handleEvaluate(result);
                break;
            case "reloadMyDynamicList":
                EventBus.getDefault().post(new MessageEvent("reloadMyDynamicList", result));
                break;
            case "hud":
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.show(result);
                }
                break;
            case "consultCallback":
                BusinessConfig.getInstance().onConsultCallback(result);
                break;
            case "counseling":
                BusinessConfig.getInstance().startCounseling(getCurrentActivity(), result);

                break;
            case "BZCustomerService":
                BusinessConfig.getInstance().openCustomerService(getCurrentActivity(), result);
                break;
            case "quickcounseling":

                //关闭掉RN堆栈
                ActivityStack.getInstance().finishActivityOfClass(ReactNativeActivity.class);
                BusinessConfig.getInstance().startQuickCounseling(getCurrentActivity(), result);


                break;
            // When the new pay flow is on, the pay state is reset and the bill is paid directly.
            // The break inside the if skips the EventBus path entirely, and that path itself runs
            // only when WeChat pay is enabled and the app package is installed, otherwise a toast
            // is shown.
            case "weixinPrescription":

                //微信支付
                if (BusinessConfig.getInstance().isNewPayFlow()) {
                    PayFlowManager.getInstance().resetPayState();
                    PayFlowManager.getInstance().payWechatBill(getCurrentActivity(), result);
                    break;
                }

                if (BusinessConfig.getInstance().isWechatPayEnabled()) {
                    if (MapAppDetector.isAppInstalled(mReactContext, "com.tencent.mm")) {
                        EventBus.getDefault().post(new MessageEvent("wxPayImxpai", result));
                    } else {
                        ToastUtil.show("未检测到微信");
                    }
                }

                break;
            case "weixinPaysingle":

                PayFlowManager.getInstance().paySingleByWechat(getCurrentActivity(), result);
                break;
            // Unlike weixinPrescription, here the enabled flag wraps the new-flow check, so with
            // Alipay disabled neither the new flow nor the "aliPayImxpai" event runs.
            case "alipayPrescription":
                //支付宝支付
                if (BusinessConfig.getInstance().isAlipayPayEnabled()) {
                    if (BusinessConfig.getInstance().isNewPayFlow()) {
                        PayFlowManager.getInstance().resetPayState();
                        PayFlowManager.getInstance().payAlipayRecord(getCurrentActivity(), result);
                        break;
                    }

                    EventBus.getDefault().post(new MessageEvent("aliPayImxpai", result));
                }
                break;
            case "alipayPaysingle":
                PayFlowManager.getInstance().paySingleByAlipay(getCurrentActivity(), result);
                break;
            // Same guard pattern as the prescription case (enabled flag, then installed package),
            // but the payload is posted under "wxPayNursexpai" and there is no new-flow branch.
            case "weixinNurService":


                //微信支付
                if (BusinessConfig.getInstance().isWechatPayEnabled()) {
                    if (MapAppDetector.isAppInstalled(mReactContext, "com.tencent.mm")) {
                        EventBus.getDefault().post(new MessageEvent("wxPayNursexpai", result));
                    } else {
                        ToastUtil.show("未检测到微信");
                    }
                }


                break;
            case "WXPay_PreRegistry":
                //微信支付
                if (BusinessConfig.getInstance().isWechatPayEnabled()) {
                    if (MapAppDetector.isAppInstalled(mReactContext, "com.tencent.mm")) {
                        EventBus.getDefault().post(new MessageEvent("wxPaySubxpai", result));
                    } else {
                        ToastUtil.show("未检测到微信");
                    }
                }

                break;
            // WXPayMRPrint and ZJPayMRPrint run identical code: the API is created from the
            // application context and the order is paid from MainApplication.currentActivity, not
            // from the RN current activity.
            case "WXPayMRPrint":
                if (BusinessConfig.getInstance().isWechatPayEnabled()) {
                    if (MapAppDetector.isAppInstalled(mReactContext, "com.tencent.mm")) {
                        WechatApi.createApi(BaseApplication.getAppContext());
                        WechatApi.payWithOrderInfo(MainApplication.currentActivity, result);
                    } else {
                        ToastUtil.show("未检测到微信");
                    }
                }
                break;
            case "ZJPayMRPrint":
                if (BusinessConfig.getInstance().isWechatPayEnabled()) {
                    if (MapAppDetector.isAppInstalled(mReactContext, "com.tencent.mm")) {
                        WechatApi.createApi(BaseApplication.getAppContext());
                        WechatApi.payWithOrderInfo(MainApplication.currentActivity, result);
                    } else {
                        ToastUtil.show("未检测到微信");
                    }
                }
                break;
            case "alipayNurService":

                //支付宝支付
                if (BusinessConfig.getInstance().isAlipayPayEnabled()) {
                    EventBus.getDefault().post(new MessageEvent("aliPayNursexpai", result));
                }

                break;
            case "AliPay_PreRegistry":

                //支付宝支付
                if (BusinessConfig.getInstance().isAlipayPayEnabled()) {
                    EventBus.getDefault().post(new MessageEvent("aliPaySubxpai", result));
                }

                break;
            case "wxSjtPhPrescription":
                //微信支付


                break;
            case "alpSjtPhPrescription":
                //支付宝支付

                break;
            case "rongSubsequent":


                BusinessConfig.getInstance().startRongSubsequent(getCurrentActivity(), result);


                break;
            // The whole decision runs inside a Runnable on the UI thread. The return inside run()
            // plays the role of break and keeps the new-flow branch from also posting
            // "order_wxPayImxpai".
            case "weixinAppointment":

                //微信支付-----挂号,缴费
                getCurrentActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (BusinessConfig.getInstance().isNewPayFlow()) {
                            PayFlowManager.getInstance().resetPayState();
                            PayFlowManager.getInstance().payWechatOrder(getCurrentActivity(), result);
                            return;
                        }

                        if (BusinessConfig.getInstance().isWechatPayEnabled()) {
                            if (MapAppDetector.isAppInstalled(mReactContext, "com.tencent.mm")) {
                                EventBus.getDefault().post(new MessageEvent("order_wxPayImxpai", result));
                            } else {
                                ToastUtil.show("未检测到微信");
                            }
                        }
                    }
                });

                break;
            // The payload must be a JSON object carrying requestOrderId and fromType. The device
            // IP from IpAddressUtils.getIpAddress(true) is passed along with them to
            // startWeixinCounseling.
            case "weixinCounseling":

                //微信支付
                if (BusinessConfig.getInstance().isWechatPayEnabled()) {
                    if (MapAppDetector.isAppInstalled(mReactContext, "com.tencent.mm")) {

                        String spbill_create_ip = IpAddressUtils.getIpAddress(true);
                        JSONObject jsonObject = JSON.parseObject(result);
                        String requestOrderId = jsonObject.getString("requestOrderId");//请求唯一ID
                        String fromType = jsonObject.getString("fromType");
                        BusinessConfig.getInstance().startWeixinCounseling(getCurrentActivity(), requestOrderId, spbill_create_ip, fromType);
                    } else {
                        ToastUtil.show("未检测到微信");
                    }
                }


                break;
            // The new flow is checked before the enabled flag, mirroring the weixin order branch.
            // The old path detects the wallet through isAlipayInstalled rather than a package-name
            // check.
            case "alipayAppointment":

                //支付宝支付-----挂号, 缴费
                if (BusinessConfig.getInstance().isNewPayFlow()) {
                    PayFlowManager.getInstance().resetPayState();
                    PayFlowManager.getInstance().payAlipayFromOrder(getCurrentActivity(), result);
                    break;
                }

                if (BusinessConfig.getInstance().isAlipayPayEnabled()) {
                    if (MapAppDetector.isAlipayInstalled(mReactContext)) {
                        EventBus.getDefault().post(new MessageEvent("order_aliPayImxpai", result));
                    } else {
                        ToastUtil.show("未检测到支付宝");
                    }
                }

                break;
            case "alipayCounseling":

                //支付宝支付
                if (BusinessConfig.getInstance().isAlipayPayEnabled()) {

                    BusinessConfig.getInstance().startAlipayCounseling(getCurrentActivity(), result);
                }


                break;
            case "patient_vote":

                //点评与投诉
                BusinessConfig.getInstance().startPatientVote(getCurrentActivity(), result);

                break;
            // The payload is parsed twice: its "parmas" field is itself a JSON string. For
            // example, {"parmas":"{\"patientId\":\"p1\",\"param\":\"x\"}"} yields patientId "p1"
            // and param "x". When the inner object is missing, no page opens.
            case "FollowUp":
                JSONObject parms = JSON.parseObject(result);
                String reslutStr = parms.getString("parmas");
                JSONObject reslutObj = JSON.parseObject(reslutStr);
                //打开随访评价H5页面
                if (reslutObj != null) {
                    String patientId = reslutObj.getString("patientId");
                    String param = reslutObj.getString("param");

                    String followUpSurveyUrl = "";
                    // Online and gray environments use the fixed survey address; any other
                    // environment uses AppConfig.baseUrl.
                    if (BusinessUtil.isOnlineEnvironment() || BusinessUtil.isGrayEnvironment()) {
                        followUpSurveyUrl = "https://survey.example/wenjuan/";
                    } else {
                        followUpSurveyUrl = AppConfig.baseUrl;
                    }
                    Intent intent = new Intent(mReactContext, HtmlActivity.class);
                    intent.putExtra("webUrl", followUpSurveyUrl);
                    intent.putExtra("serviceCode", "10092");
                    intent.putExtra("param", param);
                    User currentUser = MainApplication.getCurrentUser();
                    if (currentUser != null) {
                        intent.putExtra("patientId", currentUser.getUserId());
                    }
                    intent.putExtra("patientId", patientId);
                    // NEW_TASK is set because the activity is started from mReactContext, which is
                    // not an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mReactContext.startActivity(intent);
                }
                break;
            case "callDrugStoreMap":
                //调用地图导航
                new MapAppDetector(getCurrentActivity());
                String selectMap = "";
                // Installed map apps are checked in fixed priority: the "baidu" package first,
                // then "gaode", then "tencent". Only the first match is used, even if several are
                // installed.
                if (MapAppDetector.isAppInstalled(getCurrentActivity(), "com.baidu.BaiduMap")) {//是否安装百度地图
                    selectMap = "baidu";
                } else if (MapAppDetector.isAppInstalled(getCurrentActivity(), "com.autonavi.minimap")) {//是否安装高德地图
                    selectMap = "gaode";
                } else if (MapAppDetector.isAppInstalled(getCurrentActivity(), "com.tencent.map")) {//是否安装腾讯地图
                    selectMap = "tencent";
                } else {
                    //无地图APP可以导航
                    ToastUtil.show("请安装第三方地图方可导航");
                    // With no map app installed, this return leaves operateNative entirely after
                    // the toast, and the payload is never parsed.
                    return;
                }

                // A non-empty payload is read as a LocationInfo destination and routed to the
                // chosen app through medicineMap.
                if (!TextUtils.isEmpty(result)) {
                    //打开用药地图
                    LocationInfo mapInfo = JsonUtil.fromJson(result, LocationInfo.class);
                    medicineMap(selectMap, mapInfo);
                } else {
                    ToastUtil.show("未匹配到目的地");
                }
                break;
            case "getLocationInfo": {
                Log.e("高德地图定位务123", "getLocationInfo");
                // With location services switched off, the service dialog is shown and no event is
                // posted, whatever the app-op modes are.
                if (!PermissionUtil.isLocationEnabled(getCurrentActivity())) {
                    PermissionHelper.showLocationServiceDialog(getCurrentActivity());
                    break;
                }
                // Mode 1 for fine or coarse location makes the permission dialog show instead of
                // posting the express event.
                int permisionCheckFine = PermissionUtil.getOpMode(getCurrentActivity(), 2, "android:fine_location");
                int permisionCheckCoarse = PermissionUtil.getOpMode(getCurrentActivity(), 1, "android:coarse_location");
                if (1 != permisionCheckFine && 1 != permisionCheckCoarse) {
                    // The original payload is forwarded unchanged. Whoever subscribes to
                    // "PRESCRI_PTION_EXPRESS" does the actual location work.
                    EventBus.getDefault().post(new MessageEvent("PRESCRI_PTION_EXPRESS", result));
                    break;
                }
                PermissionHelper.showLocationPermissionDialog(getCurrentActivity());
                break;
            }

            // The Alipay variants call the PayFlowManager helpers directly on the bridge thread;
            // the WeChat variants below hop to the UI thread first.
            case "subAppointmentAliPay":

                //挂号提交
                PayFlowManager.payOrderByChannel2(getCurrentActivity(), result);
                break;
            case "subSjtAppointmentAliPay":
                PayFlowManager.payOrderWithRequestId2(getCurrentActivity(), result);
                break;
            case "subSjtAppointmentWxPay":

                try {
                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayFlowManager.payOrderWithRequestId1(getCurrentActivity(), result);
                        }
                    });
                } catch (Exception e) {
                    // If getCurrentActivity() is null, the NullPointerException from runOnUiThread
                    // is caught here and its message is shown as a toast.
                    ToastUtil.show(e.getMessage());
                }


                break;
            case "subAppointmentWxPay":

                try {
                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayFlowManager.payOrderByChannel1(getCurrentActivity(), result);
                        }
                    });
                } catch (Exception e) {
                    ToastUtil.show(e.getMessage());
                }

                break;
            // The payload must be a JSON object with cardType and cardName. cardType is saved to
            // preferences under "PatientCameraIdCard" before the camera opens. Its value selects
            // the camera mode: "0" gives 1, "1" gives 2, and any other value gives 3. cardName is
            // passed through as the event key.
            case "creamIdcard":
                //身份证识别
                JSONObject paramsObj = JSON.parseObject(result);
                String cardType = paramsObj.getString("cardType");
                String eventKey = paramsObj.getString("cardName");
                PreferenceUtils.getInstance().put("PatientCameraIdCard", cardType);

                if (cardType.equals("0")) {
                    com.zhangjianmin.idcardcamera.camera.IDCardCamera.create(getCurrentActivity()).openCamera(1, eventKey);
                } else if (cardType.equals("1")) {
                    com.zhangjianmin.idcardcamera.camera.IDCardCamera.create(getCurrentActivity()).openCamera(2, eventKey);
                } else {
                    com.zhangjianmin.idcardcamera.camera.IDCardCamera.create(getCurrentActivity()).openCamera(3, eventKey);
                }
                break;
            // "resetDefaultPatient" and "operateNative" run the same code: the payload becomes the
            // current user's default patient and the user is saved. The change is skipped when the
            // payload is empty or nobody is logged in.
            case "resetDefaultPatient":
                if (!StringUtils.isEmpty(result)) {
                    Patient patient = JSON.parseObject(result, Patient.class);
                    if (BusinessApplication.getCurrentUser() != null) {
                        User user = BusinessApplication.getCurrentUser();
                        user.setDefaultPatient(patient);
                        DataCache.getInstance().saveUser(user);
                    }
                }
                break;
            case "operateNative":
                if (!StringUtils.isEmpty(result)) {
                    Patient patient = JSON.parseObject(result, Patient.class);
                    if (BusinessApplication.getCurrentUser() != null) {
                        User user = BusinessApplication.getCurrentUser();
                        user.setDefaultPatient(patient);
                        DataCache.getInstance().saveUser(user);
                    }
                }
                break;
            case "getPOISearchList": {
                // The payload is parsed into PoiGSearch. Results do not come back from this call;
                // they arrive later at onPoiSearched as a "getPOISearchList" event.
                PoiGSearch poiSearch = JSONObject.parseObject(result, PoiGSearch.class);

                doSearchQuery(poiSearch);
                break;
            }
            // A payload of "1" selects the blood-pressure device action and anything else,
            // including empty, selects the sugar one. The implicit intent needs NEW_TASK because
            // it is started from the application context.
            case "BluetoothLink":
                Intent inttent = new Intent();
                inttent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!StringUtils.isEmpty(result) && result.equals("1")) {

                    inttent.setAction("medicineDevice.action.bloodpress");
                } else {
                    inttent.setAction("medicineDevice.action.suger");
                }
                inttent.addCategory(Intent.CATEGORY_DEFAULT);
                BaseApplication.getAppContext().startActivity(inttent);
                break;
            // Starts a conversation of consultType "1" with an empty token, using the registry URL
            // cached for service "10068"; that URL is "" when no cached hospital entry matches.
            case "makeAppointment":
                //开始预约
                String url = getRegistryUrl();
                setHybirdParams("1", "", url);
                break;
            case "CancelFurtherConsultOrderAlert":
                BusinessConfig.getInstance().cancelFurtherConsult(getCurrentActivity(), result);
                break;
            case "browsePhotos":
                Log.e("browsePhotos",result);
                // The payload is a JSON array of ConsultAttach objects handed to the image preview
                // as "attachList".
                Intent intent6 = new Intent(mReactContext, ImagePreViewActivity.class);
                intent6.putExtra("attachList", (ArrayList<ConsultAttach>) JSON.parseArray(result, ConsultAttach.class));
                intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mReactContext.startActivity(intent6);

                break;
            // The payload is a JSON object with currentPage and photos, where photos holds a JSON
            // array of ConsultAttach. Any parse or start failure is caught and the preview simply
            // does not open.
            case "browsePhotosCY":
                try {
                    JSONObject jo = JSON.parseObject(result);
                    String currentPage = jo.getString("currentPage");
                    String photos = jo.getString("photos");
                    Intent intentBrow = new Intent(mReactContext, ImagePreViewActivity.class);
                    intentBrow.putExtra("attachList", (ArrayList<ConsultAttach>) JSON.parseArray(photos, ConsultAttach.class));
                    intentBrow.putExtra("currentPage", currentPage);
                    getCurrentActivity().startActivity(intentBrow);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "alipayTest":
                PayFlowManager.getInstance().payAlipayOrder(getCurrentActivity(), result);
                break;
            case "weixinpayTest":
                PayFlowManager.getInstance().payWechatDirect(getCurrentActivity(), result);
                break;
            case "unionpayTest":
                PayFlowManager.getInstance().payUnionpay(getCurrentActivity(), result);
                break;
            case "sendMobileMessage":
                SendReMsg msgObj = JSON.parseObject(result, SendReMsg.class);
                ErrorDialogHelper.showSendDialog(BaseApplication.getAppContext(), msgObj);
                break;
            // Posts UPDATE_NPS with a Boolean true payload; the string from JS is ignored.
            case "closeNps":

                EventBus.getDefault().post(new MessageEvent("UPDATE_NPS", true));

                break;
            case "linkUrl":
                openBrowser(result);
                break;
            // The payload is stored in the static ReactNativeActivity.pharmacistConsultInfo before
            // the "BjcyPharmacistConsult" RN page is opened.
            case "Pharmacist_Consult":
                ReactNativeActivity.pharmacistConsultInfo = result;

                BusinessUtil.turn2RN(getCurrentActivity(), "BjcyPharmacistConsult");


                break;

        }
    }

    /**
     * Opens the payload as a URI with ACTION_VIEW, so the system picks the app that handles the
     * URI's scheme, for example a browser for an https link.
     */
    private void openBrowser(String result) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(result);
        intent.setData(content_url);
        getCurrentActivity().startActivity(intent);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    /**
     * Picks the conversation activity by consultType: "2" gives NetReexConversationActivity and
     * any other value gives HealthConversationActivity. The map is sent to startConversation as
     * one JSON string.
     */
    private void setHybirdParams(String consultType, String token, String url) {
        String consultClass;
        if ("2".equals(consultType)) {
            consultClass = "com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity";
        } else {
            consultClass = "com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity";
        }

        Map<String, String> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("appName", ResourceUtils.getString(R.string.app_name_mocire));
        params.put("hospitalName", ResourceUtils.getString(R.string.hospital_name));
        params.put("hospitalNo", CommonUtils.getHospitalNo());
        params.put("serviceCode", "10068");
        params.put("consultType", consultType);
        // The same URL is sent under both healthConversationUrl and commonUrl. userInfo carries
        // the whole current user serialized by Gson.
        params.put("healthConversationUrl", url);
        params.put("commonUrl", url);
        params.put("token", token);
        params.put("healthConversationClass", consultClass);
        params.put("userInfo", new Gson().toJson(MainApplication.getCurrentUser()));
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        params.put("wechat_app_id", "YOUR_WECHAT_APP_ID");//微信支付接入的app_id
        BusinessConfig.getInstance().startConversation(getCurrentActivity(), new Gson().toJson(params));
    }

    /**
     * Scans the cached hospital services for serviceCode "10068" with targetPageType "6". The loop
     * does not stop at a hit, so the last match wins. For example, entries (10068,6,urlA) and
     * (10068,6,urlB) return urlB, and no match returns "".
     */
    private String getRegistryUrl() {
        List<AisAppPubService> mHospitals;
        mHospitals = DataCache.getInstance().getHospitals();
        String url = "";
        for (int i = 0; i < mHospitals.size(); i++) {

            if (mHospitals.get(i).getServiceCode().equals("10068") && mHospitals.get(i).getTargetPageType().equals("6")) {

                url = mHospitals.get(i).getTargetUrl();
            }
        }
        return url;
    }


    /**
     * Runs after the status-update request succeeds in handleEvaluate and tells listeners to
     * refresh evaluation state; the payload is empty.
     */
    private void notifyUpdateEvaStatus() {
        EventBus.getDefault().post(new MessageEvent("updateEvaluateStatus", ""));
    }

    /**
     * Finishes whatever activity is current, which is the RN container when called from JS. With
     * no current activity it does nothing.
     */
    @ReactMethod
    public void finishReactActivity() {
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Delegates to the static initFaceVerify; the promise is settled there from the SDK callbacks.
     */
    @ReactMethod
    public void faceRecognition(String parms, Promise promise) {

        initFaceVerify(mReactContext, parms, promise);

    }

    /**
     * Runs synchronously on the JS thread and returns its map directly. An eventName that matches
     * no case returns an empty map.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap operateNativeForBack(String eventName, ReadableMap params) {

        WritableMap futureReturn = Arguments.createMap();

        switch (eventName) {
            case "signParams": {
                String Str_Params = "";
                if (params == null) {
                    Str_Params = "";
                } else {
                    HashMap<String, Object> bridgeParam = ((ReadableNativeMap) params).toHashMap();
                    // If the bridge map has an "Arr_Params" entry, that string is used verbatim as
                    // bizContent. Otherwise the whole map is serialized, so {"name":"x"} becomes
                    // bizContent {"name":"x"}. A null params gives "".
                    if (bridgeParam.containsKey("Arr_Params")) {
                        Str_Params = (String) bridgeParam.get("Arr_Params");
                    } else {
                        Str_Params = JsonUtil.toJson(bridgeParam);
                    }
                }
                // The common parameters are copied into a new map so that adding fields here
                // leaves CommonParams' map unchanged. The stored "ticket" preference defaults to
                // "".
                HashMap<String, String> map = new HashMap<>(CommonParams.getCommonParams());
                map.put("bizContent", Str_Params);
                map.put("timestamp", TimeUtil.currentTimestamp());
                map.put("ticket", (String) PreferenceUtils.getInstance().getString("ticket", ""));
                // sign is added last so that RsaEncryptor.sign covers bizContent, timestamp and
                // ticket; adding a field after this line would leave it unsigned.
                map.put("sign", RsaEncryptor.sign(map));
                futureReturn = hash2Writable(futureReturn, map);
                break;
            }

            case "signParams_aes": {

                String Str_Params = "";
                if (params == null) {
                    Str_Params = "";
                } else {
                    HashMap<String, Object> bridgeParam = ((ReadableNativeMap) params).toHashMap();
                    if (bridgeParam.containsKey("Arr_Params")) {
                        Str_Params = (String) bridgeParam.get("Arr_Params");
                    } else {
                        Str_Params = JsonUtil.toJson(bridgeParam);
                    }
                }

                HashMap<String, String> map = new HashMap<>(CommonParams.getCommonParams());
                // Same steps as signParams, except bizContent is passed through AesUtil.encrypt
                // before the map is signed, so the signature covers the encrypted text.
                map.put("bizContent", AesUtil.encrypt("", Str_Params));
                map.put("timestamp", TimeUtil.currentTimestamp());
                map.put("ticket", (String) PreferenceUtils.getInstance().getString("ticket", ""));
                map.put("sign", RsaEncryptor.sign(map));

                futureReturn = hash2Writable(futureReturn, map);
                break;
            }
            case "WXAppId":
                futureReturn.putString("appId", "YOUR_WECHAT_APP_ID");
                break;
            case "scalePhoto":
                // Expects a map with "base64Str". The compressed image comes back as
                // "scaledBase64" in the returned map.
                HashMap<String, Object> p2 = ((ReadableNativeMap) params).toHashMap();
                HashMap<String, String> p3 = new HashMap<>();

                p3.put("scaledBase64", CommonUtils.compressImageBase64((String) p2.get("base64Str")));

                futureReturn = hash2Writable(futureReturn, p3);

                break;
            case "ipAddress": {

                // Returns the device address under "ip", using the same
                // IpAddressUtils.getIpAddress(true) call as the pay branches.
                futureReturn.putString("ip", IpAddressUtils.getIpAddress(true));
                break;
            }

        }
        return futureReturn;

    }

    /**
     * Starts PdfActivity with the URL in its "url" extra from the current activity.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void openPdfUrl(String pdfUrl) {
        Intent inttent = new Intent(mReactContext, PdfActivity.class);
        inttent.putExtra("url", pdfUrl);
        getCurrentActivity().startActivity(inttent);
    }

    /**
     * Decrypts a string with AesUtil.decrypt and returns the result directly to JS.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String AESDecrypt(String str) {
        return AesUtil.decrypt("", str);
    }

    /**
     * 对图片文件操作
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String operateImgAsBase64Img(String type, String arg) {

        // Only type "transformBase64Img" is handled; any other type, an empty path or a decode
        // failure returns "".
        String resultStr = "";

        if ("transformBase64Img".equals(type)) {
            //转换图片为Base64字符串
            RNPicInfo picInfo = JsonUtil.fromJson(arg, RNPicInfo.class);

            String picPath = picInfo.getUri();
            if (picInfo.getUri().startsWith("file://")) {

                picPath = picInfo.getUri().substring(7, picInfo.getUri().length());
            }
            if (TextUtils.isEmpty(picPath)) {
                return resultStr;
            }

            try {
                //查看文件大小
                int inSampleSize = 0;
                long fileSize = FileUtil.getFileSize(picPath);
                // Files over 1 MiB (1,048,576 bytes) are decoded with sample size 4 and smaller
                // ones with 0. A 2,000,000-byte photo therefore takes the 4 path.
                if (fileSize > 1024 * 1024) {
                    inSampleSize = 4;
                } else {
                    inSampleSize = 0;
                }
                Bitmap targetBitmap = ImageUtil.decodeSampled(picPath, inSampleSize);
                if (targetBitmap != null) {
                    // The decoded bitmap is compressed at quality 100 and then Base64-encoded; a
                    // null bitmap leaves resultStr as "".
                    resultStr = Base64Util.encodeBase64(ImageUtil.compress(targetBitmap, 100));
                }
            } catch (Exception e) {
                // Any failure while sizing, decoding or encoding is logged here, and the caller
                // receives "".
                e.printStackTrace();
            }
        }

        return resultStr;
    }

    /**
     * Decodes a Base64 string into bytes and reads them as UTF-8. An encoding exception leaves srt
     * null, which is returned to JS as "".
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String decodeDicFromBase64String(String dic) {
        byte[] data = Base64.decode(dic, Base64.DEFAULT);
        String srt = null;
        try {
            srt = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return srt != null ? srt : "";
    }

    /**
     * 启动指定包名的应用
     *
     * @param context
     * @param packname
     */

    public static void launchApp(Context context, String packname) {

        // Starts the launch intent that the package manager reports for the given package, from
        // the given context.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packname);
        context.startActivity(intent);

    }

    /**
     * Reads the top running task via getRunningTasks(1) and returns true only when that task holds
     * more than one activity. The popView branch launches the app only when this returns false.
     */
    public static boolean isAPPRunning() {


        ActivityManager mActivityManager = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);

        //查看当前任务中的界面数量

        ActivityManager.RunningTaskInfo info = mActivityManager.getRunningTasks(1).get(0);

        String packName = info.topActivity.getPackageName();
        String className = info.topActivity.getClassName();
        String baseActivityClass = info.baseActivity.getClassName();

        return info.numActivities > 1;
    }

    /**
     * 退出登录操作
     */
    private void loginOutAction() {
        //先缓存静态配置！
        List<PageConf> pageConfList = DataCache.getInstance().getList(
                "staticPage", PageConf.class);
        //保留Push tokenId


        String bakToken = PreferenceUtils.getInstance().getString("pushDeviceToken");

        // The static page list, the push token and the privacy-policy flag are read before the
        // preferences are cleared. Reordering these steps would wipe the values they are meant to
        // keep.
        String privacyPolicy = PreferenceUtils.getInstance().getString("PrivacyPolicy");

        // After clear() the two saved preference values are written back, so the privacy-policy
        // flag and the push device token survive logout.
        PreferenceUtils.getInstance().clear();
        PreferenceUtils.getInstance().put("PrivacyPolicy", privacyPolicy);
        PreferenceUtils.getInstance().put("pushDeviceToken", bakToken);
        // CacheManager is cleared before the static page list is saved again, so that list is the
        // only DataCache content restored here.
        CacheManager.getInstance().clear();
        DataCache.getInstance().saveList("staticPage", pageConfList);
        MainApplication.setCurrentUser(null);
        MainApplication.setPatients(null);
        try {
            // Exceptions from finishing the activity stack are swallowed so that the session clear
            // and login start below still run.
            ActivityStack.getInstance().finishAll();
        } catch (Exception e) {
        }
        BusinessConfig.getInstance().clearSession();

        // LoginActivity is started from the application context, which is why NEW_TASK is set.
        Intent intent = new Intent(BaseApplication.getAppContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(intent);
        //需要销毁本页
        finishReactActivity();

    }

    /**
     * 修改手机号
     *
     * @param mobile
     */
    private void changeMobileAction(String mobile) {
        // Replaces the mobile number on the in-memory current user and persists the whole user
        // through DataCache.
        User user = MainApplication.getCurrentUser();
        user.setMobile(mobile);
        DataCache.getInstance().saveUser(user);
    }

    /**
     * Shows the relogin dialog for the current user, passing the raw payload as its content.
     */
    private void singleAppLoginAction(String parmas) {
        CommonUtils.showReloginDialog(getCurrentActivity(), MainApplication.getCurrentUser(), null, parmas);
    }

    /**
     * Parses the payload into DocIndex and passes it in a Bundle as the Serializable "docIndex"
     * extra to the DICOM viewer.
     */
    private void scanReportDCM(String reportInfo) {
        DocIndex docIndex = JsonUtil.fromJson(reportInfo, DocIndex.class);
        Activity mActivity = getCurrentActivity();
        Intent intent = new Intent(mActivity, DcmImageShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("docIndex", docIndex);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Copies every entry of mapList into mapParm as a string and returns the same mapParm. The
     * order of keys follows the HashMap and does not matter for the result.
     */
    private WritableMap hash2Writable(WritableMap mapParm, HashMap<String, String> mapList) {

        ArrayList<String> mapPNameList = new ArrayList<>((mapList).keySet());

        for (int i = 0; i < mapPNameList.size(); i++) {
            String keyName = mapPNameList.get(i);

            String keyValue = mapList.get(keyName);

            mapParm.putString(keyName, keyValue);
        }
        return mapParm;
    }

    /**
     * An empty or null payload becomes null before the dialog call, so "" and null reach
     * showReloginDialog the same way.
     */
    private void showReLoginDialog(String contenfromRN) {

        String str = null;
        if (!TextUtils.isEmpty(contenfromRN)) {
            str = contenfromRN;
        }
        CommonUtils.showReloginDialog(getCurrentActivity(), MainApplication.getCurrentUser(), null, str);
    }

    /**
     * 药品中 打开地图
     *
     * @param selectMap
     * @param mapInfo
     */
    private void medicineMap(String selectMap, LocationInfo mapInfo) {
        // "baidu", "gaode" and "tencent" select the navigation call; any other value opens
        // nothing.
        MapAppDetector map = new MapAppDetector(getCurrentActivity());
        if ("baidu".equals(selectMap)) {
            map.navigateBaidu(mapInfo);
        } else if ("gaode".equals(selectMap)) {
            map.navigateGaode(mapInfo);
        } else if ("tencent".equals(selectMap)) {
            map.navigateTencent(mapInfo);
        }
    }

    /**
     * Opens the chosen map app without a destination; values other than the three names do
     * nothing.
     */
    private void callMap(String selectMap) {
        MapAppDetector map = new MapAppDetector(getCurrentActivity());
        if ("baidu".equals(selectMap)) {
            map.openBaiduMap();
        } else if ("gaode".equals(selectMap)) {
            map.openGaodeMap();
        } else if ("tencent".equals(selectMap)) {
            map.openTencentMap();
        }
    }


    /**
     * Expects {"RnPage":..., "parmas":{...}}. It returns early on an empty payload or when either
     * key is missing.
     */
    private void handleEvaluate(String result) {

        if (TextUtils.isEmpty(result)) {
            return;
        }
        HashMap<String, Object> parmMap = JsonUtil.fromJson(result, HashMap.class);
        if (!parmMap.containsKey("RnPage")) {
            return;
        }
        if (!parmMap.containsKey("parmas")) {
            return;
        }
        // The cast relies on JsonUtil deserializing the nested object as Gson's LinkedTreeMap. The
        // four ids are read as strings from it.
        LinkedTreeMap parmValue = (LinkedTreeMap) parmMap.get("parmas");
        String hospitalNo = (String) parmValue.get("hospitalNo");
        String patientId = (String) parmValue.get("patientId");
        String visitId = (String) parmValue.get("visitId");
        String reportNo = (String) parmValue.get("reportNo");

        // For "notEvaluate", the visit is marked with statue "3" on the server. reportNo is sent
        // only when non-empty.
        if ("notEvaluate".equals(parmMap.get("RnPage"))) {
            HashMap<String, Object> p2List = new HashMap<>();
            p2List.put("hospitalNo", hospitalNo);
            p2List.put("patientId", patientId);
            p2List.put("visitId", visitId);

            if (!TextUtils.isEmpty(reportNo)) {
                p2List.put("reportNo", (String) parmValue.get("reportNo"));
            }
            p2List.put("statue", "3");
            // ApiPaths.UPDATE_EVALUATE_STATUS holds the path at index 0 and the api-version header
            // at index 1. The body is built from the signed parameters and the response is parsed
            // as BaseModel<Boolean>.
            Observable obs = (Observable) OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.UPDATE_EVALUATE_STATUS[0]))
                    .headers("api-version", ApiPaths.UPDATE_EVALUATE_STATUS[1])
                    .upJson(SignedRequestParams.buildSignedParams(p2List)).converter(new BaseModelConverter<BaseModel<Boolean>>() {
                    })
                    .adapt(new com.lzy.okrx2.adapter.ObservableResponse());
            // The request runs on the io scheduler and the result is observed on the main thread.
            // notifyUpdateEvaStatus fires on each onNext after the base observer has handled it.
            obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxContextObserver(getCurrentActivity()) {
                @Override
                public void onNext(Object resp) {
                    super.onNext(resp);
                    notifyUpdateEvaStatus();
                }
            });
        } else {
            //点评
            Patient currentPatient = LocalStore.getInstance().get("currentPatient", Patient.class);
            // Every other RnPage opens the evaluation H5 page and needs a "currentPatient" in
            // LocalStore; without one nothing happens.
            if (currentPatient == null) {
                return;
            }
            HashMap<String, Object> p2List = new HashMap<>();
            p2List.put("appCode", "49219005-7_1");
            p2List.put("hospitalNo", hospitalNo);
            p2List.put("patientId", patientId);
            p2List.put("pid", currentPatient.getPid());
            p2List.put("realName", currentPatient.getName());
            p2List.put("userId", MainApplication.getCurrentUser().getUserId());
            p2List.put("visitId", visitId);
            if (!TextUtils.isEmpty(reportNo)) {
                p2List.put("reportNo", reportNo);
            }
            // Only "visiteRecord" adds the department name and code. "reportRecord" and any other
            // page send the common fields alone.
            if ("visiteRecord".equals(parmMap.get("RnPage"))) {
                p2List.put("deptName", parmValue.get("visitDept"));
                p2List.put("deptCode", parmValue.get("visitDeptCode"));
            }else if("reportRecord".equals(parmMap.get("RnPage"))){

            }


            String str = JsonUtil.toJson(p2List);
            String urlT2 = "";
            // The URL template is chosen by environment (online or gray use the online string,
            // anything else the test string). The placeholder is filled with the app code for the
            // "sjzfyyy" hospital and with "default" otherwise.
            if (BusinessUtil.isOnlineEnvironment() || BusinessUtil.isGrayEnvironment()) {
                if (BusinessUtil.isHospital("sjzfyyy")) {
                    urlT2 = String.format(ResourceUtils.getString(R.string.txt_emr_eva_url_online),
                            "49219005-7_1");
                } else {
                    urlT2 = String.format(ResourceUtils.getString(R.string.txt_emr_eva_url_online),
                            "default");
                }
            } else {
                if (BusinessUtil.isHospital("sjzfyyy")) {
                    urlT2 = String.format(ResourceUtils.getString(R.string.txt_emr_eva_url_test),
                            "49219005-7_1");
                } else {
                    urlT2 = String.format(ResourceUtils.getString(R.string.txt_emr_eva_url_test),
                            "default");
                }
            }
            try {
                if (!TextUtils.isEmpty(urlT2)) {
                    Activity activity = MainApplication.currentActivity;
                    // bizContent is wrapped in three layers: URL-encode the JSON, Base64 the
                    // result without line breaks, then URL-encode again. The second URL-encode
                    // makes the Base64 characters such as "+", "/" and "=" safe in a query string.
                    // The receiving page must undo the layers in reverse order.
                    String content = URLEncoder.encode(Base64.encodeToString(URLEncoder.encode(str, "utf-8").getBytes(), Base64.NO_WRAP), "utf-8");
                    StringBuilder urlSb = new StringBuilder();
                    urlSb.append(urlT2);
                    urlSb.append(urlT2.endsWith("?") ? "bizContent=" + content : "?bizContent=" + content);
                    Intent intent = new Intent(activity, HtmlActivity.class);
                    intent.putExtra("webUrl", urlSb.toString());
                    intent.putExtra("specialTag", "reportVote");
                    activity.startActivity(intent);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Emits "PaySucceed" to JS with result and requestOrderId. The RxBus code-1108 handler calls
     * it, and it does nothing while no bridge context is stored.
     */
    public static void couselingPayReSultDeal(String resultFromRN, String requestOrderId) {

        WritableMap params = Arguments.createMap();
        params.putString("result", resultFromRN);
        params.putString("requestOrderId", requestOrderId);


        if (mReactContext != null) {
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("PaySucceed", params);
        }
    }

    /**
     * Instance form of the method above; it emits the same "PaySucceed" event with the same two
     * fields.
     */
    public void couselingPayReSultDeal2(String resultFromRN, String requestOrderId) {

        WritableMap params = Arguments.createMap();
        params.putString("result", resultFromRN);
        params.putString("requestOrderId", requestOrderId);


        if (mReactContext != null) {
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("PaySucceed", params);
        }
    }

    public void wxPayOKAndPushMsg2Rn() {


    }

    /**
     * Forwards a native measurement to JS under the same eventName. The JSON fields copied depend
     * on the name, and any other name emits an empty map.
     */
    public static void commonHeahBack(String eventName, String tall2json) {

        JSONObject tallJson = JSON.parseObject(tall2json);

        WritableMap params = Arguments.createMap();

        switch (eventName) {

            // Blood-pressure readings carry date, height, low and heat, copied as strings; a
            // missing field is put as null.
            case "Bluetooth":

                String date = tallJson.getString("date");
                String height = tallJson.getString("height");
                String low = tallJson.getString("low");
                String heat = tallJson.getString("heat");

                params.putString("date", date);
                params.putString("height", height);
                params.putString("low", low);
                params.putString("heat", heat);

                break;
            case "BluetoothBlood":

                // Blood-sugar readings carry value, time, measuring point and data source, copied
                // as strings.
                String bloodSugarVal = tallJson.getString("bloodSugarVal");
                String measuringTime = tallJson.getString("measuringTime");
                String measuringPoint = tallJson.getString("measuringPoint");
                String dataResource = tallJson.getString("dataResource");
                params.putString("bloodSugarVal", bloodSugarVal);
                params.putString("measuringTime", measuringTime);
                params.putString("measuringPoint", measuringPoint);
                params.putString("dataResource", dataResource);


                break;
        }
        if (mReactContext != null) {
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * Subscribes a Reactive Streams Subscriber to BusEvent. onError and onComplete are empty, so
     * after an error this subscriber receives no further events.
     */
    private void rxbus() {

        Subscriber subscriber = new Subscriber<BusEvent>() {
            @Override
            public void onSubscribe(Subscription s) {
                mBusSubscription = s;
                // Requesting Long.MAX_VALUE disables backpressure, so every bus event is delivered
                // as soon as it is posted.
                s.request(Long.MAX_VALUE);

            }

            @Override
            public void onNext(BusEvent event) {
                handleEvent(event);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {

            }

            // Dispatches on the event code: 1108 forwards pay results to JS, 10 hands the message
            // to MocireAppUtils, and other codes are ignored.
            private void handleEvent(BusEvent event) {
                String resultFromRn = event.getMessage();
                // Code 1108's message must be JSON with "resultToRN" and "requestOrderId", which
                // are forwarded as "PaySucceed".
                if (event.getCode() == 1108) {
                    JSONObject resultJson = JSON.parseObject(resultFromRn);
                    String resultToRN = resultJson.getString("resultToRN");
                    String requestOrderId = resultJson.getString("requestOrderId");
                    couselingPayReSultDeal(resultToRN, requestOrderId);
                } else if (event.getCode() == 10) {
                    // WeChat paid (WXPayEntryActivity): the order's pay status goes to the server
                    new MocireAppUtils().wxPayOKAndPushMsg2Rn(resultFromRn);
                }


            }
        };

        // The subscription is captured in onSubscribe and stored in mBusSubscription, which
        // onCatalystInstanceDestroy cancels.
        RxBus.getInstance().toObservable(BusEvent.class).subscribe(subscriber);
    }

    /**
     * Builds a 20-per-page query from the JS search. Type "1" with non-empty keywords searches by
     * keyword alone. Any other case adds a 3000 m circle around the given latitude and longitude.
     * Both paths run asynchronously and finish in onPoiSearched.
     */
    protected void doSearchQuery(PoiGSearch search) {
        query = new PoiSearch.Query(search.getKeywords(), "", search.getCity());// 第一个参数表示 搜索，第二个参数表示 POI搜索类型，第三个参数表示 POI搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(search.getPage());// 设置查询页码
        poiSearch = new PoiSearch(getReactContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        if (search.getType().equals("1") && !TextUtils.isEmpty(search.getKeywords())) {//输入文字查询
            poiSearch.searchPOIAsyn();
        } else {             //不输入文字查询
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(search.getLatitude(), search.getLongitude()), 3000));//  范围
            poiSearch.searchPOIAsyn();
        }
    }


    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // A failed search with a null result or no POI list emits an empty list.
        ArrayList<PoiItem> poiItems = (result != null && result.getPois() != null) ? result.getPois() : new ArrayList<PoiItem>();
        // The return code is not inspected; whatever POIs are present are converted, so a failed
        // search emits an empty "pois" list.
        List<PoiResultMap> resultList = new ArrayList<>();
        for (int i = 0; i < poiItems.size(); i++) {
            PoiResultMap poiResult = new PoiResultMap();
            Liocation liocation = new Liocation();
            // Coordinates are turned into strings by concatenation, so 39.9 becomes "39.9". The
            // district comes from the ad name, the name from the title and the address from the
            // snippet.
            liocation.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude() + "");
            liocation.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude() + "");
            poiResult.setLocation(liocation);
            poiResult.setDistrict(poiItems.get(i).getAdName());
            poiResult.setProvince(poiItems.get(i).getProvinceName());
            poiResult.setCity(poiItems.get(i).getCityName());
            poiResult.setName(poiItems.get(i).getTitle());
            poiResult.setAddress(poiItems.get(i).getSnippet());
            resultList.add(poiResult);
        }
        WritableMap params = Arguments.createMap();
        // The list is sent as one JSON string under "pois", so JS must parse it; three POIs give a
        // JSON array of three objects.
        params.putString("pois", JsonUtil.toJson(resultList));
        getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("getPOISearchList", params);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Asks for CAMERA and READ_EXTERNAL_STORAGE first. A denial or a missing activity rejects at
     * once; otherwise the promise waits for the activity-result listener.
     */
    @ReactMethod
    public void startQrcodeScanner(final Promise promise) {
        SoulPermission.getInstance().checkAndRequestPermissions(com.qw.soul.permission.bean.Permissions.build(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                new com.qw.soul.permission.callbcak.CheckRequestPermissionsListener() {

                    @Override
                    @SuppressLint("MissingPermission")
                    public void onAllPermissionOk(com.qw.soul.permission.bean.Permission[] permissions) {
                        Activity currentActivity = getCurrentActivity();
                        if (currentActivity == null) {
                            promise.reject("", "Activity don't exist");
                            return;
                        }
                        // The promise is stored before the scanner starts so that the result
                        // listener, keyed on request code 200, can resolve it.
                        mPromise = promise;
                        try {
                            Intent intent = new Intent(currentActivity, CaptureActivity.class);

                            currentActivity.startActivityForResult(intent, 200);
                        } catch (Exception e) {
                            // If the activity cannot be started, the stored promise is rejected
                            // with the exception message and cleared.
                            mPromise.reject("", e.getMessage());
                            mPromise = null;
                        }
                    }

                    @Override
                    public void onPermissionDenied(com.qw.soul.permission.bean.Permission[] permissions) {
                        promise.reject("", "Permission denied");
                    }
                });

    }

    /**
     * Starts the cloud face-verification SDK and reports through the promise: auditState "2" for
     * success, "1" for a failed or null result. If SDK login fails, or anything throws, the
     * promise is rejected.
     */
    public static void initFaceVerify(final Context context, String params, final Promise promise) {

        try {

            // With no logged-in user, userId stays "" and is still passed to the SDK.
            User user = MainApplication.getCurrentUser();

            String userId = "";
            if (user != null) {
                userId = user.getUserId();
            }

            // These fixed coordinates are used whenever LocalStore has no cached "amapLocation".
            String latitude = "40.041247";
            String longitude = "116.304971";
            MapLocation location = LocalStore.getInstance().get("amapLocation", MapLocation.class);
            if (location != null){
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            String ip =  IpAddressUtils.getIpAddress(true);

            String faceId = "";
            String agreementNo = "";
            String openApiSign = "";
            String nonceStr = "";


            // The JSON params supply faceId, agreementNo, openApiSign and nonceStr. Unparseable
            // input keeps them "", and a missing key makes that value null.
            JSONObject jsonObject = JSON.parseObject(params);
            if (jsonObject != null) {
                faceId = jsonObject.getString("faceId");
                agreementNo = jsonObject.getString("agreementNo");
                openApiSign = jsonObject.getString("openApiSign");
                nonceStr = jsonObject.getString("nonceStr");
            }


            String ipStr = "ip=" + ip;                                                              //请按照实际的情况传入用户的IP地址
            // With the fallback coordinates the string is "lgt=116.304971;lat=40.041247",
            // longitude first.
            String loc = "lgt=" + longitude + ";lat=" + latitude;                           //位置信息
            String appVersion = "1.0.0";                            //App版本信息
            String keyLicence = "null";
            String userImageString = "null";


            // REFLECTION mode is fixed here; the other SDK inputs come from the values built
            // above.
            final FaceVerifyStatus.Mode verifyMode = FaceVerifyStatus.Mode.REFLECTION;
            final Bundle data = new Bundle();
            final WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                    faceId, agreementNo, ipStr, loc, userImageString, appVersion, nonceStr, userId,
                    openApiSign, verifyMode, keyLicence);
            // The SDK reads its InputData from the "inputData" key. The flags below turn off its
            // own result pages and video upload and check, and turn on the closed-eyes liveness
            // step.
            data.putSerializable("inputData", inputData);
            //Sdk UI界面相关配置
            data.putBoolean("showSuccessPage", false);
            data.putBoolean("showFailPage", false);
            data.putString("colorMode", "white");

            //Sdk 录制视频相关配置
            data.putBoolean("videoUpload", false);
            data.putBoolean("videoCheck", false);

            //Sdk 活体检测相关配置
            data.putBoolean("enableCloseEyes", true);//是否进行闭眼活体

            // Initialization uses the static mReactContext. Only after a successful SDK login does
            // the verification screen start, on top of ActivityStack's top activity.
            WbCloudFaceVerifySdk.getInstance().initSdk(mReactContext, data, new WbCloudFaceVeirfyLoginListner() {

                @Override
                public void onLoginSuccess() {
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(ActivityStack.getInstance().getTopActivity(), new WbCloudFaceVeirfyResultListener() {

                        @Override
                        public void onFinish(WbFaceVerifyResult result) {
                            // Success resolves auditState "2". A failed result and a null result
                            // both resolve auditState "1", so JS sees a rejection only for a login
                            // failure or an exception.
                            if (result != null) {
                                if (result.isSuccess()) {
                                    //刷脸成功回调
                                    WritableMap writableMap = Arguments.createMap();
                                    writableMap.putString("auditState", "2");
                                    promise.resolve(writableMap);
                                } else {
                                    WritableMap writableMap = Arguments.createMap();
                                    writableMap.putString("auditState", "1");
                                    promise.resolve(writableMap);
                                    //失败的回调结果
                                    WbFaceError error = result.getError();
                                    if (error != null) {
                                        error.getDomain().equals("WBFaceErrorDomainCompareServer");
                                    }
                                }
                            } else {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("auditState", "1");
                                promise.resolve(writableMap);
                            }
                        }
                    });
                }

                @Override
                public void onLoginFailed(WbFaceError error) {
                    promise.reject("", "Face SDK login failed");

                }
            });
        }catch (Exception e){
            // Any exception while preparing the inputs or starting the SDK rejects the promise
            // with its message.
            promise.reject("", e.getMessage());
        }
    }

    /**
     * Hands long text to LogUtil.printLong.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void printLongLog(String logInfo) {

        LogUtil.printLong(logInfo);

    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void openHtmlPay(String url) {

        // Opens HtmlPayActivity on the given URL from the current activity.
        Intent intent = new Intent(getCurrentActivity(), HtmlPayActivity.class);
        intent.putExtra("webUrl", url);
        getCurrentActivity().startActivity(intent);


    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void goToSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Opens the application-details settings screen for this package; the second branch
        // applies only to SDK versions 8 and below.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getCurrentActivity().getPackageName(), null));

        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getCurrentActivity().getPackageName());
        }
        getCurrentActivity().startActivity(localIntent);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean checkPermisson() {

        int permisionCheckFine;
        int permisionCheckCoarse;

        permisionCheckFine = PermissionUtil.getOpMode(getCurrentActivity(), 2, "android:fine_location");
        permisionCheckCoarse = PermissionUtil.getOpMode(getCurrentActivity(), 1, "android:coarse_location");

        // Returns true when either op mode equals 1, the same condition under which the
        // getLocationInfo branch shows the permission dialog.
        if ((1 == permisionCheckFine) || (1 == permisionCheckCoarse)) {

            return true;

        }
        return false;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void openMedicalInsurance(String url) {
        // Opens the pay web page with "isfrom" set to "receipe", which sets this entry apart from
        // openHtmlPay.
        Intent htIntent = new Intent(mReactContext, HtmlPayActivity.class);
        htIntent.putExtra("webUrl", url);
        htIntent.putExtra("isfrom", "receipe");
        getCurrentActivity().startActivity(htIntent);

    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getOrderApliPayParams(String orderId ) {
        WritableMap args = Arguments.createMap();

        // Fields are filled only when Alipay is enabled and installed. Otherwise JS gets an empty
        // map, with a toast when the wallet is missing.
        if (BusinessConfig.getInstance().isAlipayPayEnabled()) {


            if (MapAppDetector.isAlipayInstalled(mReactContext)) {
                String spbill_create_ip =IpAddressUtils.getIpAddress(true);

                args.putString("openId", "");
                args.putString("orderId", orderId);
                args.putString("payAppid", "YOUR_WECHAT_APP_ID");
                // payOrigin is put as an integer here, and payway "98" separates this map from the
                // WeChat one.
                args.putInt("payOrigin", 1);
                args.putString("payway", "98");
                args.putString("qrtype", "app");
                args.putString("spbillCreateIp", spbill_create_ip);
                args.putString("wechatTradeType", "APP");

            } else {
                ToastUtil.show("未检测到支付宝");
            }
        }

        return args;
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getOrderWxPayParams(String orderId ) {
        WritableMap args = Arguments.createMap();
        if (BusinessConfig.getInstance().isWechatPayEnabled()) {

            if (MapAppDetector.isAppInstalled(mReactContext, "com.tencent.mm")) {

                WechatApi.createApi(getCurrentActivity());
                String spbill_create_ip =IpAddressUtils.getIpAddress(true);
                // isPayPlatform picks between two field layouts. The platform layout uses
                // wechatpayAppid with a string payOrigin "1". The other uses payAppid, an integer
                // payOrigin, payway "97", qrtype "app" and an empty openId.
                if (BusinessConfig.getInstance().isPayPlatform()) {
                    args.putString("orderId", orderId);
                    args.putString("payOrigin", "1");
                    args.putString("spbillCreateIp", spbill_create_ip);
                    args.putString("wechatTradeType", "APP");
                    args.putString("wechatpayAppid", "YOUR_WECHAT_APP_ID");
                } else {
                    args.putString("openId", "");
                    args.putString("orderId", orderId);
                    args.putString("payAppid", "YOUR_WECHAT_APP_ID");
                    args.putInt("payOrigin", 1);
                    args.putString("payway", "97");
                    args.putString("qrtype", "app");
                    args.putString("spbillCreateIp", spbill_create_ip);
                    args.putString("wechatTradeType", "APP");
                }

            } else {
                ToastUtil.show("未检测到微信");
            }
        }

        return args;
    }

    /**
     * openAppointment2CY stays a no-op while this static base URL is null or empty.
     */
    public static String APPOINTMENT_CHAOYANG_URL;
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void openAppointment2CY(String param) {

        if (!StringUtils.isEmpty(APPOINTMENT_CHAOYANG_URL)) {
            String url = APPOINTMENT_CHAOYANG_URL + param;
            Intent htIntent = new Intent(mReactContext, HtmlActivity.class);
            htIntent.putExtra("webUrl", url);
            getCurrentActivity().startActivity(htIntent);
        }

    }


    /**
     * Calls dispatchFaceAction with mode 1 and no promise, so nothing is reported back to JS from
     * here.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void faceLiveDetect(String params) {

        BusinessConfig.getInstance().dispatchFaceAction(params, 1, null);

    }

    /**
     * Calls the same dispatcher with mode 2 and passes the promise on; BusinessConfig settles it.
     */
    @ReactMethod()
    public void getQRCode(String params, Promise promise) {

        BusinessConfig.getInstance().dispatchFaceAction(params, 2, promise);

    }

    /**
     * Expects {"selectedMap":"gaode","location":{"gaode":{"lat":..,"lon":..}},"destination":".."}.
     * The location value is read as text and parsed again, and the sub-object for the selected map
     * supplies lat and lon to the route call.
     */
    private void callMapWithLocation(String param) {

        //[location -> baidu /gaode /tencent 经纬度]
        MapAppDetector map = new MapAppDetector(getCurrentActivity());


        if (!StringUtils.isEmpty(param)) {
            JSONObject jsonObject = JSON.parseObject(param);
            if (jsonObject != null) {
                String selectedMap = jsonObject.getString("selectedMap");
                String location = jsonObject.getString("location");
                String destination = jsonObject.getString("destination");
                // An empty payload, an empty location or an empty selectedMap opens no route.
                if (!StringUtils.isEmpty(location)) {
                    JSONObject locationObject = JSON.parseObject(location);
                    if (!StringUtils.isEmpty(selectedMap)) {
                        // Each map name reads only its own key in the location object, so "baidu"
                        // uses location.baidu and ignores the gaode and tencent coordinates.
                        if ("baidu".equals(selectedMap)) {
                            if (locationObject != null) {

                                //baidu
                                JSONObject baiduObject = JSON.parseObject(locationObject.getString("baidu"));
                                map.routeBaidu(destination,baiduObject.getString("lat"),baiduObject.getString("lon"));
                            }
                        } else if ("gaode".equals(selectedMap)) {

                            //gaode
                            if (locationObject != null) {
                                JSONObject gaodeObject = JSON.parseObject(locationObject.getString("gaode"));

                                map.routeGaode(destination,gaodeObject.getString("lat"),gaodeObject.getString("lon"));
                            }
                        } else if ("tencent".equals(selectedMap)) {
                            if (locationObject != null) {
                                //tencent
                                JSONObject tencentObject = JSON.parseObject(locationObject.getString("tencent"));
                                map.routeTencent(destination,tencentObject.getString("lat"),tencentObject.getString("lon"));
                            }
                        }
                    }

                }
            }
        }

    }
}
