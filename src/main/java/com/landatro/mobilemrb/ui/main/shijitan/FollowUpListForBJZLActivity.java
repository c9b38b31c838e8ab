/*
 * Shows the current user's discharge visit records as one unpaged list from the
 * DISCHARGE_VISIT_RECORD endpoint. Each successful non-empty load replaces both the backing list
 * and the adapter. Loads start from onCreate, a swipe refresh, the list's pull-down callback and a
 * REFRESH_FOLLOW_UP bus event. Tapping a row builds a JSON payload from that row and the current
 * user, encodes it as a bizContent query parameter, and opens the screening page in HtmlActivity.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.main.shijitan.bean.PatientForBJZLFollowsVo;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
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
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出院随访患者列表
 */
public class FollowUpListForBJZLActivity extends BaseAppActivity {
    private PullToRefreshListView refreshListView;
    @BindView(R.id.srf_home)
    SwipeRefreshLayout mSrfHome;
    @BindView(R.id.status_bar)
    View mStatusBar;

    private ToolbarHelper titleBar;
    private TextView noReportView;
    private Context context;
    private EvaluateFollowsAdapter adapter;

    private int pageSize = 20;
    private int pageNo = 1;
    /**
     * showPatientList swaps this reference for the reply's own list after every non-empty load.
     * Item clicks therefore always index into the list from the latest reply.
     */
    private List<PatientForBJZLFollowsVo> patientList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_follow_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        this.context = this;
        // The activity registers on the bus before the first load. initData relies on
        // refreshListView having been set by initView beforehand.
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
                FollowUpListForBJZLActivity.this.onBackPressed();
            }
        } );


        refreshListView = findViewById( R.id.ptr_expandableListview );
        noReportView = findViewById( R.id.tv_no_shared_report );

        mSrfHome.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        mSrfHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rows are cleared and redrawn before the request, so the list is blank while
                // the request is in flight. If the reply is empty, the empty view is shown.
                patientList.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        final ListView listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceUtils.getInstance().put( "push_launcher", false );
                String url = "";
                // Online and gray environments use the production screening page, and every other
                // environment uses the test page.
                if (BusinessUtil.isOnlineEnvironment()|| BusinessUtil.isGrayEnvironment() ) {
                      url = "https://api.patient-portal.example/patienthtml/40068980X4_1/1.0.0/html/BZoutpatient_screening.html";
                } else {
                      url = "https://apitest.patient-portal.example/patienthtml/40068980X4_1/1.0.0/html/BZoutpatient_screening.html";
                }

                PatientForBJZLFollowsVo vo = patientList.get( position - 1 );

                // The payload pairs the clicked row's hospital, pid, patient, visit id and end
                // date with the signed-in user's id. A signed-in user is required, because the
                // user is read without a null check.
                Map<String, Object> params = new HashMap<>();
                params.put( "appCode", "YOUR_APP_CODE" );
                params.put( "hospitalNo",vo.getHospitalNo() ); //医院代码
                params.put( "pid",vo.getPid() );
                params.put( "serviceCode", PubServiceCode.DischargeFollowUpForBJZL ); //服务项目编码
                params.put( "userId", MainApplication.getCurrentUser().getUserId() );//调用用户的id
                params.put( "plat", "AD" );
                params.put( "patientId", vo.getPatientId() );
                params.put( "visitDate", vo.getEndDateTime() ); //就诊日期
                params.put( "visitId", vo.getVisitId() );

                String bizContent = JsonUtil.toJson(params);

                String encodeStr = "";

                try {
                    if (!TextUtils.isEmpty( url ) ) {
                        // The encoding has three steps. First the JSON is URL-encoded as UTF-8,
                        // which leaves only ASCII, so getBytes gives the same bytes in any default
                        // charset. Then those bytes are Base64 encoded with NO_WRAP, so no line
                        // breaks appear. Finally the result is URL-encoded again, because Base64
                        // can contain '+', '/' and '='.
                        String encode = URLEncoder.encode( bizContent, "utf-8" );
                        encodeStr = Base64.encodeToString(encode.getBytes(), Base64.NO_WRAP);
                        encodeStr = URLEncoder.encode(encodeStr, "utf-8");
                        // A URL ending in '?' gets "bizContent=...&" added. Any other URL gets
                        // "?bizContent=..." added. For example, ".../BZoutpatient_screening.html"
                        // becomes ".../BZoutpatient_screening.html?bizContent=<encoded>".
                        url =   url + (url.endsWith("?")?"bizContent="+encodeStr+"&":"?bizContent="+encodeStr);
                        Intent intent = new Intent( FollowUpListForBJZLActivity.this, HtmlActivity.class );
                        intent.putExtra("serviceCode", PubServiceCode.DischargeFollowUpForBJZL);
                        intent.putExtra( "webUrl", url );
                        FollowUpListForBJZLActivity.this.startActivity( intent );
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }
        } );

        // The swipe refresh is enabled only while the first row is fully at the top of the list.
        // For example, a top of 0 enables it and a top of -1 disables it. An empty list has no
        // children and also disables it.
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
        patientList = new ArrayList<PatientForBJZLFollowsVo>();
        adapter = new EvaluateFollowsAdapter( context, patientList );
        // The pull-to-refresh list's own pull gestures are turned off. Reloading from the screen
        // comes from the SwipeRefreshLayout.
        refreshListView.setMode( PullToRefreshBase.Mode.DISABLED );
        refreshListView.getLoadingLayoutProxy( false, true ).setLastUpdatedLabel( "上拉加载" );
        refreshListView.getLoadingLayoutProxy( false, true ).setPullLabel( "" );
        refreshListView.getLoadingLayoutProxy( false, true ).setRefreshingLabel( "正在加载..." );
        refreshListView.getLoadingLayoutProxy( false, true ).setReleaseLabel( "放开以加载" );
        refreshListView.getLoadingLayoutProxy().setLoadingDrawable( null );
        refreshListView.setAdapter( adapter );
        setupPullToRefresh();
        loadData();
    }

    /**
     * The pull-down callback reloads the whole list, and the pull-up callback does nothing because
     * this list has no pages.
     */
    private void setupPullToRefresh() {

        refreshListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        } );
    }

    /**
     * Sends only the app code, hospital number and user id, with no paging fields. The reply is a
     * plain list. The network work runs on an io thread, and the reply is delivered on the main
     * thread.
     */
    private void loadData() {
        String userId = MainApplication.getCurrentUser().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put( "appCode", "YOUR_APP_CODE");
        params.put( "hospitalNo", CommonUtils.getHospitalNo());
        params.put( "userId", userId );

        OkGo.<BaseModel<List<PatientForBJZLFollowsVo>>>post( ApiPaths.buildUrl( ApiPaths.DISCHARGE_VISIT_RECORD[0] )).
                headers( "api-version", ApiPaths.DISCHARGE_VISIT_RECORD[1]).upJson(SignedRequestParams.buildSignedParams( params ))
                .converter( new BaseModelConverter<BaseModel<List<PatientForBJZLFollowsVo>>>(){}).adapt( new com.lzy.okrx2.adapter.ObservableBody<BaseModel<List<PatientForBJZLFollowsVo>>>() {} ).
                subscribeOn( Schedulers.io() ).
                observeOn( AndroidSchedulers.mainThread() ).subscribe( new ProgressObserver(context) {
            @Override
            public void onNext(Object o) {
                handleResponse( (BaseModel<List<PatientForBJZLFollowsVo>>)o );
            }

            public void handleResponse(BaseModel<List<PatientForBJZLFollowsVo>> baseResponse) {
                super.onNext( baseResponse );

                // Both indicators stop before the list is shown, whatever the reply holds.
                mSrfHome.setRefreshing(false);
                refreshListView.onRefreshComplete();
                List<PatientForBJZLFollowsVo> patientForBJZLFollowsVos = baseResponse.getData();
                showPatientList(patientForBJZLFollowsVos);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error only the swipe indicator is stopped. The rows stay as they were,
                // including the blank list left by a swipe refresh.
                mSrfHome.setRefreshing(false);
            }
        } );
    }

    /**
     * A non-empty reply replaces both the list and the adapter. For example, a reply with 3
     * records gets a new EvaluateFollowsAdapter that shows 3 rows. An empty or null reply shows
     * the empty view and hides the list, and patientList keeps whatever it held before.
     */
    private void showPatientList(List<PatientForBJZLFollowsVo> shareReportInfoList) {
        if (null != shareReportInfoList && shareReportInfoList.size() > 0) {
             // This clears the previous list object, which is the one the old adapter still holds,
             // before the reference moves to the reply's list.
             patientList.clear();
            noReportView.setVisibility( View.GONE );
            refreshListView.setVisibility( View.VISIBLE );
             patientList =  shareReportInfoList ;
            // 显示数据
             adapter = new EvaluateFollowsAdapter( context, patientList );
             refreshListView.setAdapter( adapter  );
        } else {
             noReportView.setVisibility( View.VISIBLE );
             refreshListView.setVisibility( View.GONE );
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
        // the whole list without clearing it first.
        if (!TextUtils.isEmpty( evnet.getEventFlag() )) {
            String eventFlag = evnet.getEventFlag();
            switch (eventFlag) {
                case "REFRESH_FOLLOW_UP": //刷新随访列表
                    loadData();
                    break;
                default:
                    break;
            }
        }
    }
}
