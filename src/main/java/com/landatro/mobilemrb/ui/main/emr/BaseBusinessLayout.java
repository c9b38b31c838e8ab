/*
 * Base for list panels of a patient's records that page through server results and can be
 * filtered. Subclasses supply the layout id, initView, and the load and refresh hooks.
 * Pull-to-refresh, load-more and filter changes all funnel into refreshData or onLoadMore. These
 * set pageNum and call the subclass's loadData or loadMoreData, but only once setPresenterEmr has
 * supplied a presenter.
 */
package com.landatro.mobilemrb.ui.main.emr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.landatro.mobilemrb.common.ModuleTracker;
import com.landatro.mobilemrb.ui.main.emr.doc.DocLayout;
import com.landatro.mociremrb.bean.Patient;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.util.List;
import java.util.Map;

public abstract class BaseBusinessLayout extends FrameLayout {

    protected EmrPresenter presenter;
    protected String userId;
    protected Patient patient;
    protected String patientId;

    /**
     * Must be set by the subclass before hideRefreshing, showEmptyView or the paging methods run,
     * since they use it without a null check.
     */
    protected com.chad.library.adapter.base.BaseQuickAdapter adapter;
    protected View emptyView;

    protected int totalCount;
    protected Map<String, Object> extraParams;
    protected boolean enableFilter = true;

    /**
     * pageNum is the page being asked for, starting at 1; isLastPage compares it with totalPages,
     * the page count of the last answer.
     */
    protected int pageNum = 1;
    protected int totalPages = 1;

    protected abstract int getViewportLayout();

    protected abstract void initView(Context context);

    public abstract void loadMoreData();

    public abstract void loadData();

    public abstract void showRefreshing();

    public BaseBusinessLayout(Context context) {
        this(context, null);
    }

    public BaseBusinessLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBusinessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getViewportLayout and initView run inside this constructor, before any subclass field
        // initialisers, so they cannot rely on those fields.
        LayoutInflater.from(context).inflate(getViewportLayout(), this, true);
        ButterKnife.bind(this);
        initView(context);
    }

    public void setPresenterEmr(EmrPresenter presenter, String userId, Patient patient) {
        this.presenter = presenter;
        this.userId = userId;
        this.patient = patient;
        // patient must be non-null, since its pid is read right away.
        this.patientId = patient.getPid();
    }

    public void hideRefreshing() {
        adapter.setEnableLoadMore(true);
    }

    protected SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
            refreshData();
        }
    };

    protected com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
        @Override public void onLoadMoreRequested() {
            onLoadMore();
        }
    };

    /**
     * pageNum advances before the request, so loadMoreData asks for the next page;
     * onLoadMoreFailed steps it back.
     */
    private void onLoadMore() {
        pageNum++;
        if (hasPresenter()) {
            loadMoreData();
        }
    }

    public void updateLoadMoreState() {
        // For example, totalCount 12 on page 1 ends loading with true passed to loadMoreEnd.
        // pageNum 3 of totalPages 3 ends it with false. pageNum 2 of 3 only completes the current
        // load.
        if (isFirstPage() && totalCount < 20) {
            adapter.loadMoreEnd(true);
        } else if (isLastPage()) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void onLoadMoreFailed() {
        hideRefreshing();
        adapter.loadMoreFail();
        // Never drops below 1. A failure on page 3 leaves pageNum at 2, so the next load-more
        // retries page 3.
        if (pageNum != 1) {
            pageNum--;
        }
    }

    public void refreshIfNeeded() {
        if (enableFilter) {
            refreshData();
        }
    }

    public void applyFilter(Map<String, Object> params) {
        extraParams = params;
        refreshData();
    }

    public void setFilterParams(Map<String, Object> params) {
        if (isFilterEnabled()) {
            applyFilter(params);
        } else {
            // With filtering disabled, the panel reloads only on a real change. No old filter plus
            // an empty new one returns early, and so do equal JSON forms. Anything else reloads,
            // including clearing a filter that was set.
            if (extraParams == null && (params == null || params.size() == 0)) {
                return;
            }
            // skip reload when the filter is unchanged
            if (extraParams != null && params != null && JsonUtil.toJson(extraParams).equals(JsonUtil.toJson(params))) {
                return;
            }
            applyFilter(params);
        }
    }

    public void showEmptyView() {
        hideRefreshing();
        // The empty view is inflated once and reused; DocLayout gets its own text.
        adapter.setNewData((List) null);
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_emr_record_null, this, false);

            TextView emptyText = emptyView.findViewById(R.id.tv_null);
            if (this instanceof DocLayout) {
                emptyText.setText(ResourceUtils.getString(R.string.txt_emr_doc_null));
            } else {
                emptyText.setText(ResourceUtils.getString(R.string.txt_emr_record_null));
            }
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * Paging is reset before clearDetail and loadData, so a refresh always starts from page 1.
     */
    public void refreshData() {
        resetPage();
        clearDetail();
        if (hasPresenter()) {
            // Load-more stays off during the refresh and is turned back on by hideRefreshing.
            adapter.setEnableLoadMore(false);
            showRefreshing();
            loadData();
        }
    }

    public void clearDetail() {
    }

    public void onDestroyView() {
    }

    public void resetPage() {
        pageNum = 1;
        totalPages = 1;
    }

    /**
     * Right after resetPage both values are 1, so this is true until an answer gives more pages.
     */
    public boolean isLastPage() {
        return pageNum == totalPages;
    }

    public boolean isFirstPage() {
        return pageNum == 1;
    }

    public boolean hasPresenter() {
        return presenter != null;
    }

    public boolean isFilterEnabled() {
        return enableFilter;
    }

    /**
     * The class name is reported, so each subclass is tracked as a separate page.
     */
    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            ModuleTracker.pageStart(getClass().getSimpleName());
        } else {
            ModuleTracker.pageEnd(getClass().getSimpleName());
        }
    }

}
