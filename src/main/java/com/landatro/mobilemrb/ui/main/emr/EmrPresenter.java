/*
 * Drives the EMR screen. Each load method gets an Observable from the model, subscribes with an
 * observer, and turns the wrapped answer into one call on the view. The patient list may be
 * filtered by a config flag, is stored in MainApplication, and its count is broadcast on EventBus.
 * The other four loads carry a patient pid, and their answers, plus errors for three of them, are
 * dropped by isForShownPatient when the user has moved to another patient. Visit records and the
 * document index show a toast when the answer came from the fallback cache.
 */
package com.landatro.mobilemrb.ui.main.emr;

import android.text.TextUtils;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ReportType;
import com.landatro.mociremrb.bean.StatisticVisitType;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmrPresenter extends BasePresenter<EmrView, EmrModel> {

    public EmrPresenter(RxFragment rxFragment) {
        super(rxFragment);
    }

    public EmrPresenter(BaseMvpActivity rxAppCompatActivity) {
        super(rxAppCompatActivity);
    }

    /**
     * The model is built for whichever host type owns the presenter, so its requests follow that
     * host's lifecycle.
     */
    @Override
    public EmrModel createModel(BaseMvpActivity activity) {
        return new EmrModel(activity);
    }

    @Override
    public EmrModel createModel(RxFragment fragment) {
        return new EmrModel(fragment);
    }

    /**
     * The request carries only app and userId, so the patient-list cache key depends on the user
     * alone. This load uses ProgressObserver, while the others use RxContextObserver.
     */
    public void loadPatientList(String userId) {
        Map<String, Object> paramsMap = buildParams(userId);
        Observable<Response<BaseModel<List<Patient>>>> observable =
                this.getModel().queryPatientList(paramsMap);
        observable.subscribe(new ProgressObserver(context) {
            @Override
            public void onError(Throwable throwable) {
                // Only the base handling runs on failure; the view gets no patient-specific error
                // call.
                super.onError(throwable);
            }

            @Override
            public void onNext(Object baseResponse) {
                // The observer is typed on Object, so the response is cast back to its concrete
                // type before handling.
                Response<com.landatro.mociremrb.net.model.BaseModel<java.util.List<com.landatro.mociremrb.bean.Patient>>> response =
                        (Response) baseResponse;
                handleResponse(response);
            }

            public void handleResponse(Response<BaseModel<List<Patient>>> response) {
                // The base observer's onNext runs before the body is inspected.
                super.onNext(response);
                BaseModel<List<Patient>> baseModel = response.body();
                List<Patient> list = baseModel.getData();
                if (baseModel.isDataRight() && !CommonUtils.isListEmpty(list)) {
                    // In self-only mode, a patient is kept only when the relationship is non-empty
                    // and matches the expected value; if no one is kept, the view shows no
                    // patients.
                    if (BusinessConfig.getInstance().isSelfOnly()) {
                        List<Patient> tempList = new ArrayList<>();
                        for (Patient patient : list) {
                            String relationship = patient.getRelationship();
                            if (!StringUtils.isEmpty(relationship)) {
                                if ("".equals(relationship)) {
                                    tempList.add(patient);
                                }
                            }
                        }
                        // The view gets the filtered list, while MainApplication and the event get
                        // the full list and its size. For example, with 3 patients and 1 kept, one
                        // is shown and the event carries 3.
                        if (tempList.size() > 0) {
                            getView().showPatients(tempList);
                            MainApplication.setPatients(list);
                            EventBus.getDefault().post(new MessageEvent("update_patient_list", list.size()));
                        } else {
                            getView().showNoPatients();
                        }
                    } else {
                        // Without self-only mode, the full list is shown, stored, and its size is
                        // broadcast under "update_patient_list".
                        getView().showPatients(list);
                        MainApplication.setPatients(list);
                        EventBus.getDefault().post(new MessageEvent("update_patient_list", list.size()));
                    }
                } else {
                    // Any answer that is not right, or that has an empty list, ends with the
                    // no-patients state.
                    if (baseModel.isNoPatient()) {
                        getView().showNoPatients();
                    } else {
                        getView().showNoPatients();
                    }
                }
            }
        });
    }

    /**
     * Only a right answer with a non-empty list reaches the view; an empty or failed answer leaves
     * the visit types unchanged.
     */
    public void loadVisitTypes(Map<String, Object> paramsMap) {
        Observable<Response<BaseModel<List<StatisticVisitType>>>> observable =
                this.getModel().queryVisitTypes(paramsMap);
        observable.subscribe(new RxContextObserver(context) {
            @Override
            public void onNext(Object baseResponse) {
                Response<com.landatro.mociremrb.net.model.BaseModel<java.util.List<com.landatro.mociremrb.bean.StatisticVisitType>>> response = (Response)
                        baseResponse;
                handleResponse(response);
            }

            public void handleResponse(Response<BaseModel<List<StatisticVisitType>>> response) {
                super.onNext(response);
                // Checked after the base onNext, so the base handling still runs for an answer
                // about another patient.
                if (!isForShownPatient(paramsMap)) {
                    return;
                }
                BaseModel<List<StatisticVisitType>> baseModel = response.body();
                if (baseModel.isDataRight() && !CommonUtils.isListEmpty(baseModel.getData())) {
                    getView().showVisitTypes(baseModel.getData());
                }
            }
        });
    }

    public void loadVisitRecords(Map<String, Object> paramsMap) {
        Observable<Response<BaseModel<PageInfoOfVisitRecord>>> observable =
                this.getModel().queryVisitRecords(paramsMap);
        observable.subscribe(new RxContextObserver(context) {
            @Override
            public void onError(Throwable throwable) {
                // The base error handling always runs; the view is told only when the failed
                // request was for the patient still shown.
                super.onError(throwable);
                if (!isForShownPatient(paramsMap)) {
                    return;
                }
                getView().showVisitRecordError(throwable.getMessage());
            }

            @Override
            public void onNext(Object baseResponse) {
                Response<com.landatro.mociremrb.net.model.BaseModel<com.landatro.mociremrb.bean.PageInfoOfVisitRecord>> response =
                        (Response) baseResponse;
                handleResponse(response);
            }

            public void handleResponse(Response<BaseModel<PageInfoOfVisitRecord>> response) {
                if (!isForShownPatient(paramsMap)) {
                    return;
                }
                // With REQUEST_FAILED_READ_CACHE, only a first-page request can come from the
                // cache, and only after the network call failed. The toast warns about this, but
                // the stored records are still shown.
                if (response.isFromCache()) {
                    ToastUtil.show(ResourceUtils.getString(R.string.txt_load_server_error));
                }

                BaseModel<PageInfoOfVisitRecord> baseModel = response.body();
                // A right answer with null data gives showNoData, a right answer with an empty
                // list gives showEmptyList, and an answer that is not right also gives
                // showEmptyList.
                if (baseModel.isDataRight()) {
                    if (baseModel.getData() != null) {
                        if (CommonUtils.isListEmpty(baseModel.getData().getList())) {
                            getView().showEmptyList();
                        } else {
                            getView().showVisitRecord(baseModel.getData());
                        }
                    } else {
                        getView().showNoData();
                    }
                } else {
                    getView().showEmptyList();
                }
            }
        });
    }

    /**
     * The answer may come from the single shared cache entry for report types, since that
     * request's key has no pid.
     */
    public void loadReportTypes(Map<String, Object> paramsMap) {
        Observable<Response<BaseModel<List<ReportType>>>> observable =
                this.getModel().queryReportTypes(paramsMap);
        observable.subscribe(new RxContextObserver(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (!isForShownPatient(paramsMap)) {
                    return;
                }
                getView().showReportError(throwable.getMessage());
            }

            @Override
            public void onNext(Object baseResponse) {
                Response<com.landatro.mociremrb.net.model.BaseModel<java.util.List<com.landatro.mociremrb.bean.ReportType>>> response =
                        (Response) baseResponse;
                handleResponse(response);
            }

            public void handleResponse(Response<BaseModel<List<ReportType>>> response) {
                if (!isForShownPatient(paramsMap)) {
                    return;
                }
                BaseModel<List<ReportType>> baseModel = response.body();
                // An empty list gives showEmptyState(true), null data gives showNoData, and an
                // answer that is not right gives showReportError with an empty message.
                if (baseModel.isDataRight()) {
                    if (baseModel.getData() != null) {
                        if (CommonUtils.isListEmpty(baseModel.getData())) {
                            getView().showEmptyState(true);
                        } else {
                            getView().showReportTypes(baseModel.getData());
                        }
                    } else {
                        getView().showNoData();
                    }
                } else {
                    getView().showReportError("");
                }
            }
        });
    }

    /**
     * Follows the visit-record flow: errors and answers for a patient no longer shown are dropped,
     * and cached first pages trigger the same toast.
     */
    public void loadDocIndex(Map<String, Object> paramsMap) {
        Observable<Response<BaseModel<PageInfoOfDocIndex>>> observable =
                this.getModel().queryDocIndex(paramsMap);
        observable.subscribe(new RxContextObserver(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (!isForShownPatient(paramsMap)) {
                    return;
                }
                getView().showDocIndexError(throwable.getMessage());
            }

            @Override
            public void onNext(Object baseResponse) {
                Response<com.landatro.mociremrb.net.model.BaseModel<com.landatro.mociremrb.bean.PageInfoOfDocIndex>> response =
                        (Response) baseResponse;
                handleResponse(response);
            }

            public void handleResponse(Response<BaseModel<PageInfoOfDocIndex>> response) {
                if (!isForShownPatient(paramsMap)) {
                    return;
                }
                if (response.isFromCache()) {
                    ToastUtil.show(ResourceUtils.getString(R.string.txt_load_server_error));
                }

                BaseModel<PageInfoOfDocIndex> baseModel = response.body();
                // Null data and an answer that is not right both end in showEmptyState(false), the
                // same as an empty list; report types pass true instead.
                if (baseModel.isDataRight() && baseModel.getData() != null) {
                    if (CommonUtils.isListEmpty(baseModel.getData().getList())) {
                        getView().showEmptyState(false);
                    } else {
                        getView().showDocIndex(baseModel.getData());
                    }
                } else {
                    getView().showEmptyState(false);
                }
            }
        });
    }

    /**
     * The tabs of several patients share this presenter. An answer that arrives after the user has
     * moved to another patient's tab is dropped, instead of being shown on that tab; a tab loads
     * again when it is selected.
     */
    private boolean isForShownPatient(Map<String, Object> paramsMap) {
        // TextUtils.equals treats two nulls as equal, so a map without a pid matches only when the
        // view also reports no shown pid.
        return TextUtils.equals((String) paramsMap.get("pid"), getView().getShownPid());
    }

    /**
     * No pid is added, so the patient-list answer is never filtered by isForShownPatient.
     */
    private Map<String, Object> buildParams(String userId) {
        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("app", "");
        paramsMap.put("userId", userId);

        return paramsMap;
    }
}
