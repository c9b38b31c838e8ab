/*
 * Static calls for further-consult orders built on OkGo and RxJava. Each one builds a parameter
 * map, signs it with SignedRequestParams and posts it as JSON to the DoctorTitleUtil consult path
 * joined with an endpoint array's first element, sending the second element as the api-version
 * header. Replies are converted into a typed BaseModel, fetched on the io scheduler and delivered
 * on the main thread, where a handler passes a tag, the error code and data to the
 * ConsultCallback. confirmFurthConsult uses a ProgressObserver; the others use RxContextObserver.
 */
package com.landatro.mobilemrb.qcloud.module.consult;

import android.content.Context;

import com.landatro.mobilemrb.qcloud.bean.ConsultOrder;
import com.landatro.mobilemrb.qcloud.listener2.ConsultCallback;
import com.landatro.mobilemrb.qcloud.module.bean.FurthConsult;
import com.landatro.mobilemrb.qcloud.net.ApiEndpoints;
import com.landatro.mobilemrb.qcloud.status.DoctorTitleUtil;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ConsultOrderApi {

    /**
     * 会诊订单 -- 获取剩余会诊次数
     */
    public static void getFurthConsult(Context context, String orderId, final ConsultCallback callback) {

        // SURPLUS_NOTICES_COUNT_ALT holds the path at index 0 and the api-version at index 1.
        OkGo.<BaseModel<FurthConsult>>post(ApiPaths.buildUrl(DoctorTitleUtil.getConsultPath() + ApiPaths.SURPLUS_NOTICES_COUNT_ALT[0]))
                .headers("api-version", ApiPaths.SURPLUS_NOTICES_COUNT_ALT[1])
                .upJson(SignedRequestParams.buildSignedParams(buildConsultQuery(orderId)))
                .converter(new BaseModelConverter<BaseModel<FurthConsult>>() {
                })
                .adapt(new ObservableBody<BaseModel<FurthConsult>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        // The observer base delivers Object, so the reply is cast into the typed
                        // handler.
                        handleResult((BaseModel) o);
                    }

                    public void handleResult(BaseModel<FurthConsult> model) {
                        FurthConsult data = model.getData();
                        // Only the remaining-notice count is passed on; a null data object passes
                        // null.
                        callback.onResult("GetRemain", model.getErrCode() + "", data == null ? null : data.getSurplusNotices());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach only the base observer; the callback is not invoked on this
                        // path.
                        super.onError(e);
                    }
                });
    }

    /**
     * Builds the count query from the app code, the order id, the hospital number from CommonUtils
     * and an empty pUserId.
     */
    private static Map<String, Object> buildConsultQuery(String furthConsultOrderId) {
        DataCache.getInstance().getUser().getUserId();
        final String app = "YOUR_APP_ID";
        String hospitalNo = CommonUtils.getHospitalNo();

        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("app", app);
        paramsMap.put("furthConsultOrderId", furthConsultOrderId);
        paramsMap.put("hospitalNo", hospitalNo);
        paramsMap.put("pUserId", "");
        return paramsMap;
    }

    /**
     * 远程会诊订单 各种状态
     */
    public static void getFurthConsultOrder(Context context, String orderId, final ConsultCallback callback) {
        // furthConsultMsgApi gives the path at index 0 and the api-version at index 1.
        String path = DoctorTitleUtil.getConsultPath() + ApiEndpoints.furthConsultMsgApi[0];
        String version = ApiEndpoints.furthConsultMsgApi[1];
        OkGo.<BaseModel<ConsultOrder>>post(ApiPaths.buildUrl(path))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(buildOrderQuery(orderId)))
                .converter(new BaseModelConverter<BaseModel<ConsultOrder>>() {
                })
                .adapt(new ObservableBody<BaseModel<ConsultOrder>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseModel) o);
                    }

                    public void handleResult(BaseModel<ConsultOrder> result) {
                        super.onNext(result);
                        ConsultOrder model = result.getData();
                        // The error code is passed as the String the model holds, and the whole
                        // ConsultOrder goes to the caller as the payload.
                        callback.onResult("getFurthConsultOrder", result.getErrCode(), model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The status query carries only the order id; signing happens afterwards in buildSignedParams.
     */
    private static Map<String, Object> buildOrderQuery(String furthConsultOrderId) {
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("furthConsultOrderId", furthConsultOrderId);
        return paramsMap;
    }

    /**
     * 确认远程会诊订单
     */
    public static void confirmFurthConsult(Context context, ConsultOrder order, final ConsultCallback callback) {
        // furthConsultReportApi supplies the api-version at index 1 and the path at index 0.
        String version = ApiEndpoints.furthConsultReportApi[1];
        String path = DoctorTitleUtil.getConsultPath() + ApiEndpoints.furthConsultReportApi[0];
        OkGo.<BaseModel<String>>post(ApiPaths.buildUrl(path))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(buildConfirmParams(order)))
                .converter(new BaseModelConverter<BaseModel<String>>() {
                })
                .adapt(new ObservableBody<BaseModel<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseModel) o);
                    }

                    public void handleResult(BaseModel<String> result) {
                        // The progress observer closes its dialog, then the check-in result goes to
                        // the screen: "0" checked in, "2118" not the visit day.
                        super.onNext(result);
                        callback.onResult("visitReport", result.getErrCode(), result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Pairs the order's id with the cached user's id; a user must be cached, since getUserId is
     * called on getUser() directly.
     */
    private static Map<String, Object> buildConfirmParams(ConsultOrder order) {
        String userId = DataCache.getInstance().getUser().getUserId();
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("furthConsultOrderId", order.getFurthConsultOrderId());
        paramsMap.put("userId", userId);
        return paramsMap;
    }

    /**
     * 会诊订单 --- 取消会诊
     */
    public static void cancelFurthConsult(Context context, String orderId, final ConsultCallback callback) {

        // cancelConsultPaymentApi supplies the path and api-version; the reply data is converted
        // as a Boolean.
        OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(DoctorTitleUtil.getConsultPath() + ApiEndpoints.cancelConsultPaymentApi[0]))
                .headers("api-version", ApiEndpoints.cancelConsultPaymentApi[1])
                .upJson(SignedRequestParams.buildSignedParams(buildCancelParams(orderId)))
                .converter(new BaseModelConverter<BaseModel<Boolean>>() {
                })
                .adapt(new ObservableBody<BaseModel<Boolean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseModel) o);
                    }

                    public void handleResult(BaseModel<Boolean> model) {
                        // Only error code "0" calls back; any other code, for example "1", ends
                        // here, so the Boolean data reaches the caller only on success.
                        if (model.getErrCode().equals("0"))
                            callback.onResult("cancelOrder", model.getErrCode(), model.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends a fixed reason saying the user chose the wrong department or doctor, with the order id
     * and the cached user id.
     */
    private static Map<String, Object> buildCancelParams(String furthConsultOrderId) {
        String userId = DataCache.getInstance().getUser().getUserId();
        String reason = "用户自主取消:我选择的科室/医生有误";

        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("furthConsultOrderId", furthConsultOrderId);
        paramsMap.put("reason", reason);
        paramsMap.put("userId", userId);
        return paramsMap;
    }



}
