/*
 * Shows a category list above a detail list of reports, with pull-to-refresh and load-more on the
 * details. Picking a category in ClassifyAdapter stores reportType and reportClass through
 * setFilter and calls bindData. onPageVisible and reload both send the same request to
 * presenter.reloadData, and that request always carries report type "6" and a fixed reportClass.
 * Tapping a detail writes payloads into static ReactNativeActivity fields and opens a React Native
 * screen. Callers can hide the category list with setRcvClassifyVisibility.
 */
package com.landatro.mobilemrb.ui.main.medication.classify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.emr.BaseBusinessLayout;
import com.landatro.mobilemrb.ui.main.medication.classify.adapter.ClassifyAdapter;
import com.landatro.mobilemrb.ui.main.medication.classify.adapter.DetailAdapter;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.DocIndexByDate;
import com.landatro.mociremrb.common.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型相关信息Viewport
 */
public class ClassifyLayoutForSingle extends BaseBusinessLayout {
    @BindView(R.id.srl_classify)
    SwipeRefreshLayout mSrlClassify;

    @BindView(R.id.rcv_classify)
    RecyclerView mRcvClassify;

    @BindView(R.id.rcv_detail)
    RecyclerView mRcvDetail;

    /**
     * Drives the upper category list; its selection callback sets the filter.
     */
    private ClassifyAdapter classifyAdapter;

    private String reportType;

    private String reportClass;

    public ClassifyLayoutForSingle(Context context) {
        this(context, null);
    }

    public ClassifyLayoutForSingle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyLayoutForSingle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews runs right after the superclass constructor, so the bound views must be set by
        // then.
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        mSrlClassify.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        // 类型信息
        ArrayList<MultiItemEntity> classList = new ArrayList<>();
        // The category adapter starts with an empty list.
        classifyAdapter = new ClassifyAdapter(classList);
        LinearLayoutManager classifyLayoutManager = new LinearLayoutManager(getContext());
        mRcvClassify.setAdapter(classifyAdapter);
        mRcvClassify.setLayoutManager(classifyLayoutManager);
        // 初始化详情适配器
        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(getContext());
        mRcvDetail.setLayoutManager(detailLayoutManager);
        mRcvDetail.addItemDecoration(DividerItemDecoration.create(getContext(), ResourceUtils.getColor(R.color.translate),
            ResourceUtils.getDimensionPixelSize(R.dimen.margin_34pt)));
        // Assigns the inherited adapter field; the DetailAdapter cast below depends on it.
        adapter = new DetailAdapter(R.layout.item_emr_classify_detail, getContext());
        mRcvDetail.setAdapter(adapter);
        classifyAdapter.setOnClassifyItemSelectedListener(new ClassifyAdapter.OnClassifyItemSelectedListener() {
            @Override
            public void onClassifySelected(String reportType, String reportClass) {
                // setFilter runs first, so the stored fields are updated before bindData is
                // called.
                setFilter(reportType, reportClass);
                bindData();
            }
        });

        ((DetailAdapter) adapter).setOnDetailItemClickListener(new DetailAdapter.OnDetailItemClickListener() {
            @Override
            public void onDetailItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Qualified with the outer this because this listener method has the same name as
                // the outer private handler.
                ClassifyLayoutForSingle.this.onDetailItemClick(context, adapter, position);
            }
        });
        mSrlClassify.setOnRefreshListener(onRefreshListener);
        adapter.setOnLoadMoreListener(loadMoreListener, mRcvDetail);
    }


    @Override
    public void onPageVisible() {
        // Uses the same request as reload, built from the current pageIndex.
        presenter.reloadData(buildRequestParams(reportType, reportClass));
    }

    @Override
    public void reload() {
        presenter.reloadData(buildRequestParams(reportType, reportClass));
    }

    @Override
    public void showRefreshing() {
        // Posted, so the spinner is switched on from the view's message queue instead of during
        // the current call.
        mSrlClassify.post(new Runnable() {
            @Override public void run() {
                mSrlClassify.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        // Stops the swipe spinner after the base class hides its own indicator.
        mSrlClassify.setRefreshing(false);
    }

    @Override
    public void clearList() {
        super.clearList();
        // Empties the detail adapter after the base class clears its state.
        adapter.setNewData((List) null);
    }

    /**
     * Shows or hides only the category list; the detail list is left as it is.
     */
    public void setRcvClassifyVisibility(int visibility) {
        mRcvClassify.setVisibility(visibility);
    }

    /**
     * Report type "7" opens an exam screen, a separate one for the "chaoyang" hospital; every
     * other type opens "Scan_reports" with the query, the flattened list, the tapped index and the
     * total count.
     */
    private void onDetailItemClick(Context context, BaseQuickAdapter adapter, int position) {
        CommonUtils.saveCurrentPatient(patientId, patient.getName());
        DocIndex docIndex = (DocIndex) adapter.getItem(position);
        if (docIndex.getReportType().equals("7")) {
            if (BusinessUtil.isHospital("chaoyang")) {
                BusinessConfig.getInstance().openExamReport(getContext(), docIndex, patient.getName());
            } else {
                ReactNativeActivity.physicalExamData = new Gson().toJson(docIndex);
                ReactNativeActivity.homePageFlag = "0";
                BusinessUtil.turn2RN(context, "PhysicalExam");
            }
        } else {
            Gson gson = new Gson();
            Map<String, Object> paramsDic = new HashMap<>();
            paramsDic.put("app", "49219005-7_1");
            paramsDic.put("pageNum", 1);
            paramsDic.put("pageSize", 20);
            paramsDic.put("pid", patientId);
            List<Object> list = new ArrayList<>();
            // Sends the same fixed report type that buildRequestParams loads.
            list.add("6");
            paramsDic.put("reportTypes", list);
            paramsDic.put("userId", userId);
            // Filter entries overwrite defaults with the same key.
            if (filterParams != null && filterParams.size() != 0) {
                for (String key : filterParams.keySet()) {
                    paramsDic.put(key, filterParams.get(key));
                }
            }
            ReactNativeActivity.paramsDic = gson.toJson(paramsDic);
            List<DocIndexByDate> data = this.adapter.getData();
            List<DocIndex> sickModelArray = new ArrayList<>();
            // Flattens day groups in display order, so currentIndex matches the position in
            // sickModelArray.
            for (DocIndexByDate dateItem : data) {
                sickModelArray.addAll(dateItem.getDocIndexList());
            }
            ReactNativeActivity.sickModelArray = gson.toJson(sickModelArray);
            // currentIndex is written only when the tapped report is found; otherwise the static
            // field keeps its earlier value.
            if (sickModelArray.contains(docIndex)) {
                ReactNativeActivity.currentIndex = sickModelArray.indexOf(docIndex);
            }
            ReactNativeActivity.dataCount = totalCount;
            BusinessUtil.turn2RN(context, "Scan_reports");
        }

    }

    /**
     * 配置查询条件
     * @param reportType 报告类型
     * @param reportClass 报告分类
     */
    private void setFilter(String reportType, String reportClass) {
        this.reportType = reportType;
        this.reportClass = reportClass;
    }

    /**
     * Builds a page-1 query without reportTypes; pageNum and dataSource share one boxed Integer 1.
     */
    private Map<String, Object> getReportTypeParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app", "49219005-7_1");
        Integer one = 1;
        map.put("pageNum", one);
        map.put("pageSize", 20);
        map.put("pid", patientId);
        map.put("userId", userId);
        map.put("dataSource", one);
        return map;
    }

    private Map<String, Object> buildRequestParams(String reportType, String reportClass) {
        Map<String, Object> map = new HashMap<>();
        map.put("app", "49219005-7_1");
        // pageIndex is the inherited page counter, so load-more requests move forward through
        // pages.
        map.put("pageNum", pageIndex);
        map.put("pageSize", 20);
        map.put("pid", patientId);
        map.put("userId", userId);
        map.put("dataSource", 1);
        List<Object> list = new ArrayList<>();
        list.add("6");
        map.put("reportTypes", list);
        // The fixed reportClass goes in before filterParams, so a filter key of the same name
        // replaces it.
        map.put("reportClass", "健康处方");

        if (filterParams != null) {
            map.putAll(filterParams);
        }
        return map;
    }

    @Override
    protected int getViewportLayout() {
        return R.layout.fragment_emr_classify_viewport_for_single;
    }

}
