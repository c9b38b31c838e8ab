/*
 * Lists hospitals for the service code passed in the intent, one page at a time, and opens a React
 * Native screen for the hospital that is tapped. Pull-to-refresh sets pageNum to 1, and scrolling
 * to the last item while idle increments it. Both then call loadHospitals, which posts signed
 * paging parameters and passes the page to showHospitals. The shared fields pageNum and totalPages
 * decide the outcome: page 1 replaces the list, later pages append to it, and a response for a
 * page past the last known page is dropped.
 */
package com.landatro.mobilemrb.ui.main.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.home.adapter.HospitalAdapter;
import com.landatro.mobilemrb.ui.main.home.member.bean.HospitalInfoVo;
import com.landatro.mobilemrb.ui.main.home.member.bean.PageInfoOfpatientHospital;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SelectHospitalActivity extends BaseAppActivity {

    @BindView(R.id.rcv_news)
    RecyclerView recyclerView;

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_no_shared_report)
    TextView tv_no_shared_report;

    ToolbarHelper titleBar;

    private HospitalAdapter hospitalAdapter;
    /**
     * Page count from the previous response, kept as a string and parsed on the next response.
     * While it is null or empty, the end-of-pages check is skipped.
     */
    private String totalPages;
    /**
     * Number of hospitals asked for per request.
     */
    private int pageSize = 20;
    /**
     * One-based page number sent with the next request. It also selects whether showHospitals
     * replaces or appends the data.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        titleBar = new ToolbarHelper(this);
        titleBar.setTitle("选择医院");
        swipeRefresh.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showHospitals replace the list rather than append to
                // it. totalPages keeps the value from the previous response.
                pageNum = 1;
                loadHospitals();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Gaps between items are drawn in the translate color, with a height taken from a
        // dimension resource.
        recyclerView.addItemDecoration(DividerItemDecoration.create(mContext, ResourceUtils.getColor(R.color.translate), ResourceUtils.getDimensionPixelSize(R.dimen.margin_top_emr_classify_detail_rcv)));
        hospitalAdapter = new HospitalAdapter(R.layout.item_hospital);
        recyclerView.setAdapter(hospitalAdapter);
        hospitalAdapter.setListener(new HospitalAdapter.HospitalClickListener() {
            @Override
            public void onHospitalClick(HospitalInfoVo hospitalInfoVo) {
                // The hospital number and its agreements, as a JSON string, are stored in
                // ReactNativeActivity's static fields before turn2RN, so they are already set when
                // the navigation starts.
                ReactNativeActivity.agreementHospitalNo = hospitalInfoVo.getHospitalNo();
                ReactNativeActivity.agreements = JSONObject.toJSONString(hospitalInfoVo.getAgreements());
                BusinessUtil.turn2RN(mContext, "NurseService");
            }
        });

        //RecyclerView滚动状态监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Both positions are refreshed on every scroll and on every state change. Only
            // lastVisiblePosition is read.
            int lastVisiblePosition;
            int firstVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // A next page is requested once scrolling stops on the final item. For example,
                // with 20 items and last visible index 19, 19 + 1 equals 20, so pageNum becomes 2.
                // The item-count check keeps an empty list from triggering a request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getItemCount() > 0 && (lastVisiblePosition + 1) == layoutManager.getItemCount()) {
                    pageNum++;
                    loadHospitals();
                }
            }
        });
    }

    @Override
    public void initData() {
        loadHospitals();
    }

    private void loadHospitals() {
        // The service code is read from the intent on every call and is sent unchanged, even when
        // the extra is missing.
        String serviceCode = getIntent().getStringExtra("serviceCode");
        HashMap<String, Object> timeParams = new HashMap<>();
        timeParams.put("appCode", "YOUR_APP_CODE");
        timeParams.put("pageNum", pageNum);
        timeParams.put("pageSize", pageSize);
        timeParams.put("serviceCode", serviceCode);

        // Element 0 of HOSPITAL_INFO_BY_SERVICE_CODE is the path, and element 1 is sent as the
        // api-version header. The request runs on the io scheduler and is observed on the main
        // thread, so onNext can touch views directly.
        final String apiPath = ApiPaths.buildUrl(ApiPaths.HOSPITAL_INFO_BY_SERVICE_CODE[0]);
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(apiPath)
                .headers("api-version", ApiPaths.HOSPITAL_INFO_BY_SERVICE_CODE[1]))
                .upJson(SignedRequestParams.buildSignedParams(timeParams)))
                .converter(new BaseModelConverter<BaseModel<PageInfoOfpatientHospital>>() {
                }))
                .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<PageInfoOfpatientHospital>>() {
                }))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseModel<PageInfoOfpatientHospital>>(mContext) {
                    @Override
                    public void onNext(BaseModel<PageInfoOfpatientHospital> t) {
                        super.onNext(t);
                        // The refresh spinner is stopped whether the page is shown or dropped.
                        swipeRefresh.setRefreshing(false);

                        // The count from the previous response is checked against the page just
                        // returned. For example, with totalPages "3" and pageNum 4, 4 > 3, so
                        // loadMoreComplete is called and the data is ignored.
                        if (!StringUtils.isEmpty(totalPages)) {
                            int totalPage = Integer.parseInt(totalPages);
                            if (totalPage > 0 && pageNum > totalPage) {
                                hospitalAdapter.loadMoreComplete();
                                return;
                            }
                        }

                        // The page count from this response is stored for the check on the next
                        // response.
                        totalPages = t.getData().getPages();
                        List<HospitalInfoVo> hospitalInfoVoList = t.getData().getList();
                        showHospitals(hospitalInfoVoList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * The list is shown or hidden based on pageNum. A non-empty first page replaces the data, and
     * a non-empty later page is appended. An empty first page swaps the list for the empty-state
     * text, and an empty later page only shows a toast saying there is no more data.
     */
    private void showHospitals(List<HospitalInfoVo> hospitalInfoVoList) {
        // loadMoreEnd(true) is called for every page before any data is applied.
        hospitalAdapter.loadMoreEnd(true);
        if (hospitalInfoVoList != null
                && hospitalInfoVoList.size() > 0) {
            if (pageNum == 1) {
                hospitalAdapter.setNewData(hospitalInfoVoList);
            } else {
                // The list is cast to a raw Collection to match the addData overload.
                hospitalAdapter.addData((Collection) hospitalInfoVoList);
            }
            tv_no_shared_report.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            hospitalAdapter.notifyDataSetChanged();
        } else {
            if (pageNum == 1) {
                tv_no_shared_report.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                ToastUtil.showLong("没有更多数据了");
            }
        }
    }

    @Override
    public int getContentViewId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_select_hospital;
    }
}
