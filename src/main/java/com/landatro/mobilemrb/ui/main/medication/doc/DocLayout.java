/*
 * Pages a patient's visit records into a pull-to-refresh list and opens a React Native screen when
 * a record is tapped. bindData and fetchNextPage both ask the presenter for the page described by
 * getVisitRecordParams, built from the inherited page index, patient, user and filter state. The
 * answer comes back through showVisitRecords. It replaces the list on the first page and appends
 * to it otherwise, then tells the adapter whether more pages remain. The refresh and load-more
 * listeners wired in initLayout come from the base layout.
 */
package com.landatro.mobilemrb.ui.main.medication.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.medication.BaseBusinessLayout;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.VisitRecord;
import com.landatro.mociremrb.common.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocLayout extends BaseBusinessLayout {

    @BindView(R.id.srl_doc)
    SwipeRefreshLayout mSrlDoc;
    @BindView(R.id.rcv_doc)
    RecyclerView mRcvDoc;

    public DocLayout(Context context) {
        this(context, null);
    }

    public DocLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @Override
    protected void initLayout(Context context) {
        // The inflater is only used to build the header view.
        LayoutInflater inflater = LayoutInflater.from(context);
        mSrlDoc.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        mRcvDoc.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new VisitRecordAdapter(R.layout.item_emr_doc_viewport, getContext());
        // Every hospital except the one BusinessUtil identifies as "chaoyang" gets the header row
        // above the records.
        if (!BusinessUtil.isHospital("chaoyang")) {
            adapter.addHeaderView(createHeaderView(inflater));
        }
        mRcvDoc.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The current patient is saved first, and the tapped record is serialized to JSON
                // into a static field on ReactNativeActivity before turn2RN opens the
                // "BjcyOutHosBringMedical" screen.
                CommonUtils.saveCurrentPatient(patientId, patient.getName());

                VisitRecord record = (VisitRecord) adapter.getItem(position);

                ReactNativeActivity.physicalExamData = new Gson().toJson(record);
                BusinessUtil.turn2RN(getContext(), "BjcyOutHosBringMedical");
            }
        });

        mSrlDoc.setOnRefreshListener(onRefreshListener);
        adapter.setOnLoadMoreListener(loadMoreListener, mRcvDoc);
    }

    @Override
    public void fetchNextPage() {
        presenter.loadVisitRecords(getVisitRecordParams());
    }

    private View createHeaderView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.header_emr_doc_viewport, (ViewGroup) mRcvDoc.getParent(), false);
    }

    /**
     * Generic so the presenter's result can be passed as is; it must be a PageInfoOfVisitRecord,
     * otherwise the cast below throws ClassCastException.
     */
    public <T> void showVisitRecords(T result) {
        // The override below makes this also stop the swipe indicator, now that a page has
        // arrived.
        showLoading();

        PageInfoOfVisitRecord infoOfVisitRecord = (PageInfoOfVisitRecord) result;
        List<VisitRecord> visitRecords = infoOfVisitRecord.getList();
        // Total pages and total records are kept in inherited fields for the base layout's paging
        // checks.
        totalPages = infoOfVisitRecord.getPages();
        totalCount = infoOfVisitRecord.getTotal();

        // The first page replaces whatever was shown before, so a refresh starts clean;
        // autoRefresh is turned off once that page is in.
        if (isFirstPage()) {
            adapter.setNewData(visitRecords);
            autoRefresh = false;
        } else {
            adapter.addData((Collection) visitRecords);
        }

        // Example: a first page with 12 records (fewer than the page size of 20) ends loading with
        // the end footer hidden; a later page that is the last one ends with the footer shown;
        // otherwise the adapter waits for the next load-more.
        if (isFirstPage() && adapter.getData().size() < 20) {
            // 第一页不足一页
            adapter.loadMoreEnd(true);
        } else if (isLastPage()) {
            // 最后一页
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void fetchFirstPage() {
        // Posted to the view's message queue, so the indicator is switched on after any pending
        // layout pass instead of immediately.
        mSrlDoc.post(new Runnable() {
            @Override
            public void run() {
                mSrlDoc.setRefreshing(true);
            }
        });
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Turns the pull-to-refresh spinner off on every call, including the call made when a page
        // arrives.
        mSrlDoc.setRefreshing(false);
    }

    @Override
    public void revertPage() {
        super.revertPage();
    }

    @Override
    public void bindData() {
        presenter.loadVisitRecords(getVisitRecordParams());
    }

    /**
     * @return 就诊列表参数
     */
    private Map<String, Object> getVisitRecordParams() {
        // pageNum comes from the inherited pageIndex, and the page size of 20 matches the 20
        // checked in showVisitRecords.
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("pageNum", pageIndex);
        params.put("pageSize", 20);
        params.put("pid", patientId);
        params.put("userId", userId);
        params.put("dataSource", 1);

        // Only visit type "1" is requested, the type that VisitRecordAdapter labels as
        // in-hospital.
        List<String> visitTypes = new ArrayList<>();
        visitTypes.add("1");
        params.put("visitTypes", visitTypes);

        // putAll runs last, so any filter entry overrides a default with the same key.
        if (filterParams != null) {
            params.putAll(filterParams);
        }
        return params;
    }

    @Override
    protected int getViewportLayout() {
        return R.layout.fragment_emr_doc_viewport;
    }
}
