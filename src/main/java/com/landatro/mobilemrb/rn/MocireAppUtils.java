/*
 * Passes payment and camera results from native code to React Native screens. Each public method
 * reads the shared React context from MocireApp and, when it is not null, emits an
 * RCTDeviceEventEmitter event carrying a WritableMap; when it is null the result is dropped
 * without notice. Only wxPayOKAndPushMsg2Rn reports to the server first: it builds parameters from
 * the static PayFlowManager.payInfo, posts them through updateOrderSucPayApi and emits only if the
 * reply carries error code 0. sjtWxPay emits the same alipayResult_ios event with no server call.
 */
package com.landatro.mobilemrb.rn;

import android.text.TextUtils;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.pay.PayFlowManager;
import com.landatro.mociremrb.bean.WxPayInfo;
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
import com.zhangjianmin.idcardcamera.camera.CameraImageUtils;
import com.zhangjianmin.idcardcamera.utils.IdCardCameraHelper;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MocireAppUtils  {



    /**
     * 支付成功后更新订单支付状态,并通知RN页面
     *
     * @param receiveInfo 支付返回信息
     */
    public void wxPayOKAndPushMsg2Rn(String receiveInfo) {
        // payStatus "1" marks the order as paid. PayFlowManager.payInfo must be set before this
        // call, because getWxSucPay reads its order and channel ids. The result reaches the
        // observer on the main thread.
        updateOrderSucPayApi(getWxSucPay(PayFlowManager.payInfo, "1", receiveInfo))
                .subscribe(new RxContextObserver(BaseApplication.getAppContext()) {
                    @Override
                    public void onNext(Object baseModel) {
                        // The observer receives an untyped Object, so it is cast here before
                        // handlePayResult works on the typed model.
                        handlePayResult((BaseModel<WxPayInfo>) baseModel);
                    }

                    public void handlePayResult(BaseModel<WxPayInfo> baseModel) {
                        super.onNext(baseModel);
                        // The error code is compared as a string, and 0 + "" gives "0"; a code
                        // such as "00" therefore counts as a failure.
                        if (baseModel.getErrCode().equals(0 + "")) {
                            final ReactContext reactContext = MocireApp.getReactContext();
                            WritableMap writableMap = Arguments.createMap();
                            if (reactContext != null) {
                                // This success flag is the payload the JavaScript listener
                                // receives on alipayResult_ios.
                                writableMap.putString("result", "1");
                                if (reactContext != null) {
                                    reactContext
                                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("alipayResult_ios", writableMap);
                                }
                            }
                        } else {
                            // On failure, the pay state is reset only when BusinessConfig asks for
                            // it, and the user is told to check whether the payment went through.
                            if(BusinessConfig.getInstance().shouldResetPayState()){
                                PayFlowManager.getInstance().resetPayState();
                            }
                            ToastUtil.show("更新支付失败,请确认是否支付成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request stream arrive here instead of onNext, so no
                        // event reaches JavaScript in that case.
                        super.onError(e);
                        ToastUtil.show("支付异常,请联系管理员");

                    }
                });

    }

    /**
     * successful is stored unchanged under payStatus, and the caller passes "1". wxPayInfo is
     * dereferenced directly, so it must not be null.
     */
    private HashMap<String, Object> getWxSucPay(WxPayInfo wxPayInfo, String successful, String receiveInfoApp) {

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("orderId", wxPayInfo.getRequestOrderId());
        params.put("payOrderChannelId", wxPayInfo.getPayOrderChannelId());
        params.put("payStatus", successful);
        params.put("receiveInfoApp", receiveInfoApp);

        return params;
    }

    /**
     * 支付成功后更新订单支付状态
     */
    public Observable<BaseModel<WxPayInfo>> updateOrderSucPayApi(HashMap<String, Object> params) {

        String path;
        String apiVersion;
        // Chooses the endpoint by payment mode: the CHINAUMS status path when isFurthPay is false,
        // otherwise the general pay-status path. Each ApiPaths entry is a pair whose index 0 is
        // the path and index 1 is the api-version header value.
        if (!BusinessConfig.getInstance().isFurthPay()) {
            path = ApiPaths.APPOINT_UPDATE_CHINAUMS_STATUS[0];
            apiVersion = ApiPaths.APPOINT_UPDATE_CHINAUMS_STATUS[1];
        } else {
            path = ApiPaths.APPOINT_UPDATE_PAY_STATUS[0];
            apiVersion = ApiPaths.APPOINT_UPDATE_PAY_STATUS[1];
        }
        // The parameters are signed and sent as a JSON body, and the converter turns the reply
        // into a BaseModel. The request runs on the io scheduler and results come back on the main
        // thread, so observers can show toasts.
        return OkGo.<BaseModel<WxPayInfo>>post(ApiPaths.buildUrl(path))
                .headers("api-version", apiVersion)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The camera type is read from preferences under PatientCameraIdCard and sent along with the
     * image. A null or empty path does nothing.
     */
    public void idCardFromCamera(String idcardPath){
        String creamIdType = PreferenceUtils.getInstance().getString("PatientCameraIdCard");
        if (!TextUtils.isEmpty(idcardPath)) {
            // The file is Base64-encoded and the camera helper is reset before the context check,
            // so the reset happens even when no event can be sent.
            String encodeBase64File = CameraImageUtils.encodeBase64File(idcardPath);
            IdCardCameraHelper.reset(BaseApplication.getAppContext());

            final ReactContext reactContext = MocireApp.getReactContext();
            if (reactContext != null) {
                WritableMap writableMap = Arguments.createMap();
                // The data URI prefix lets the JavaScript side use creambase directly as a JPEG
                // image source.
                writableMap.putString("creambase", "data:image/jpeg;base64,"+encodeBase64File);
                writableMap.putString("creamIdType", creamIdType);
                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("fristVisitBase", writableMap);
            }

        }
    }

    /**
     * 银联支付结果监听
     */
    public void unionpayTest(String resultCode,String resultInfo) {
        // resultCode and resultInfo are passed unchanged to the payTestResult event.
        final ReactContext reactContext = MocireApp.getReactContext();
        if (reactContext != null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("resultCode", resultCode);
            writableMap.putString("resultInfo", resultInfo);
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("payTestResult", writableMap);
        }
    }

    /**
     * Reports success straight to JavaScript with the channel and order ids from
     * PayFlowManager.payInfo, which must be set whenever a React context exists. Unlike
     * wxPayOKAndPushMsg2Rn, this method sends no server update.
     */
    public void sjtWxPay(String msg) {
        //微信支付成功，本地发送支付成功消息
        final ReactContext reactContext = MocireApp.getReactContext();
        WritableMap writableMap = Arguments.createMap();
        if (reactContext != null) {
            writableMap.putString("result", "1");
            writableMap.putString("payOrderChannelId", PayFlowManager.payInfo.getPayOrderChannelId());
            writableMap.putString("requestOrderId", PayFlowManager.payInfo.getRequestOrderId());

            if (reactContext != null) {
                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("alipayResult_ios", writableMap);
            }

        }
    }
}
