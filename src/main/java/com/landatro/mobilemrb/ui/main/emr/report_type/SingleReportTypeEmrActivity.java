/*
 * Shows the signed-in user's patients as tabs over a ViewPager, with one ClassifyLayout page per
 * patient, and routes the presenter's replies to the page of the selected tab. initData asks
 * EmrPresenter for the patient list, and showPatients then rebuilds the pages and picks the
 * starting tab. A page is loaded only when its patient has a bound card; otherwise the pager is
 * swapped for a bind-card placeholder. Report types can be narrowed to the one code passed in the
 * launching intent. An EventBus subscription refreshes the current page, and it lives from
 * initView until onDestroy.
 */
package com.landatro.mobilemrb.ui.main.emr.report_type;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.emr.EmrPresenter;
import com.landatro.mobilemrb.ui.main.emr.EmrView;
import com.landatro.mobilemrb.ui.main.emr.classify.ClassifyLayout;
import com.landatro.mobilemrb.view.PlaceholderLayout;
import com.landatro.mobilemrb.view.TabLayoutUtils;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ReportType;
import com.landatro.mociremrb.bean.StatisticVisitType;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.session.LocalStore;
import com.landatro.mvplib.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleReportTypeEmrActivity extends BaseAppMvpActivity implements EmrView {

    /**
     * Intent extra key. When the extra holds a non-empty code, showReportTypes keeps only the
     * report type whose getReportType() equals it.
     */
    public static String reportTypeCodeExtra = "ReportTypeCode";

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ll_tab)
    LinearLayout mLlTab;
    @BindView(R.id.tl_report)
    TabLayout mTlReport;
    @BindView(R.id.vp_emr)
    ViewPager mVpEmr;
    @BindView(R.id.layout_placeholder)
    PlaceholderLayout mLayoutPlaceholder;
    /**
     * Read once in initView. When it is null, no patient list is requested and no page is ever
     * given a presenter or refreshed.
     */
    private User user;
    private ReportTypePagerAdapter pagerAdapter;
    /**
     * Index-parallel to patients, with one ClassifyLayout per patient, so a tab position indexes
     * both lists and the adapter's page count is this size.
     */
    private List<View> classifyLayouts = new ArrayList<>();
    private List<Patient> patients = new ArrayList<>();
    /**
     * Holds the tab to show after the next showPatients. The bind-card button sets it to the
     * current tab, a patient marked default overrides it, and showPatients resets it to 0 once
     * used.
     */
    private int selectedPatientIndex = 0;

    @Override
    public BasePresenter createPresenter() {
        return createEmrPresenter();
    }

    /**
     * Every presenter cast in this class relies on createPresenter returning this EmrPresenter.
     */
    public EmrPresenter createEmrPresenter() {
        return new EmrPresenter(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_single_report_type_emr;
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.translate);
        user = MainApplication.getCurrentUser();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Starts with zero pages because classifyLayouts is still empty; showPatients installs a
        // fresh adapter once patients arrive.
        pagerAdapter = new ReportTypePagerAdapter();
        mVpEmr.setAdapter(pagerAdapter);
        mTlReport.setupWithViewPager(mVpEmr);
        mVpEmr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same bind-or-hint decision as at the end of showPatients. The presenter is
                // attached lazily, each time the page is selected, and refreshData reloads it
                // every time.
                if (isPatientBound(position)) {
                    setPlaceholderVisible(false);
                    ClassifyLayout classifyLayout = getClassifyLayout(position);
                    if (classifyLayout != null && user != null) {
                        classifyLayout.setPresenterEmr((EmrPresenter) presenter, user.getUserId(), getPatientAt(position));
                        classifyLayout.refreshData();
                    }
                } else {
                    showBindCardHint();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        // The reply arrives through showPatients or showNoPatients.
        if (user != null) {
            ((EmrPresenter) presenter).loadPatientList(user.getUserId());
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void showPatients(List<Patient> patients) {
        setPlaceholderVisible(false);
        this.patients.clear();
        // The list passed in becomes the field itself, and it is not copied.
        this.patients = patients;
        classifyLayouts.clear();
        // 只有1个时使用配置的对齐方式,多个时靠左
        if (patients.size() == 1) {
            mLlTab.setGravity(BusinessConfig.getInstance().getSingleTabGravity());
        } else {
            mLlTab.setGravity(Gravity.LEFT);
        }
        // One empty layout per patient. With 3 patients there are 3 pages and 3 tabs titled with
        // the formatted names.
        for (int i = 0; i < patients.size(); i++) {
            ClassifyLayout classifyLayout = new ClassifyLayout(context);
            classifyLayouts.add(classifyLayout);
        }
        // Replaced rather than notified, so the TabLayout is re-linked to the new page count and
        // the tab setup and padding below are applied to the rebuilt tabs.
        pagerAdapter = new ReportTypePagerAdapter();
        mVpEmr.setAdapter(pagerAdapter);
        mTlReport.setupWithViewPager(mVpEmr);
        TabLayoutUtils.setupTabs(mTlReport, pagerAdapter);
        TabLayoutUtils.setTabPadding(mTlReport, DensityUtils.dp2px(3.0f));
        if (!CommonUtils.isListEmpty(this.patients)) {
            // If several patients are marked "1", the last one wins. If none is marked, the index
            // keeps its earlier value, for example the tab saved by the bind-card button.
            for (int i = 0; i < this.patients.size(); i++) {
                if ("1".equals(this.patients.get(i).getIsDefault())) {
                    //显示默认
                    selectedPatientIndex = i;
                }
            }
        }
        mVpEmr.setCurrentItem(selectedPatientIndex);
        // An index past the end of the list counts as unbound, so the bind-card hint is shown.
        if (isPatientBound(selectedPatientIndex)) {
            setPlaceholderVisible(false);
            ClassifyLayout classifyLayout = getClassifyLayout(selectedPatientIndex);
            if (classifyLayout != null && user != null) {
                classifyLayout.setPresenterEmr((EmrPresenter) presenter, user.getUserId(), getPatientAt(selectedPatientIndex));
                classifyLayout.refreshData();
            }
        } else {
            showBindCardHint();
        }
        // Reset so that a later reload without a default patient starts at the first tab.
        selectedPatientIndex = 0;
    }

    @Override
    public void showNoPatients() {
        setPlaceholderVisible(true);
        showPlaceholder(R.string.txt_emr_nopatient_hint, R.string.txt_add_patient, R.drawable.ic_btn_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the member-management screen so the user can add a patient.
                BusinessUtil.turn2RN(context, "Mine_ManageMember");
            }
        });
    }

    @Override
    public void showReportTypes(List<ReportType> types) {
        // Results are always applied to the layout of the selected tab, so they follow the tab
        // that is current when the reply arrives.
        String emrCode = this.getIntent().getStringExtra(reportTypeCodeExtra);
        // The presenter hands over only answers for the selected tab's patient, so they go to
        // that tab's layout.
        ClassifyLayout classifyLayout = getClassifyLayout(currentTabIndex());
        if (classifyLayout != null) {
            if (!TextUtils.isEmpty(emrCode)) {
                ReportType selectedReportType = null;
                for (ReportType reportType : types) {
                    if (emrCode.equals(reportType.getReportType())) {
                        selectedReportType = reportType;
                        break;
                    }
                }
                // The list passed in is changed in place. With code "B" and types [A, B, C] it
                // becomes [B]; with code "Z" it becomes empty, and the empty state below is shown.
                types.clear();
                if (selectedReportType != null) {
                    types.add(selectedReportType);
                }
            }
            classifyLayout.showReportTypes(types);
            // The third case: the layout still gets the empty list, and then its classify list is
            // hidden.
            if (CommonUtils.isListEmpty(types)) {
                showEmptyState(true);
            }
        }
    }

    @Override
    public void showVisitTypes(List<StatisticVisitType> types) {
    }

    @Override
    public void showDocIndex(PageInfoOfDocIndex pageInfoOfDocIndex) {
        ClassifyLayout classifyLayout = getClassifyLayout(currentTabIndex());
        if (classifyLayout != null) {
            classifyLayout.showDocIndexPage(pageInfoOfDocIndex);
        }
    }

    @Override
    public void showVisitRecord(PageInfoOfVisitRecord pageInfoOfVisitRecord) {
    }

    @Override
    public void showReportError(String msg) {
        // Only ends the pull-to-refresh indicator, and the message is not shown.
        ClassifyLayout classifyLayout = getClassifyLayout(currentTabIndex());
        if (classifyLayout != null) {
            classifyLayout.hideRefreshing();
        }
    }

    @Override
    public void showVisitRecordError(String msg) {
    }

    @Override
    public void showDocIndexError(String msg) {
        // Clears the page's detail area instead of showing the message.
        ClassifyLayout classifyLayout = getClassifyLayout(currentTabIndex());
        if (classifyLayout != null) {
            classifyLayout.clearDetail();
        }
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showEmptyState(boolean hasNoEmr) {
        // The empty view is shown in every case, and the classify list is also hidden only when
        // hasNoEmr is true.
        ClassifyLayout classifyLayout = getClassifyLayout(currentTabIndex());
        if (classifyLayout != null) {
            classifyLayout.showEmptyView();
        }
        if (hasNoEmr && classifyLayout != null) {
            classifyLayout.setRcvClassifyVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyList() {
    }

    @Override
    public String getShownPid() {
        // TabLayout returns -1 when no tab is selected, and that case, like an empty list, yields
        // null.
        int index = currentTabIndex();
        return index >= 0 && index < patients.size() ? patients.get(index).getPid() : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(MessageEvent event) {
        if (!TextUtils.isEmpty(event.getEventFlag())) {
            switch (event.getEventFlag()) {
                // Reloads only the page of the selected tab.
                case "updateEvaluateStatus"://评价状态更新后，刷新当前页面
                    ClassifyLayout classifyLayout = getClassifyLayout(currentTabIndex());
                    if (classifyLayout != null) {
                        classifyLayout.refreshData();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the bus from holding this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    class ReportTypePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return classifyLayouts.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A View can have only one parent, so a page still attached from an earlier adapter is
            // detached before addView. Note that removeAllViews clears every child of that old
            // parent.
            ViewGroup parent = (ViewGroup) classifyLayouts.get(position).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(classifyLayouts.get(position));
            return classifyLayouts.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The guard is needed because showPatients may clear or shrink classifyLayouts before
            // the pager destroys its old pages.
            if (position < classifyLayouts.size()) {
                container.removeView(classifyLayouts.get(position));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            // Gives an empty title while there are no patients; otherwise position must be within
            // patients.
            if (!CommonUtils.isListEmpty(patients)) {
                String patientName = patients.get(position).getName();
                title = BusinessConfig.getInstance().formatPatientName(patientName);
            }
            return title;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, as returned by instantiateItem.
            return view == object;
        }
    }

    /**
     * Returns null only when there are no layouts. Any other index, including the -1 from
     * currentTabIndex, must lie within the list.
     */
    private ClassifyLayout getClassifyLayout(int index) {
        if (!CommonUtils.isListEmpty(classifyLayouts)) {
            return (ClassifyLayout) classifyLayouts.get(index);
        }
        return null;
    }

    /**
     * Out-of-range indexes and an empty list both count as not bound.
     */
    private boolean isPatientBound(int index) {
        if (!CommonUtils.isListEmpty(patients)) {
            if (patients.size() > index) {
                return patients.get(index).isBindCard();
            }
        }
        return false;
    }

    private void showBindCardHint() {
        setPlaceholderVisible(true);
        showPlaceholder(R.string.txt_emr_not_bind_card_hint, R.string.txt_bind_card, R.drawable.ic_btn_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved so that the reload after binding returns to this patient's tab, unless a
                // default patient takes precedence.
                selectedPatientIndex = mTlReport.getSelectedTabPosition();
                Patient patient = getPatientAt(currentTabIndex());
                if (patient != null) {
                    ReactNativeActivity.currentPid = patient.getPid();
                }
                BusinessUtil.turn2RN(context, "bindCard");
            }
        });
    }

    private int currentTabIndex() {
        // Tab selection, not the pager's current item, decides which page receives results.
        return mTlReport.getSelectedTabPosition();
    }

    private void setPlaceholderVisible(boolean visible) {
        // The placeholder and the pager are never both visible.
        mLayoutPlaceholder.setVisibility(visible ? View.VISIBLE : View.GONE);
        mVpEmr.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void showPlaceholder(int hntRes, int btnRes, int btnLeftIconRes, View.OnClickListener listener) {
        mLayoutPlaceholder.setHint(ResourceUtils.getString(hntRes));
        mLayoutPlaceholder.setActionWithIcon(ResourceUtils.getString(btnRes), btnLeftIconRes).setOnClickListener(listener);
    }

    private Patient getPatientAt(int index) {
        if (!CommonUtils.isListEmpty(patients)) {
            if (patients.size() > index) {
                Patient patient = patients.get(index);
                // Every lookup also stores the patient under "currentPatient", so selecting a page
                // or tapping bind-card updates that shared value as well.
                LocalStore.getInstance().put("currentPatient", patient);
                return patient;
            }
        }
        return null;
    }
}
