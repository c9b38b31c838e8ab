/*
 * Shows the user's shared reports in an expandable list grouped by share date, and lets the user
 * stop a share after a confirmation dialog. initData sets up the list and adapter, attaches
 * listeners and starts loadShareRecords. That request sends signed parameters, does its network
 * work on an IO thread and handles the reply on the main thread. The reply replaces shareRecords,
 * and refreshList then regroups them with groupByDate, hands the groups to the adapter and expands
 * every group. stopShare shares the same shareRecords list: on success it removes one record
 * locally and calls refreshList again, with no reload from the server.
 */
package com.landatro.mobilemrb.ui.main.mine.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.bean.ShareRecord;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.refresh.ILoadingLayout;
import com.dorredor.baseframe.refresh.PullToRefreshBase;
import com.dorredor.baseframe.refresh.PullToRefreshExpandableListView;
import com.dorredor.baseframe.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

public class ShareManageActivity extends BaseAppActivity implements View.OnClickListener {

    private PullToRefreshExpandableListView refreshListView;

    private ExpandableListView listView;

    private ToolbarHelper titleBar;
    /**
     * Latest records in the order the server returned them; the load reply replaces this list, and
     * stopShare removes from it before regrouping.
     */
    private ArrayList<ShareRecord> shareRecords;
    private TextView emptyTextView;

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.srf_home)
    SwipeRefreshLayout mSrfHome;

    /**
     * Set back to 1 by the pull-from-start refresh branch.
     */
    private int pageIndex;// 页数
    /**
     * Formatted by getCurrentTime and shown in the pull header's last-updated label.
     */
    private String lastUpdateTime;

    private com.landatro.mobilemrb.ui.main.mine.share.ShareRecordAdapter adapter;
    /** 刷新 Listview 头部的 LoadingLayout */
    private ILoadingLayout loadingLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_share_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void initView() {

        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        titleBar = new ToolbarHelper(this);
        titleBar.setTitle("报告分享管理");
        titleBar.setOnBackListener(new ToolbarHelper.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        refreshListView = findViewById(R.id.ptr_expandableListview);
        emptyTextView = findViewById(R.id.tv_no_shared_report);
        mSrfHome.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        mSrfHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShareRecords();
            }
        });
        // The swipe layout and the list both react to downward drags, so the scroll listener below
        // decides which one gets the gesture.
        final ListView scrollList = refreshListView.getRefreshableView();
        //给 listView 添加一个滚动监听
        scrollList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //这个方法不用处理
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //判断 listView 是否在最顶部
                boolean enable = false;
                // The swipe refresh is enabled only when item 0 is the first visible one and its
                // top edge is exactly at 0; if the list is scrolled even one pixel, the top is
                // negative and the drag scrolls the list instead. The child-count check keeps
                // getChildAt(0) from being read when no rows are laid out, and in that case
                // refresh stays disabled.
                if (scrollList != null && scrollList.getChildCount() > 0) {
                    boolean firstItemVisible = scrollList.getFirstVisiblePosition() == 0;
                    boolean topOfFitstItemVisible = scrollList.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFitstItemVisible;
                }
                mSrfHome.setEnabled(enable);
            }
        });
    }

    @Override
    public void initData() {

        // 设置模式为禁用状态
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshListView.getRefreshableView();

        // Removing the group indicator hides the expand arrow; groups are kept open because group
        // clicks are consumed and refreshList expands each one.
        listView.setGroupIndicator(null);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);

        adapter = new com.landatro.mobilemrb.ui.main.mine.share.ShareRecordAdapter(this);
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(false);
        // initRefreshLayout runs before setListeners, so loadingLayout is already set when the
        // pull listener can dereference it.
        initRefreshLayout();
        setListeners();
        loadShareRecords();
    }

    private void setListeners() {

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Consuming the click stops the list from collapsing or expanding the date group.
                return true; // 禁用了分组的打开和关闭功能
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The adapter finds the record by taking the date key at groupPosition and then
                // the item at childPosition in that date's list.
                ShareRecord tmp1 = (ShareRecord) adapter.getChild(groupPosition, childPosition);

                Intent i;
                i = new Intent(ShareManageActivity.this, HtmlActivity.class);
                i.putExtra("webUrl", tmp1.getShareUrl());
                startActivity(i);
                // Returning false leaves the click unconsumed after the report page has been
                // opened.
                return false;
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            public void onRefresh(
                    PullToRefreshBase<ExpandableListView> ptr) {
                PullToRefreshBase.Mode mode = ptr.getCurrentMode();
                // Only a pull from the start reloads: it stamps the label time, resets the page
                // index and refetches.
                if (PullToRefreshBase.Mode.PULL_FROM_START.equals(mode)) {// 下拉刷新
                    lastUpdateTime = getCurrentTime();
                    loadingLayout.setLastUpdatedLabel("最后更新: " + lastUpdateTime);
                    pageIndex = 1;
                    loadShareRecords();
                }
            }
        });
        adapter.setOnStopShareListener(new com.landatro.mobilemrb.ui.main.mine.share.ShareRecordAdapter.OnStopShareListener() {
            @Override
            public void onStopShare(final ShareRecord record) {
                // The negative button has no listener, so it only dismisses the dialog; only the
                // positive button calls stopShare for this record.
                new AlertDialog.Builder(ShareManageActivity.this)
                        .setMessage(R.string.dialog_msg_stop_share)
                        .setNegativeButton(R.string.dialog_navigative_txt, null)
                        .setPositiveButton(R.string.dialog_positive_txt,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        stopShare(record);
                                    }
                                }).show();
            }
        });
    }

    /**
     * The endpoint entry is a pair: index 0 is the path used to build the URL and index 1 is sent
     * as the api-version header. The parameters are signed before being posted as JSON, and the
     * converter parses the body into BaseModel.
     */
    private void loadShareRecords() {
        String userId = MainApplication.getCurrentUser().getUserId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        params.put("pid", "");
        params.put("userId", userId);
        Observable<BaseModel<List<ShareRecord>>> observable =
                OkGo.<BaseModel<List<ShareRecord>>>post(ApiPaths.buildUrl(ApiPaths.SHARE_REPORTS[0]))
                        .headers("api-version", ApiPaths.SHARE_REPORTS[1])
                        .upJson(SignedRequestParams.buildSignedParams(params))
                        .converter(new BaseModelConverter<BaseModel<List<ShareRecord>>>() {
                        })
                        .adapt(new ObservableBody<BaseModel<List<ShareRecord>>>());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(mContext) {
                    @Override
                    public void onNext(Object model) {
                        // The raw Object is cast back to the typed model and passed to the helper
                        // below, which first lets the base observer handle the model.
                        this.handleShareRecords(((BaseModel<List<ShareRecord>>) model));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The spinner is stopped on failure so it does not keep spinning; the list
                        // keeps whatever data it showed before.
                        mSrfHome.setRefreshing(false);
                    }

                    public void handleShareRecords(BaseModel<List<ShareRecord>> model) {
                        super.onNext(model);
                        mSrfHome.setRefreshing(false);
                        refreshListView.onRefreshComplete();
                        // The reply's list is cast to ArrayList and kept as the activity's one
                        // copy of the records.
                        shareRecords = (ArrayList<ShareRecord>) model.getData();
                        refreshList();
                    }
                });
    }

    /**
     * Rebuilds the date groups from shareRecords each time. With no groups, the empty message is
     * shown and the list is hidden; otherwise group indexes are expanded from the last down to 0.
     */
    private void refreshList() {
        LinkedHashMap<String, ArrayList<ShareRecord>> groupedMap = groupByDate(shareRecords);
        adapter.setData(groupedMap);
        if (groupedMap == null || groupedMap.size() <= 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.INVISIBLE);
            refreshListView.setVisibility(View.VISIBLE);
            for (int i = groupedMap.size() - 1; i >= 0; i--) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * The request carries only the share id and user id, and uses the same endpoint pair pattern
     * as the load.
     */
    private void stopShare(final ShareRecord record) {
        String shareId = record.getShareId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        Observable<BaseModel<String>> observable =
                OkGo.<BaseModel<String>>post(ApiPaths.buildUrl(ApiPaths.STOP_SHARE_REPORT[0]))
                        .headers("api-version", ApiPaths.STOP_SHARE_REPORT[1])
                        .upJson(SignedRequestParams.buildSignedParams(params)).converter(new BaseModelConverter<BaseModel<String>>() {
                })
                        .adapt(new ObservableBody<BaseModel<String>>());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(mContext) {

                    @Override
                    public void onNext(Object model) {
                        this.handleStopShare((BaseModel<String>) model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleStopShare(BaseModel<String> model) {
                        super.onNext(model);
                        // remove matches by equals, and groups are rebuilt, so a date whose last
                        // record is removed disappears; if nothing remains, refreshList shows the
                        // empty message.
                        shareRecords.remove(record);
                        refreshList();
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * shareRecords group by date
     */
    private LinkedHashMap<String, ArrayList<ShareRecord>> groupByDate(ArrayList<ShareRecord> data) {
        // The LinkedHashMap keeps dates in the order they first appear. For example, records dated
        // A, B, A give the groups A:[r1, r3] and B:[r2]. Dates are compared as exact strings, so
        // the same day written two ways forms two groups.
        LinkedHashMap<String, ArrayList<ShareRecord>> resultMap = new LinkedHashMap<>();
        ListIterator<ShareRecord> listIterator = data.listIterator();
        while (listIterator.hasNext()) {
            ShareRecord record = listIterator.next();
            String date = record.getShareDate();
            if (resultMap.containsKey(date)) {
                ArrayList<ShareRecord> list = resultMap.get(date);
                list.add(record);
            } else {
                ArrayList<ShareRecord> list = new ArrayList<>();
                list.add(record);
                resultMap.put(date, list);
            }
        }
        return resultMap;
    }

    /** 初始化刷新加载的Layout */
    private void initRefreshLayout() {
        // The label starts as "无" until the first pull-from-start refresh stamps a time.
        loadingLayout = refreshListView.getLoadingLayoutProxy(true, false);
        loadingLayout.setLastUpdatedLabel("最后更新: " + "无");
    }


    /**
     * Returns the current time in the device's default zone as 24-hour text in year-month-day
     * hour:minute:second form. A new SimpleDateFormat is made on each call because that class is
     * not thread-safe.
     */
    public static String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
}
