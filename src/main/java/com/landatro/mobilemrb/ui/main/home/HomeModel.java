/*
 * Builds and sends signed JSON POST requests for the home screen: patient lists, adverts, service
 * and notice lists, visit and dynamic records, hospital service pages, index messages, pay orders
 * and pay-status updates. Every public method follows the same chain: the URL comes from element 0
 * of an ApiPaths pair and the api-version header from element 1, the body map is signed by
 * SignedRequestParams, BaseModelConverter parses the reply, and the result is adapted to an
 * Observable. That Observable subscribes on the io scheduler, delivers on the Android main thread
 * and goes through RxHelper's lifecycleTransformer(). Body maps, user ids, hospital numbers and
 * pay-mode flags are read when a method is called, not when its Observable is subscribed. Only the
 * advert, service and notice feeds emit the whole OkGo Response, so callers can see whether a
 * value came from the cache.
 */
package com.landatro.mobilemrb.ui.main.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.ui.main.home.member.bean.PageInfoOfpatientHospital;
import com.landatro.mociremrb.bean.Advert;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.AisNotice;
import com.landatro.mociremrb.bean.DynamicHr;
import com.landatro.mociremrb.bean.DynamicRecord;
import com.landatro.mociremrb.bean.IndexMsgVo;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.bean.WxPayInfo;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.IpAddressUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; the only link between methods is the lifecycleTransformer() inherited
 * from RxHelper, which is applied as the last step of every returned Observable.
 */
public class HomeModel extends RxHelper {

    /**
     * The fragment goes only to RxHelper and is not stored here; the lifecycle transformer each
     * request is composed with is built from it.
     */
    public HomeModel(RxFragment rxFragment) {
        super(rxFragment);
    }

    /**
     * Emits only the parsed body, with no cache. The body is built from the current user at call
     * time, so a caller that switches users must call this method again rather than resubscribe to
     * an older Observable.
     */
    public Observable<BaseModel<List<Patient>>> fetchPatientList() {
        return OkGo.<BaseModel<List<Patient>>>post(
                ApiPaths.buildUrl(ApiPaths.PATIENT_LIST_ALT[0]))
                .headers("api-version", ApiPaths.PATIENT_LIST_ALT[1])
                .upJson(SignedRequestParams.buildSignedParams(buildUserParams()))
                .converter(new BaseModelConverter<BaseModel<List<Patient>>>() {
                })
                .adapt(new ObservableBody<BaseModel<List<Patient>>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * Returns the full Response so the caller can check isFromCache(). With a cache mode that
     * reads the cache and then the network, one subscription can emit twice. The key "GET_ADS" is
     * fixed, which matches the body: buildHomepageParams carries no user id. A cacheTime of -1 is
     * OkGo's never-expire value, so a stored copy stays usable until it is overwritten.
     */
    public Observable<Response<BaseModel<List<Advert>>>> fetchAdverts(CacheMode cacheMode) {
        return OkGo.<BaseModel<List<Advert>>>post(
                ApiPaths.buildUrl(ApiPaths.ADS[0]))
                .headers("api-version", ApiPaths.ADS[1])
                .cacheKey("GET_ADS")
                .cacheMode(cacheMode)
                .cacheTime(-1)
                .upJson(SignedRequestParams.buildSignedParams(buildHomepageParams()))
                .converter(new BaseModelConverter<BaseModel<List<Advert>>>() {
                })
                .adapt(new ObservableResponse<BaseModel<List<Advert>>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * Takes a cacheMode like the other home feeds and sets it on the request, with a cache key
     * that includes the current user id.
     */
    public Observable<Response<BaseModel<List<AisAppPubService>>>> fetchAppPubServices(CacheMode cacheMode) {
        // The key suffix and the pUserId in the body both come from getCurrentUser() at call time.
        // For example, user id 42 reads and writes "GET_APP_SERVICES_42", so switching users never
        // reads another user's stored list.
        return OkGo.<BaseModel<List<AisAppPubService>>>post(
                ApiPaths.buildUrl(ApiPaths.APP_SERVICES[0]))
                .headers("api-version", ApiPaths.APP_SERVICES[1])
                .cacheKey("GET_APP_SERVICES_" + MainApplication.getCurrentUser().getUserId())
                .cacheMode(cacheMode)
                .upJson(SignedRequestParams.buildSignedParams(buildTargetAppParams()))
                .converter(new BaseModelConverter<BaseModel<List<AisAppPubService>>>() {
                })
                .adapt(new ObservableResponse<BaseModel<List<AisAppPubService>>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * Sends the same body as fetchAppPubServices, including pUserId, but under the fixed key
     * "GET_NOTES". One stored copy is therefore shared by every user id, and it never expires
     * because the cache time is -1.
     */
    public Observable<Response<BaseModel<List<AisNotice>>>> fetchNotices(CacheMode cacheMode) {
        return OkGo.<BaseModel<List<AisNotice>>>post(
                ApiPaths.buildUrl(ApiPaths.NOTES[0]))
                .headers("api-version", ApiPaths.NOTES[1])
                .cacheKey("GET_NOTES")
                .cacheMode(cacheMode)
                .cacheTime(-1)
                .upJson(SignedRequestParams.buildSignedParams(buildTargetAppParams()))
                .converter(new BaseModelConverter<BaseModel<List<AisNotice>>>() {
                })
                .adapt(new ObservableResponse<BaseModel<List<AisNotice>>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * The cache mode is fixed: the network is tried first and the stored result is used only when
     * the request fails. The cache key includes userId, so a failure only returns records cached
     * for the same user id.
     */
    public Observable<BaseModel<List<VisitRecordL>>> fetchLatestVisitRecords(String userId) {
        // 获取最新的就诊记录
        return OkGo.<BaseModel<List<VisitRecordL>>>post(
                ApiPaths.buildUrl(ApiPaths.LATEST_RECORD[0]))
                .headers("api-version", ApiPaths.LATEST_RECORD[1])
                .cacheKey("GET_LATEST_RECORD_" + userId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(-1)
                .upJson(SignedRequestParams.buildSignedParams(buildLatestRecordParams(userId)))
                .converter(new BaseModelConverter<BaseModel<List<VisitRecordL>>>() {
                })
                .adapt(new ObservableBody<BaseModel<List<VisitRecordL>>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * No cache is used here. Only the api-version header varies by hospital; the path is always
     * DYNAMIC_LIST[0].
     */
    public Observable<BaseModel<List<DynamicRecord>>> fetchDynamicRecords(String userId) {
        // This default is kept when neither hospital check below matches.
        String version = ApiPaths.DYNAMIC_LIST[1]; // 默认
        // The checks run in order, so if both hospital names matched, "chaoyang" would win with
        // "2.0.2". For example, a build where only isHospital("bj_hryy") is true sends header
        // "2.0.4".
        if (BusinessUtil.isHospital("chaoyang")) {
            version = "2.0.2";
        } else if (BusinessUtil.isHospital("bj_hryy")) {
            version = "2.0.4";
        }
        // The body is built by buildDynamicRecordParams, which reads the hospital number at call
        // time, so the sent hospitalNo always comes from CommonUtils.getHospitalNo() rather than
        // from the caller.
        return OkGo.<BaseModel<List<DynamicRecord>>>post(
                ApiPaths.buildUrl(ApiPaths.DYNAMIC_LIST[0]))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(buildDynamicRecordParams(userId)))
                .converter(new BaseModelConverter<BaseModel<List<DynamicRecord>>>() {
                })
                .adapt(new ObservableBody<BaseModel<List<DynamicRecord>>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * 微信支付 A
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayA(HashMap<String, Object> params) {
        // The path and version start as a matching pair and are replaced together below, so a path
        // is never sent with a version taken from another pair.
        String path = ApiPaths.CHINAUMS_PAY[0];
        String version = ApiPaths.CHINAUMS_PAY[1];
        // The pay-mode flag is read once per call. A change to BusinessConfig affects only later
        // calls, not an Observable that was already built.
        boolean furth = BusinessConfig.getInstance().isFurthPay();

        if (furth) {
            path = ApiPaths.FURTH_WECHAT_PAY[0];
            version = ApiPaths.FURTH_WECHAT_PAY[1];
        }


        // The caller's params are signed as given; nothing is added or checked here, so the caller
        // must supply every field the chosen endpoint needs.
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(path))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());

    }

    /**
     * 微信支付 B
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayB(HashMap<String, Object> params) {
        // Unlike A, there is no pay-mode switch; the PAY_BY_TREATMENT_NO pair is always used.
        String path = ApiPaths.PAY_BY_TREATMENT_NO[0];
        String version = ApiPaths.PAY_BY_TREATMENT_NO[1];

        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(path))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());


    }

    /**
     * 微信支付 C
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayC(HashMap<String, Object> params) {
        // Uses the fixed NURSING_WECHAT_PAY pair; the caller's map is signed unchanged.
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(ApiPaths.NURSING_WECHAT_PAY[0]))
                .headers("api-version", ApiPaths.NURSING_WECHAT_PAY[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());


    }

    /**
     * 微信支付 D
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayD(HashMap<String, Object> params) {
        // Uses the fixed TRANLOG_WECHAT_PAY pair; no hospital or pay-mode branch applies.
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(ApiPaths.TRANLOG_WECHAT_PAY[0]))
                .headers("api-version", ApiPaths.TRANLOG_WECHAT_PAY[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());


    }

    /**
     * 微信支付 E
     *
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayE(HashMap<String, Object> params) {
        // The path starts as APPOINT_CHINAUMS_PAY_ALT[0], while the version is picked per hospital
        // first. The pay-mode check that follows can replace both.
        String path = ApiPaths.APPOINT_CHINAUMS_PAY_ALT[0];
        String version;
        // "chaoyang" is tested before "shijitan". The final else falls back to the default version
        // from the ApiPaths pair.
        if (BusinessUtil.isHospital("chaoyang")) {
            version = "2.0.1";
        } else if (BusinessUtil.isHospital("shijitan")) {
            version = "2.0.4";
        } else {
            version = ApiPaths.APPOINT_CHINAUMS_PAY_ALT[1];
        }

        boolean furth = BusinessConfig.getInstance().isFurthPay();

        // Runs after the hospital branch, so in this pay mode the hospital version is discarded.
        // For example, "shijitan" with isFurthPay() true sends APPOINT_WECHAT_PAY[1], not "2.0.4".
        if (furth) {
            path = ApiPaths.APPOINT_WECHAT_PAY[0];
            version = ApiPaths.APPOINT_WECHAT_PAY[1];
        }

        return OkGo.<BaseModel<WxPayInfo>>post(ApiPaths.buildUrl(path))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());


    }

    /**
     * 微信支付 F
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayF(HashMap<String, Object> params) {
        // This is the status-update counterpart of A: UPDATE_CHINAUMS_PAY_STATUS by default, or
        // FURTH_UPDATE_PAY_STATUS when isFurthPay() is true. The reply is still parsed as
        // WxPayInfo.
        String path = ApiPaths.UPDATE_CHINAUMS_PAY_STATUS[0];
        String version = ApiPaths.UPDATE_CHINAUMS_PAY_STATUS[1];

        // The path and version are swapped as a pair, as in A; the hospital has no effect on this
        // endpoint.
        boolean furth = BusinessConfig.getInstance().isFurthPay();
        if (furth) {
            path = ApiPaths.FURTH_UPDATE_PAY_STATUS[0];
            version = ApiPaths.FURTH_UPDATE_PAY_STATUS[1];
        }

        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(path))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * 微信支付 G
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayG(HashMap<String, Object> params) {

        // Uses the fixed MERGE_UPDATE_CHINAUMS_STATUS pair, with no hospital or pay-mode branch;
        // the caller's map is signed unchanged.
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(ApiPaths.MERGE_UPDATE_CHINAUMS_STATUS[0]))
                .headers("api-version", ApiPaths.MERGE_UPDATE_CHINAUMS_STATUS[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());

    }

    /**
     * 微信支付 H
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayH(HashMap<String, Object> params) {
        // Uses the fixed NURSING_UPDATE_PAY_STATUS pair; the reply type is WxPayInfo, like the
        // other pay calls.
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(ApiPaths.NURSING_UPDATE_PAY_STATUS[0]))
                .headers("api-version", ApiPaths.NURSING_UPDATE_PAY_STATUS[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());

    }

    /**
     * 微信支付 I
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayI(HashMap<String, Object> params) {
        // Uses the fixed TRANLOG_UPDATE_PAY_STATUS pair; no branch applies.
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(ApiPaths.TRANLOG_UPDATE_PAY_STATUS[0]))
                .headers("api-version", ApiPaths.TRANLOG_UPDATE_PAY_STATUS[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());

    }

    /**
     * 微信支付 J
     */
    public Observable<BaseModel<WxPayInfo>> submitWxPayJ(HashMap<String, Object> params) {
        // This is the status-update counterpart of E, but it has no hospital-specific version;
        // only the pay-mode flag can switch the pair, to APPOINT_UPDATE_PAY_STATUS.
        String path = ApiPaths.APPOINT_UPDATE_CHINAUMS_STATUS[0];
        String version = ApiPaths.APPOINT_UPDATE_CHINAUMS_STATUS[1];


        boolean furth = BusinessConfig.getInstance().isFurthPay();

        if (furth) {
            path = ApiPaths.APPOINT_UPDATE_PAY_STATUS[0];
            version = ApiPaths.APPOINT_UPDATE_PAY_STATUS[1];
        }

        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(path))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());

    }

    /**
     * 创建微信支付订单
     */
    public Observable<BaseModel<WxPayInfo>> payWeChatOrder(String orderId) {
        // Takes a plain order id and builds the whole body itself through buildWxPayParams. That
        // body includes the device IP, which is looked up when this method is called.
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(ApiPaths.CONSULT_CHINAUMS_PAY[0]))
                .headers("api-version", ApiPaths.CONSULT_CHINAUMS_PAY[1])
                .upJson(SignedRequestParams.buildSignedParams(buildWxPayParams(orderId)))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * 创建支付宝订单
     */
    public Observable<BaseModel<WxPayInfo>> payAlipayOrder(String orderId) {
        // The orderId argument is not a plain id: buildAlipayParams parses it as a JSON object
        // holding costType and orderId. It also stores costType in preferences as soon as this
        // method is called, before any request is sent.
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(ApiPaths.NURSING_ALIPAY[0]))
                .headers("api-version", ApiPaths.NURSING_ALIPAY[1])
                .upJson(SignedRequestParams.buildSignedParams(buildAlipayParams(orderId)))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * Posts the same keys as buildDynamicRecordParams to the VERIFY_INVITE_CODE pair and returns
     * the parsed BaseModel holding a String, with no cache.
     */
    public Observable<BaseModel<String>> fetchUserStatus(String userId) {
        return OkGo.<BaseModel<String>>post(
                ApiPaths.buildUrl(ApiPaths.VERIFY_INVITE_CODE[0]))
                .headers("api-version", ApiPaths.VERIFY_INVITE_CODE[1])
                .upJson(SignedRequestParams.buildSignedParams(buildHospitalUserParams(userId)))
                .converter(new BaseModelConverter<BaseModel<String>>() {
                })
                .adapt(new ObservableBody<BaseModel<String>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * 创建微信支付订单
     */
    public Observable<BaseModel<WxPayInfo>> payWeChatOrderByChannel(String orderId) {
        // Sends the same body as payWeChatOrder, but to the ORDER_WECHAT_PAY path. The version is
        // picked per hospital: "chaoyang" gives "2.0.1", "shijitan" gives "2.0.4", and any other
        // hospital gets the pair's default. There is no pay-mode check here.
        String version = ApiPaths.ORDER_WECHAT_PAY[1]; // 默认
        if (BusinessUtil.isHospital("chaoyang")) {
            version = "2.0.1";
        } else if (BusinessUtil.isHospital("shijitan")) {
            version = "2.0.4";
        }
        return OkGo.<BaseModel<WxPayInfo>>post(
                ApiPaths.buildUrl(ApiPaths.ORDER_WECHAT_PAY[0]))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(buildWxPayParams(orderId)))
                .converter(new BaseModelConverter<BaseModel<WxPayInfo>>() {
                })
                .adapt(new ObservableBody<BaseModel<WxPayInfo>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * Each builder returns a new map per call, so signing or changing one request's body cannot
     * leak into another. The key names ("app", "appCode", "userId", "pUserId") differ per endpoint
     * and must stay as they are.
     */
    private Map<String, Object> buildUserParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        // The user id is read from the current user at call time, not passed in by the caller.
        params.put("userId", MainApplication.getCurrentUser().getUserId());

        return params;
    }

    /**
     * Carries no user id, which is why fetchAdverts can share one cache key across users without
     * mixing bodies.
     */
    private Map<String, Object> buildHomepageParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        params.put("appVersion", "1.0.2");
        params.put("plat", "AD");
        params.put("locationCode", "Homepage");
        // appUserType is an Integer and is serialized as a JSON number, while targetApp in
        // buildTargetAppParams is the String "2". Changing either type changes the JSON that is
        // signed and sent.
        params.put("appUserType", 1);

        return params;
    }

    /**
     * Shared by fetchAppPubServices and fetchNotices; it holds the homepage keys minus
     * appUserType, plus targetApp and pUserId.
     */
    private Map<String, Object> buildTargetAppParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        params.put("appVersion", "1.0.2");
        params.put("locationCode", "Homepage");
        params.put("plat", "AD");
        params.put("targetApp", "2");
        params.put("pUserId", MainApplication.getCurrentUser().getUserId());

        return params;
    }

    /**
     * Uses the caller's userId rather than the current user, so fetchLatestVisitRecords can fetch
     * records for any id it is given.
     */
    private Map<String, Object> buildLatestRecordParams(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        params.put("userId", userId);

        return params;
    }

    /**
     * Builds the same three keys as buildHospitalUserParams. Editing one does not change the
     * other.
     */
    private Map<String, Object> buildDynamicRecordParams(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("userId", userId);
        // The hospital number is looked up at call time from CommonUtils, not passed in.
        params.put("hospitalNo", CommonUtils.getHospitalNo());

        return params;
    }

    /**
     * Used only by fetchUserStatus; appCode, userId and hospitalNo are set exactly as in
     * buildDynamicRecordParams.
     */
    private Map<String, Object> buildHospitalUserParams(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("userId", userId);
        params.put("hospitalNo", CommonUtils.getHospitalNo());

        return params;
    }

    /**
     * Shared by payWeChatOrder and payWeChatOrderByChannel. Everything except orderId and the
     * client IP is fixed.
     */
    private HashMap<String, Object> buildWxPayParams(String orderId) {
        // The IP is fetched at call time from IpAddressUtils, with true as its argument, and is
        // sent as spbillCreateIp.
        String ip = IpAddressUtils.getIpAddress(true);  //获取客户端IP
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", "");
        params.put("orderId", orderId);
        params.put("payAppid", "YOUR_WECHAT_APP_ID");
        // payOrigin is the Integer 1 here but the String "1" in buildAlipayParams, so the two
        // bodies serialize it differently.
        params.put("payOrigin", 1); //支付来源
        params.put("payway", "98");
        params.put("qrtype", "app");
        params.put("spbillCreateIp", ip);
        params.put("wechatTradeType", "APP");

        return params;
    }

    /**
     * The argument must be a JSON object string. For example, {"costType":"A","orderId":"123"}
     * gives costType "A" and orderId "123". Text that does not parse makes fastjson throw, and a
     * missing field turns into a null value in the map.
     */
    private HashMap<String, Object> buildAlipayParams(String orderId) {
        JSONObject jsonObject = JSON.parseObject(orderId);
        String costType = jsonObject.getString("costType");
        // This is a side effect of building the body: the preference is written whenever
        // payAlipayOrder is called, even if the returned Observable is never subscribed or the
        // request fails.
        PreferenceUtils.getInstance().put("nurseCostType", costType);
        String orderNo = jsonObject.getString("orderId");
        HashMap<String, Object> params = new HashMap<>();
        params.put("alipayAppid", "YOUR_ALIPAY_APP_ID");
        params.put("costType", costType);
        params.put("orderId", orderNo);
        params.put("payOrigin", "1"); //支付来源


        return params;
    }


    /**
     * 查询医院信息列表
     */
    public Observable<BaseModel<PageInfoOfpatientHospital>> fetchServicePage(String servicecode) {
        // The page is fixed at 1 with size 20, so only the first 20 entries for the service code
        // can be requested; there is no parameter for later pages.
        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        params.put("serviceCode", servicecode);

        return OkGo.<BaseModel<PageInfoOfpatientHospital>>post(
                ApiPaths.buildUrl(ApiPaths.HOSPITAL_INFO_BY_SERVICE_CODE[0]))
                .headers("api-version", ApiPaths.HOSPITAL_INFO_BY_SERVICE_CODE[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<PageInfoOfpatientHospital>>() {
                })
                .adapt(new ObservableBody<BaseModel<PageInfoOfpatientHospital>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * 个人首页通知消息
     */
    public Observable<BaseModel<List<IndexMsgVo>>> fetchIndexMessages(String userId) {
        // The version is picked per hospital: "beizhong" gives "2.0.2", and every other hospital
        // uses INDEX_MESSAGE[1]. The body always carries appCode, hospitalNo and the caller's
        // userId.
        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        String version;
        if (BusinessUtil.isHospital("beizhong")) {
            version = "2.0.2";
        } else {
            version = ApiPaths.INDEX_MESSAGE[1];
        }
        params.put("hospitalNo", CommonUtils.getHospitalNo());
        params.put("userId", userId);

        return OkGo.<BaseModel<List<IndexMsgVo>>>post(
                ApiPaths.buildUrl(ApiPaths.INDEX_MESSAGE[0]))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<List<IndexMsgVo>>>() {
                })
                .adapt(new ObservableBody<BaseModel<List<IndexMsgVo>>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }

    /**
     * 查看动态详情
     */
    public Observable<BaseModel<DynamicHr>> fetchDynamicDetail(String dynamicId) {
        // The request goes to the UPDATE_DYNAMIC_STATUS pair with status fixed at "2". Each call
        // therefore sends that status for the given dynamicId, and the DynamicHr comes back in the
        // parsed reply.
        Map<String, Object> params = new HashMap<>();
        params.put("status", "2");
        params.put("dynamicId", dynamicId);

        return OkGo.<BaseModel<DynamicHr>>post(
                ApiPaths.buildUrl(ApiPaths.UPDATE_DYNAMIC_STATUS[0]))
                .headers("api-version", ApiPaths.UPDATE_DYNAMIC_STATUS[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<DynamicHr>>() {
                })
                .adapt(new ObservableBody<BaseModel<DynamicHr>>())
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .compose
                        (lifecycleTransformer());
    }
}
