/*
 * Shows one patient's reports of a fixed type as a list grouped by report day, with
 * pull-to-refresh and load-more. initLayout wires the refresh layout and a grouped adapter, stores
 * the filter and starts the first load. bindData and fetchNextPage send buildRequestParams to the
 * presenter, and each page that comes back goes through showDocIndexPage, which groups it by
 * formatted date, orders the groups and either replaces or extends the adapter data. The paging
 * fields (pageIndex, totalPages, totalCount) and filterParams are inherited and shared by loading
 * and clicking. Tapping an item writes payloads into static ReactNativeActivity fields and opens a
 * React Native screen chosen by report type and hospital.
 */
package com.landatro.mobilemrb.ui.main.medication.classify;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.medication.BaseBusinessLayout;
import com.landatro.mobilemrb.ui.main.medication.classify.adapter.GroupedDetailAdapter;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.DocIndexByDate;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.common.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DateUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassifyLayout extends BaseBusinessLayout {
    @Override
    protected int getViewportLayout() {
        return R.layout.fragment_medstr_classify_viewport;
    }


    @BindView(R.id.srl_classify)
    SwipeRefreshLayout mSrlClassify;

    @BindView(R.id.rcv_detail)
    RecyclerView mRcvDetail;

    /**
     * Set only by setFilter; fetchNextPage requests nothing while it is empty, and the click
     * payload sends it as the single report type.
     */
    private String reportType;

    private String reportClass;


    public ClassifyLayout(Context context) {
        this(context, null);
    }

    public ClassifyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initLayout runs right after the superclass constructor, so the bound views it touches must
     * already be set by then.
     */
    public ClassifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @Override
    protected void initLayout(Context context) {
        // Tints the pull-to-refresh spinner with the primary color.
        mSrlClassify.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        // 类型信息
        List<MultiItemEntity> classList = new ArrayList<>();
        // 初始化详情适配器
        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(getContext());
        mRcvDetail.setLayoutManager(detailLayoutManager);
        // Adds a divider decoration built from the translate color and the margin_34pt dimension.
        mRcvDetail.addItemDecoration(DividerItemDecoration.create(getContext(), ResourceUtils.getColor(R.color.translate),
                ResourceUtils.getDimensionPixelSize(R.dimen.margin_34pt)));
        // Assigns the inherited adapter field; the cast to GroupedDetailAdapter below depends on
        // this assignment.
        adapter = new GroupedDetailAdapter(R.layout.item_emr_classify_detail, getContext());
        mRcvDetail.setAdapter(adapter);
        // 配置初始化查询参数
        setFilter("5", null);
        // Runs after setFilter, so reportType is already non-empty, which fetchNextPage requires.
        refreshData();

        ((GroupedDetailAdapter) adapter).setOnGroupedItemClickListener(new GroupedDetailAdapter.OnGroupedItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards to the outer handler with the constructor's context.
                onDetailItemClick(context, adapter, position);
            }
        });
        mSrlClassify.setOnRefreshListener(onRefreshListener);
        // Load-more is tied to the detail list, so reaching its end triggers the inherited
        // loadMoreListener.
        adapter.setOnLoadMoreListener(loadMoreListener, mRcvDetail);
    }

    /**
     * Converts one server page into day groups. On the first page the adapter data is replaced; on
     * later pages the new groups are merged into the loaded ones by day, and the whole list is
     * sorted again.
     */
    public void showDocIndexPage(PageInfoOfDocIndex info) {
        // The showLoading override below also stops the swipe spinner.
        showLoading();
        // 填充列表
        List<DocIndex> mDetailData = info.getList();
        // totalPages serves paging; totalCount is later sent to the report viewer as dataCount.
        totalPages = info.getPages();
        totalCount = info.getTotal();
        // 获取所有日期的分组; reports without a date form one group with an empty date.
        Set<String> groupDateSet = new HashSet<>();
        for (DocIndex idx : mDetailData) {
            groupDateSet.add(DateUtils.formatDateTime(idx.getReportDateTime()));
        }
        List<DocIndexByDate> docIndexByDates = new ArrayList<>(groupDateSet.size());
        for (String date : groupDateSet) {
            DocIndexByDate docIndexByDate = new DocIndexByDate();
            docIndexByDate.setReportDateTime(date);
            List<DocIndex> docIndexList = new ArrayList<>();
            // Scans the whole page for each day, keeping page order inside a group: A(day1),
            // B(day2), C(day1) give day1:[A, C] and day2:[B]; cost is days × reports.
            for (DocIndex item : mDetailData) {
                if (DateUtils.formatDateTime(item.getReportDateTime()).equals(date)) {
                    docIndexList.add(item);
                }
            }
            docIndexByDate.setDocIndexList(docIndexList);
            docIndexByDates.add(docIndexByDate);
        }
        // 按日期排序
        Collections.sort(docIndexByDates, new DateComparator());
        // 填充列表
        if (isFirstPage()) {
            // A first page replaces whatever the adapter held.
            adapter.setNewData(docIndexByDates);
        } else {
            // Works on a copy of the loaded groups so setNewData gets a fresh list.
            List<DocIndexByDate> merged = new ArrayList<>(adapter.getData());
            // mergeInto combines the new day groups with the loaded ones, and its result is
            // appended to the copy.
            merged.addAll(DocIndexByDate.mergeInto(merged, docIndexByDates));
            // Sorting again is needed because appended groups land at the end of the list.
            Collections.sort(merged, new DateComparator());
            adapter.setNewData(merged);
        }
        // Runs last, once the adapter already shows this page.
        requestPage();
    }

    @Override
    public void bindData() {
        // Requests using the current pageIndex and any filterParams.
        presenter.loadDocIndex(buildRequestParams(reportType, reportClass));
    }

    @Override
    public void clearData() {
        super.clearData();
        // autoRefresh is set only after the base class has cleared its state.
        autoRefresh = true;
    }

    @Override
    public void fetchNextPage() {
        if (!TextUtils.isEmpty(reportType)) {
            presenter.loadDocIndex(buildRequestParams(reportType, reportClass));
        }
    }

    @Override
    public void fetchFirstPage() {
        // Posted, so the spinner is switched on from the view's message queue instead of during
        // the current call.
        mSrlClassify.post(new Runnable() {
            @Override public void run() {
                mSrlClassify.setRefreshing(true);
            }
        });
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Any loading state shown stops the swipe spinner.
        mSrlClassify.setRefreshing(false);
    }

    @Override
    public void revertPage() {
        // Read before super.revertPage runs, so the check still refers to the page whose load is
        // being undone.
        boolean firstPage = isFirstPage();
        super.revertPage();
        if (firstPage) {
            // Only a failed first page empties the list; a failed later page keeps the groups
            // already shown.
            adapter.setNewData((List) null);
        }
    }

    /**
     * Report type "7" opens an exam screen chosen by hospital; every other type opens
     * "Scan_reports" with the query, the flattened loaded list, the tapped index and the total
     * count.
     */
    private void onDetailItemClick(Context context, BaseQuickAdapter adapter, int position) {
        // The current patient is saved before any navigation branch runs.
        CommonUtils.saveCurrentPatient(patientId, patient.getName());
        DocIndex docIndex = (DocIndex) adapter.getItem(position);
        if (docIndex.getReportType().equals("7")) {
            if (BusinessUtil.isHospital("chaoyang")) {
                BusinessConfig.getInstance().openExamReport(getContext(), docIndex, patient.getName());
            } else if (BusinessUtil.isHospital("bj_yyel")) {
                ReactNativeActivity.scanReportsFlag = "1";
                Map<String, Object> map = new HashMap<>();
                map.put("patientId", docIndex.getPatientId());
                map.put("visitId", docIndex.getVisitId());
                map.put("visitType", "2");
                map.put("hospitalNo", docIndex.getHospitalNo());
                map.put("patientName", patient.getName());
                // The React Native screen reads this JSON from the static field; visitType is
                // fixed to "2".
                ReactNativeActivity.paramsDic = new Gson().toJson(map);
                BusinessUtil.turn2RN(context, "Scan_reports");
            } else {
                // The whole tapped report is serialized for the exam screen.
                ReactNativeActivity.physicalExamData = new Gson().toJson(docIndex);
                ReactNativeActivity.homePageFlag = "0";
                BusinessUtil.turn2RN(context, "PhysicalExam");
            }
        } else {
            Gson gson = new Gson();
            Map<String, Object> paramsDic = new HashMap<>();
            paramsDic.put("app", "49219005-7_1");
            // The viewer's query starts again at page 1, whatever pageIndex this list has reached.
            paramsDic.put("pageNum", 1);
            paramsDic.put("pageSize", 20);
            paramsDic.put("pid", patientId);
            List<Object> list = new ArrayList<>();
            list.add(reportType);
            paramsDic.put("reportTypes", list);
            paramsDic.put("userId", userId);
            // Filter entries overwrite defaults with the same key, e.g. a "pid" entry replaces
            // patientId.
            if (filterParams != null && filterParams.size() != 0) {
                for (String key : filterParams.keySet()) {
                    paramsDic.put(key, filterParams.get(key));
                }
            }
            ReactNativeActivity.paramsDic = gson.toJson(paramsDic);
            List<DocIndexByDate> data = this.adapter.getData();
            List<DocIndex> sickModelArray = new ArrayList<>();
            // Flattens the day groups in display order: groups [A, C] and [B] give [A, C, B].
            for (DocIndexByDate dateItem : data) {
                sickModelArray.addAll(dateItem.getDocIndexList());
            }
            ReactNativeActivity.sickModelArray = gson.toJson(sickModelArray);
            // currentIndex is written only when the tapped report is found; otherwise the static
            // field keeps its earlier value.
            if (sickModelArray.contains(docIndex)) {
                ReactNativeActivity.currentIndex = sickModelArray.indexOf(docIndex);
            }
            // Sends the server's total, not just the number of loaded reports.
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
     * pageIndex is the inherited page counter; reportTypes is fixed to "5", and filterParams is
     * applied last, so its keys override every default here.
     */
    private Map<String, Object> buildRequestParams(String reportType, String reportClass) {
        Map<String, Object> paramsDic = new HashMap<>();
        paramsDic.put("app", "49219005-7_1");
        paramsDic.put("pageNum", pageIndex);
        paramsDic.put("pageSize", 20);
        paramsDic.put("pid", patientId);
        paramsDic.put("userId", userId);
        paramsDic.put("dataSource", 1);
        List<Object> list = new ArrayList<>();
        list.add("5");
        paramsDic.put("reportTypes", list);

        if (filterParams != null) {
            paramsDic.putAll(filterParams);
        }
        return paramsDic;
    }

    /**
     * Raw Comparator; any element that is not a DocIndexByDate throws ClassCastException.
     */
    static class DateComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareReportDate((DocIndexByDate) o1, (DocIndexByDate) o2);
        }

        public int compareReportDate(DocIndexByDate d1, DocIndexByDate d2) {
            // Equal dates also return -1, so the comparator never reports two groups as equal. The
            // group without a date sorts after all.
            if (d1.getReportDateTime().isEmpty() || d2.getReportDateTime().isEmpty()) {
                // Example: d1 with "" and d2 with a date gives 1, so d1 is placed after d2.
                return d1.getReportDateTime().isEmpty() ? 1 : -1;
            }
            // When d2 is before d1, d1 compares greater and is placed later.
            if (DateUtils.isDateBefore(d2.getReportDateTime(), d1.getReportDateTime())) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
