/*
 * Builds the network requests behind the hospital-services screen. Each method posts a signed JSON
 * body, taking the path from the first element of an ApiPaths entry and the api-version header
 * from the second. It converts the reply into BaseModel and returns an Observable that works on an
 * io thread and delivers on the main thread. Nothing is sent until a caller subscribes.
 * loadServices is the only method that returns the full response wrapper and uses a cache.
 */
package com.landatro.mobilemrb.ui.main.medical.medical;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mociremrb.bean.MedicalService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.TemPlate;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalModel extends RxHelper {
    public MedicalModel(BaseMvpActivity context) {
        super(context);
    }
    //服务列表

    public Observable<Response<BaseModel<List<MedicalService>>>> loadServices(CacheMode cacheMode) {
        // Returns Response rather than the body, so callers unwrap it with body(). The cache key
        // ends with the user id, which keeps each user's cached list apart, and the caller picks
        // the cache mode.
        return OkGo.<BaseModel<List<MedicalService>>>post(ApiPaths.buildUrl(ApiPaths.SERVICE_LIST[0]))
                .headers("api-version", ApiPaths.SERVICE_LIST[1])
                .cacheKey("GET_SERVICE_LIST_" + MainApplication.getCurrentUser().getUserId())
                .cacheMode(cacheMode)
                .upJson(SignedRequestParams.buildSignedParams(buildServicesParams()))
                .converter(new BaseModelConverter<BaseModel<List<MedicalService>>>() {
                })
                .adapt(new ObservableResponse<BaseModel<List<MedicalService>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Response<BaseModel<List<MedicalService>>>>lifecycleTransformer());
    }

    /**
     * Three keys: a fixed app code, the hospital number from CommonUtils.getServicePhone, and the
     * current user's id.
     */
    private Map<String, Object> buildServicesParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("hospitalNo", CommonUtils.getServicePhone());
        // MainApplication.getCurrentUser() must be non-null when the request is built.
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        return params;
    }


    //获取模板
    public Observable<BaseModel<TemPlate>> loadTemplate(Map<String, Object> paramsMap) {
        // Signs whatever map the caller supplies and adds no keys of its own.
        return
                OkGo.<BaseModel<TemPlate>>post(ApiPaths.buildUrl(ApiPaths.INFORMED_TEMPLATE[0]))
                        .headers("api-version", ApiPaths.INFORMED_TEMPLATE[1])
                        .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                        .converter(new BaseModelConverter<BaseModel<TemPlate>>() {
                        })
                        .adapt(new ObservableBody<BaseModel<TemPlate>>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseModel<TemPlate>>lifecycleTransformer());

    }

    //提交模板
    public Observable<BaseModel<String>> submitTemplate(Map<String, Object> paramsMap) {
        // The reply carries a string payload, but the presenter inspects only its error code and
        // message.
        return
                OkGo.<BaseModel<String>>post(ApiPaths.buildUrl(ApiPaths.CONFIRM_INFORMED[0]))
                        .headers("api-version", ApiPaths.CONFIRM_INFORMED[1])
                        .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                        .converter(new BaseModelConverter<BaseModel<String>>() {
                        })
                        .adapt(new ObservableBody<BaseModel<String>>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseModel<String>>lifecycleTransformer());

    }


    //查询就诊人
    public Observable<BaseModel<List<Patient>>> loadPatients() {
        // This body is built here with no caller input, unlike the template and submit requests.
        return
                OkGo.<BaseModel<List<Patient>>>post(ApiPaths.buildUrl(ApiPaths.PATIENT_LIST_ALT[0])).headers("api-version", ApiPaths.PATIENT_LIST_ALT[1])
                        .upJson(SignedRequestParams.buildSignedParams(buildPatientsParams()))
                        .converter(new BaseModelConverter<BaseModel<List<Patient>>>() {
                        })
                        .adapt(new ObservableBody<BaseModel<List<Patient>>>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseModel<List<Patient>>>lifecycleTransformer());
    }

    private Map<String, Object> buildPatientsParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The app code goes under the key app rather than appCode, and no hospital number is sent.
        params.put("app", "49219005-7_1");
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        return params;
    }
}
