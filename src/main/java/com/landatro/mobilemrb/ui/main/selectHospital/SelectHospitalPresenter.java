/*
 * Runs the hospital-list request for a service code and forwards the result to SelectHospitalView.
 * Data marked right and non-null goes to showHospitals; anything else, errors included, goes to
 * dismissProgress. Each call builds a fresh parameter map and subscribes to a new request from the
 * model.
 */
package com.landatro.mobilemrb.ui.main.selectHospital;

import com.landatro.mociremrb.bean.ServicesHospitalListVo;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHospitalPresenter extends BasePresenter<SelectHospitalView, SelectHospitalModel> {
    public SelectHospitalPresenter(BaseMvpActivity activity) {
        super(activity);
    }

    @Override
    public SelectHospitalModel createModel(BaseMvpActivity activity) {
        return new SelectHospitalModel(activity);
    }

    public void loadHospitals(String code) {
        getModel().fetchHospitals(buildParams(code)).subscribe(new RxContextObserver<Response<BaseModel<List<ServicesHospitalListVo>>>>(context) {
            @Override
            public void onNext(Response<BaseModel<List<ServicesHospitalListVo>>> data) {
                BaseModel<List<ServicesHospitalListVo>> baseModel = data.body();
                // When the body is not marked right or has null data, the view is told to stop
                // refreshing.
                if (baseModel.isDataRight() && baseModel.getData() != null) {
                    getView().showHospitals(baseModel.getData());
                } else {
                    getView().dismissProgress();
                }
            }
            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs before the view is told to stop.
                super.onError(e);
                getView().dismissProgress();
            }
        });
    }
    private Map<String, Object> buildParams(String code) {
        // Fixed app, version and platform values go with the caller's service code;
        // SelectHospitalModel signs this map before sending.
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("appVersion", "1.0.2");
        params.put("plat", "AD");
        params.put("serviceCode", code);
        return params;
    }

    @Override
    public SelectHospitalModel createModel(RxFragment fragment) {
        // Fragment hosts get null here; the activity constructor path is the one that yields a
        // model.
        return null;
    }
}
