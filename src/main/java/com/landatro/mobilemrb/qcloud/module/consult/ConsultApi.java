/*
 * Static wrappers for consult-order requests. Most methods build a request with HttpRequestBuilder
 * from a method, a versioned path, ApiPaths segments and paired name/value arrays, then report the
 * reply to a ConsultCallback as a tag string, the error code as a string and a payload.
 * fetchAppToken instead uses OkGo with RxJava, fetching on the io scheduler and calling back on
 * the main thread. getVote and saveVote show a wait dialog from onStart until onFinish. Several
 * calls read the service code from ConsultSession.publicParameters, which must be set first, since
 * getServiceCode is called on it directly.
 */
package com.landatro.mobilemrb.qcloud.module.consult;

import android.content.Context;

import com.landatro.mociremrb.bean.TokenVo;
import com.landatro.mobilemrb.qcloud.listener2.ConsultCallback;
import com.landatro.mobilemrb.qcloud.net.http.BaseEntry;
import com.landatro.mobilemrb.qcloud.net.http.EntryCallback;
import com.landatro.mobilemrb.qcloud.net.http.HttpRequestBuilder;
import com.landatro.mobilemrb.qcloud.net.http.ServerUrls;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.utils.CommonDialog;
import com.dorredor.baseframe.utils.PreferenceUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultApi {

    /***
     * 获取订单的剩余次数和剩余时间,
     */
    public static void queryRemainTime(Context context, String consultBillId, final ConsultCallback callback) {
        // With no stored ticket the default empty string is sent as the ticket value; the request
        // still goes out.
        String ticket = PreferenceUtils.getInstance().getString("ticket", "");
        // Names and values are paired by index, so both arrays must keep the same order and
        // length: consultBillId goes with values[0], ticket with values[1], hospitalNo with
        // values[2], serviceCode with values[3].
        HttpRequestBuilder.create()
                .setContext(context)
                .setMethod("GET")
                .setPath("/consult/order/queryremaintimeandnumbers##1.0.0##")
                .setPathSegments(ApiPaths.CONSULT_REMAIN_TIME_AND_NUMBERS)
                .setParamNames(new String[]{"consultBillId", "ticket", "hospitalNo", "serviceCode"})
                .setParamValues(new String[]{consultBillId, ticket, CommonUtils.getHospitalNo(), ConsultSession.publicParameters.getServiceCode()})
                .execute(new EntryCallback<BaseEntry>() {
                    @Override
                    public void onData(BaseEntry entry) {
                        String data = entry.getData();
                        // The error code is turned into a string by concatenation, and the raw
                        // data string is passed on unparsed under the tag GetRemain for the caller
                        // to decode.
                        callback.onResult("GetRemain", entry.getErrCode() + "", data);
                    }
                });
    }

    /**
     * 获取订单图片
     */
    public static void getOrderAttachments(Context context, String ticket, String consultBillId, final ConsultCallback callback) {

        // Unlike queryRemainTime, the ticket comes from the caller and no hospital number is sent.
        HttpRequestBuilder.create()
                .setContext(context)
                .setMethod("GET")
                .setPath("/consult/order/getattachlistbyconsultbillid##1.1.0##")
                .setPathSegments(ApiPaths.CONSULT_ATTACH_LIST)
                .setParamNames(new String[]{"consultBillId", "ticket", "serviceCode"})
                .setParamValues(new String[]{consultBillId, ticket, ConsultSession.publicParameters.getServiceCode()})
                .execute(new EntryCallback<BaseEntry>() {
                    @Override
                    public void onData(BaseEntry entry) {
                        String data = entry.getData();
                        callback.onResult("getOrderAttachByServer", entry.getErrCode() + "", data);
                    }
                });

    }

    public static void fetchAppToken(final Context context, final ConsultCallback callback) {
        // The first TOKEN_PATH entry forms the base; the app, platform and partner values go both
        // into the query string and, below, into the headers.
        String url = ServerUrls.TOKEN_PATH[0];
        String path = url + "?app=YOUR_APP_ID&plat=AD&partner=YOUR_PARTNER_ID";
        // The converter is declared as an anonymous subclass, which records BaseModel<TokenVo> as
        // its generic supertype.
        OkGo.<BaseModel<TokenVo>>get(ApiPaths.buildUrl(path))
                .headers("app", "YOUR_APP_ID")
                .headers("plat", "AD")
                .headers("partner", "YOUR_PARTNER_ID")
                .headers("format", "json")
                .converter(new BaseModelConverter<BaseModel<TokenVo>>() {
                })
                .adapt(new ObservableBody<BaseModel<TokenVo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors still call back, with an empty code and a null payload, so the
                        // caller is not left waiting for GetAppToken.
                        callback.onResult("GetAppToken", "", null);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The observer base delivers Object, so the cast to BaseModel routes the
                        // reply into the typed handler.
                        handleResult((BaseModel) o);
                    }

                    public void handleResult(BaseModel<TokenVo> result) {
                        // The base observer sees the result first; then the TokenVo payload goes
                        // to the callback, again with an empty code.
                        super.onNext(result);
                        callback.onResult("GetAppToken", "", result.getData());
                    }
                });

    }

    /**
     * Posts the first-reply mark for an order; the caller supplies the ticket, hospital number and
     * service code are filled in here.
     */
    public static void sendFirstReply(Context context, String ticket, String consultBillId, final ConsultCallback callback) {

        HttpRequestBuilder.create()
                .setContext(context)
                .setMethod("POST")
                .setPath("/consult/order/firstreply##1.0.0##")
                .setPathSegments(ApiPaths.CONSULT_FIRST_REPLY)
                .setParamNames(new String[]{"consultBillId", "ticket", "hospitalNo", "serviceCode"})
                .setParamValues(new String[]{consultBillId, ticket, CommonUtils.getHospitalNo(), ConsultSession.publicParameters.getServiceCode()})
                .execute(new EntryCallback<BaseEntry>() {
                    @Override
                    public void onData(BaseEntry entry) {
                        // Only the code matters to the caller; this callback always passes an
                        // empty payload.
                        callback.onResult("firstReplyToServer", entry.getErrCode() + "", "");
                    }
                });
    }


    /**
     * Cancels with a caller-given reason; unlike the other calls no hospital number or service
     * code is sent.
     */
    public static void cancelConsult(Context context, String ticket, String userId, String consultBillId, final String reason, final ConsultCallback callback) {
        HttpRequestBuilder.create()
                .setContext(context)
                .setMethod("POST")
                .setPath("/consult/order/cancelconsult##1.1.1##")
                .setPathSegments(ApiPaths.CONSULT_CANCEL)
                .setParamNames(new String[]{"userId", "consultBillId", "reason", "ticket"})
                .setParamValues(new String[]{userId, consultBillId, reason, ticket})
                .execute(new EntryCallback<BaseEntry>() {
                    @Override
                    public void onData(BaseEntry entry) {
                        // The reason is echoed back as the payload, so the caller can show it
                        // without keeping its own copy.
                        callback.onResult("isCancelOrder", entry.getErrCode() + "", reason);
                    }
                });

    }

    public static void checkEvaluateOpen(Context context, String ticket, String consultBillId, String serviceCode, final ConsultCallback callback) {
        // The hospital number and app code are fixed before the request; the service code comes
        // from the caller instead of ConsultSession.
        final String hospitalNo = CommonUtils.getHospitalNo();
        final String appCode = "YOUR_APP_ID";

        HttpRequestBuilder.create()
                .setContext(context)
                .setMethod("GET")
                .setPath("/consult/order/isopenevaluate##1.0.0##")
                .setPathSegments(ApiPaths.CONSULT_EVALUATE_OPEN)
                .setParamNames(new String[]{"hospitalNo", "ticket", "appCode", "consultBillId", "serviceCode"})
                .setParamValues(new String[]{hospitalNo, ticket, appCode, consultBillId, serviceCode})
                .execute(new EntryCallback<BaseEntry>() {
                    @Override
                    public void onData(BaseEntry entry) {
                        String data = entry.getData();
                        callback.onResult("isVoteByServer", entry.getErrCode() + "", data);
                    }
                });

    }

    /**
     * upperLimitType is forwarded unchanged alongside the order id; the reply is reported by code
     * only, under remainFinishToServer.
     */
    public static void finishByUpperLimit(Context context, String ticket, String serviceCode, String consultBillId, String upperLimitType, final ConsultCallback callback) {

        HttpRequestBuilder.create()
                .setContext(context)
                .setMethod("POST")
                .setPath("/consult/order/updatesatusbyupperlimit##1.0.0##")
                .setPathSegments(ApiPaths.CONSULT_UPDATE_STATUS_BY_LIMIT)
                .setParamNames(new String[]{"consultBillId", "upperLimitType", "ticket", "hospitalNo", "serviceCode"})
                .setParamValues(new String[]{consultBillId, upperLimitType, ticket, CommonUtils.getHospitalNo(), serviceCode})
                .execute(new EntryCallback<BaseEntry>() {
                    @Override
                    public void onData(BaseEntry entry) {
                        callback.onResult("remainFinishToServer", entry.getErrCode() + "", "");
                    }

                });

    }

    public static void getVote(Context context, String ticket, String consultBillId, String serviceCode, final ConsultCallback callback) {
        // The dialog is created before the request and shown in onStart, once the request begins.
        final CommonDialog loading = CommonDialog.createWaitDialog(context, "正在加载...");

        HttpRequestBuilder.create()
                .setContext(context)
                .setMethod("GET")
                .setPath("/consult/order/getvotebyconsultid##1.0.0##")
                .setPathSegments(ApiPaths.CONSULT_VOTE)
                .setParamNames(new String[]{"consultBillId", "ticket", "serviceCode"})
                .setParamValues(new String[]{consultBillId, ticket, serviceCode})
                .execute(new EntryCallback<BaseEntry>() {

                    @Override
                    public void onStart() {
                        super.onStart();

                        // Showing is guarded against a null dialog; the dismiss calls pass it to
                        // CommonDialog without a check.
                        if (null != loading) {
                            CommonDialog.showDialog(loading);
                        }
                    }

                    @Override
                    public void onData(BaseEntry entry) {
                        // The dialog is closed before the callback so the caller's screen is not
                        // covered; onFinish closes it again for requests that end without reaching
                        // onData.
                        CommonDialog.dismissDialog(loading);
                        String data = entry.getData();
                        // The vote data string goes to the caller unparsed under getVoteByServer.
                        callback.onResult("getVoteByServer", entry.getErrCode() + "", data);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CommonDialog.dismissDialog(loading);
                    }


                });
    }


    /**
     * The builder receives both a prepared entity and a params map, together with the ticket,
     * hospital number and service code name/value pairs.
     */
    public static void saveVote(Context context, final String ticket, String serviceCode, StringEntity entity, HashMap<String, Object> params, final ConsultCallback callback) {

        final CommonDialog loading = CommonDialog.createWaitDialog(context, "正在加载...");

        HttpRequestBuilder.create()
                .setContext(context)
                .setMethod("POST")
                .setEntity(entity)
                .setBodyParams(params)
                .setPath("/consult/order/savevote##1.0.0##")
                .setPathSegments(ApiPaths.CONSULT_SAVE_VOTE)
                .setParamNames(new String[]{"ticket", "hospitalNo", "serviceCode"})
                .setParamValues(new String[]{ticket, CommonUtils.getHospitalNo(), serviceCode})
                .execute(new EntryCallback<BaseEntry>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        // Same guard as getVote: the dialog is shown only if one was created.
                        if (null != loading) {
                            CommonDialog.showDialog(loading);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, BaseEntry response) {
                        // The base failure handling runs first; the dialog is then closed before
                        // the callback, and onFinish closes it again.
                        super.onFailure(statusCode, headers, responseString, response);


                        CommonDialog.dismissDialog(loading);
                        callback.onResult("saveVoteRToServer", "", "");
                    }

                    @Override
                    public void onData(BaseEntry entry) {


                        // Only code-0 entries reach onData; a failed request calls back from
                        // onFailure with an empty code, so callers can tell it from a saved one.
                        callback.onResult("saveVoteRToServer", entry.getErrCode() + "", "");

                    }

                    @Override
                    public void onFinish() {
                        // On the success path this is where the dialog closes, since onData here
                        // does not dismiss it.
                        super.onFinish();


                        CommonDialog.dismissDialog(loading);
                    }

                });


    }


}
