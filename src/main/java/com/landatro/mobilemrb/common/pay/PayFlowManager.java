/*
 * Runs in-app payments through WeChat, Alipay and a channel-numbered BusinessConfig.startPay path,
 * and reports back to React Native JavaScript through RCTDeviceEventEmitter events. The six
 * request-based entry points check a feature flag and whether the payment app is installed, and
 * record the flow kind in the static payType ('1' for single and bill, '0' for order). They then
 * post a signed map with OkGo on the IO scheduler, and on errCode "0" with data they pass the
 * returned WxPayInfo to a launch method on the main thread. The launch methods use WechatApi when
 * BusinessConfig.isPayPlatform is true and startPay otherwise. payType and payInfo are static and
 * shared with the static payOrder* methods.
 */
package com.landatro.mobilemrb.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.business.map.MapAppDetector;
import com.landatro.mobilemrb.rn.MocireApp;
import com.landatro.mobilemrb.wechat.WechatApi;
import com.landatro.mociremrb.bean.PaySingle;
import com.landatro.mociremrb.bean.WxPayInfo;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.utils.IpAddressUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one lazily created instance next to the static payType and payInfo. Instance methods and
 * static methods write the same fields, so the most recently started flow decides their values.
 */
public class PayFlowManager {
    private static PayFlowManager instance;

    /**
     * Millisecond time of the last single-pay request that passed the debounce in
     * requestSinglePay. It starts at 0, so the first request passes the 3500 ms check.
     */
    private long lastSinglePayTime = 0;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The
     * single-pay debounce depends on callers sharing this instance, because lastSinglePayTime is a
     * per-instance field.
     */
    public static PayFlowManager getInstance() {
        if (instance == null) {
            instance = new PayFlowManager();
        }
        return instance;
    }

    /**
     * Single (split) payment through WeChat. It clears the shared state first, and does nothing
     * when the activity is null or WeChat pay is disabled. It only shows a toast when the WeChat
     * package is missing. WechatApi.createApi runs before the request, ahead of any launch from
     * the response.
     */
    public void paySingleByWechat(Activity activity, String params) {
        resetPayState();
        if (activity != null && BusinessConfig.getInstance().isWechatPayEnabled()) {
            if (MapAppDetector.isAppInstalled(activity, "com.tencent.mm")) {
                // '1' marks a single or bill flow in the shared payType; the order entry points
                // write '0' instead.
                payType = "1";
                WechatApi.createApi(activity);

                HashMap<String, Object> req = buildSinglePayParams(params);
                // The 'wxpay' tag makes requestSinglePay send a successful response to
                // launchSinglePayChannel1.
                requestSinglePay(activity, req, "wxpay");
            } else {
                ToastUtil.show("未检测到微信");
            }
        }
    }


    /**
     * Pays with Alipay using an order string supplied by the caller, with no server request and no
     * feature-flag check. The outcome returns to JavaScript only as a 'payTestResult' event.
     */
    public void payAlipayOrder(Activity activity, String params) {
        resetPayState();
        if (MapAppDetector.isAlipayInstalled(activity)) {
            // params is parsed twice: into WxPayInfo only to stop on null, and as a generic JSON
            // object to read the 'orderInfo' string passed to the SDK. This local payInfo shadows
            // the static field, so nothing is stored.
            final WxPayInfo payInfo = JSON.parseObject(params, WxPayInfo.class);
            final String orderInfo = JSON.parseObject(params).getString("orderInfo");
            if (payInfo == null) {
                return;
            }

            // PayTask.payV2 blocks until the Alipay flow ends and must not run on the main thread,
            // so it runs on this separate thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    // resultStatus is sent as resultCode, and the whole result map goes as its
                    // toString text in resultInfo.
                    String resultStatus = result.get("resultStatus");

                    ReactContext mReactContext = MocireApp.getReactContext();
                    WritableMap map = Arguments.createMap();
                    map.putString("resultCode", resultStatus);
                    map.putString("resultInfo", result.toString());
                    // With no React context the event is dropped, and nothing else reports the
                    // result.
                    if (mReactContext != null) {
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("payTestResult", map);
                    }
                }
            }).start();
        } else {
            ToastUtil.showLong("未检测到支付宝");
        }
    }

    /**
     * Launches WeChat pay directly with an order string from the caller. The JSON is parsed before
     * the install check, and the activity's simple class name goes to payForTest as the last
     * argument.
     */
    public void payWechatDirect(Activity activity, String params) {
        resetPayState();
        WxPayInfo orderInfo = JSON.parseObject(params, WxPayInfo.class);
        if (MapAppDetector.isAppInstalled(activity, "com.tencent.mm")) {
            // 向微信注册应用
            WechatApi.createApi(activity);
            WechatApi.payForTest(activity, orderInfo.getOrderInfo(), activity.getClass().getSimpleName());
        } else {
            ToastUtil.show("未检测到微信");
        }
    }

    /**
     * Passes the caller's order string straight to startPay on channel 1 with the 'unionpayTest'
     * tag. It checks no install and does not reset the shared state.
     */
    public void payUnionpay(Activity activity, String params) {
        WxPayInfo orderInfo = JSON.parseObject(params, WxPayInfo.class);
        BusinessConfig.getInstance().startPay(activity, 1, orderInfo.getOrderInfo(), "unionpayTest");
    }

    /**
     * Alipay counterpart of paySingleByWechat. It returns silently when Alipay pay is disabled,
     * and its 'alipay' tag sends a successful response to launchSinglePayChannel2.
     */
    public void paySingleByAlipay(Activity activity, String params) {
        resetPayState();
        boolean supportedAlipay = BusinessConfig.getInstance().isAlipayPayEnabled();
        if (!supportedAlipay) {
            return;
        }
        if (MapAppDetector.isAlipayInstalled(activity)) {
            payType = "1";
            HashMap<String, Object> req = buildSinglePayParams(params);
            requestSinglePay(activity, req, "alipay");
        } else {
            ToastUtil.showLong("未检测到支付宝");
        }
    }

    /**
     * 拆单支付（立即支付）的请求参数
     */
    private HashMap<String, Object> buildSinglePayParams(String params) {
        // Both branches below put this address into spbillCreateIp.
        String ip = IpAddressUtils.getIpAddress(true);

        PaySingle paySingle = JsonUtil.fromJson(params, PaySingle.class);
        HashMap<String, Object> map = new HashMap<>();
        Log.e("拆单支付", "paySingle.getType() ===== " + paySingle.getType());
        // The field set depends on this check. The chaoyang branch sends delivery, medicine, type
        // and amount fields. The other branch sends hisRegNo, hospitalNo, pUserId and patientId
        // instead of paymentType, type and invorkTime.
        if (BusinessUtil.isHospital("chaoyang")) {

            if (BusinessUtil.isHospital("chaoyang")) {
                map.put("paymentType", paySingle.getPaymentType());
            }

            map.put("deliveryType", paySingle.getDeliveryType());
            map.put("drugstoreId", "");
            map.put("openId", "");
            // invorkTime is the current time in milliseconds written as a decimal string.
            map.put("invorkTime", "" + System.currentTimeMillis());
            map.put("furthConsultOrderId", paySingle.getFurthConsultOrderId());
            map.put("getDrugWay", paySingle.getGetDrugWay());


            map.put("payAppid", "WX_APP_ID_PLACEHOLDER");
            map.put("payOrigin", "1");
            map.put("payway", paySingle.getPayway());
            map.put("qrtype", "app");
            map.put("receiveAddressId", paySingle.getReceiveAddressId());
            map.put("spbillCreateIp", ip);
            map.put("wechatTradeType", paySingle.getWechatTradeType());
            map.put("type", paySingle.getType());
            map.put("needThirdService", paySingle.getNeedThirdService());
            map.put("needDeliveryInsured", paySingle.getNeedDeliveryInsured());
            // tisane is added only when non-empty, so the server gets no key at all rather than an
            // empty value.
            if (!StringUtils.isEmpty(paySingle.getTisane())) {
                map.put("tisane", paySingle.getTisane());
            }
            // selectedItem and toBePaidAmount are added only when type is "2"; for any other type
            // these keys are absent.
            if ("2".equals(paySingle.getType())) {
                map.put("selectedItem", paySingle.getSelectedItem());
                map.put("toBePaidAmount", paySingle.getToBePaidAmount());
                Log.e("拆单支付", "toBePaidAmount ===== " + paySingle.getToBePaidAmount());
            }
        } else {
            map.put("deliveryType", paySingle.getDeliveryType());
            map.put("furthConsultOrderId", paySingle.getFurthConsultOrderId());
            map.put("getDrugWay", paySingle.getGetDrugWay());
            map.put("hisRegNo", paySingle.getHisRegNo());
            map.put("payAppid", "WX_APP_ID_PLACEHOLDER");
            map.put("payOrigin", "1");
            map.put("payway", paySingle.getPayway());
            map.put("qrtype", "app");
            map.put("receiveAddressId", paySingle.getReceiveAddressId());
            map.put("spbillCreateIp", ip);
            map.put("hospitalNo", paySingle.getHospitalNo());
            map.put("pUserId", paySingle.getpUserId());
            map.put("wechatTradeType", paySingle.getWechatTradeType());
            map.put("patientId", paySingle.getPatientId());
        }
        return map;
    }

    /**
     * 请求拆单支付，区分微信和支付宝
     */
    private void requestSinglePay(final Activity context, HashMap<String, Object> map, final String payType) {
        // A request is accepted only when more than 3500 ms have passed since the last accepted
        // one. Example: accepted at 10000, a tap at 12000 (gap 2000) returns silently, and a tap
        // at 13501 (gap 3501) is accepted. Rejected taps do not move the timestamp, and the
        // caller's reset and payType write have already happened.
        long current = System.currentTimeMillis();
        if (current - lastSinglePayTime > 3500) {/// 防抖3.5秒内不可重复点击
            lastSinglePayTime = current;
        } else {
            return;
        }
        String url;
        String api_version;
        // Both branches post to PAY_BY_TREATMENT_NO[0]; only the api-version header differs, fixed
        // at 2.1.0 for chaoyang.
        if (BusinessUtil.isHospital("chaoyang")) {
            url = ApiPaths.PAY_BY_TREATMENT_NO[0];
            api_version = "2.1.0";
        } else {
            url = ApiPaths.PAY_BY_TREATMENT_NO[0];
            api_version = ApiPaths.PAY_BY_TREATMENT_NO[1];
        }
        Log.e("拆单支付", "立即支付");
        // SignedRequestParams signs the map, which is sent as a JSON body. BaseModelConverter
        // turns the reply into BaseModel<WxPayInfo>, and ObservableBody emits that body.
        Observable<BaseModel<WxPayInfo>> observable = OkGo.<BaseModel<WxPayInfo>>post(ApiPaths.buildUrl(url)).
                headers("api-version", api_version)
                .upJson(SignedRequestParams.buildSignedParams(map))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {})
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>());
        // The request runs on the IO scheduler, and onNext runs on the main thread, where the
        // launchers and toasts are called.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressObserver<BaseModel<WxPayInfo>>(context) {
            @Override
            public void onNext(BaseModel<WxPayInfo> response) {
                super.onNext(response);
                // Success needs errCode "0" and non-null data. errCode "0" with null data matches
                // none of the error codes either, so it ends in the plain errMsg toast.
                if (response.getErrCode().equals("0") && response.getData() != null) {
                    WxPayInfo wxPayInfo = response.getData();
                    Log.e("拆单支付", "payType === "+payType);
                    // Here payType is the method parameter ('wxpay' or 'alipay'), which shadows
                    // the static field; any value other than 'wxpay' goes to channel 2.
                    if (payType.equals("wxpay")) {/// 微信支付 渠道1
                        launchSinglePayChannel1(context, wxPayInfo);
                    } else {/// 支付宝 渠道2
                        launchSinglePayChannel2(context, wxPayInfo);
                    }
                } else if (response.getErrCode().equals("2173") || response.getErrCode().equals("2174") || response.getErrCode().equals("2243")) {
                    // These three codes skip the toast; their message and code are forwarded to
                    // notifySinglePayError instead.
                    notifySinglePayError(response.getErrMsg(), response.getErrCode());
                } else {
                    ToastUtil.show(response.getErrMsg());
                }
            }
        });
    }

    /**
     * 错误码为 2173/2174/2243 时，通知 RN 刷新拆单订单
     */
    public void notifySinglePayError(String errMsg, String errCode) {
        // Emits errmsg and errCode as the 'paySingleRefresh' event. Without a React context the
        // error is dropped and no toast is shown.
        ReactContext mReactContext = MocireApp.getReactContext();
        if (mReactContext != null) {
            WritableMap map = Arguments.createMap();
            map.putString("errmsg", errMsg);
            map.putString("errCode", errCode);
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("paySingleRefresh", map);
        }
    }

    /**
     * Flow kind of the current payment: '1' from single and bill entry points, '0' from order
     * entry points, and "" after resetPayState.
     */
    public static String payType = "";
    /**
     * Last WxPayInfo stored by launchSinglePayChannel1/2, launchOrderPayChannel,
     * payOrderByChannel1 or payOrderWithRequestId1. launchAlipayChannel and the static channel-2
     * methods never set it.
     */
    public static WxPayInfo payInfo;

    /**
     * Reads the static field, so it returns whatever the most recent storing launcher wrote, or
     * null after resetPayState.
     */
    public WxPayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * Called first by paySingleByWechat, paySingleByAlipay, payAlipayOrder and payWechatDirect.
     * The order and bill entry points overwrite payType without clearing payInfo.
     */
    public void resetPayState() {
        if (payType!= null) {
            payType = "";
        }
        if (payInfo != null) {
            payInfo = null;
        }
    }

    /// 拆单支付：调起微信支付，渠道1
    public void launchSinglePayChannel1 (Activity content, WxPayInfo orderInfo) {
        // this.payInfo writes the static field; storing it before launching lets getPayInfo return
        // this order afterwards.
        this.payInfo = orderInfo;
        // Platform mode calls WechatApi.payForSinglePay with the activity's simple class name.
        // Legacy mode uses startPay channel 1 with the 'single' tag, then sends payOrderChannelId
        // and payId to JavaScript. Only the legacy path emits that event.
        if (BusinessConfig.getInstance().isPayPlatform()) {
//            代表访问支付平台
            WechatApi.payForSinglePay(content, orderInfo.getOrderInfo(), content.getClass().getSimpleName());
        } else {
//            代表访问旧版本的支付
            BusinessConfig.getInstance().startPay(content, 1, orderInfo.getOrderInfo(), "single");
            ReactContext mReactContext = MocireApp.getReactContext();
            if (mReactContext != null) {
                WritableMap map = Arguments.createMap();
                map.putString("payOrderChannelId", orderInfo.getPayOrderChannelId());
                map.putString("payId", orderInfo.getPayId());
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payOrderChannelId", map);
            }
        }
    }

    /// 拆单支付：调起支付宝支付，渠道2
    public void launchSinglePayChannel2(Activity content, WxPayInfo orderInfo) {
        // Even on the Alipay channel, the platform flow goes through WechatApi.payForSinglePay, the same
        // as channel 1.
        this.payInfo = orderInfo;
        // In legacy mode the only difference from channel 1 is startPay's channel argument 2; the
        // emitted event carries the same payOrderChannelId and payId.
        if (BusinessConfig.getInstance().isPayPlatform()) {
//            代表访问支付平台
            WechatApi.payForSinglePay(content, orderInfo.getOrderInfo(), content.getClass().getSimpleName());
        } else {
//            代表访问旧版本的支付
            BusinessConfig.getInstance().startPay(content, 2, orderInfo.getOrderInfo(), "single");
            ReactContext mReactContext = MocireApp.getReactContext();
            if (mReactContext != null) {
                WritableMap map = Arguments.createMap();
                map.putString("payOrderChannelId", orderInfo.getPayOrderChannelId());
                map.putString("payId", orderInfo.getPayId());
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payOrderChannelId", map);
            }
        }
    }

    /**
     * Order payment through WeChat. It requires WeChat pay to be enabled and installed, sets
     * payType '0', and skips resetPayState. payInfo therefore keeps its previous value until a
     * launcher overwrites it.
     */
    public void payWechatOrder(Activity activity, String orderID) {
        if (BusinessConfig.getInstance().isWechatPayEnabled()) {
            if (MapAppDetector.isAppInstalled(activity, "com.tencent.mm")) {
                WechatApi.createApi(activity);// 向微信注册应用
                payType = "0";
                HashMap<String, Object> req = buildOrderPayParams(orderID);/// 区分平台分支
                requestOrderPay(activity, req);
            } else {
                ToastUtil.show("未检测到微信");
            }
        }
    }

    /**
     * 构建订单方式支付的参数
     */
    private HashMap<String, Object> buildOrderPayParams(String orderID) {
        String ip = IpAddressUtils.getIpAddress(true);
        HashMap<String, Object> map = new HashMap<>();
        // The two maps differ beyond the endpoint. The platform map uses the key wechatpayAppid
        // and sends payOrigin as the string "1". The legacy map uses payAppid, sends payOrigin as
        // the number 1, and adds openId, payway "97" and qrtype.
        if (BusinessConfig.getInstance().isPayPlatform()) {/// 访问支付平台
            map.put("orderId", orderID);
            map.put("payOrigin", "1");
            map.put("spbillCreateIp", ip);
            map.put("wechatTradeType", "APP");
            map.put("wechatpayAppid", "WX_APP_ID_PLACEHOLDER");
        } else {/// 原接口访问
            map.put("openId", "");
            map.put("orderId", orderID);
            map.put("payAppid", "WX_APP_ID_PLACEHOLDER");
            map.put("payOrigin", 1);
            map.put("payway", "97");
            map.put("qrtype", "app");
            map.put("spbillCreateIp", ip);
            map.put("wechatTradeType", "APP");
        }
        return map;
    }

    /**
     * 订单支付 请求，跳转至微信APP
     */
    public void requestOrderPay(final Activity context, HashMap<String, Object> map) {

        Observable<BaseModel<WxPayInfo>> observable;
        // Legacy mode always posts to ORDER_WECHAT_PAY[0], and the hospital check only picks the
        // api-version header: 2.0.1, 2.0.4 or ORDER_WECHAT_PAY[1]. Platform mode uses
        // PLATFORM_ORDER_PAY as path and version.
        if (!BusinessConfig.getInstance().isPayPlatform()) {
            String url;
            String api_version;
            if (BusinessUtil.isHospital("chaoyang")) {
                url = ApiPaths.ORDER_WECHAT_PAY[0];
                api_version = "2.0.1";
            } else if (BusinessUtil.isHospital("shijitan")) {
                url = ApiPaths.ORDER_WECHAT_PAY[0];
                api_version = "2.0.4";
            } else {
                url = ApiPaths.ORDER_WECHAT_PAY[0];
                api_version = ApiPaths.ORDER_WECHAT_PAY[1];
            }
            observable = OkGo.<BaseModel<WxPayInfo>>post(ApiPaths.buildUrl(url)).headers("api-version", api_version)
                    .upJson(SignedRequestParams.buildSignedParams(map))
                    .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {})
                    .adapt(new ObservableBody<BaseModel<WxPayInfo>>());
        } else {
            String url = ApiPaths.PLATFORM_ORDER_PAY[0];
            String api_version = ApiPaths.PLATFORM_ORDER_PAY[1];
            observable = OkGo.<BaseModel<WxPayInfo>>post(ApiPaths.buildUrl(url)).headers("api-version", api_version)
                    .upJson(SignedRequestParams.buildSignedParams(map))
                    .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {})
                    .adapt(new ObservableBody<BaseModel<WxPayInfo>>());
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxContextObserver<BaseModel<WxPayInfo>>(context) {
            @Override
            public void onNext(BaseModel<WxPayInfo> response) {
                super.onNext(response);
                if (response.getErrCode().equals("0") && response.getData() != null) {
                    WxPayInfo orderInfo = response.getData();
                    launchOrderPayChannel(context, orderInfo);
                } else {
                    // Any failure, including errCode "0" with null data, emits 'orderPayFailure'
                    // with an empty string payload before the toast.
                    ReactContext mReactContext = MocireApp.getReactContext();
                    if (mReactContext!=null) {
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("orderPayFailure", "");
                    }
                    ToastUtil.show("获取支付失败");
                }
            }
        });
    }

    /// 订单支付：调起微信支付，渠道1
    public void launchOrderPayChannel(Activity context, WxPayInfo orderInfo) {
        // Shared by the order and bill requests. Platform mode calls WechatApi.payWithParams, and
        // legacy mode calls startPay channel 1 with an empty tag. Unlike the single-pay launchers
        // it emits no payOrderChannelId event.
        this.payInfo = orderInfo;
        if (BusinessConfig.getInstance().isPayPlatform()) {// 访问支付平台流程
            WechatApi.payWithParams(context, orderInfo.getOrderInfo(), context.getClass().getSimpleName());
        } else {// 原有流程,跳转至微信APP支付，渠道一
            BusinessConfig.getInstance().startPay(context, 1, orderInfo.getOrderInfo(), "");
        }
    }

    /**
     * Starts WeChat's launcher activity in a new task by copying the component of its launch
     * intent into a fresh MAIN/LAUNCHER intent. If there is no launch intent, getComponent throws
     * and the catch ignores it, so callers go on to startPay either way.
     */
    private static void openWechatApp(Activity context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setComponent(intent.getComponent());
            context.startActivity(intent1);
        } catch (Exception e) {
        }
    }

    /**
     * Bill payment through WeChat. It uses the same checks and parameter map as payWechatOrder,
     * but sets payType '1' and sends the map to requestBillPay.
     */
    public void payWechatBill(Activity activity, String orderID) {
        if (BusinessConfig.getInstance().isWechatPayEnabled()) {
            if (MapAppDetector.isAppInstalled(activity, "com.tencent.mm")) {
                WechatApi.createApi(activity);// 向微信注册应用
                payType = "1";
                HashMap<String, Object> req = buildOrderPayParams(orderID);
                requestBillPay(activity, req);
            } else {
                ToastUtil.show("未检测到微信");
            }
        }
    }

    /**
     * 请求支付，成功后调起微信支付
     */
    public void requestBillPay(final Activity context, HashMap<String, Object> map) {

        String url;
        String api_version;
        // Unlike requestOrderPay, no hospital check is made here; only platform mode switches the
        // endpoint and version.
        if (!BusinessConfig.getInstance().isPayPlatform()) {
            url = ApiPaths.BILL_WECHAT_PAY[0];
            api_version = ApiPaths.BILL_WECHAT_PAY[1];
        } else {
            url = ApiPaths.PLATFORM_BILL_PAY[0];
            api_version = ApiPaths.PLATFORM_BILL_PAY[1];
        }

        Observable<BaseModel<WxPayInfo>> observable = OkGo.<BaseModel<WxPayInfo>>post(ApiPaths.buildUrl(url)).headers("api-version", api_version)
                .upJson(SignedRequestParams.buildSignedParams(map))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {})
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxContextObserver<BaseModel<WxPayInfo>>(context) {
            @Override
            public void onNext(BaseModel<WxPayInfo> response) {
                super.onNext(response);
                // Success goes through the same launcher as order payment; failure only shows a
                // toast and emits no JavaScript event.
                if (response.getErrCode().equals("0") && response.getData() != null) {
                    WxPayInfo orderInfo = response.getData();
                    launchOrderPayChannel(context, orderInfo);
                } else {
                    ToastUtil.show("获取支付失败");
                }
            }
        });
    }

    /**
     * 支付宝订单支付--立即支付
     */
    public void payAlipayFromOrder(Activity activity, String orderId) {
        // Order payment through Alipay. It sets payType '0' and always uses the ORDER_ALIPAY
        // endpoint; there is no platform-mode branch.
        if (BusinessConfig.getInstance().isAlipayPayEnabled()) {
            if (MapAppDetector.isAlipayInstalled(activity)) {
                payType = "0";
                requestAlipayOrder(activity, orderId);
            } else {
                ToastUtil.showLong("未检测到支付宝");
            }
        }
    }

    private void requestAlipayOrder(final Activity context, String orderId) {

        // The version follows the same hospital choice as legacy requestOrderPay: 2.0.1, 2.0.4, or
        // ORDER_ALIPAY[1].
        String api_version;
        if (BusinessUtil.isHospital("chaoyang")) {
            api_version = "2.0.1";
        } else if (BusinessUtil.isHospital("shijitan")) {
            api_version = "2.0.4";
        } else {
            api_version = ApiPaths.ORDER_ALIPAY[1];
        }
        Observable<BaseModel<WxPayInfo>> observable = OkGo.<BaseModel<WxPayInfo>>post(ApiPaths.buildUrl(ApiPaths.ORDER_ALIPAY[0])).headers("api-version", api_version).upJson(SignedRequestParams.buildSignedParams(buildAlipayParams(orderId)))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {})
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxContextObserver<BaseModel<WxPayInfo>>(context) {
            @Override
            public void onNext(BaseModel<WxPayInfo> response) {
                super.onNext(response);
                if (response.getErrCode().equals("0") && response.getData() != null) {
                    WxPayInfo orderInfo = response.getData();
                    launchAlipayChannel(context, orderInfo);
                } else {
                    // Failure emits 'orderPayFailure', as in requestOrderPay, before the toast.
                    ReactContext mReactContext = MocireApp.getReactContext();
                    if (mReactContext != null) {
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("orderPayFailure", "");
                    }
                    ToastUtil.show("获取支付失败");
                }
            }
        });
    }

    /**
     * Same keys and values as the legacy WeChat order map, except payway "98" instead of "97". It
     * still sends the payAppid and wechatTradeType keys.
     */
    private HashMap<String, Object> buildAlipayParams(String orderId) {
        String ip = IpAddressUtils.getIpAddress(true);

        HashMap<String, Object> map = new HashMap<>();
        map.put("openId", "");
        map.put("orderId", orderId);
        map.put("payAppid", "WX_APP_ID_PLACEHOLDER");
        map.put("payOrigin", 1);
        map.put("payway", "98");
        map.put("qrtype", "app");
        map.put("spbillCreateIp", ip);
        map.put("wechatTradeType", "APP");
        return map;
    }

    /**
     * Alipay launch for order and bill payments: startPay channel 2 with an empty tag, then a
     * payOrderChannelId event with no payId. It does not store payInfo.
     */
    public void launchAlipayChannel(Activity context, WxPayInfo orderInfo) {
        BusinessConfig.getInstance().startPay(context, 2, orderInfo.getOrderInfo(), "");
        ReactContext mReactContext = MocireApp.getReactContext();
        if (mReactContext != null) {
            WritableMap map = Arguments.createMap();
            map.putString("payOrderChannelId", orderInfo.getPayOrderChannelId());
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payOrderChannelId", map);
        }
    }

    /**
     * 支付宝账单支付
     */
    public void payAlipayRecord(final Activity activity, String orderId) {
        // Bill payment through Alipay. It sets payType '1' and uses BILL_ALIPAY, whose second
        // element supplies the version with no hospital check.
        if (BusinessConfig.getInstance().isAlipayPayEnabled()) {
            if (MapAppDetector.isAlipayInstalled(activity)) {
                payType = "1";
                requestAlipayRecord(activity, orderId);
            } else {
                ToastUtil.showLong("未检测到支付宝");
            }
        }
    }

    private void requestAlipayRecord(final Activity context, String orderId) {

        Observable<BaseModel<WxPayInfo>> observable = OkGo.<BaseModel<WxPayInfo>>post(ApiPaths.buildUrl(ApiPaths.BILL_ALIPAY[0])).headers("api-version", ApiPaths.BILL_ALIPAY[1]).upJson(SignedRequestParams.buildSignedParams(buildAlipayParams(orderId)))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {})
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxContextObserver<BaseModel<WxPayInfo>>(context) {
            @Override
            public void onNext(BaseModel<WxPayInfo> response) {
                super.onNext(response);
                // Failure only shows a toast, as in requestBillPay.
                if (response.getErrCode().equals("0") && response.getData() != null) {
                    WxPayInfo orderInfo = response.getData();
                    launchAlipayChannel(context, orderInfo);
                } else {
                    ToastUtil.show("获取支付失败");
                }
            }
        });
    }

    /**
     * 订单支付-渠道二
     */
    public static void payOrderByChannel2(Activity activity, String params) {
        // The static payOrder* methods take an order the caller has already prepared as JSON and
        // launch it without a server request. An empty string stops with a toast. They set payType
        // '0' but never call resetPayState.
        if (StringUtils.isEmpty(params)) {
            ToastUtil.showLong("订单信息不能为空！");
            return;
        }
        payType = "0";
        WxPayInfo orderInfo = JSON.parseObject(params, WxPayInfo.class);
        // Channel 2 does not store payInfo, and its event carries only payOrderChannelId.
        BusinessConfig.getInstance().startPay(activity, 2, orderInfo.getOrderInfo(), "");

        ReactContext mReactContext = MocireApp.getReactContext();
        if (mReactContext != null) {
            WritableMap map = Arguments.createMap();
            map.putString("payOrderChannelId", orderInfo.getPayOrderChannelId());
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payOrderChannelId", map);
        }
    }

    /**
     * 订单支付-渠道一 拉起微信
     */
    public static void payOrderByChannel1(Activity activity, String params) {
        if (StringUtils.isEmpty(params)) {
            ToastUtil.showLong("订单信息不能为空！");
            return;
        }
        payType = "0";
        WxPayInfo orderInfo = JSON.parseObject(params, WxPayInfo.class);
        // Stored before either branch runs, so getPayInfo sees this order in platform and legacy
        // mode alike.
        payInfo = orderInfo;

        if (BusinessConfig.getInstance().isPayPlatform()) {// 访问支付平台流程
            WechatApi.payWithParams(activity, orderInfo.getOrderInfo(), activity.getClass().getSimpleName());
        } else {// 原有流程,跳转至微信APP支付，渠道一
            // Legacy order flow: WeChat's launcher starts first, then startPay channel 1. The
            // payOrderChannelId event is sent only on this path, not in platform mode.
            openWechatApp(activity);
            BusinessConfig.getInstance().startPay(activity, 1, orderInfo.getOrderInfo(), "");

            ReactContext mReactContext = MocireApp.getReactContext();
            if (mReactContext != null) {
                WritableMap map = Arguments.createMap();
                map.putString("payOrderChannelId", orderInfo.getPayOrderChannelId());
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payOrderChannelId", map);
            }
        }
    }


    /**
     * 订单支付-渠道二 拉起 requestId
     */
    public static void payOrderWithRequestId2(Activity activity, String params) {
        // Same as payOrderByChannel2, except the event also carries requestOrderId.
        if (StringUtils.isEmpty(params)) {
            ToastUtil.showLong("订单信息不能为空！");
            return;
        }
        payType = "0";
        WxPayInfo orderInfo = JSON.parseObject(params, WxPayInfo.class);
        BusinessConfig.getInstance().startPay(activity, 2, orderInfo.getOrderInfo(), "");

        ReactContext mReactContext = MocireApp.getReactContext();
        if (mReactContext != null) {
            WritableMap map = Arguments.createMap();
            map.putString("payOrderChannelId", orderInfo.getPayOrderChannelId());
            map.putString("requestOrderId", orderInfo.getRequestOrderId());
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payOrderChannelId", map);
        }
    }

    /**
     * 订单支付-渠道一 拉起微信 requestId
     */
    public static void payOrderWithRequestId1(Activity activity, String params) {
        // Same as payOrderByChannel1, except legacy startPay gets the 'sjtPayHospital' tag and the
        // event also carries requestOrderId.
        if (StringUtils.isEmpty(params)) {
            ToastUtil.showLong("订单信息不能为空！");
            return;
        }
        payType = "0";
        WxPayInfo orderInfo = JSON.parseObject(params, WxPayInfo.class);
        payInfo = orderInfo;

        if (BusinessConfig.getInstance().isPayPlatform()) {// 访问支付平台流程
            WechatApi.payWithParams(activity, orderInfo.getOrderInfo(), activity.getClass().getSimpleName());
        } else {// 原有流程,跳转至微信APP支付，渠道一
            openWechatApp(activity);
            BusinessConfig.getInstance().startPay(activity, 1, orderInfo.getOrderInfo(), "sjtPayHospital");

            ReactContext mReactContext = MocireApp.getReactContext();
            if (mReactContext != null) {
                WritableMap map = Arguments.createMap();
                map.putString("payOrderChannelId", orderInfo.getPayOrderChannelId());
                map.putString("requestOrderId", orderInfo.getRequestOrderId());
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payOrderChannelId", map);
            }
        }
    }

}
