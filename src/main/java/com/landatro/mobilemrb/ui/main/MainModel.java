/*
 * Builds three OkGo POST requests, each wrapped as an RxJava Observable: a ticket login, a
 * hospital information page and a default patient lookup. Each request signs its parameter map and
 * sends it as a JSON body with an api-version header. It converts the reply through
 * BaseModelConverter, runs on the IO scheduler and delivers on the main thread. The chain is then
 * bound to the lifecycle given by RxHelper through lifecycleTransformer.
 */
package com.landatro.mobilemrb.ui.main;

import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mociremrb.bean.HospitalData;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MainModel extends RxHelper {

    public MainModel(BaseMvpActivity context) {
        super(context);
    }

    /**
     * Each ApiPaths pair holds the path at index 0 and the api-version header value at index 1.
     * ObservableBody emits only the converted body.
     */
    public Observable<BaseModel<User>> requestLogin(Map<String, Object> params) {
        return OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.TICKET[0]))
            .headers("api-version", ApiPaths.TICKET[1])
            .upJson(SignedRequestParams.buildSignedParams(params))
            .converter(new BaseModelConverter<BaseModel<User>>() {
            })
            .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<User>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleTransformer());
    }

    /**
     * Unlike the other two requests, this one emits the whole Response. Under the fixed cache key
     * with FIRST_CACHE_THEN_REQUEST, a stored copy is emitted first and the network answer
     * follows, so a subscriber may get onNext twice. cacheTime -1 is OkGo's setting for a cache
     * that never expires.
     */
    public Observable<Response<BaseModel<HospitalData>>> requestHospitalData(Map<String, Object> params) {
        // bj_yyel uses its own api version
        String apiVersion = BusinessUtil.isHospital("bj_yyel") ? "2.0.1" : ApiPaths.HOSPITAL_INFO_PAGE[1];
        return OkGo.<BaseModel<HospitalData>>post(ApiPaths.buildUrl(ApiPaths.HOSPITAL_INFO_PAGE[0]))
            .headers("api-version", apiVersion)
            .cacheKey("QUERY_HOS_INFO_PAGE")
            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
            .cacheTime(-1L)
            .upJson(SignedRequestParams.buildSignedParams(params))
            .converter(new BaseModelConverter<BaseModel<HospitalData>>() {
            })
            .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<HospitalData>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleTransformer());
    }

    public Observable<BaseModel<Patient>> requestPatient(Map<String, Object> params) {
        return OkGo.<BaseModel<Patient>>post(ApiPaths.buildUrl(ApiPaths.DEFAULT_PATIENT[0]))
            .headers("api-version", ApiPaths.DEFAULT_PATIENT[1])
            .upJson(SignedRequestParams.buildSignedParams(params))
            .converter(new BaseModelConverter<BaseModel<Patient>>() {
            })
            .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<Patient>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleTransformer());
    }
}
