/*
 * Shows a patient's visit records as a paged list with pull-to-refresh and load-more, plus a
 * header of per-visit-type counts for every hospital except "chaoyang". loadData requests the type
 * counts (under the same hospital check) and a record page from the presenter; loadMoreData
 * requests only records, for the inherited pageNum. showPageData replaces the list on the first
 * page and appends on later pages, then sets the load-more footer state. A tap saves the current
 * patient, writes the record into static ReactNativeActivity fields and opens a React Native
 * screen chosen by visit type and hospital.
 */
package com.landatro.mobilemrb.ui.main.emr.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.emr.BaseBusinessLayout;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.StatisticVisitType;
import com.landatro.mociremrb.bean.VisitRecord;
import com.landatro.mociremrb.common.CommonUtils;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览文件分类
 */
public class DocLayout extends BaseBusinessLayout {
    /**
     * Bound by DocLayout_ViewBinding; initView, which runs from the constructor, uses both views,
     * so they must be bound by the time the super constructor returns.
     */
    @BindView(R.id.srl_doc)
    SwipeRefreshLayout mSrlDoc;
    @BindView(R.id.rcv_doc)
    RecyclerView mRcvDoc;


    public DocLayout(@NonNull Context context) {
        this(context, null);
    }

    public DocLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mSrlDoc.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        mRcvDoc.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VisitRecordAdapter(R.layout.item_emr_doc_viewport, getContext());
        // The header is added only when loadData also requests the type counts; setCountText reads
        // its views from this header, so the two hospital checks must stay in step.
        if (!BusinessUtil.isHospital("chaoyang")) {
            adapter.addHeaderView(createHeaderView(inflater));
        }
        mRcvDoc.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                CommonUtils.saveCurrentPatient(patientId, patient.getName());
                VisitRecord visitRecord = (VisitRecord) adapter.getItem(position);
                // Hands the whole record over as JSON through a static field on
                // ReactNativeActivity.
                ReactNativeActivity.physicalExamData = new Gson().toJson(visitRecord);
                // Visit type "2" is the type counted in the examination header cell; all other
                // types open the visit-record screen.
                if ("2".equals(visitRecord.getVisitType())) {
                    if (BusinessUtil.isHospital("chaoyang")) {
                        BusinessConfig.getInstance().openPhysicalExam(getContext(), visitRecord);
                    } else if (BusinessUtil.isHospital("bj_yyel")) {
                        // This branch gives the scan-report screen its own parameter map, fixes
                        // visitType to "2", and adds the patient name from this layout's patient.
                        ReactNativeActivity.scanReportsFlag ="1";
                        Map<String,Object> paramsMap = new HashMap<>();
                        paramsMap.put("patientId",visitRecord.getPatientId());
                        paramsMap.put("visitId",visitRecord.getVisitId());
                        paramsMap.put("visitType","2");
                        paramsMap.put("hospitalNo",visitRecord.getHospitalNo());
                        paramsMap.put("patientName",patient.getName());
                        ReactNativeActivity.paramsDic = new Gson().toJson(paramsMap);
                        BusinessUtil.turn2RN(context, "Scan_reports");
                    } else {
                        ReactNativeActivity.homePageFlag ="1";
                        BusinessUtil.turn2RN(context, "PhysicalExam");
                    }
                } else {
                    BusinessUtil.turn2RN(context, "Med_VisitRecord");
                }
            }
        });
        mSrlDoc.setOnRefreshListener(refreshListener);
        adapter.setOnLoadMoreListener(loadMoreListener, mRcvDoc);
    }

    @Override
    public void loadMoreData() {
        presenter.loadVisitRecords(getVisitRecordParams());
    }

    private View createHeaderView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.header_emr_doc_viewport, (ViewGroup) mRcvDoc.getParent(), false);
    }

    public void showVisitTypeCounts(List<StatisticVisitType> data) {
        // 设置各分类统计数量
        for (StatisticVisitType statisticVisitType : data) {
            // Switching on a String throws NullPointerException if a visit type is null; unknown
            // codes are ignored, and a type absent from the data keeps the count shown before.
            switch (statisticVisitType.getVisitType()) {
                case "0": {
                    setCountText(R.id.tv_clinic_count, statisticVisitType.getCount());
                    break;
                }
                case "1": {
                    setCountText(R.id.tv_in_hos_count, statisticVisitType.getCount());
                    break;
                }
                case "2": {
                    setCountText(R.id.tv_examination_count, statisticVisitType.getCount());
                    break;
                }
                case "3": {
                    setCountText(R.id.tv_emergency_count, statisticVisitType.getCount());
                    break;
                }
                default:
                    break;
            }
        }
    }

    public <T> void showPageData(T data) {
        hideRefreshing();
        PageInfoOfVisitRecord visitRecord = (PageInfoOfVisitRecord) data;
        final List<VisitRecord> records = visitRecord.getList();
        totalPages = visitRecord.getPages();
        totalCount = visitRecord.getTotal();
        if (isFirstPage()) {
            adapter.setNewData(records);
            enableFilter = false;
        } else {
            adapter.addData((Collection) records);
        }

        // The 20 here must match pageSize in getVisitRecordParams. A first page of, say, 12
        // records means nothing more exists, so load-more ends with its footer hidden (true); a
        // later last page ends with the footer still shown.
        if (isFirstPage() && adapter.getData().size() < 20) { // 加载第一页，且不足一页
            adapter.loadMoreEnd(true);
        } else if (isLastPage()) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showRefreshing() {
        // Posted so setRefreshing runs on the view's message queue after the current work, not
        // inside the caller's frame.
        mSrlDoc.post(new Runnable() {
            @Override
            public void run() {
                mSrlDoc.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        mSrlDoc.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        // Type counts are fetched only where the header exists; records are always fetched, for
        // the current pageNum.
        if (!BusinessUtil.isHospital("chaoyang")) {
            presenter.loadVisitTypes(getStatisticVisitTypeParams());
        }
        presenter.loadVisitRecords(getVisitRecordParams());
    }

    /**
     * Works only when initView added the header, since the count views live inside it.
     */
    private void setCountText(int resId, int count) {
        ((TextView) adapter.getHeaderLayout().findViewById(resId)).setText(String.valueOf(count));
    }

    private Map<String, Object> getStatisticVisitTypeParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("userId", userId);
        params.put("pid", patientId);
        // extraParams is merged last here and in getVisitRecordParams, so any of its keys, such as
        // pid, override the values set above.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return params;
    }

    private Map<String, Object> getVisitRecordParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("pageNum", pageNum);
        // Page size 20 is also the threshold in showPageData.
        params.put("pageSize", 20);
        params.put("pid", patientId);
        params.put("userId", userId);
        params.put("dataSource", 1);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return params;
    }

    @Override
    protected int getViewportLayout() {
        return R.layout.fragment_emr_doc_viewport;
    }
}
