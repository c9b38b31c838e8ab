/*
 * Builds the hospital-list request for one service as an Observable. It is a POST to the first
 * SERVICE_HOSPITAL entry, with the second entry as the api-version header and the signed
 * parameters as the JSON body. The reply is converted to a BaseModel of hospital items. Nothing is
 * sent until the presenter subscribes.
 */
package com.landatro.mobilemrb.ui.main.selectHospital;

import com.landatro.mociremrb.bean.ServicesHospitalListVo;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SelectHospitalModel extends RxHelper {
    public SelectHospitalModel(BaseMvpActivity activity) {
        super(activity);
    }

    public Observable<Response<BaseModel<List<ServicesHospitalListVo>>>> fetchHospitals(Map<String,Object> params){
        // Network work runs on the io scheduler, and results come back on the Android main thread
        // after passing through RxHelper's lifecycleTransformer.
        return OkGo.<BaseModel<List<ServicesHospitalListVo>>>post(ApiPaths.buildUrl(ApiPaths.SERVICE_HOSPITAL[0]))
                .headers("api-version", ApiPaths.SERVICE_HOSPITAL[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<List<ServicesHospitalListVo>>>() {
                })
                .adapt(new ObservableResponse<BaseModel<List<ServicesHospitalListVo>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }
}
