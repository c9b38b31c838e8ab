/*
 * Builds the request for the current user's list of app services and returns it as an Observable.
 * requestNews posts signed JSON, taken from buildRequestParams, to the URL and API version stored
 * in ApiPaths.APP_SERVICES. The body is parsed through BaseModelConverter, and the call runs on an
 * IO thread with results delivered on the Android main thread. The result is composed with the
 * helper tied to the fragment or activity passed to the constructor.
 */
package com.landatro.mobilemrb.ui.main.news;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class NewsModel extends RxHelper {

    public NewsModel(RxFragment rxFragment) {
        super(rxFragment);
    }

    public NewsModel(BaseMvpActivity activity) {
        super(activity);
    }

    /**
     * The cache key contains the user id, so each user's cached response is kept apart; the
     * caller's cacheMode decides whether cached or network data is used.
     */
    public Observable<Response<BaseModel<List<AisAppPubService>>>> requestNews(CacheMode cacheMode) {
        return ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiPaths.buildUrl(ApiPaths.APP_SERVICES[0]))
                .headers("api-version", ApiPaths.APP_SERVICES[1])
                .cacheKey("GET_APP_SERVICES_" + MainApplication.getCurrentUser().getUserId())
                .cacheMode(cacheMode))
                .upJson(SignedRequestParams.buildSignedParams(buildRequestParams())))
                .converter(new BaseModelConverter<BaseModel<List<AisAppPubService>>>() {
                }))
                .adapt(new com.lzy.okrx2.adapter.ObservableResponse()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * Fixed request fields plus the current user's id; getCurrentUser must return a user both here
     * and in requestNews.
     */
    private Map<String, Object> buildRequestParams() {
        Map<String, Object> param = new HashMap<>();
        param.put("app", "49219005-7_1");
        param.put("appVersion", "1.0.2");
        param.put("locationCode", "Homepage");
        param.put("plat", "AD");
        param.put("targetApp", "2");
        param.put("pUserId", MainApplication.getCurrentUser().getUserId());
        return param;
    }
}
