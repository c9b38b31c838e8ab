/*
 * Builds the two signed POST requests the member screen needs: one lists the current user's
 * patients, the other fetches the latest visit record for a given user, hospital and patient. Each
 * request takes its path and api-version header from a two-element ApiPaths entry and signs a
 * parameter map through SignedRequestParams. The JSON body is converted into a BaseModel and
 * returned as an Observable that works on the IO scheduler and delivers on the Android main
 * thread, with RxHelper's lifecycle transformer applied last. Nothing is sent until the Observable
 * is subscribed.
 */
package com.landatro.mobilemrb.ui.main.home.member;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends RxHelper so lifecycleTransformer() is available; the activity given to the constructor
 * is handed to the base class.
 */
public class MemberService extends RxHelper {
    public MemberService(BaseMvpActivity activity) {
        super(activity);
    }

    /**
     * Element 0 of PATIENT_LIST_ALT is the path passed to buildUrl, and element 1 is the
     * api-version header value; the body carries only the app id and the current user's id.
     */
    public Observable<BaseModel<List<Patient>>> fetchPatientList() {
        return OkGo
                .<BaseModel<List<Patient>>>post(ApiPaths.buildUrl(ApiPaths.PATIENT_LIST_ALT[0]))
                .headers("api-version", ApiPaths.PATIENT_LIST_ALT[1])
                .upJson(SignedRequestParams.buildSignedParams(buildBaseParams()))
                .converter(new BaseModelConverter<BaseModel<List<Patient>>>() {
                })
                .adapt(new ObservableBody<BaseModel<List<Patient>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.lifecycleTransformer());
    }

    public Observable<BaseModel<VisitRecordL>> fetchLatestVisitRecord(String userId, String hospitalNo, String pid) {
        return OkGo
                .<BaseModel<VisitRecordL>>post(ApiPaths.buildUrl(ApiPaths.PATIENT_LATEST_RECORD[0]))
                .headers("api-version", ApiPaths.PATIENT_LATEST_RECORD[1])
                .cacheKey("GET_LATEST_RECORD_" + userId + "_" + hospitalNo + "_" + pid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(-1)
                .upJson(SignedRequestParams.buildSignedParams(buildLatestRecordParams(userId, hospitalNo, pid)))
                .converter(new BaseModelConverter<BaseModel<VisitRecordL>>() {
                })
                .adapt(new ObservableBody<BaseModel<VisitRecordL>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.lifecycleTransformer());
    }

    private Map<String, Object> buildLatestRecordParams(String userId, String hospitalNo, String pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("userId", userId);
        params.put("hospitalNo", hospitalNo);
        params.put("pid", pid);
        return params;
    }

    private Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        return params;
    }
}
