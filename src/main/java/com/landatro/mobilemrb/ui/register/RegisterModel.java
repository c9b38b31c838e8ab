/*
 * Builds the RxJava streams for the register screen's server calls: sending a verification code,
 * registering with third-party account data, resetting a password, and fetching the static page
 * list. Every method posts the caller's params as a JSON body to an ApiPaths endpoint and parses
 * the reply with BaseModelConverter. It then moves the network work to the io scheduler, delivers
 * results on the Android main thread and applies lifecycleTransformer, which ties emissions to the
 * hosting activity. getPageConfigs is the one call that sends unsigned params, uses the OkGo cache
 * and emits the whole Response.
 */
package com.landatro.mobilemrb.ui.register;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mociremrb.bean.PageConf;
import com.landatro.mociremrb.bean.SendReMsg;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 注册数据模型
 *
 */

public class RegisterModel extends RxHelper {

    /**
     * The activity goes to RxHelper, the base class whose lifecycleTransformer every method below
     * composes in.
     */
    public RegisterModel(BaseMvpActivity activity) {
        super(activity);
    }

    /**
     * 微信注册
     */
    public Observable<BaseModel<User>> registerByWeixin(Map<String, Object> params) {
        // Each ApiPaths entry is a two-element array: index 0 is the path that buildUrl turns into
        // a URL, and index 1 is the value sent in the api-version header.
        Observable<BaseModel<User>> observable = OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.REGISTER_USER[0]))
                .headers("api-version", ApiPaths.REGISTER_USER[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<User>>() {
                })
                .adapt(new ObservableBody<BaseModel<User>>());
        // Thread order matters here: subscribeOn puts the request on an io thread, and observeOn
        // moves emissions to the main thread so subscribers can touch views.
        return (Observable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * 发送验证码
     */
    public Observable<BaseModel<SendReMsg>> sendVerifyCode(Map<String, Object> params) {
        Observable<BaseModel<SendReMsg>> observable = OkGo.<BaseModel<SendReMsg>>post(ApiPaths.buildUrl(ApiPaths.SEND_CODE[0]))
                .headers("api-version", ApiPaths.SEND_CODE[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<SendReMsg>>() {
                })
                .adapt(new ObservableBody<BaseModel<SendReMsg>>());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * 重置密码
     */
    public Observable<BaseModel<User>> resetPassword(Map<String, Object> params) {
        Observable<BaseModel<User>> observable = OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.RESET_PASSWORD[0]))
                .headers("api-version", ApiPaths.RESET_PASSWORD[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<User>>() {
                })
                .adapt(new ObservableBody<BaseModel<User>>());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * 获取静态页面
     */
    public Observable<Response<BaseModel<List<PageConf>>>> getPageConfigs(Map<String, Object> params) {
        // The reply is cached under the fixed key STATIC_PAGE, with a mode that BusinessConfig
        // chooses for static resources; in OkGo a cacheTime of -1 means the cached entry never
        // expires. ObservableResponse emits the OkGo Response wrapper rather than the bare body.
        Observable<Response<BaseModel<List<PageConf>>>> observable = OkGo.<BaseModel<List<PageConf>>>post(ApiPaths.buildUrl(ApiPaths.STATIC_PAGE_LIST[0]))
                .headers("api-version", ApiPaths.STATIC_PAGE_LIST[1])
                .cacheKey("STATIC_PAGE")
                .cacheMode(BusinessConfig.cacheModeFor("static_resource"))
                .cacheTime(-1L)
                .upJson(SignedRequestParams.buildParams(params))
                .converter(new BaseModelConverter<BaseModel<List<PageConf>>>() {
                })
                .adapt(new ObservableResponse<BaseModel<List<PageConf>>>());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }
}
