/*
 * Builds RxJava Observables for five POST requests made with OkGo. Each request signs the
 * parameter map and sends it as JSON, sets an api-version header, and converts the body into a
 * BaseModel. Each runs on the io scheduler, delivers on the Android main thread, and is composed
 * with the lifecycle transformer of the fragment or activity given to the constructor. Most
 * requests use REQUEST_FAILED_READ_CACHE with cacheTime -1 (never expires), so a failed request
 * falls back to the last stored answer under a key scoped by user id or patient pid. The paged
 * queries cache only their first page.
 */
package com.landatro.mobilemrb.ui.main.emr;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ReportType;
import com.landatro.mociremrb.bean.StatisticVisitType;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class EmrModel extends RxHelper {

    /**
     * Either constructor passes its lifecycle owner to the superclass, which supplies the
     * lifecycleTransformer composed into every request below.
     */
    public EmrModel(RxFragment rxFragment) {
        super(rxFragment);
    }

    public EmrModel(BaseMvpActivity rxAppCompatActivity) {
        super(rxAppCompatActivity);
    }

    /**
     * Element 0 of the path entry is turned into the URL and element 1 is sent as the version
     * header. The cache key ends with the current user id, so a failed request falls back only to
     * that user's stored patient list.
     */
    public Observable<Response<BaseModel<List<Patient>>>> queryPatientList(Map<String, Object> paramsMap) {
        return OkGo.<BaseModel<List<Patient>>>post(ApiPaths.buildUrl(ApiPaths.PATIENT_LIST[0]))
                .headers("api-version", ApiPaths.PATIENT_LIST[1])
                .cacheKey(buildUserCacheKey("QUERY_PATIENT_LIST"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(-1)
                .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                .converter(new BaseModelConverter<BaseModel<List<Patient>>>() {
                })
                .adapt(new ObservableResponse<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.lifecycleTransformer());
    }

    /**
     * Follows the same pattern as the patient list, with the fallback cache also scoped to the
     * current user.
     */
    public Observable<Response<BaseModel<List<StatisticVisitType>>>> queryVisitTypes(Map<String, Object> paramsMap) {
        return OkGo.<BaseModel<List<StatisticVisitType>>>post(ApiPaths.buildUrl(ApiPaths.VISIT_TYPE_STATISTICS[0]))
                .headers("api-version", ApiPaths.VISIT_TYPE_STATISTICS[1])
                .cacheKey(buildUserCacheKey("STATISTIC_VISIT_TYPE"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(-1)
                .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                .converter(new BaseModelConverter<BaseModel<List<StatisticVisitType>>>() {
                })
                .adapt(new ObservableResponse<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.lifecycleTransformer());
    }

    public Observable<Response<BaseModel<PageInfoOfVisitRecord>>> queryVisitRecords(Map<String, Object> paramsMap) {
        // The header value is empty for one hospital, and also when the config flag is set;
        // otherwise the version from the path entry is sent. The hospital check runs first and
        // wins over the flag.
        String visitRecordVersion;
        if (BusinessUtil.isHospital("beizhong")) {
            visitRecordVersion = "";
        } else if (BusinessConfig.getInstance().useVisitRecordApiV202()) {
            visitRecordVersion = "";
        } else {
            visitRecordVersion = ApiPaths.VISIT_RECORD_PAGE[1];
        }
        // 就诊记录列表（第一页）
        if (isFirstPage(paramsMap)) {
            return OkGo.<BaseModel<PageInfoOfVisitRecord>>post(ApiPaths.buildUrl(ApiPaths.VISIT_RECORD_PAGE[0]))
                    .headers("api-version", visitRecordVersion)
                    .cacheKey(buildCacheKey("QUERY_VISIT_RECORD_PAGE", paramsMap))
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheTime(-1)
                    .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                    .converter(new BaseModelConverter<BaseModel<PageInfoOfVisitRecord>>() {
                    })
                    .adapt(new ObservableResponse<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.lifecycleTransformer());
        }
        // 就诊记录列表（非第一页）
        else {
            // Later pages never use the cache, so a failed page-two request reports an error
            // instead of returning a stored page.
            return OkGo.<BaseModel<PageInfoOfVisitRecord>>post(ApiPaths.buildUrl(ApiPaths.VISIT_RECORD_PAGE[0]))
                    .headers("api-version", visitRecordVersion)
                    .cacheMode(CacheMode.NO_CACHE)
                    .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                    .converter(new BaseModelConverter<BaseModel<PageInfoOfVisitRecord>>() {
                    })
                    .adapt(new ObservableResponse<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.lifecycleTransformer());
        }
    }

    /**
     * The cache key is fixed, not scoped by user or pid, so one stored answer serves every
     * fallback for this request.
     */
    public Observable<Response<BaseModel<List<ReportType>>>> queryReportTypes(Map<String, Object> paramsMap) {
        return OkGo.<BaseModel<List<ReportType>>>post(ApiPaths.buildUrl(ApiPaths.REPORT_TYPE_VIEW[0]))
                .headers("api-version", ApiPaths.REPORT_TYPE_VIEW[1])
                .cacheKey("QUERY_REPORT_TYPE_VIEW")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(-1)
                .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                .converter(new BaseModelConverter<BaseModel<List<ReportType>>>() {
                })
                .adapt(new ObservableResponse<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.lifecycleTransformer());
    }

    public Observable<Response<BaseModel<PageInfoOfDocIndex>>> queryDocIndex(Map<String, Object> paramsMap) {
        String docIndexVersion;
        if (BusinessConfig.getInstance().useDocIndexApiV201()) {
            docIndexVersion = "";
        } else {
            docIndexVersion = "";
        }
        // This has the same first-page split as visit records; later pages set no cache mode or
        // key, so they run with the request's default caching.
        if (isFirstPage(paramsMap)) {
            return OkGo.<BaseModel<PageInfoOfDocIndex>>post(ApiPaths.buildUrl(ApiPaths.DOC_INDEX_PAGE[0]))
                    .headers("api-version", docIndexVersion)
                    .cacheKey(buildCacheKey("QUERY_DOC_INDEX_PAGE", paramsMap))
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheTime(-1)
                    .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                    .converter(new BaseModelConverter<BaseModel<PageInfoOfDocIndex>>() {
                    })
                    .adapt(new ObservableResponse<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.lifecycleTransformer());
        } else {
            return OkGo.<BaseModel<PageInfoOfDocIndex>>post(ApiPaths.buildUrl(ApiPaths.DOC_INDEX_PAGE[0]))
                    .headers("api-version", docIndexVersion)
                    .upJson(SignedRequestParams.buildSignedParams(paramsMap))
                    .converter(new BaseModelConverter<BaseModel<PageInfoOfDocIndex>>() {
                    })
                    .adapt(new ObservableResponse<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.lifecycleTransformer());
        }
    }

    /**
     * A map without pageNum counts as the first page. For example, pageNum 1 or no key gives true,
     * and pageNum 2 gives false. Comparing the Integer with the int literal unboxes it, so values
     * are compared, not object identity.
     */
    private boolean isFirstPage(Map<String, Object> paramsMap) {
        Integer pageNo = 1;
        if (paramsMap.containsKey("pageNum")) {
            try {
                pageNo = (Integer) paramsMap.get("pageNum");
            } catch (NumberFormatException pageNumberFormatException) {
                pageNumberFormatException.printStackTrace();
                pageNo = 1;
            }
        }
        return pageNo == 1;
    }

    /**
     * Appends the pid to make the key per patient; for example, pid "123" gives
     * "QUERY_VISIT_RECORD_PAGE123". Without a pid, every caller shares the bare key. The pid value
     * is cast to String.
     */
    private String buildCacheKey(String cacheKey, Map<String, Object> paramsMap) {
        if (paramsMap.containsKey("pid")) {
            return cacheKey + ((String) paramsMap.get("pid"));
        } else {
            return cacheKey;
        }
    }

    /**
     * Appends the logged-in user's id; when no user is set, the bare key is shared.
     */
    private String buildUserCacheKey(String cacheKey) {
        if (MainApplication.getCurrentUser() != null) {
            return cacheKey + MainApplication.getCurrentUser().getUserId();
        } else {
            return cacheKey;
        }
    }
}
