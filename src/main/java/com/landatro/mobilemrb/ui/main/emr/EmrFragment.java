/*
 * Shows electronic medical records for a list of patients, with one ViewPager page and one tab per
 * patient. Each page is an inflated ViewFlipper whose child 0 is cast to DocLayout and child 1 to
 * ClassifyLayout; a CheckedTextView or, when configured, a RadioGroup picks which child is shown
 * and writes the choice to the "EmrViewport" preference. The presenter's patient list arrives in
 * showPatients, which rebuilds the flippers and adapter; later results are routed to the child
 * layouts of the selected page. Filter and reload requests arrive as EventBus messages and share
 * filterParams, pendingRefresh and pendingLayoutRefresh with the click and page listeners. When
 * there are no patients, no bound card or no data, a placeholder replaces the content.
 */
package com.landatro.mobilemrb.ui.main.emr;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.base.BaseAppMvpFragment;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.db.BuryPointReporter;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mobilemrb.ui.main.emr.classify.ClassifyLayout;
import com.landatro.mobilemrb.ui.main.emr.doc.DocLayout;
import com.landatro.mobilemrb.view.PlaceholderLayout;
import com.landatro.mobilemrb.view.TabLayoutUtils;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ReportType;
import com.landatro.mociremrb.bean.StatisticVisitType;
import com.landatro.mociremrb.bean.def.EmrViewport;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.session.LocalStore;
import com.landatro.mvplib.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子病历Fragment
 */
public class EmrFragment extends BaseAppMvpFragment implements EmrView {
    /**
     * Filter entry; its text color shows whether a non-empty filter is active, and it is hidden
     * with the rest of the content when the placeholder shows.
     */
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    /**
     * Shown instead of the pager for the no-patient, unbound-card and no-data states; its hint and
     * action button are reset each time.
     */
    @BindView(R.id.layout_placeholder)
    PlaceholderLayout mLayoutPlaceholder;
    /**
     * Replaces the patient tabs when the configuration is self-only.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Replaced by a fresh instance in showPatients so the pager rebuilds its pages.
     */
    private EmrPagerAdapter pagerAdapter;
    /**
     * One inflated layout_emr_viewflipper per patient, in the same order as patients; the adapter
     * hands these views to the pager as its pages.
     */
    private List<View> viewFlippers = new ArrayList<>();
    /**
     * Tab positions index into this list; showPatients makes it refer to the list it receives.
     */
    private List<Patient> patients = new ArrayList<>();

    /**
     * Active filter; null or empty means no filter. Set by the filter event and cleared by
     * resetFilter on page change and on the no-data retry.
     */
    private Map<String, Object> filterParams;
    @BindView(R.id.tl_patient)
    TabLayout mTlPatient;
    /**
     * Set when a card or member change arrives while the fragment is not visible; onResume then
     * reloads the patient list once.
     */
    private boolean pendingRefresh = false;

    /**
     * Tab selected after a list load. For example, a tap on the bind-card button on tab 2 stores
     * 2, so if the reloaded list has no default patient, tab 2 is reselected; showPatients sets it
     * back to 0 afterwards.
     */
    private int defaultTabIndex = 0;
    /**
     * Used when the view type is not a tab; checked means the doc view is selected.
     */
    @BindView(R.id.ctv_viewport)
    CheckedTextView mCtvViewport;
    /**
     * Its gravity depends on whether there is exactly one patient.
     */
    @BindView(R.id.ll_tab)
    LinearLayout mLlTab;
    @BindView(R.id.vp_emr)
    ViewPager mVpEmr;
    /**
     * Inflated into the rg_viewtype radio group only when the view-type tab configuration is on.
     */
    @BindView(R.id.vs_tab)
    ViewStub mVsTab;
    /**
     * Non-null only after the stub is inflated; every read of it is guarded by the same
     * isViewTypeTab check that inflates it.
     */
    private RadioGroup viewTypeGroup;

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_emr;
    }

    public BasePresenter initPresenter() {

        return createPresenter();
    }


    /**
     * Presenter is built with this fragment as its view; handlers cast the inherited presenter
     * field back to EmrPresenter.
     */
    public EmrPresenter createPresenter() {

        return new EmrPresenter(this);
    }


    /**
     * Registers for EventBus (undone in onDestroy), sets up the tabs, an adapter with no pages
     * yet, the page-change handler and, if configured, the view-type radio group.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        EventBus.getDefault().register(this);
        // Each new view starts with the doc viewport stored, whatever was stored before.
        PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.DOC);

        // Self-only mode shows a fixed title instead of one tab per patient.
        if (BusinessConfig.getInstance().isSelfOnly()) {
            tv_title.setVisibility(View.VISIBLE);
            mTlPatient.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.GONE);
            mTlPatient.setVisibility(View.VISIBLE);
        }
        // viewFlippers is still empty here, so this adapter has zero pages until showPatients
        // supplies patients.
        pagerAdapter = new EmrPagerAdapter();
        mVpEmr.setAdapter(pagerAdapter);
        mTlPatient.setupWithViewPager(mVpEmr);
        mVpEmr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //切换人员时，重置筛选参数
                resetFilter();
                // Only patients with a bound card get record content; others get the bind-card
                // placeholder.
                if (hasBindCardAt(position)) {
                    setContentVisible(false);
                    // The stored viewport follows the current toggle, so a page opens in whichever
                    // view was last chosen.
                    ViewFlipper viewFlipper = getFlipperAt(position);
                    if (viewFlipper != null) {
                        DocLayout docLayout;
                        ClassifyLayout classifyLayout;
                        // The page shows whichever view is selected, doc or classify, and stores
                        // that choice in "EmrViewport" before loading the patient.
                        if (isDocViewSelected()) {
                            PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.DOC);
                            viewFlipper.setDisplayedChild(0);
                            docLayout = (DocLayout) viewFlipper.getCurrentView();
                            // getPatientAt also saves this patient as the current patient in
                            // CommonUtils and LocalStore, so swiping to a page changes the stored
                            // selection.
                            docLayout.setPresenterEmr((EmrPresenter) presenter,
                                    getUser().getUserId(), getPatientAt(position));
                            // filterParams was just set to null by resetFilter, so the new page
                            // starts unfiltered.
                            docLayout.applyFilter(filterParams);
                        } else {
                            PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.CLASSIFY);
                            viewFlipper.setDisplayedChild(1);
                            classifyLayout = (ClassifyLayout) viewFlipper.getCurrentView();
                            classifyLayout.setPresenterEmr((EmrPresenter) presenter,
                                    getUser().getUserId(), getPatientAt(position));
                            classifyLayout.applyFilter(filterParams);
                        }
                    }
                } else {
                    showBindCardPlaceholder();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (BusinessConfig.getInstance().isViewTypeTab()) {
            // A ViewStub can be inflated only once; the null check keeps this to the first call.
            if (viewTypeGroup == null) {
                mCtvViewport.setVisibility(View.GONE);
                mVsTab.inflate();
                mVsTab.setVisibility(View.VISIBLE);
                //重新获取viewtypeGroup
                viewTypeGroup = view.findViewById(R.id.rg_viewtype);
            }

            // Switching view type keeps the current filter instead of resetting it, and reloads
            // only when pendingLayoutRefresh is set. The doc branch does not call setPresenterEmr;
            // the classify branch does.
            viewTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // getFlipperAt returns null when there are no patient pages, so the switch is
                    // skipped.
                    ViewFlipper viewFlipper = getFlipperAt(getSelectedTabIndex());
                    if (viewFlipper != null) {
                        DocLayout docLayout;
                        ClassifyLayout classifyLayout;
                        if (isDocViewSelected()) {
                            PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.DOC);
                            viewFlipper.setDisplayedChild(0);
                            docLayout = (DocLayout) viewFlipper.getCurrentView();
                            docLayout.setFilterParams(filterParams);
                            refreshIfPending(docLayout);
                        } else {
                            PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.CLASSIFY);
                            viewFlipper.setDisplayedChild(1);
                            classifyLayout = (ClassifyLayout) viewFlipper.getCurrentView();
                            classifyLayout.setPresenterEmr((EmrPresenter) presenter,
                                    getUser().getUserId(), getPatientAt(getSelectedTabIndex()));
                            classifyLayout.setFilterParams(filterParams);
                            refreshIfPending(classifyLayout);
                        }

                    }
                }
            });
        }

    }

    @Override
    protected void initData() {
        // Without a logged-in user no patient list is requested and the fragment stays empty.
        if (getUser() != null) {
            ((EmrPresenter) presenter).loadPatientList(getUser().getUserId());
        }
    }

    @OnClick({R.id.iv_add, R.id.ctv_viewport, R.id.tv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_viewport:
                //切换显示内容
                ViewFlipper viewFlipper = getFlipperAt(getSelectedTabIndex());
                if (viewFlipper != null) {
                    DocLayout docLayout;
                    ClassifyLayout classifyLayout;
                    if (isDocViewSelected()) {
                        PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.CLASSIFY);
                        // Reports the fragment through BuryPointReporter when that configuration
                        // flag is enabled.
                        syncDbListener();
                        viewFlipper.setDisplayedChild(1);
                        classifyLayout = (ClassifyLayout) viewFlipper.getCurrentView();
                        classifyLayout.setPresenterEmr((EmrPresenter) presenter,
                                getUser().getUserId(), getPatientAt(getSelectedTabIndex()));
                        //应用筛选条件
                        classifyLayout.setFilterParams(filterParams);
                        refreshIfPending(classifyLayout);
                    } else {
                        PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.DOC);
                        syncDbListener();
                        viewFlipper.setDisplayedChild(0);
                        docLayout = (DocLayout) viewFlipper.getCurrentView();
                        //应用筛选条件
                        docLayout.setFilterParams(filterParams);
                        refreshIfPending(docLayout);
                    }
                    mCtvViewport.setChecked(!isDocViewSelected());
                    mCtvViewport.setText(isDocViewSelected() ?
                            R.string.txt_emr_classify_viewport : R.string.txt_emr_doc_view_port);
                }
                break;
            case R.id.iv_add://添加病人
                break;
            case R.id.tv_filter://筛选
                ((MainActivity) getActivity()).openFilter();
                break;
        }
    }

    /**
     * Rebuilds all pages from a new patient list and opens the default patient's doc view, or the
     * bind-card placeholder.
     */
    @Override
    public void showPatients(List<Patient> patients) {
        setContentVisible(false);
        this.patients.clear();
        this.patients = patients;
        // Old flippers are dropped so that flipper positions match the new patients list.
        viewFlippers.clear();
        // With one patient the tab gravity comes from configuration; with several it is
        // left-aligned.
        if (patients.size() == 1) {
            //一个人的时候tab对齐方式由配置决定
            mLlTab.setGravity(BusinessConfig.getInstance().getSingleTabGravity());
        } else {
            mLlTab.setGravity(Gravity.LEFT);
        }
        //刷新viewPager显示数据
        for (int i = 0; i < patients.size(); i++) {
            // Inflated without a parent; the adapter attaches it when the pager asks for the page.
            View viewFlipper = getLayoutInflater().inflate(R.layout.layout_emr_viewflipper, null);
            viewFlippers.add(viewFlipper);
        }

        // A new adapter makes the pager discard old pages instead of reusing views for the old
        // patients.
        pagerAdapter = new EmrPagerAdapter();
        mVpEmr.setAdapter(pagerAdapter);

        mTlPatient.setupWithViewPager(mVpEmr);
        TabLayoutUtils.setupTabs(mTlPatient, pagerAdapter);
        TabLayoutUtils.setTabPadding(mTlPatient, DensityUtils.dp2px(3.0F));

        if (!CommonUtils.isListEmpty(this.patients)) {
            // The last patient whose isDefault is "1" wins. For example, with flags "0","1","1"
            // the index becomes 2. With none, the previous value is kept.
            for (int i = 0; i < this.patients.size(); i++) {

                if("1".equals(this.patients.get(i).getIsDefault())){
                    this.defaultTabIndex  = i;
                }
            }
        }
        //设置默认人
        mVpEmr.setCurrentItem(defaultTabIndex);
        //判断默认人是否可以代查看如果可以查看显示数据，否则显示列表页面
        if (hasBindCardAt(defaultTabIndex)) {
            // This branch fills only the doc layout. getLayoutAt finds the page through the tab
            // selected in mTlPatient, not through defaultTabIndex.
            setContentVisible(false);
            DocLayout docLayout = getLayoutAt(0);
            if (docLayout != null) {
                docLayout.setPresenterEmr((EmrPresenter) presenter,
                        getUser().getUserId(), getPatientAt(defaultTabIndex));
                docLayout.refreshData();
            }
        } else {
            showBindCardPlaceholder();
        }
        // Reset so the next load starts at the first tab unless a default patient or a bind-card
        // tap sets it again.
        this.defaultTabIndex = 0;
    }

    /**
     * Both texts offer the same action, the "Mine_ManageMember" screen; only the hint depends on
     * self-only mode.
     */
    @Override
    public void showNoPatients() {
        setContentVisible(true);
        if (BusinessConfig.getInstance().isSelfOnly()) {
            showPlaceholderRes(R.string.txt_emr_nopatient_hint_formyself, R.string.txt_add_patient, R.drawable.ic_btn_add,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BusinessUtil.turn2RN(getContext(), "Mine_ManageMember");
                        }

                    });
        } else {
            showPlaceholderRes(R.string.txt_emr_nopatient_hint, R.string.txt_add_patient, R.drawable.ic_btn_add,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BusinessUtil.turn2RN(getContext(), "Mine_ManageMember");
                        }

                    });
        }
    }

    /**
     * Shows a no-data placeholder whose hint depends on the hospital and on whether a filter is
     * active. Its action clears the filter and reloads the current view.
     */
    @Override
    public void showNoData() {
        setContentVisible(true);
        String tips;
        // Only hospital code "bj_yyel" gets the special hint text; all others use the generic
        // hint.
        if (BusinessUtil.isHospital("bj_yyel")) {
            tips = ResourceUtils.getString(R.string.txt_emr_delay2get_data_hint_fsyy);
            //处理筛选条件下没有数据的情况
            if (filterParams == null || filterParams.size() == 0) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(CommonUtils.getStaticPageValue("medicalViewTime"));
                    if (jsonObject != null) {
                        String viewTimeType = jsonObject.getString("viewTimeType");
                        String viewTime = jsonObject.getString("viewTime");
                        if (!StringUtils.isEmpty(viewTimeType) && !StringUtils.isEmpty(viewTime)) {
                            if ("2".equals(viewTimeType)) {
                                tips = String.format(ResourceUtils.getString(R.string.txt_emr_delay2get_data_hint_fsyy_01), viewTime);
                            } else if ("3".equals(viewTimeType)) {
                                tips = String.format(ResourceUtils.getString(R.string.txt_emr_delay2get_data_hint_fsyy_02), viewTime);
                            }
                        }
                    }
                } catch (Exception e) {

                }

            } else {
                // With a filter active, the placeholder is shown but the filter button and view
                // toggle stay visible, and the pager only becomes invisible, so the user can
                // change the filter.
                updatePlaceholderState(true, true);
            }

        } else {
            tips = ResourceUtils.getString(R.string.txt_emr_delay2get_data_hint2);
        }
        showPlaceholderText(tips, R.string.txt_emr_get_data, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setContentVisible(false);
                // Taken before resetFilter, from the view the toggle currently selects; it then
                // gets the cleared null filter and reloads.
                BaseBusinessLayout currentLayout = getLayoutAt(getCurrentLayoutIndex());
                resetFilter();
                if (currentLayout != null) {
                    currentLayout.applyFilter(filterParams);
                    currentLayout.refreshData();
                }
            }
        });
    }

    /**
     * Differs from showPlaceholderText only in taking the hint as a string resource.
     */
    private void showPlaceholderRes(int hintRes, int actionRes, int iconRes, View.OnClickListener listener) {
        mLayoutPlaceholder.setHint(ResourceUtils.getString(hintRes));
        mLayoutPlaceholder.setActionWithIcon(ResourceUtils.getString(actionRes), iconRes).setOnClickListener(listener);
    }

    private void showPlaceholderText(String hint, int actionRes, int iconRes, View.OnClickListener listener) {
        mLayoutPlaceholder.setHint(hint);
        mLayoutPlaceholder.setActionWithIcon(ResourceUtils.getString(actionRes), iconRes).setOnClickListener(listener);
    }

    /**
     * Its action stores the selected tab in defaultTabIndex and the patient's pid in
     * ReactNativeActivity.currentPid before opening the "bindCard" screen, so the list reload
     * after binding can return to that patient.
     */
    private void showBindCardPlaceholder() {
        setContentVisible(true);
        showPlaceholderRes(R.string.txt_emr_not_bind_card_hint, R.string.txt_bind_card, R.drawable.ic_btn_add,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        defaultTabIndex = mTlPatient.getSelectedTabPosition();
                        Patient patient = getPatientAt(getSelectedTabIndex());
                        if (patient != null) {
                            ReactNativeActivity.currentPid = patient.getPid();
                        }
                        BusinessUtil.turn2RN(getContext(), "bindCard");
                    }
                });
    }

    /**
     * Presenter results go to the selected page only: visit types and visit records to child 0,
     * report types and doc index to child 1.
     */
    @Override
    public void showVisitTypes(List<StatisticVisitType> statisticVisitTypes) {
        DocLayout docLayout = getLayoutAt(0);
        if (docLayout != null) {
            docLayout.showVisitTypeCounts(statisticVisitTypes);
        }
    }

    @Override
    public void showVisitRecord(PageInfoOfVisitRecord pageInfoOfVisitRecord) {
        DocLayout docLayout = getLayoutAt(0);
        if (docLayout != null) {
            docLayout.showPageData(pageInfoOfVisitRecord);
        }
    }

    @Override
    public void showReportTypes(List<ReportType> reportTypes) {
        ClassifyLayout classifyLayout = getLayoutAt(1);
        if (classifyLayout != null) {
            classifyLayout.showReportTypes(reportTypes);
        }
    }

    @Override
    public void showDocIndex(PageInfoOfDocIndex pageInfoOfDocIndex) {
        ClassifyLayout classifyLayout = getLayoutAt(1);
        if (classifyLayout != null) {
            classifyLayout.showDocIndexPage(pageInfoOfDocIndex);
        }
    }

    /**
     * A failed load is passed to the layout as a load-more failure; the error text is not
     * displayed here.
     */
    @Override
    public void showVisitRecordError(String errorMsg) {
        DocLayout docLayout = getLayoutAt(0);
        if (docLayout != null) {
            docLayout.onLoadMoreFailed();
        }
    }

    @Override
    public void showReportError(String errorMsg) {
        ClassifyLayout classifyLayout = getLayoutAt(1);
        if (classifyLayout != null) {
            classifyLayout.onLoadMoreFailed();
        }
    }

    @Override
    public void showDocIndexError(String errorMsg) {
        ClassifyLayout classifyLayout = getLayoutAt(1);
        if (classifyLayout != null) {
            classifyLayout.onLoadMoreFailed();
        }
    }

    /**
     * Shows the no-data placeholder; the doc layout fetched here is not used.
     */
    @Override
    public void showEmptyList() {
        DocLayout docLayout = getLayoutAt(0);
        showNoData();
    }

    /**
     * Shows the no-data placeholder and, when isEmpty, also hides the classify list of the
     * selected page.
     */
    @Override
    public void showEmptyState(boolean isEmpty) {
        ClassifyLayout classifyLayout = getLayoutAt(1);
        showNoData();
        if (isEmpty) {
            classifyLayout.setRcvClassifyVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the patient-list reload deferred by reloadOrDefer while the fragment was not
        // visible.
        if (pendingRefresh) {
            pendingRefresh = false;
            ((EmrPresenter) presenter).loadPatientList(getUser().getUserId());
        }
    }

    /**
     * Delivered on the main thread, so the flag handlers can touch views directly. Unknown flags
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(MessageEvent event) {
        if(!TextUtils.isEmpty(event.getEventFlag())){
            switch (event.getEventFlag()){
                case "emr_filter_params"://筛选
                    onFilterParamsEvent(event);
                    break;
                case "addOrDeleteCard"://添加/删除就诊卡
                    reloadOrDefer();
                    break;
                case "changeMemberInfoList"://修改用户信息
                    reloadOrDefer();
                    break;
                //病历评价状态修改
                case "updateEvaluateStatus":
                    // Reloads the visible view now and marks the other view for one reload when
                    // the toggle next shows it, through refreshIfPending.
                    BaseBusinessLayout currentLayout = getLayoutAt(getCurrentLayoutIndex());
                    if (currentLayout != null) {
                        currentLayout.refreshData();
                    }
                    pendingLayoutRefresh = true;
                    break;
            }
        }
    }

    /**
     * Reloads the patient list at once if the fragment is visible; otherwise it defers the reload
     * to onResume through pendingRefresh.
     */
    private void reloadOrDefer() {
        if (isFragmentVisible()) {
            ((EmrPresenter) presenter).loadPatientList(getUser().getUserId());
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Rechecks the flag so the method is safe to call directly. An empty or null filter acts like
     * the retry action: the panel is reset and the current view reloads unfiltered. A non-empty
     * filter is only passed to applyFilter; this method does not call refreshData for it.
     */
    public void onFilterParamsEvent(MessageEvent event) {
        if ((!TextUtils.isEmpty(event.getEventFlag())) && event.getEventFlag().equals("emr_filter_params")) {
            // Unchecked cast: the event object is expected to be a Map or null.
            this.filterParams = (Map<String, Object>) event.getObj();
            if (filterParams == null || filterParams.size() == 0) {
                setContentVisible(false);
                BaseBusinessLayout currentLayout = getLayoutAt(getCurrentLayoutIndex());
                resetFilter();
                if (currentLayout != null) {
                    currentLayout.applyFilter(filterParams);
                    currentLayout.refreshData();
                }
            }
            updateFilterColor();
            try {
                // After an empty filter, resetFilter has left filterParams null, so null is
                // applied a second time here.
                BaseBusinessLayout currentLayout = getLayoutAt(getCurrentLayoutIndex());
                if (currentLayout != null) {
                    currentLayout.applyFilter(filterParams);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * true shows the placeholder and hides the view toggle, filter and pager; false does the
     * reverse.
     */
    private void setContentVisible(boolean isPlaceholderVisible) {
        mLayoutPlaceholder.setVisibility(isPlaceholderVisible ? View.VISIBLE : View.GONE);
        int visibility = isPlaceholderVisible ? View.GONE : View.VISIBLE;
        if(BusinessConfig.getInstance().isViewTypeTab()){
            viewTypeGroup.setVisibility(visibility);
        }else{
            mCtvViewport.setVisibility(visibility);
        }
        mTvFilter.setVisibility(visibility);
        mVpEmr.setVisibility(visibility);
    }

    /**
     * Like setContentVisible, but when updateContentVisible is true it keeps the filter and toggle
     * visible and makes the pager INVISIBLE rather than GONE, so it still takes up its space.
     */
    private void updatePlaceholderState(boolean isPlaceholderVisible, boolean updateContentVisible) {
        mLayoutPlaceholder.setVisibility(isPlaceholderVisible ? View.VISIBLE : View.GONE);
        int visibility = isPlaceholderVisible ? View.GONE : View.VISIBLE;
        if(BusinessConfig.getInstance().isViewTypeTab()){
            viewTypeGroup.setVisibility(visibility);
        }else{
            mCtvViewport.setVisibility(visibility);
        }
        if (updateContentVisible) {
            mTvFilter.setVisibility(View.VISIBLE);
            mVpEmr.setVisibility(View.INVISIBLE);
            if (BusinessConfig.getInstance().isViewTypeTab()) {
                viewTypeGroup.setVisibility(View.VISIBLE);
            } else {
                mCtvViewport.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the local filter, its color and the activity's filter panel. Any exception from the
     * cast or the panel is caught and printed, so the reset still works in another host.
     */
    private void resetFilter() {
        filterParams = null;
        updateFilterColor();
        try {
            ((MainActivity) getActivity()).filterPanel.resetFilters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFilterColor() {
        // Primary color only for a non-empty filter; an empty map counts as no filter.
        if (filterParams != null && filterParams.size() != 0) {
            mTvFilter.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
        } else {
            mTvFilter.setTextColor(ResourceUtils.getColor(R.color.txt_home_dark));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so that no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private int getSelectedTabIndex() {
        // TabLayout returns -1 when no tab is selected.
        return mTlPatient.getSelectedTabPosition();
    }

    @Override
    public String getShownPid() {
        // The bounds check covers -1 and an empty list, returning null instead of throwing.
        int index = getSelectedTabIndex();
        return index >= 0 && index < patients.size() ? patients.get(index).getPid() : null;
    }

    private ViewFlipper getFlipperAt(int index) {
        // Returns null only when there are no flippers; otherwise the index is used as given.
        if (!CommonUtils.isListEmpty(viewFlippers)) {
            return (ViewFlipper) viewFlippers.get(index);
        }
        return null;
    }

    // 取当前选中人员页中指定下标的子布局（0:文档视图 1:分类视图）
    private <T extends BaseBusinessLayout> T getLayoutAt(int index) {
        // Always resolves the page from the selected tab; the type parameter only decides the type
        // of the unchecked cast result.
        ViewFlipper viewFlipper = getFlipperAt(getSelectedTabIndex());
        if (viewFlipper != null) {
            return (T) viewFlipper.getChildAt(index);
        }
        return null;
    }

    private Patient getPatientAt(int index) {
        // Out-of-range indexes return null. Otherwise, looking a patient up also stores it as the
        // current patient and as "currentPatient" in LocalStore.
        if (!CommonUtils.isListEmpty(this.patients) && patients.size() > index) {
            Patient patient = patients.get(index);
            if (patient != null) {
                CommonUtils.saveCurrentPatient(patient.getPid(), patient.getName());
            }
            //保存最后一次选择患者
            LocalStore.getInstance().put("currentPatient", patient);
            return patient;
        } else {
            return null;
        }
    }

    private boolean hasBindCardAt(int index) {
        // Positions past the end count as unbound, which leads to the bind-card placeholder.
        if (!CommonUtils.isListEmpty(patients) && patients.size() > index) {
            return patients.get(index).isBindCard();
        } else {
            return false;
        }
    }

    /**
     * One-shot: refreshes the first layout shown after an evaluation change, then clears the flag.
     */
    private void refreshIfPending(BaseBusinessLayout layout) {
        if (pendingLayoutRefresh) {
            layout.refreshData();
            pendingLayoutRefresh = false;
        }
    }

    private boolean isDocViewSelected() {
        // Radio mode is doc when rbtn_doc is checked; toggle mode is doc when the CheckedTextView
        // is checked.
        if(BusinessConfig.getInstance().isViewTypeTab()){
            return viewTypeGroup.getCheckedRadioButtonId() == R.id.rbtn_doc;
        }else{
            return mCtvViewport.isChecked();
        }

    }

    /**
     * Set by the updateEvaluateStatus event and consumed by refreshIfPending.
     */
    private boolean pendingLayoutRefresh = false;

    private void syncDbListener() {
        if (BusinessConfig.getInstance().isEnabled()) {
            BuryPointReporter.reportFragment(this);
        }
    }

    /**
     * Child index in each flipper: 0 for the doc view, 1 for the classify view.
     */
    private int getCurrentLayoutIndex() {
        return isDocViewSelected() ? 0 : 1;
    }

    /**
     * Each page object is the flipper view itself, so isViewFromObject is an identity check.
     */
    class EmrPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewFlippers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A flipper may still be attached to an earlier container; its parent's views are all
            // removed so it can be added here.
            ViewGroup parent = (ViewGroup) viewFlippers.get(position).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(viewFlippers.get(position));
            return viewFlippers.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bounds check is needed because showPatients may have shrunk viewFlippers before
            // the pager destroys its old pages.
            if (position < viewFlippers.size()) {
                container.removeView(viewFlippers.get(position));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is empty when there are no patients. Names are formatted by
            // BusinessConfig.
            String displayName = "";
            // The position indexes patients directly, the same order in which the flippers were
            // created.
            if (!CommonUtils.isListEmpty(patients)) {
                String name = patients.get(position).getName();
                displayName = BusinessConfig.getInstance().formatPatientName(name);
            }
            return displayName;
        }
    }


}
