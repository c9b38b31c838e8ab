/*
 * Builds the network requests for the medication guide screen with OkGo and returns them as RxJava
 * Observables: the patient list, pages of visit records, pages of the document index, and the
 * hospital list. Each request posts signed JSON parameters to a path taken from ApiPaths, sends an
 * api-version header, and converts the body into a BaseModel. Each request runs on the io
 * scheduler, delivers on the main thread, and passes through RxHelper's lifecycle transformer. The
 * patient list and the first pages are cached per user or per pid and read back only when the
 * request fails; the hospital list and later document-index pages set no cache options.
 */
package com.landatro.mobilemrb.ui.main.medication;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ServicesHospitalListVo;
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

import java.util.List;
import java.util.Map;

/**
 * 用药指导
 */

public class MedicationModel extends RxHelper {

    /**
     * The activity goes to RxHelper, which supplies the lifecycleTransformer applied to every
     * request below.
     */
    public MedicationModel(BaseMvpActivity context) {
        super(context);
    }

    /**
     * 查询患者列表
     */
    public Observable<Response<BaseModel<List<Patient>>>> queryPatientList(
            Map<String, Object> params) {
        // Network comes first: with REQUEST_FAILED_READ_CACHE, the copy cached under this user's
        // key is returned only if the request fails, and cacheTime -1 keeps that copy from
        // expiring. The empty braces on the converter make an anonymous subclass, so its full
        // generic type stays in the class signature.
        return OkGo
                .<BaseModel<List<Patient>>>post(
                        ApiPaths.buildUrl(ApiPaths.PATIENT_LIST[0]))
                .headers("api-version", ApiPaths.PATIENT_LIST[1])
                .cacheKey(cacheKeyWithUserId("QUERY_PATIENT_LIST"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(-1)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<List<Patient>>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<List<Patient>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Response<BaseModel<List<Patient>>>>lifecycleTransformer());
    }

    /**
     * 查询个人就诊记录
     */
    public Observable<Response<BaseModel<PageInfoOfVisitRecord>>> queryVisitRecords(
            Map<String, Object> params) {
        // The hospital check wins over the config flag: when both hold, the version is 2.0.3; with
        // neither, the default from VISIT_RECORD_PAGE is used.
        String version;
        if(BusinessUtil.isHospital("beizhong")) version = "2.0.3";
        else if(BusinessConfig.getInstance().useVisitRecordApiV202()) version = "2.0.2";
        else version = ApiPaths.VISIT_RECORD_PAGE[1];
        // Only page 1 is cached, keyed by pid, so a failed reload still shows each patient's first
        // page; later pages are always fetched with NO_CACHE.
        if (isFirstPage(params)) {
            return OkGo
                    .<BaseModel<PageInfoOfVisitRecord>>post(
                            ApiPaths.buildUrl(ApiPaths.VISIT_RECORD_PAGE[0]))
                    .headers("api-version", version)
                    .cacheKey(cacheKeyWithPid("QUERY_VISIT_RECORD_PAGE", params))
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheTime(-1)
                    .upJson(SignedRequestParams.buildSignedParams(params))
                    .converter(new BaseModelConverter<BaseModel<PageInfoOfVisitRecord>>() {
                    })
                    .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<PageInfoOfVisitRecord>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Response<BaseModel<PageInfoOfVisitRecord>>>lifecycleTransformer());
        } else {
            // No cache key is set here, because NO_CACHE neither reads nor writes the cache.
            return OkGo
                    .<BaseModel<PageInfoOfVisitRecord>>post(
                            ApiPaths.buildUrl(ApiPaths.VISIT_RECORD_PAGE[0]))
                    .headers("api-version", version)
                    .cacheMode(CacheMode.NO_CACHE)
                    .upJson(SignedRequestParams.buildSignedParams(params))
                    .converter(new BaseModelConverter<BaseModel<PageInfoOfVisitRecord>>() {
                    })
                    .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<PageInfoOfVisitRecord>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Response<BaseModel<PageInfoOfVisitRecord>>>lifecycleTransformer());
        }
    }

    /**
     * 查询注册诊疗的医院列表信息
     */
    public Observable<Response<BaseModel<List<ServicesHospitalListVo>>>> queryHospitals(Map<String, Object> params) {
        // No cache key, mode or time is set, so the hospital list uses OkGo's defaults.
        return OkGo
                .<BaseModel<List<ServicesHospitalListVo>>>post(
                        ApiPaths.buildUrl(ApiPaths.SERVICE_HOSPITAL[0]))
                .headers("api-version", ApiPaths.SERVICE_HOSPITAL[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<List<ServicesHospitalListVo>>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<List<ServicesHospitalListVo>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Response<BaseModel<List<ServicesHospitalListVo>>>>lifecycleTransformer());
    }

    /**
     * 查询个人文档目录
     */
    public Observable<Response<BaseModel<PageInfoOfDocIndex>>> queryDocIndex(
            Map<String, Object> params) {
        // The document index has just two versions, chosen by the config flag alone.
        String version;
        if(BusinessConfig.getInstance().useDocIndexApiV201())
            version = "2.0.1";
        else
            version = "2.0.0";
        if (isFirstPage(params)) {
            return OkGo
                    .<BaseModel<PageInfoOfDocIndex>>post(
                            ApiPaths.buildUrl(ApiPaths.DOC_INDEX_PAGE[0]))
                    .headers("api-version", version)
                    .cacheKey(cacheKeyWithPid("QUERY_DOC_INDEX_PAGE", params))
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheTime(-1)
                    .upJson(SignedRequestParams.buildSignedParams(params))
                    .converter(new BaseModelConverter<BaseModel<PageInfoOfDocIndex>>() {
                    })
                    .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<PageInfoOfDocIndex>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Response<BaseModel<PageInfoOfDocIndex>>>lifecycleTransformer());
        }
        // Later pages set no cache key or mode, so they use whatever defaults OkGo has.
        return OkGo
                .<BaseModel<PageInfoOfDocIndex>>post(
                        ApiPaths.buildUrl(ApiPaths.DOC_INDEX_PAGE[0]))
                .headers("api-version", version)
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<PageInfoOfDocIndex>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<PageInfoOfDocIndex>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Response<BaseModel<PageInfoOfDocIndex>>>lifecycleTransformer());
    }

    /**
     * A missing pageNum counts as page 1; for example, an absent pageNum or pageNum 1 gives true,
     * and pageNum 2 gives false. The value must be an Integer for the cast.
     */
    private boolean isFirstPage(Map<String, Object> params) {
        int pageNum = 1;
        if (params.containsKey("pageNum")) {
            try {
                pageNum = ((Integer) params.get("pageNum")).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                pageNum = 1;
            }
        }
        return pageNum == 1;
    }

    /**
     * Appends the pid to the base key; for example, QUERY_DOC_INDEX_PAGE with pid p7 gives
     * QUERY_DOC_INDEX_PAGEp7. Without a pid, every patient shares the bare key, and the pid value
     * must be a String for the cast.
     */
    private String cacheKeyWithPid(String key, Map<String, Object> params) {
        return params.containsKey("pid") ? (key + ((String) params.get("pid"))) : key;
    }

    /**
     * Keeps cached patient lists apart for each signed-in user; with no current user, the bare key
     * is used.
     */
    private String cacheKeyWithUserId(String key) {
        return MainApplication.getCurrentUser() != null
                ? (key + MainApplication.getCurrentUser().getUserId())
                : key;
    }
}
