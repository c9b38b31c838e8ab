/*
 * Runs the hospital-services screen's four requests and turns their replies into view calls. A
 * successful loadTemplate makes the view show a template, and the view then calls loadServices and
 * submitTemplate; a service tap triggers loadPatients. The template and submit calls succeed only
 * on an error code of exactly "0", and the two list calls succeed when isListDataValid accepts the
 * reply. Results reach getView on the main thread, where the model delivers them.
 */
package com.landatro.mobilemrb.ui.main.medical.medical;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mociremrb.bean.MedicalService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.TemPlate;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalPresenter extends BasePresenter<MedicalView, MedicalModel> {
    public MedicalPresenter(BaseMvpActivity context) {
        super(context);
    }

    @Override
    public MedicalModel createModel(BaseMvpActivity context) {
        return new MedicalModel(context);
    }

    @Override
    public MedicalModel createModel(RxFragment context) {
        return null;
    }

    public void loadServices() {
        // The cache mode is looked up under the main_service key from BusinessConfig on every
        // call.
        getModel().loadServices(BusinessConfig.cacheModeFor("main_service"))
                .subscribe(new RxContextObserver<Response<BaseModel<List<MedicalService>>>>(context) {
                    @Override
                    public void onNext(Response<BaseModel<List<MedicalService>>> baseModel) {
                        handleResult(baseModel);
                    }

                    // An invalid list leads to no view call at all, so whatever the view already
                    // shows stays in place.
                    public void handleResult(Response<BaseModel<List<MedicalService>>> response) {
                        BaseModel<List<MedicalService>> json = response.body();
                        if (CommonUtils.isListDataValid(json)) {
                            List<MedicalService> services = json.getData();
                            getView().showServices(services);
                        }
                    }
                });
    }

    //查询模板
    public void loadTemplate(String templateCode) {
        getModel().loadTemplate(buildTemplateParams(templateCode))
                .subscribe(new RxContextObserver<BaseModel<TemPlate>>(context) {
                    @Override
                    public void onNext(BaseModel<TemPlate> baseModel) {
                        handleResult(baseModel);
                    }

                    public void handleResult(BaseModel<TemPlate> baseModel) {
                        super.onNext(baseModel);
                        // Only code "0" shows the template. Any other code toasts the server
                        // message and no service list follows, because services load only through
                        // the template path.
                        if (baseModel.getErrCode().equals("0")) {
                            TemPlate template = baseModel.getData();
                            getView().showTemplate(template);
                        } else {
                            ToastUtil.show(baseModel.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion failures toast a generic message after the base
                        // handler runs, and no service list is loaded then either.
                        super.onError(e);
                        ToastUtil.show("网络异常");
                    }
                });
    }

    /**
     * Three keys: a fixed app code, the hospital number, and the template code as given.
     */
    private Map<String, Object> buildTemplateParams(String templateCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        // Hospital number comes from getHospitalNo here, whereas the model uses getServicePhone.
        params.put("hospitalNo", CommonUtils.getHospitalNo());
        params.put("templateCode", templateCode);
        return params;
    }

    //提交模板
    public void submitTemplate(User user, TemPlate template) {

        getModel().submitTemplate(buildSubmitParams(user, template))
                .subscribe(new RxContextObserver<BaseModel<String>>(context) {
                    @Override
                    public void onNext(BaseModel<String> baseModel) {
                        handleResult(baseModel);
                    }

                    public void handleResult(BaseModel<String> baseModel) {
                        super.onNext(baseModel);
                        // Success is silent and only a non-zero code is reported; the screen
                        // carries on the same way in both cases.
                        if (!baseModel.getErrCode().equals("0")) {
                            ToastUtil.show(baseModel.getErrMsg());
                        }
                    }
                });
    }

    /**
     * Only the user id and the template's informed-template id are sent, so user and template must
     * be non-null.
     */
    private Map<String, Object> buildSubmitParams(User user, TemPlate template) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("templateId", template.getInformedTemplateId());
        return params;
    }


    //查询就诊人
    public void loadPatients() {
        getModel().loadPatients().subscribe(new RxContextObserver<BaseModel<List<Patient>>>(context) {
            @Override
            public void onNext(BaseModel<List<Patient>> json2) {
                handleResult(json2);
            }

            public void handleResult(BaseModel<List<Patient>> json) {
                super.onNext(json);
                // A failed validation yields null, which the view treats like an empty list and
                // answers with the add-patient prompt.
                if (CommonUtils.isListDataValid(json)) {
                    getView().showPatients(json.getData());
                } else {
                    getView().showPatients((List<Patient>) null);
                }
            }

        });
    }

}
