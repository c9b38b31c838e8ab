/*
 * Gives the paged list layouts of the medication screen a shared base: the constructor inflates
 * the subclass layout, binds views with ButterKnife and only then calls initLayout. The host hands
 * over presenter, user and patient through setPresenterEmr, after which refreshData, the swipe
 * listener and the load-more listener drive the abstract fetch methods while pageIndex and
 * totalPages track paging. Results come back through requestPage, revertPage and showEmptyRecord,
 * which set the load-more footer of the shared quick adapter, so a subclass must assign adapter
 * before any of these run.
 */
package com.landatro.mobilemrb.ui.main.medication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.landatro.mobilemrb.common.ModuleTracker;
import com.landatro.mociremrb.bean.Patient;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc  : Base class for business layout
 * </pre>
 */
public abstract class BaseBusinessLayout extends FrameLayout {

    protected MedicationPresenter presenter;
    protected Map<String, Object> filterParams;
    protected com.chad.library.adapter.base.BaseQuickAdapter adapter;
    /**
     * While true, setFilterParams applies every incoming filter without comparing it with the
     * current one.
     */
    protected boolean autoRefresh = true;
    protected String userId;
    protected int pageIndex = 1, totalPages = 1;
    protected View emptyView;
    protected String patientId;
    protected Patient patient;
    protected int totalCount;

    public BaseBusinessLayout(Context context) {
        this(context, null);
    }

    public BaseBusinessLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBusinessLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view before ButterKnife binds it, and initLayout runs
        // last, so subclasses can use their bound views there.
        LayoutInflater.from(context).inflate(getViewportLayout(), this, true);
        ButterKnife.bind(this);
        initLayout(context);
    }

    protected abstract void initLayout(Context context);

    protected abstract int getViewportLayout();

    public abstract void bindData();

    public abstract void fetchFirstPage();

    public abstract void fetchNextPage();

    protected SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    protected com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadNextPage();
        }
    };

    /**
     * The patient must not be null, because its pid is read at once; once a presenter is stored,
     * hasPatient returns true.
     */
    public void setPresenterEmr(MedicationPresenter presenterEmr, String userId, Patient patient) {
        presenter = presenterEmr;
        this.userId = userId;
        this.patient = patient;
        this.patientId = patient.getPid();
    }

    public void showLoading() {
        adapter.setEnableLoadMore(true);
    }

    private void loadNextPage() {
        // The page is advanced before the fetch, and even when no presenter is set; revertPage
        // undoes the step if the request fails.
        pageIndex += 1;
        if (hasPatient()) {
            fetchNextPage();
        }
    }

    public void requestPage() {
        // A first page with fewer than 20 items in total ends load-more with true, hiding the end
        // footer; reaching totalPages shows it instead, and any other page leaves more to load.
        if (isFirstPage() && totalCount < 20) {
            adapter.loadMoreEnd(true);
        } else if (isLastPage()) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void revertPage() {
        showLoading();
        // The failure footer appears and the page steps back, so after page 3 fails the index
        // returns to 2 and the next scroll asks for 3 again; page 1 is never stepped below 1.
        adapter.loadMoreFail();

        // revert page
        if (pageIndex != 1) {
            pageIndex -= 1;
        }
    }

    public void applyFilter(Map<String, Object> filter) {
        filterParams = filter;
        refreshData();
    }

    public void setFilterParams(Map<String, Object> params) {
        if (isAutoRefresh()) {
            applyFilter(params);
            return;
        }
        // No work when there was no filter and the new one is null or empty.
        if (filterParams == null && (params == null || params.size() == 0)) {
            return;
        }
        // Maps are compared by their JSON text, so two different map objects with the same entries
        // count as unchanged; a null new map over an existing filter still gets applied.
        if (filterParams != null && params != null && JsonUtil.toJson(filterParams).equals(JsonUtil.toJson(params))) {
            return;
        }
        applyFilter(params);
    }

    public void showEmptyRecord() {
        showLoading();
        adapter.setNewData((List) null);

        // The empty view is inflated once on first use and reused after that.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_emr_record_null, this, false);
            ((TextView) emptyView.findViewById(R.id.tv_null)).setText(ResourceUtils.getString(R.string.txt_emr_record_null));
        }
        adapter.setEmptyView(emptyView);
    }

    public void refreshData() {
        resetPaging();
        // The first page is always requested; load-more is turned off during the refresh and
        // bindData runs only when a presenter is set.
        fetchFirstPage();
        if (hasPatient()) {
            adapter.setEnableLoadMore(false);
            bindData();
        }
    }

    public void clearData() {
        if (adapter != null) {
            adapter.setNewData((List) null);
        }
    }

    public void resetPaging() {
        pageIndex = 1;
        totalPages = 1;
    }

    public boolean isLastPage() {
        return pageIndex == totalPages;
    }

    public boolean isFirstPage() {
        return pageIndex == 1;
    }


    /**
     * Checks only the presenter; the patient fields are set in the same call.
     */
    public boolean hasPatient() {
        return presenter != null;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Each subclass is tracked under its own simple class name when it becomes visible or
            // hidden.
            ModuleTracker.pageStart(this.getClass().getSimpleName());
        } else {
            ModuleTracker.pageEnd(this.getClass().getSimpleName());
        }
    }
}
