/*
 * Builds the three signed POST requests behind the DICOM scan screen: image groups for an
 * accession number, the report detail of one document row key, and the files of one series. Each
 * request takes its path from element 0 and its api-version header from element 1 of an ApiPaths
 * array. It sends a parameter map through SignedRequestParams as the JSON body, parses the reply
 * with BaseModelConverter, and returns it as an Observable of the OkGo response.
 */
package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import com.landatro.mociremrb.bean.DcmFileInfo;
import com.landatro.mociremrb.bean.DcmGroupInfo;
import com.landatro.mociremrb.bean.DcmReportDetail;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description：处理与服务器的交互逻辑
 */
public class DcmScanPresenter extends RxHelper {

    public DcmScanPresenter(BaseMvpActivity activity) {
        super(activity);
    }

    /**
     * Network work runs on the RxJava io scheduler and results arrive on the Android main thread,
     * so observers may update views directly; lifecycleTransformer ties the stream to the owner's
     * lifecycle.
     */
    public Observable<com.lzy.okgo.model.Response<BaseModel<List<DcmGroupInfo>>>> loadGroups(DocIndex dcmInfo) {

        return com.lzy.okgo.OkGo.<BaseModel<List<DcmGroupInfo>>>post(
                        ApiPaths.buildUrl(ApiPaths.DCM_GROUP_BY_SERIAL_ID[0]))
                .headers("api-version", ApiPaths.DCM_GROUP_BY_SERIAL_ID[1])
                .upJson(SignedRequestParams.buildSignedParams(buildGroupParams(dcmInfo)))
                .converter(new BaseModelConverter<BaseModel<List<DcmGroupInfo>>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<List<DcmGroupInfo>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * Groups are looked up by hospital number and image accession number; buildFileParams repeats
     * the same two keys and adds serialId.
     */
    private Map<String, Object> buildGroupParams(DocIndex dcmInfo) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("hospitalNo", dcmInfo.getHospitalNo());
        params.put("imageAccNo", dcmInfo.getImageAccNo());
        return params;
    }

    public Observable<com.lzy.okgo.model.Response<BaseModel<DcmReportDetail>>> loadReportDetail(DocIndex dcmInfo, String rowKey) {

        // The empty braces after the converter create an anonymous subclass, which keeps the full
        // generic type argument in its class signature at runtime.
        return com.lzy.okgo.OkGo.<BaseModel<DcmReportDetail>>post(
                        ApiPaths.buildUrl(ApiPaths.DCM_STREAM[0]))
                .headers("api-version", ApiPaths.DCM_STREAM[1])
                .upJson(SignedRequestParams.buildSignedParams(buildReportDetailParams(dcmInfo, rowKey)))
                .converter(new BaseModelConverter<BaseModel<DcmReportDetail>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<DcmReportDetail>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    /**
     * The report request identifies the document by the caller's row key instead of an accession
     * number, sends fileType as the string "1", and takes resourceFlag from the index.
     */
    private Map<String, Object> buildReportDetailParams(DocIndex dcmInfo, String rowKey) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("hospitalNo", dcmInfo.getHospitalNo());
        params.put("docrowkey", rowKey);
        params.put("fileType", "1");
        params.put("resourceFlag", dcmInfo.getResourceFlag());
        return params;
    }

    /**
     * Same pipeline as loadGroups, narrowed to one series by serialId.
     */
    public Observable<com.lzy.okgo.model.Response<BaseModel<List<DcmFileInfo>>>> loadFiles(DocIndex dcmInfo, String serialId) {

        return com.lzy.okgo.OkGo.<BaseModel<List<DcmFileInfo>>>post(
                        ApiPaths.buildUrl(ApiPaths.DCM_INFO_BY_SERIAL_ID[0]))
                .headers("api-version", ApiPaths.DCM_INFO_BY_SERIAL_ID[1])
                .upJson(SignedRequestParams.buildSignedParams(buildFileParams(dcmInfo, serialId)))
                .converter(new BaseModelConverter<BaseModel<List<DcmFileInfo>>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<List<DcmFileInfo>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer());
    }

    private Map<String, Object> buildFileParams(DocIndex dcmInfo, String serialId) {
        // Sized for the three entries put below.
        Map<String, Object> params = new HashMap<>(3);
        params.put("hospitalNo", dcmInfo.getHospitalNo());
        params.put("imageAccNo", dcmInfo.getImageAccNo());
        params.put("serialId", serialId);
        return params;
    }

}
