/*
 * Presenter for the medication guide screen: each load method asks MedicationModel for an
 * Observable, subscribes with an observer bound to the activity context, and turns the BaseModel
 * answer into one call on MedicationView. Visit-record and document-index answers are first
 * checked against the pid the view shows now, so a late answer for an earlier patient is dropped.
 * The patient load also stores the list in MainApplication. Every load casts getModel() to
 * MedicationModel, which only the activity path of newModel builds.
 */
package com.landatro.mobilemrb.ui.main.medication;

import android.text.TextUtils;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ServicesHospitalListVo;
import com.landatro.mociremrb.bean.def.PubServiceCode;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicationPresenter extends BasePresenter {
    public MedicationPresenter(BaseMvpActivity context) {
        super(context);
    }

    /**
     * Both createModel overloads defer to newModel; only the activity overload builds a
     * MedicationModel.
     */
    @Override
    public RxHelper createModel(BaseMvpActivity context) {
        return newModel(context);
    }

    @Override
    public RxHelper createModel(RxFragment frag) {
        return newModel(frag);
    }
    public MedicationModel newModel(BaseMvpActivity context) {
        return new MedicationModel(context);
    }

    /**
     * Returns null, so no model is built when createModel is given a fragment.
     */
    public MedicationModel newModel(RxFragment frag) {
        return null;
    }

    /**
     * 加载本人或是就诊人列表
     */
    public void loadPatients(final String userId) {
        ((MedicationModel) getModel()).queryPatientList(buildPatientParams(userId))
                .subscribe(new ProgressObserver<Response<BaseModel<List<Patient>>>>(context) {

                    @Override
                    public void onNext(Response<BaseModel<List<Patient>>> response) {
                        // onNext defers to handlePatients, which calls ProgressObserver's own
                        // onNext first.
                        handlePatients(response);
                    }

                    /**
                     * 处理查询就诊人列表结果
                     */
                    public void handlePatients(Response<BaseModel<List<Patient>>> response) {
                        super.onNext(response);
                        BaseModel<List<Patient>> resp = response.body();
                        final List<Patient> patients = resp.getData();
                        // A failed answer and an empty list both lead to showNoPatient, whatever
                        // isNoPatient says.
                        if (!resp.isDataRight() || CommonUtils.isListEmpty(patients)) {
                            if(resp.isNoPatient()){
                                ((MedicationView) getView()).showNoPatient();
                            }else{
                                ((MedicationView) getView()).showNoPatient();
                            }
                        } else {
                            // In self-only mode, the view gets only the patients whose
                            // relationship is exactly 本人.
                            if (BusinessConfig.getInstance().isSelfOnly()) {
                                List<Patient> enablePatients = new ArrayList<>();
                                for (Patient patient : patients) {
                                    String relationship = patient.getRelationship();
                                    if (!StringUtils.isEmpty(relationship) && "本人".equals(relationship)) {
                                        enablePatients.add(patient);
                                    }
                                }
                                // The view gets the filtered list, but MainApplication stores the
                                // full list and the event counts it: with 3 patients, of whom 1 is
                                // 本人, the view shows 1 and update_patient_list carries 3. With
                                // none, showNoPatient runs and nothing is stored.
                                if (enablePatients.size() > 0) {
                                    ((MedicationView) getView()).onPatientsLoaded(enablePatients);
                                    MainApplication.setPatients(patients);
                                    EventBus.getDefault().post(new MessageEvent("update_patient_list", patients.size()));
                                } else {
                                    ((MedicationView) getView()).showNoPatient();
                                }
                            } else {
                                ((MedicationView) getView()).onPatientsLoaded(patients);
                                // Outside self-only mode, the full list is shown and stored, and
                                // no update_patient_list event is posted.
                                MainApplication.setPatients(patients);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ProgressObserver's error handling runs; the view gets no
                        // patient-specific call.
                        super.onError(e);
                    }
                });
    }

    /**
     * 加载个人就诊记录
     *
     * @param params
     */
    public void loadVisitRecords(final Map<String, Object> params) {
        ((MedicationModel) getModel()).queryVisitRecords(params)
                .subscribe(new RxContextObserver<Response<BaseModel<PageInfoOfVisitRecord>>>(context) {

                    @Override
                    public void onNext(Response<BaseModel<PageInfoOfVisitRecord>> response) {
                        // handleVisitRecords is a method of the anonymous observer, so it can read
                        // the params captured from loadVisitRecords.
                        handleVisitRecords(response);
                    }

                    /**
                     * 处理就诊记录列表
                     *
                     * @param response
                     */
                    public void handleVisitRecords(Response<BaseModel<PageInfoOfVisitRecord>> response) {
                        // Checked before the body is read, so an answer for another patient
                        // changes nothing on screen.
                        if (!isForShownPatient(params)) {
                            return;
                        }
                        BaseModel<PageInfoOfVisitRecord> resp = response.body();
                        // A failed answer, null data and an empty list all end in showDocEmpty;
                        // only a non-empty list reaches showVisitRecords.
                        if (resp.isDataRight()) {
                            if (resp.getData() != null) {
                                if (CommonUtils.isListEmpty(resp.getData().getList())) {
                                    ((MedicationView) getView()).showDocEmpty();
                                } else {
                                    ((MedicationView) getView()).showVisitRecords(resp.getData());
                                }
                            } else {
                                ((MedicationView) getView()).showDocEmpty();
                            }
                        } else {
                            ((MedicationView) getView()).showDocEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base observer still handles the error first; only the view update is
                        // skipped for a stale pid.
                        if (!isForShownPatient(params)) {
                            return;
                        }
                        ((MedicationView) getView()).showDocError(e.getMessage());
                    }
                });
    }

    /**
     * 加载个人文档目录
     *
     * @param params
     */
    public void loadDocIndex(final Map<String, Object> params) {
        ((MedicationModel) getModel()).queryDocIndex(params)
                .subscribe(new RxContextObserver<Response<BaseModel<PageInfoOfDocIndex>>>(context) {

                    @Override
                    public void onNext(Response<BaseModel<PageInfoOfDocIndex>> response) {
                        handleDocIndex(response);
                    }

                    /**
                     * 处理文档目录列表
                     *
                     * @param response
                     */
                    public void handleDocIndex(Response<BaseModel<PageInfoOfDocIndex>> response) {
                        if (!isForShownPatient(params)) {
                            return;
                        }
                        BaseModel<PageInfoOfDocIndex> resp = response.body();
                        // Failed answers, null data and empty lists all map to showClassifyEmpty
                        // with refresh set to false.
                        if (resp.isDataRight() && resp.getData() != null) {
                            if (CommonUtils.isListEmpty(resp.getData().getList())) {
                                ((MedicationView) getView()).showClassifyEmpty(false);
                            } else {
                                ((MedicationView) getView()).showDocIndex(resp.getData());
                            }
                        } else {
                            ((MedicationView) getView()).showClassifyEmpty(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // As with visit records, an error for a stale pid is not shown.
                        if (!isForShownPatient(params)) {
                            return;
                        }
                        ((MedicationView) getView()).showClassifyError(e.getMessage());
                    }
                });
    }


    /**
     * The patients share this presenter. An answer that arrives after the user has picked another
     * patient is dropped, instead of being shown as that patient's; the new patient's pages load
     * their own.
     */
    private boolean isForShownPatient(Map<String, Object> params) {
        // TextUtils.equals is null-safe: when params hold no pid and the view shows none, the
        // answer counts as current, but a pid on only one side does not.
        return TextUtils.equals((String) params.get("pid"), ((MedicationView) getView()).getShownPid());
    }

    /**
     * Patient query parameters: the app id and the signed-in user's id.
     */
    private Map<String, Object> buildPatientParams(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "APP_ID_PLACEHOLDER");
        params.put("userId", userId);
        return params;
    }

    /**
     * 查询注册诊疗的医院列表信息
     */
    public void loadHospitals() {
        ((MedicationModel) getModel()).queryHospitals(buildHospitalParams())
                .subscribe(new RxContextObserver<Response<BaseModel<List<ServicesHospitalListVo>>>>(context) {
                    @Override
                    public void onNext(Response<BaseModel<List<ServicesHospitalListVo>>> response) {
                        handleHospitals(response);
                    }

                    // A failed answer or a null list shows nothing and reports nothing; an empty
                    // list is still passed to the view.
                    public void handleHospitals(Response<BaseModel<List<ServicesHospitalListVo>>> response) {
                        BaseModel<List<ServicesHospitalListVo>> resp = response.body();
                        if (resp.isDataRight()) {
                            List<ServicesHospitalListVo> hospitals = resp.getData();
                            if(hospitals!=null){
                                ((MedicationView) getView()).showHospitals(hospitals);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base observer.
                        super.onError(e);
                    }
                });
    }

    /**
     * Built from constants only; serviceCode names the medication guide service whose hospitals
     * are listed.
     */
    private Map<String, Object> buildHospitalParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "APP_ID_PLACEHOLDER");
        params.put("appVersion", "1.0.2");
        params.put("plat", "AD");
        params.put("serviceCode", PubServiceCode.MEDICATION_GUIDE);
        return params;
    }
}
