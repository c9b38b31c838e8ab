/*
 * Shows the current user's discharge follow-up records as a paged list, requesting 20 per page
 * from the DISCHARGE_PAGE endpoint. A swipe on the SwipeRefreshLayout, the list's pull-down
 * callback and a REFRESH_FOLLOW_UP bus event each reset pageNo to 1 and reload. Pulling up at the
 * end of the list advances pageNo and loads the next page. loadData records the page each request
 * was made for. handleResponse drops replies that are stale or past the last page. showPatientList
 * replaces the rows on page 1 and appends them on later pages. Tapping a row opens HtmlActivity
 * with a questionnaire URL and that row's param.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.pay.AppConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.main.shijitan.bean.PageInfoOfpatientFollowsVo;
import com.landatro.mobilemrb.ui.main.shijitan.bean.PatientFollowsVo;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.def.PubServiceCode;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.dorredor.baseframe.refresh.PullToRefreshBase;
import com.dorredor.baseframe.refresh.PullToRefreshListView;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出院随访列表
 */
public class FollowUpListActivity extends BaseAppActivity {
    private PullToRefreshListView refreshListView;
    private ToolbarHelper titleBar;
    private TextView noReportView;
    private Context context;
    @BindView(R.id.srf_home)
    SwipeRefreshLayout mSrfHome;
    @BindView(R.id.status_bar)
    View mStatusBar;

    private PatientFollowsAdapter adapter;

    /**
     * Page size sent with every request, and the 1-based page currently wanted. Every refresh path
     * and the pull-up path write pageNo, and handleResponse reads it to tell whether a reply is
     * still current.
     */
    private int pageSize = 20;
    private int pageNo = 1;
    /**
     * Page count (as text) of the last accepted response. It is null until the first response and
     * is used to drop pages past the last one.
     */
    private String lastPageNum;
    /**
     * The same list instance backs the adapter for the activity's whole life. It is only cleared
     * or appended to, so notifyDataSetChanged is enough to redraw.
     */
    private List<PatientFollowsVo> patientList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_follow_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity registers on EventBus before the first load, so a refresh event sent during
        // loading is still received. initData relies on refreshListView having been set by
        // initView beforehand.
        super.onCreate( savedInstanceState );

        this.context = this;
        EventBus.getDefault().register( this );
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        //状态栏设置为白色
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white );

        titleBar = new ToolbarHelper( this );
        titleBar.setTitle( "出院随访" );
        titleBar.setOnBackListener( new ToolbarHelper.OnBackListener() {
            @Override
            public void onBack() {
                FollowUpListActivity.this.onBackPressed();
            }
        } );

        refreshListView = findViewById( R.id.ptr_expandableListview );
        noReportView = findViewById( R.id.tv_no_shared_report );

        mSrfHome.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        mSrfHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always restarts from the first page, and showPatientList then clears the
                // old rows when the reply arrives.
                pageNo = 1;
                loadData();
            }
        });

        final ListView listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceUtils.getInstance().put( "push_launcher", false );
                String url = "";
                // Online and gray environments open the fixed questionnaire page. Every other
                // environment uses AppConfig.baseUrl.
                if (BusinessUtil.isOnlineEnvironment () || BusinessUtil.isGrayEnvironment() ) { //生产环境
                    url = "https://bigdata.hospital-service.example/self-service/sjt/wenjuan/";
                } else {
                    url = AppConfig.baseUrl;
                }
                Intent intent = new Intent( getApplicationContext() , HtmlActivity.class );
                intent.putExtra( "webUrl" , url );
                intent.putExtra( "serviceCode" , PubServiceCode.DischargeFollowUp );
                intent.putExtra( "param" , patientList.get( position - 1 ).getParam() );
                User user = MainApplication.getCurrentUser();
                // The patientId extra is added only when a user is signed in. Without one, the
                // page opens without it.
                if(user != null){
                    intent.putExtra( "patientId" ,user.getUserId() );
                }
                startActivity( intent );
            }
        } );

        // The swipe refresh is enabled only while the list sits exactly at its top, so the swipe
        // gesture does not compete with list scrolling. For example, when the first visible
        // position is 0 and the first child's top is 0, it is enabled. After scrolling by one
        // pixel the top is -1, so it is disabled. An empty list has no children and is also
        // disabled.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if(listView != null && listView.getChildCount() > 0){
                //第一个子项的位置
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                //第一个子项的上边缘所在父容器的位置
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mSrfHome.setEnabled(enable);
            }
        });
    }

    @Override
    public void initData() {
        patientList = new ArrayList<PatientFollowsVo>();
        adapter = new PatientFollowsAdapter( context, patientList );
        // The pull-to-refresh list only pulls from the end, so it serves as "load more".
        // Refreshing from the top comes from the SwipeRefreshLayout.
        refreshListView.setMode( PullToRefreshBase.Mode.PULL_FROM_END );
        refreshListView.getLoadingLayoutProxy( false, true ).setLastUpdatedLabel( "上拉加载" );
        refreshListView.getLoadingLayoutProxy( false, true ).setPullLabel( "" );
        refreshListView.getLoadingLayoutProxy( false, true ).setRefreshingLabel( "正在加载..." );
        refreshListView.getLoadingLayoutProxy( false, true ).setReleaseLabel( "放开以加载" );
        refreshListView.getLoadingLayoutProxy().setLoadingDrawable( null );
        refreshListView.setAdapter( adapter );
        setupPullToRefresh();
        loadData();
    }

    private void setupPullToRefresh() {

        refreshListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo is raised before the request is sent. onError lowers it again if this
                // request fails.
                pageNo++;
                loadData();
            }
        } );
    }

    /**
     * Builds the request from the current pageNo, signs the parameters and posts them with the
     * api-version header. The network work runs on an io thread, and the reply is delivered on the
     * main thread.
     */
    private void loadData() {
        // A signed-in user is required here, because the user id is read without a null check.
        String userId = MainApplication.getCurrentUser().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put( "appCode", "YOUR_APP_CODE");
        params.put( "hospitalNo", CommonUtils.getHospitalNo());
        params.put( "pageNo", pageNo );
        // The page is captured at send time so the reply can be checked against the latest pageNo.
        // For example, the user pulls up to page 3 and then swipes, setting pageNo to 1. The late
        // page 3 reply sees 3 != 1 and is dropped.
        final int requestPageNo = pageNo;
        params.put( "pageSize", pageSize );
        params.put( "userId", userId );

        OkGo.<BaseModel<PageInfoOfpatientFollowsVo>>post( ApiPaths.buildUrl( ApiPaths.DISCHARGE_PAGE[0] )).
                headers( "api-version", ApiPaths.DISCHARGE_PAGE[1]).upJson(SignedRequestParams.buildSignedParams( params ))
                .converter( new BaseModelConverter<BaseModel<PageInfoOfpatientFollowsVo>>(){}).adapt( new com.lzy.okrx2.adapter.ObservableBody<BaseModel<PageInfoOfpatientFollowsVo>>() {} ).
                subscribeOn( Schedulers.io() ).
                observeOn( AndroidSchedulers.mainThread() ).subscribe( new ProgressObserver(context) {
            @Override
            public void onNext(Object o) {
                handleResponse( (BaseModel<PageInfoOfpatientFollowsVo>)o );
            }

            public void handleResponse(BaseModel<PageInfoOfpatientFollowsVo> baseResponse) {
                super.onNext( baseResponse );

                // Both loading indicators stop even when the reply is then dropped, so a dropped
                // reply never leaves a spinner running.
                mSrfHome.setRefreshing(false);
                refreshListView.onRefreshComplete();
                if (requestPageNo != pageNo) {
                    return;
                }
                // Page 1 is never dropped here. For example, if lastPageNum is "3" and pageNo is
                // 4, the reply is ignored and the list stays as it is.
                if (!StringUtils.isEmpty( lastPageNum )) {
                    int lastPageNumInt = Integer.parseInt( lastPageNum );
                    if (pageNo > 1 && pageNo > lastPageNumInt) {
                        return;
                    }
                }
                // The page count is taken from each accepted reply, so a refresh picks up a
                // changed total.
                lastPageNum = baseResponse.getData().getPages();
                List<PatientFollowsVo> patientFollowsVoList = baseResponse.getData().getList();
                showPatientList( patientFollowsVoList );
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both indicators are stopped on error, and a failed later page is requested again.
                mSrfHome.setRefreshing(false);
                refreshListView.onRefreshComplete();
                // For example, if a request for page 2 fails while pageNo is still 2, pageNo goes
                // back to 1 and the next pull-up asks for page 2 again. A failed page 1 request is
                // never decremented.
                if (requestPageNo > 1 && requestPageNo == pageNo) {
                    pageNo--;
                }
            }
        } );
    }

    /**
     * pageNo equals the page of this reply, because handleResponse has already dropped mismatches.
     * A non-empty reply clears the rows first on page 1 and appends to them on later pages. An
     * empty or null reply shows the empty view on page 1, and on later pages only shows a "no more
     * data" toast.
     */
    private void showPatientList(List<PatientFollowsVo> shareReportInfoList) {
        if (null != shareReportInfoList && shareReportInfoList.size() > 0) {
            if (pageNo == 1) {
                patientList.clear();
            }
            noReportView.setVisibility( View.GONE );
            refreshListView.setVisibility( View.VISIBLE );
            patientList.addAll( shareReportInfoList );
            // 显示数据
            adapter.notifyDataSetChanged();
        } else {
            if (pageNo == 1) {
                noReportView.setVisibility( View.VISIBLE );
                refreshListView.setVisibility( View.GONE );
            } else {
                ToastUtil.showLong( "没有更多数据了" );
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, so the destroyed activity stops receiving
        // bus events.
        EventBus.getDefault().unregister( this );
    }

    /**
     * 接收事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(MessageEvent evnet) {
        // An empty flag, or any flag other than REFRESH_FOLLOW_UP, is ignored. That flag reloads
        // from page 1.
        if (!TextUtils.isEmpty( evnet.getEventFlag() )) {
            String eventFlag = evnet.getEventFlag();
            switch (eventFlag) {
                case "REFRESH_FOLLOW_UP": //刷新随访列表
                    pageNo = 1;
                    loadData();
                    break;
                default:
                    break;
            }
        }
    }
}
