/*
 * Shows one fixed kind of report, grouped by day and paged in from a presenter, beside a category
 * list that can still be filled and clicked. Every list query and the viewer parameters use report
 * type "6" and class "健康处方", so the stored reportType and reportClass do not change what is
 * loaded. showDocIndexPage groups each page by formatted date, sorts the groups, and then replaces
 * or extends the EmrClassifyDateSectionAdapter. Tapping a report hands its data to a React Native
 * screen through static fields of ReactNativeActivity.
 */
package com.landatro.mobilemrb.ui.main.emr.classify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.emr.BaseBusinessLayout;
import com.landatro.mobilemrb.ui.main.emr.classify.adapter.EmrClassifyAdapter;
import com.landatro.mobilemrb.ui.main.emr.classify.adapter.EmrClassifyDateSectionAdapter;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.DocIndexByDate;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.ReportClass;
import com.landatro.mociremrb.bean.ReportType;
import com.landatro.mociremrb.common.CommonUtils;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DateUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassifyLayoutForSingle extends BaseBusinessLayout {

    /**
     * The pull gesture calls the inherited refreshListener, and showRefreshing and hideRefreshing
     * drive the spinner.
     */
    @BindView(R.id.srl_classify) SwipeRefreshLayout mSrlClassify;
    @BindView(R.id.rcv_classify) RecyclerView mRcvClassify;
    /**
     * Shows the date groups through the inherited adapter field, which initView sets.
     */
    @BindView(R.id.rcv_detail) RecyclerView mRcvDetail;

    /**
     * Category rows with their classes as sub-items; the selection they produce is stored but
     * never sent in a query.
     */
    private EmrClassifyAdapter reportTypeAdapter;

    /** 当前选中的大类  */
    private String reportType;
    /** 当前选中的二级分类 */
    private String reportClass;

    public ClassifyLayoutForSingle(Context context) {
        this(context, null);
    }

    public ClassifyLayoutForSingle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. initView uses the bound views, so binding must be
     * complete when super returns.
     */
    public ClassifyLayoutForSingle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected int getViewportLayout() {
        // Must contain srl_classify, rcv_classify and rcv_detail, which
        // ClassifyLayoutForSingle_ViewBinding requires.
        return R.layout.fragment_emr_classify_viewport_for_single;
    }

    @Override
    protected void initView(Context context) {
        mSrlClassify.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));

        // 报告大类
        reportTypeAdapter = new EmrClassifyAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRcvClassify.setAdapter(reportTypeAdapter);
        mRcvClassify.setLayoutManager(linearLayoutManager);

        // 详情
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        mRcvDetail.setLayoutManager(linearLayoutManager2);
        mRcvDetail.addItemDecoration(DividerItemDecoration.create(getContext(),
                ResourceUtils.getColor(R.color.translate),
                ResourceUtils.getDimensionPixelSize(R
                        .dimen.margin_34pt)));
        // The section adapter is kept in the inherited adapter field, which is read elsewhere as a
        // list of DocIndexByDate.
        adapter = new EmrClassifyDateSectionAdapter(R.layout.item_emr_classify_detail, getContext());
        mRcvDetail.setAdapter(adapter);

        // 注册监听
        reportTypeAdapter.setSelectListener((reportType, reportClass) -> {
            // 保存选中信息
            setSelectedType(reportType, reportClass);
            // The new selection is saved, yet every query built by buildQueryParams ignores it.
            refreshData();
        });

        ((EmrClassifyDateSectionAdapter) adapter).setDetailClickListener((adapter, view, position) -> {
            // The position is resolved against the adapter argument that reported the click.
            onDetailItemClick(context, adapter, position);
        });

        mSrlClassify.setOnRefreshListener(refreshListener);
        adapter.setOnLoadMoreListener(loadMoreListener, mRcvDetail);
    }

    /**
     * 展示大类列表，同时检查是否需要默认选中
     *
     * @param data
     * @param <T>
     */
    public <T> void showReportTypes(T data) {
        hideRefreshing();
        setRcvClassifyVisibility(View.VISIBLE);

        List<ReportType> list = (List<ReportType>) data;
        // Old categories are cleared from the backing list before addData inserts the new ones.
        reportTypeAdapter.getData().clear();
        for (ReportType reportType : list) {
            reportType.setSubItems(reportType.getReportClasses());
        }
        reportTypeAdapter.addData((Collection) list);

        // Selects the first category and class only when filtering is enabled and the list is
        // non-empty; the chosen names do not alter the fixed report query.
        if (isFilterEnabled() && !CommonUtils.isListEmpty(list)) {
            ReportType reportType = list.get(0);
            reportTypeAdapter.expand(0);
            reportType.setSelected(true);
            List<ReportClass> reportSubClasses = reportType.getReportClasses();
            if (!CommonUtils.isListEmpty(reportSubClasses)) {
                ReportClass subClass = reportSubClasses.get(0);
                subClass.setSelected(true);
                setSelectedType(reportType.getReportType(), subClass.getReportClass());
            } else {
                setSelectedType(reportType.getReportType(), null);
            }
            refreshData();
        }

        // Cleared so that later category loads skip the auto-selection.
        enableFilter = false;
    }

    /**
     * 将获取来的docIndexList按照ReportDateTime分类
     *
     * @param pageInfoOfDocIndex
     */
    public void showDocIndexPage(PageInfoOfDocIndex pageInfoOfDocIndex) {
        hideRefreshing();

        List<DocIndex> docIndices = pageInfoOfDocIndex.getList();
        totalPages = pageInfoOfDocIndex.getPages();
        // Kept for onDetailItemClick, which passes it on as dataCount.
        totalCount = pageInfoOfDocIndex.getTotal();

        // Reports without a date form one group of their own, with an empty date.
        Set<String> dateSet = new HashSet<>();
        // The HashSet yields each formatted date once, in no set order until the sort below.
        for (DocIndex docIndex : docIndices) {
            dateSet.add(DateUtils.formatDateTime(docIndex.getReportDateTime()));
        }
        List<DocIndexByDate> docIndexByDates = new ArrayList<>(dateSet.size());
        for (String date : dateSet) {
            DocIndexByDate docIndexByDate = new DocIndexByDate();
            docIndexByDate.setReportDateTime(date);
            List<DocIndex> dayDocIndices = new ArrayList<>();
            // Each report is matched against each date, so a page of 4 reports over 2 days takes 8
            // comparisons.
            for (DocIndex docIndex : docIndices) {
                String docIndexDateTime = DateUtils.formatDateTime(docIndex.getReportDateTime());
                if (docIndexDateTime.equals(date)) {
                    dayDocIndices.add(docIndex);
                }
            }
            docIndexByDate.setDocIndexList(dayDocIndices);
            docIndexByDates.add(docIndexByDate);
        }
        // Orders only this page's groups; groups from earlier pages keep their positions.
        Collections.sort(docIndexByDates, new DocIndexByDateComparator());
        // The first page replaces the adapter's data and later pages append, merging a day split
        // across pages into its existing group.
        if (isFirstPage()) {
            adapter.setNewData(docIndexByDates);
        } else {
            List<DocIndexByDate> newDays = DocIndexByDate.mergeInto(adapter.getData(), docIndexByDates);
            adapter.addData((Collection) newDays);
            // Fewer returned days than this page built means some existing groups grew in place,
            // and addData alone does not redraw them.
            if (newDays.size() < docIndexByDates.size()) {
                adapter.notifyDataSetChanged();
            }
        }

        updateLoadMoreState();
    }


    @Override
    public void loadData() {
        // Always sends the fixed type "6" query. Unlike ClassifyLayout, it never requests
        // categories or waits for a selection.
        presenter.loadDocIndex(buildQueryParams(reportType, reportClass));
    }

    @Override
    public void loadMoreData() {
        // Same request as loadData; only the inherited pageNum differs between calls.
        presenter.loadDocIndex(buildQueryParams(reportType, reportClass));
    }

    @Override
    public void showRefreshing() {
        // Posted so the spinner is set on the UI thread after pending layout.
        mSrlClassify.post(() -> mSrlClassify.setRefreshing(true));
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        // Not posted, so a queued showRefreshing that runs later turns the spinner back on.
        mSrlClassify.setRefreshing(false);
    }

    @Override
    public void clearDetail() {
        super.clearDetail();
        // Passing null empties the date groups.
        adapter.setNewData((List) null);
    }

    public void setRcvClassifyVisibility(int visibility) {
        mRcvClassify.setVisibility(visibility);
    }

    private void onDetailItemClick(Context context, com.chad.library.adapter.base.BaseQuickAdapter adapter, int position) {
        // Saved first so every viewer branch sees this patient.
        CommonUtils.saveCurrentPatient(patientId, patient.getName());

        DocIndex item = (DocIndex) adapter.getItem(position);
        // Report type "7" opens one report in a hospital-specific viewer. Any other type opens
        // Scan_reports with the loaded list.
        if (item.getReportType().equals("7")) {
            if (BusinessUtil.isHospital("chaoyang")) {
                BusinessConfig.getInstance().openExamReport(getContext(), item, patient.getName());
            } else {
                // Data is handed over through static fields, so they are set before turn2RN.
                ReactNativeActivity.physicalExamData = new Gson().toJson(item);
                ReactNativeActivity.homePageFlag = "0";
                BusinessUtil.turn2RN(context, "PhysicalExam");
            }
        } else {
            Gson gson = new Gson();
            Map map = new HashMap();
            map.put("app", "YOUR_APP_ID");
            // pageNum is fixed at 1 and the filter matches buildQueryParams, so the screen gets
            // the same list from its first page.
            map.put("pageNum", 1);
            map.put("pageSize", 20);
            map.put("pid", patientId);
            List rts = new ArrayList();
            // This sends the same "6" used for the list query.
            rts.add("6");
            map.put("reportTypes", rts);
            map.put("userId", userId);
            map.put("dataSource", 1);
            map.put("reportClass", "健康处方");
            // Copied after the defaults, so extraParams override matching keys, just as putAll
            // does in buildQueryParams.
            if (extraParams != null && extraParams.size() != 0) {
                Set set = extraParams.keySet();
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    map.put(key, extraParams.get(key));
                }
            }
            ReactNativeActivity.paramsDic = gson.toJson(map);

            // Flattened group by group in display order. With groups of 1 and 4 reports, the third
            // report of the second group gets index 3.
            List<DocIndexByDate> dateList = this.adapter.getData();
            List<DocIndex> finalList = new ArrayList<>();
            for (DocIndexByDate date : dateList) {
                List<DocIndex> indexList = date.getDocIndexList();
                finalList.addAll(indexList);
            }
            ReactNativeActivity.sickModelArray = gson.toJson(finalList);

            // Found by DocIndex.equals; if the item is absent, currentIndex keeps its earlier
            // value.
            if (finalList.contains(item)) {
                ReactNativeActivity.currentIndex = finalList.indexOf(item);
            }
            // Total from the last showDocIndexPage, which can exceed the loaded list.
            ReactNativeActivity.dataCount = totalCount;
            BusinessUtil.turn2RN(context, "Scan_reports");
        }
    }


    private void setSelectedType(String reportType, String reportClass) {
        this.reportType = reportType;
        this.reportClass = reportClass;
    }

    private Map<String,Object> getReportTypeParams() {
        Map<String,Object> map = new HashMap<>();
        map.put("app", "YOUR_APP_ID");
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        map.put("pid", patientId);
        map.put("userId", userId);
        map.put("dataSource", 1);
        return map;
    }

    /**
     * Both arguments are ignored, so every call asks for type "6" and class "健康处方" at the
     * inherited pageNum. extraParams are applied last and win over these defaults, including
     * reportTypes and reportClass.
     */
    private Map<String,Object> buildQueryParams(String reportType, String reportClass) {
        Map<String,Object> map = new HashMap<>();
        map.put("app", "YOUR_APP_ID");
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("pid", patientId);
        map.put("userId", userId);
        map.put("dataSource", 1);
        List rts = new ArrayList();
        rts.add("6"); // 处方
        map.put("reportTypes", rts);
        map.put("reportClass", "健康处方");
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        return map;
    }


    /**
     * Raw Comparator: any argument that is not a DocIndexByDate fails with ClassCastException in
     * compare.
     */
    static class DocIndexByDateComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            DocIndexByDate reportDate0 = (DocIndexByDate) arg0;
            DocIndexByDate reportDate1 = (DocIndexByDate) arg1;
            return compareReportDate(reportDate0, reportDate1);
        }

        /**
         * Expects non-null date strings; empty strings are handled before isDateBefore sees them.
         */
        public int compareReportDate(DocIndexByDate reportDate0, DocIndexByDate reportDate1) {
            // This never returns 0, so equal dates break the Comparator contract. Later dates sort
            // last, and the group without a date after all.
            if (reportDate0.getReportDateTime().isEmpty() || reportDate1.getReportDateTime().isEmpty()) {
                return reportDate0.getReportDateTime().isEmpty() ? 1 : -1;
            }
            if (DateUtils.isDateBefore(reportDate1.getReportDateTime(), reportDate0.getReportDateTime())) {
                // reportDate0 sorts after reportDate1 only when reportDate1 is strictly before it.
                return 1;
            }
            return -1;
        }
    }
}
