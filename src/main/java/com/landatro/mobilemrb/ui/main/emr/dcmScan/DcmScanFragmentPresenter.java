/*
 * Drives the DICOM scan screen. It asks the DcmScanPresenter model for image groups and passes
 * them to the DcmScanCallback view. It then starts one report-detail request per group and caches
 * each result in DataCache. Later it loads the files of one chosen group on demand. Each
 * observer's onNext forwards to a handle method, which first runs the base observer's onNext and
 * then checks the response body; loadFiles writes the fetched files back into the group object it
 * was given.
 */
package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import android.content.Context;

import com.landatro.mociremrb.bean.DcmFileInfo;
import com.landatro.mociremrb.bean.DcmGroupInfo;
import com.landatro.mociremrb.bean.DcmReportDetail;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

public class DcmScanFragmentPresenter extends BasePresenter {

    /**
     * Model creation goes through createModel, so getModel returns what createDcmPresenter builds,
     * and every request method below casts it to DcmScanPresenter.
     */
    public DcmScanFragmentPresenter(BaseMvpActivity activity) {
        super(activity);
    }

    @Override
    public RxHelper createModel(BaseMvpActivity baseMvpActivity) {
        return createDcmPresenter(baseMvpActivity);
    }

    @Override
    public RxHelper createModel(RxFragment rxFragment) {
        return createDcmPresenter(rxFragment);
    }

    public DcmScanPresenter createDcmPresenter(BaseMvpActivity baseMvpActivity) {
        return new DcmScanPresenter(baseMvpActivity);
    }
    public DcmScanPresenter createDcmPresenter(RxFragment rxFragment) {
        return null;
    }

    /**
     * 加载Dicom组列表
     */
    public void loadGroups(Context context, final DocIndex info) {
        ((DcmScanPresenter) this.getModel()).loadGroups(info)
                         .subscribe(new ProgressObserver<com.lzy.okgo.model.Response<BaseModel<List<DcmGroupInfo>>>>(context) {
            @Override
            public void onNext(com.lzy.okgo.model.Response<BaseModel<List<DcmGroupInfo>>> response) {
                handleGroups(response);
            }

            // Inside the anonymous observer, super.onNext is ProgressObserver's onNext; it runs
            // before the body check, so the base handling happens for every response, valid or
            // not.
            public void handleGroups(com.lzy.okgo.model.Response<BaseModel<List<DcmGroupInfo>>> response) {
                super.onNext(response);
                // Each response that reaches here triggers exactly one view callback:
                // onGroupsLoaded for a valid body, onRefresh otherwise.
                if (CommonUtils.isDataValid(response.body())) {
                    List<DcmGroupInfo> dcmGroupInfoList = response.body().getData();
                    ((DcmScanCallback) getView()).onGroupsLoaded(dcmGroupInfoList);
                    // 加载Dicom报告详情
                    if (!CommonUtils.isListEmpty(dcmGroupInfoList)) {
                        // Each group fires its own report request keyed by its thumbnail row key,
                        // so three groups mean three separate requests that may finish in any
                        // order; an empty list still reaches onGroupsLoaded but sends none.
                        for (DcmGroupInfo group : dcmGroupInfoList) {
                            saveReportValue(info, group.getThumbnailRowkey());
                        }
                    }
                } else {
                    ((DcmScanCallback)getView()).onRefresh();
                }
            }
        });
    }

    /**
     * 保存Dicom报告详情
     */
    public void saveReportValue(final DocIndex info, final String rowKey) {
        ((DcmScanPresenter) this.getModel()).loadReportDetail(info, rowKey)
                .subscribe(new RxContextObserver<com.lzy.okgo.model.Response<BaseModel<DcmReportDetail>>>(context) {
                    @Override
                    public void onNext(com.lzy.okgo.model.Response<BaseModel<DcmReportDetail>> response) {
                        handleReport(response);
                    }

                    public void handleReport(com.lzy.okgo.model.Response<BaseModel<DcmReportDetail>> response) {
                        super.onNext(response);
                        // An invalid report response is dropped: nothing is cached and the view is
                        // not told.
                        if (CommonUtils.isDataValid(response.body())) {
                            DcmReportDetail detail = response.body().getData();
                            // 缓存呈现数据
                            DataCache.getInstance()
                                    .cacheFile(info.getPatientId(), detail.getReportValue(), rowKey);
                        }
                    }
                });
    }

    public void loadFiles(Context context, final DocIndex info, final List<DcmGroupInfo> dcmGroupInfoList, final int groupIndex) {

        // Empty or out-of-range input returns before any request; with three groups, groupIndex 3
        // or -1 does nothing and no view callback fires.
        if (CommonUtils.isListEmpty(dcmGroupInfoList) || groupIndex < 0 || groupIndex >= dcmGroupInfoList.size()) {
            return;
        }

        ((DcmScanPresenter) this.getModel()).loadFiles(info, dcmGroupInfoList.get(groupIndex).getSerialId())
                         .subscribe(new ProgressObserver<com.lzy.okgo.model.Response<BaseModel<List<DcmFileInfo>>>>(context) {
            @Override
            public void onNext(com.lzy.okgo.model.Response<BaseModel<List<DcmFileInfo>>> response) {
                handleFiles(response);
            }

            public void handleFiles(com.lzy.okgo.model.Response<BaseModel<List<DcmFileInfo>>> response) {
                super.onNext(response);
                // This handler uses the list-specific validity check, and an invalid response
                // leaves both the group and the view untouched.
                if (CommonUtils.isListDataValid(response.body())) {
                    List<DcmFileInfo> dcmFileInfoList = response.body().getData();
                    // Stores the files on the group object itself, so the caller's list changes
                    // before the view is notified.
                    dcmGroupInfoList.get(groupIndex).setDcmFileInfos(dcmFileInfoList);
                    ((DcmScanCallback) getView()).onFilesLoaded(dcmFileInfoList);
                }
            }
        });
    }
}
