/*
 * Provides Rx Observables for two signed JSON POST requests made with OkGo. Each request takes its
 * URL from index 0 and its api-version header from index 1 of an ApiPaths entry. It signs the
 * parameters through SignedRequestParams and converts the body to a BaseModel. The call runs on
 * the io scheduler and results arrive on the Android main thread, with RxHelper's
 * lifecycleTransformer applied. No request is sent until the returned Observable is subscribed.
 */
package com.landatro.mobilemrb.ui.main.medical.bind;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterMedicalModel extends RxHelper {

    public InterMedicalModel(BaseMvpActivity context) {
        super(context);
    }

    /**
     * The caller's map is signed as given; this method adds no fields to it.
     */
    public Observable<BaseModel<String>> bindMedical(Map<String, Object> params) {
        return OkGo.<BaseModel<String>>post(ApiPaths.buildUrl(ApiPaths.BIND_INVITE_CODE[0]))
                .headers("api-version", ApiPaths.BIND_INVITE_CODE[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<String>>() {
                })
                .adapt(new ObservableBody<BaseModel<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * 获取已绑定的用户
     */
    public Observable<BaseModel<List<Patient>>> fetchPatients() {

        // Unlike bindMedical, this request builds its own parameters through buildPatientParams,
        // so callers pass nothing.
        return OkGo.<BaseModel<List<Patient>>>post(ApiPaths.buildUrl(ApiPaths.PATIENT_LIST_ALT[0]))
                .headers("api-version", ApiPaths.PATIENT_LIST_ALT[1])
                .upJson(SignedRequestParams.buildSignedParams(buildPatientParams()))
                .converter(new BaseModelConverter<BaseModel<List<Patient>>>() {})
                .adapt(new ObservableBody<BaseModel<List<Patient>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * 查询就诊人列表请求参数
     */
    private Map<String, Object> buildPatientParams() {
        // A new map is built on each call, so the userId is read from the current user at request
        // time.
        Map<String, Object> map_params = new HashMap<>();
        map_params.put("app", "49219005-7_1");
        map_params.put("userId", MainApplication.getCurrentUser().getUserId());
        return map_params;
    }

}
