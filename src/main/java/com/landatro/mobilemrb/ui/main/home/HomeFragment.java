/*
 * Builds the home page's sections in initView, then fills them from HomePresenter: loadHome asks
 * for every section and the presenter answers through the show methods, each of which replaces
 * what one section shows. loadHome runs from initData, on pull-to-refresh, on the "updateHomePage"
 * event and after a payment that refreshes everything; the personal sections load only for a user
 * with an id. The fragment stays registered on EventBus from initView to onDestroy. The banner
 * starts auto-scrolling on the first adverts only, and the notice timer is replaced on each new
 * notice list and ends with the view. Payment callbacks hand the pay info to PayFlowManager or
 * reload the service orders.
 */
package com.landatro.mobilemrb.ui.main.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hhl.gridpagersnaphelper.GridPagerSnapHelper;
import com.hhl.gridpagersnaphelper.GridPagerUtils;
import com.hhl.recyclerviewindicator.LinePageIndicator;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppMvpFragment;
import com.landatro.mobilemrb.base.BaseListAdapter;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.pay.PayFlowManager;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.NoticeDetailHtmlActivity;
import com.landatro.mobilemrb.ui.main.home.adapter.BannerAdapter;
import com.landatro.mobilemrb.ui.main.home.adapter.BusinessAdapter;
import com.landatro.mobilemrb.ui.main.home.adapter.DynamicRecordAdapter;
import com.landatro.mobilemrb.ui.main.home.adapter.IndexMsgAdapter;
import com.landatro.mobilemrb.ui.main.home.adapter.NoticeAdapter;
import com.landatro.mobilemrb.ui.main.home.adapter.VisitRecordAdapter;
import com.landatro.mobilemrb.ui.main.home.member.bean.HospitalInfoVo;
import com.landatro.mobilemrb.view.BannerRecyclerView;
import com.landatro.mobilemrb.view.InsetRecyclerView;
import com.landatro.mobilemrb.view.ItemHomeNoticeLayout;
import com.landatro.mobilemrb.view.ItemHomeRecordLayout;
import com.landatro.mobilemrb.view.a.SpanIndexer;
import com.landatro.mociremrb.bean.Advert;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.AisNotice;
import com.landatro.mociremrb.bean.DynamicRecord;
import com.landatro.mociremrb.bean.HospitalData;
import com.landatro.mociremrb.bean.HospitalInfo;
import com.landatro.mociremrb.bean.IndexMsgVo;
import com.landatro.mociremrb.bean.NoticeBean;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.bean.WxPayInfo;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.session.LocalStore;
import com.peldeza.jxsryy.R;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ScreenUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页: the hospital's name, the advert banner, the service grid (two rows of four a page), the
 * notices, the latest visit of each patient, the dynamic records, the service orders and the
 * hospital's notice list. Pulling down loads them again, and so does MainActivity's
 * "updateHomePage" once the hospital data has come in.
 */
public class HomeFragment extends BaseAppMvpFragment implements HomeView {

    /** Services of one page of the grid: rows and columns. */
    private static final int GRID_ROWS = 2;
    /**
     * Also sizes each cell: the screen width divided by 4, so a 1080 px wide screen gives 270 px
     * cells.
     */
    private static final int GRID_COLUMNS = 4;
    /** Seconds between two adverts, and between two notices. */
    private static final long BANNER_SECONDS = 3;

    SwipeRefreshLayout mSrfHome;
    BannerRecyclerView mRcvBanner;
    InsetRecyclerView mRcvBusiness;
    LinePageIndicator mLineIndicator;
    TextSwitcher mTsNotice;
    ItemHomeRecordLayout mLayoutLatestRecord;
    ItemHomeRecordLayout mLayoutDynamicRecord;
    ItemHomeNoticeLayout layout_notice;
    /**
     * Shows the index messages, the section that reloadOrders loads again after a payment.
     */
    ItemHomeRecordLayout layout_orders;
    TextView tv_title;

    private BannerAdapter bannerAdapter;
    private BusinessAdapter businessAdapter;
    /**
     * Created with the fragment rather than in initView, so getLatestVisits can read it whenever
     * the fragment exists, before or after a load.
     */
    private final VisitRecordAdapter visitRecordAdapter = new VisitRecordAdapter(R.layout.item_home_visit_record);
    private DynamicRecordAdapter dynamicRecordAdapter;
    private final IndexMsgAdapter indexMsgAdapter = new IndexMsgAdapter(R.layout.item_home_index_msg);
    private NoticeAdapter noticeAdapter;
    /**
     * The same snap helper is attached to the banner list and handed to its auto-scroll setup, so
     * both snap to one advert at a time.
     */
    private final PagerSnapHelper bannerSnap = new PagerSnapHelper();
    /**
     * Set when the first adverts arrive; later advert lists only replace the items of the banner
     * that is already scrolling.
     */
    private boolean bannerScrolling;
    /**
     * The timer that rotates the notice titles; each new notice list replaces it.
     */
    private Disposable noticeRotation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Paired with the unregister in onDestroy; onEventChange receives the events.
        EventBus.getDefault().register(this);
        mSrfHome.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        mSrfHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads every section; the spinner stops in showAdverts or showMainServices,
                // whichever answers first.
                loadHome();
            }
        });

        bannerAdapter = new BannerAdapter(getContext());
        mRcvBanner.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRcvBanner.setAdapter(bannerAdapter);
        bannerSnap.attachToRecyclerView(mRcvBanner);
        bannerAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Advert>() {
            @Override
            public void onItemClick(int position, Advert advert, boolean isLongClick) {
                // An advert without a target URL does nothing when tapped.
                if (!TextUtils.isEmpty(advert.getTargetUrl())) {
                    Intent intent = new Intent(getContext(), HtmlActivity.class);
                    intent.putExtra("webUrl", advert.getTargetUrl());
                    startActivity(intent);
                }
            }
        });

        businessAdapter = new BusinessAdapter(getContext(), ScreenUtils.getScreenWidth() / GRID_COLUMNS);
        // A horizontal grid with a span count of 2 gives two rows and places items column by
        // column, which is why showMainServices rearranges the list.
        mRcvBusiness.setLayoutManager(new GridLayoutManager(getContext(), GRID_ROWS, GridLayoutManager.HORIZONTAL, false));
        // Flings stop on whole pages of 2 rows by 4 columns.
        new GridPagerSnapHelper().setRow(GRID_ROWS).setColumn(GRID_COLUMNS).attachToRecyclerView(mRcvBusiness);
        mRcvBusiness.setup();
        mRcvBusiness.setAdapter(businessAdapter);
        // The line indicator follows the service grid's scroll position.
        mLineIndicator.setRecyclerView(mRcvBusiness);
        businessAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AisAppPubService>() {
            @Override
            public void onItemClick(int position, AisAppPubService service, boolean isLongClick) {
                // Taps on a cell with no service are ignored.
                if (service != null) {
                    BusinessConfig.getInstance().openPubService(service, getActivity());
                }
            }
        });

        // The TextSwitcher uses this factory for the views it swaps between; one line each, so a
        // long title never makes the row taller.
        mTsNotice.setFactory(() -> {
            TextView notice = new TextView(getContext());
            notice.setGravity(Gravity.CENTER_VERTICAL);
            notice.setMaxLines(1);
            notice.setTextColor(ResourceUtils.getColor(R.color.txt_home_dark));
            return notice;
        });

        dynamicRecordAdapter = new DynamicRecordAdapter(getContext(), R.layout.item_home_dynamic);
        dynamicRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                DynamicRecord record = (DynamicRecord) adapter.getItem(position);
                ((HomePresenter) presenter).syncDynamicHr(record.getDynamicId());
            }
        });
        noticeAdapter = new NoticeAdapter(getContext(), R.layout.item_home_notice);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                Intent intent = new Intent(getContext(), NoticeDetailHtmlActivity.class);
                // The notice travels as JSON under "data", the form NoticeDetailHtmlActivity turns
                // back into a NoticeBean.
                intent.putExtra("data", JsonUtil.toJson(adapter.getItem(position)));
                startActivity(intent);
            }
        });
        // Tapping the notice section opens the full notice list.
        layout_notice.setOnClickListener(v -> startActivity(new Intent(getContext(), NoticeListActivity.class)));
    }

    @Override
    protected void initData() {
        loadHome();
    }

    private void loadHome() {
        // The title is written first, from the stored hospital data or the string resource.
        tv_title.setText(hospitalName());
        HomePresenter homePresenter = (HomePresenter) presenter;
        // These four loads need no user and run on every load.
        homePresenter.loadAdvertise();
        homePresenter.loadMainService();
        homePresenter.loadNotice();
        homePresenter.loadNoticeBeans();
        User user = getUser();
        // Without a user id the visit, dynamic, order and patient sections keep what they showed
        // before.
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            homePresenter.loadVisitRecords(user.getUserId());
            homePresenter.loadDynamicRecords(user.getUserId());
            homePresenter.loadIndexMessages(user.getUserId());
            homePresenter.loadPatients();
        }
    }

    /** The first hospital of the hospital data MainActivity stored, or this build's hospital. */
    private String hospitalName() {
        HospitalData hospitalData = LocalStore.getInstance().get("hospitalData", HospitalData.class);
        if (hospitalData != null && hospitalData.getPageInfo() != null
                && !CommonUtils.isListEmpty(hospitalData.getPageInfo().getList())) {
            // Only the first hospital of the stored page is used.
            HospitalInfo hospital = hospitalData.getPageInfo().getList().get(0);
            if (!TextUtils.isEmpty(hospital.getHospitalName())) {
                return hospital.getHospitalName();
            }
        }
        // Used when there is no stored data, the list is empty or the first name is empty.
        return ResourceUtils.getString(R.string.hospital_name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(MessageEvent event) {
        // Reacts only while the title view is set, since loadHome writes to it before anything
        // else.
        if ("updateHomePage".equals(event.getEventFlag()) && tv_title != null) {
            loadHome();
        }
    }

    @Override
    public void showAdverts(List<Advert> list) {
        // Ends the pull-to-refresh spinner; showMainServices does the same.
        mSrfHome.setRefreshing(false);
        bannerAdapter.setItems(list);
        // The auto-scroll is set up once per fragment instance, with the snap helper and 3 seconds
        // between adverts.
        if (!bannerScrolling) {
            bannerScrolling = true;
            mRcvBanner.setup(bannerSnap, BANNER_SECONDS);
        }
    }

    @Override
    public void showMainServices(List<AisAppPubService> services) {
        mSrfHome.setRefreshing(false);
        // The list passes through GridPagerUtils with a SpanIndexer for 2 by 4 pages before the
        // adapter gets it, to match the grid's column-by-column layout.
        businessAdapter.setItems(GridPagerUtils.transformAndFillEmptyData(new SpanIndexer<>(GRID_ROWS, GRID_COLUMNS), services));
    }

    @Override
    public void showNotices(final List<AisNotice> notices) {
        // Stops the earlier rotation so a reload never leaves two timers switching the same view.
        CommonUtils.disposeQuietly(noticeRotation);
        // The first title shows at once; the list must hold at least one notice, as get(0) throws
        // on an empty list.
        mTsNotice.setCurrentText(notices.get(0).getTitle());
        // A single notice just stays; there is nothing to rotate.
        if (notices.size() > 1) {
            // Ticks come every 3 seconds starting at 0, and tick + 1 skips the title already
            // shown: with 3 notices the switcher shows 1, 2, 0, 1 and so on. The timer ends when
            // the view is destroyed.
            noticeRotation = Observable.interval(BANNER_SECONDS, BANNER_SECONDS, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(tick -> mTsNotice.setText(notices.get((int) ((tick + 1) % notices.size())).getTitle()));
        }
    }

    @Override
    public void showVisitRecords(List<VisitRecordL> list) {
        showList(mLayoutLatestRecord, visitRecordAdapter, list);
    }

    @Override
    public void showEmptyVisitRecords() {
        showText(mLayoutLatestRecord, R.string.txt_home_no_record);
    }

    @Override
    public void showVisitRecordError() {
        showText(mLayoutLatestRecord, R.string.txt_home_load_failed);
    }

    @Override
    public void showDynamicRecords(List<DynamicRecord> list) {
        // Only a null list shows the no-record text; an empty list shows an empty list view.
        if (list == null) {
            showText(mLayoutDynamicRecord, R.string.txt_home_no_record);
        } else {
            showList(mLayoutDynamicRecord, dynamicRecordAdapter, list);
        }
    }

    @Override
    public void showDynamicRecordError() {
        showText(mLayoutDynamicRecord, R.string.txt_home_load_failed);
    }

    @Override
    public void showIndexMessages(List<IndexMsgVo> list) {
        // As with dynamic records, null gives the no-record text and an empty list an empty view.
        if (list == null) {
            showText(layout_orders, R.string.txt_home_no_record);
        } else {
            showList(layout_orders, indexMsgAdapter, list);
        }
    }

    @Override
    public void showNoticeBeans(List<NoticeBean> list) {
        // A null or empty list leaves the section as it was.
        if (CommonUtils.isListEmpty(list)) {
            return;
        }
        noticeAdapter.setNewData(list);
        layout_notice.setContent(listOf(noticeAdapter));
    }

    /**
     * The user's patients become the app's patient list, which the mine tab counts.
     */
    @Override
    public void showPatients(List<Patient> patientList) {
        if (patientList != null) {
            // A null list leaves the app's patient list unchanged; otherwise the event carries the
            // new patient count.
            MainApplication.setPatients(patientList);
            EventBus.getDefault().post(new MessageEvent("update_patient_list", patientList.size()));
        }
    }

    @Override
    public void showPatientHospitals(List<HospitalInfoVo> hospitalInfoList) {
    }

    /** The latest visit of each patient, as the home tab shows them. */
    public List<VisitRecordL> getLatestVisits() {
        return visitRecordAdapter.getData();
    }

    /**
     * The adapter is kept and only its data replaced, but each call builds a new list view for the
     * section.
     */
    private void showList(ItemHomeRecordLayout section, BaseQuickAdapter adapter, List<?> items) {
        adapter.setNewData(items);
        section.setContent(listOf(adapter));
    }

    private RecyclerView listOf(BaseQuickAdapter adapter) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the list moves with the home page instead of scrolling by
        // itself.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        return list;
    }

    private void showText(ItemHomeRecordLayout section, int textRes) {
        TextView text = new TextView(getContext());
        // The padding is in pixels, 24 above and 24 below.
        text.setPadding(0, 24, 0, 24);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(ResourceUtils.getColor(R.color.gray));
        text.setText(textRes);
        section.setContent(text);
    }

    @Override
    public void showWxPayInfo(WxPayInfo payInfo) {
        // WeChat-style orders and the prepay and pay-info variants all go to the order pay
        // channel; only showAlipayOrder takes the Alipay channel.
        PayFlowManager.getInstance().launchOrderPayChannel(getActivity(), payInfo);
    }

    @Override
    public void showWxPayOrder(WxPayInfo payInfo) {
        PayFlowManager.getInstance().launchOrderPayChannel(getActivity(), payInfo);
    }

    @Override
    public void showAlipayOrder(WxPayInfo payInfo) {
        // The Alipay order uses its own channel.
        PayFlowManager.getInstance().launchAlipayChannel(getActivity(), payInfo);
    }

    @Override
    public void showPrepayOrder(WxPayInfo payInfo) {
        PayFlowManager.getInstance().launchOrderPayChannel(getActivity(), payInfo);
    }

    @Override
    public void showPrepayOrderAlt(WxPayInfo payInfo) {
        PayFlowManager.getInstance().launchOrderPayChannel(getActivity(), payInfo);
    }

    @Override
    public void showPayInfo(WxPayInfo payInfo) {
        PayFlowManager.getInstance().launchOrderPayChannel(getActivity(), payInfo);
    }

    @Override
    public void showFetchedPayInfo(WxPayInfo payInfo) {
        PayFlowManager.getInstance().launchOrderPayChannel(getActivity(), payInfo);
    }

    @Override
    public void showPayStatusUpdated() {
        // This status change reloads only the service orders, not the whole page.
        reloadOrders();
    }

    @Override
    public void showPayStatusUpdatedAndRefresh() {
        // This status change reloads every section.
        loadHome();
    }

    @Override
    public void showPayStatusUpdatedV2() {
        reloadOrders();
    }

    @Override
    public void showPayStatusUpdatedByMap() {
        reloadOrders();
    }

    /** A paid order changes the user's service orders. */
    private void reloadOrders() {
        // Only a null user is skipped here; the user id is passed as it is.
        User user = getUser();
        if (user != null) {
            ((HomePresenter) presenter).loadIndexMessages(user.getUserId());
        }
    }

    @Override
    public void showPayMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showUnpaidMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showPaidMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void setToken(String token) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the event delivery that initView started.
        EventBus.getDefault().unregister(this);
    }
}
