/*
 * Shows one tab per patient of the signed-in user, each tab holding a ClassifyLayoutForSingle that
 * lists that patient's report types and document indexes. initView wires the pager, the tab strip
 * and a page listener and registers with EventBus; initData asks EmrPresenter for the patient
 * list. The presenter then calls showPatients or showNoPatients, and later the report and
 * doc-index callbacks, which always go to the layout of the currently selected tab. A patient
 * without a bound card gets a placeholder with a bind-card action instead of the pager. The
 * patients and classifyLayouts lists match by index and are rebuilt together in showPatients.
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
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.emr.EmrPresenter;
import com.landatro.mobilemrb.ui.main.emr.EmrView;
import com.landatro.mobilemrb.ui.main.emr.classify.ClassifyLayoutForSingle;
import com.landatro.mobilemrb.view.PlaceholderLayout;
import com.landatro.mobilemrb.view.TabLayoutUtils;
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
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.google.android.material.tabs.TabLayout;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleHelathReciptTypeEmrActivity extends BaseAppMvpActivity implements EmrView{
    /**
     * Intent extra key; when the extra is non-empty, showReportTypes narrows the list to the one
     * report type with this code.
     */
    public static String REPORT_TYPE_CODE_KEY = "ReportTypeCode";
    /**
     * Read once in initView; initData and the page listener skip loading while it is null.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_helath_recipe_type_emr;
    }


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
     * Its pages are the views in classifyLayouts and its titles come from patients, so both lists
     * must be set before it is attached.
     */
    private SingleHelathReciptTypeEmrActivity.ReportTypePagerAdapter pagerAdapter;

    /**
     * One layout per patient, at the same index as in patients; getClassifyLayout casts entries
     * back to ClassifyLayoutForSingle.
     */
    private List<View> classifyLayouts = new ArrayList<>();

    private List<Patient> patients = new ArrayList<>();

    /**
     * Tab to select on the next showPatients; the bind-card action stores the selected tab here,
     * and showPatients resets it to 0 after using it.
     */
    private int pendingTabPosition = 0;

    public EmrPresenter createEmrPresenter() {
        return new EmrPresenter(this);
    }

    /**
     * Returning an EmrPresenter lets the rest of the class cast presenter to EmrPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return createEmrPresenter();
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.translate);

        user = MainApplication.getCurrentUser();

        // Needed for onEventChange to receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // At this point classifyLayouts is empty, so this adapter has no pages; it only links
        // pager and tabs until showPatients installs a filled adapter.
        pagerAdapter = new SingleHelathReciptTypeEmrActivity.ReportTypePagerAdapter();
        mVpEmr.setAdapter(pagerAdapter);
        mTlReport.setupWithViewPager(mVpEmr);
        mVpEmr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // A patient with a bound card gets its layout handed the presenter, user id and
                // patient and then refreshed; otherwise the bind-card placeholder hides the pager.
                if (hasBoundCard(i)) {
                    showPlaceholder(false);
                    ClassifyLayoutForSingle layout = getClassifyLayout(i);
                    if (layout != null && user != null) {
                        layout.setPresenterEmr((EmrPresenter) presenter, user.getUserId(), getPatient(i));
                        layout.refreshData();
                    }
                } else {
                    showBindCardHint();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void initData() {
        // Only the patient list is requested here; per-patient data is loaded when a tab is shown.
        if (user != null) {
            ((EmrPresenter) presenter).loadPatientList(user.getUserId());
        }
    }

    /**
     * 获取就医患者列表
     */
    @Override
    public void showPatients(List<Patient> patientList) {
        showPlaceholder(false);
        // Both lists are replaced before the new adapter is built, because the adapter reads them
        // for its count, pages and titles. For example, three patients give three layouts, three
        // tabs and left alignment, while a single patient uses the alignment from BusinessConfig.
        patients.clear();
        patients = patientList;
        classifyLayouts.clear();
        if (patientList.size() == 1) {  //只有一个就医患者时，使用配置的对齐方式。
            mLlTab.setGravity(BusinessConfig.getInstance().getSingleTabGravity());
        } else {
            mLlTab.setGravity(Gravity.LEFT);
        }

        for (int i = 0; i < patientList.size(); i++) {
            ClassifyLayoutForSingle classifyLayout = new ClassifyLayoutForSingle(context);
            classifyLayouts.add(classifyLayout);
        }
        // A new adapter is set and the tab layout relinked so that the tabs are rebuilt from the
        // new patients and their names.
        pagerAdapter = new SingleHelathReciptTypeEmrActivity.ReportTypePagerAdapter();
        mVpEmr.setAdapter(pagerAdapter);
        mTlReport.setupWithViewPager(mVpEmr);
        TabLayoutUtils.setupTabs(mTlReport, pagerAdapter);
        TabLayoutUtils.setTabPadding(mTlReport, DensityUtils.dp2px(3.0F));
        // For example, if the bind-card action stored tab 2, that tab is selected and loaded here;
        // if the new list has only two patients, hasBoundCard(2) is false and the bind-card hint
        // is shown.
        mVpEmr.setCurrentItem(pendingTabPosition);

        // setCurrentItem reports no page selection when the item is already current, for example
        // position 0, so the chosen page is loaded here directly rather than through
        // onPageSelected.
        if (hasBoundCard(pendingTabPosition)) {
            showPlaceholder(false);
            ClassifyLayoutForSingle layout = getClassifyLayout(pendingTabPosition);
            if (layout != null && user != null) {
                layout.setPresenterEmr((EmrPresenter) presenter, user.getUserId(), getPatient(pendingTabPosition));
                layout.refreshData();
            }
        } else {
            showBindCardHint();
        }
        // Reset so that a later reload starts on the first tab unless the bind-card action sets it
        // again.
        pendingTabPosition = 0;
    }

    @Override
    public void showNoPatients() {
        // With no patients the placeholder replaces the pager, and its action opens the
        // "Mine_ManageMember" React Native screen.
        showPlaceholder(true);
        showPlaceholderHint(R.string.txt_emr_nopatient_hint, R.string.txt_add_patient,
                R.drawable.ic_btn_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessUtil.turn2RN(context, "Mine_ManageMember");
                    }
                });
    }


    /**
     * These EmrView callbacks, like the loading ones below, do nothing on this screen.
     */
    @Override
    public void showVisitRecord(PageInfoOfVisitRecord pageOfEmr) {
    }

    @Override
    public void showVisitRecordError(String message) {
    }

    @Override
    public void showVisitTypes(List<StatisticVisitType> visitTypes) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    @Override
    public void showNoData() {
    }

    @Override
    public void showEmptyList() {
    }

    @Override
    public void showReportTypes(List<ReportType> reportTypes) {
        // When the extra is set, the passed list is changed in place. For example, with codes [A,
        // X, B] and extra X it becomes [X]; with no match it becomes empty. An empty list then
        // makes showEmptyState(true) hide the classify list.
        String reportType = getIntent().getStringExtra(REPORT_TYPE_CODE_KEY);

        ClassifyLayoutForSingle layout = getClassifyLayout(currentTabPosition());
        if (layout != null) {
            if (!TextUtils.isEmpty(reportType)) {
                ReportType reportTypeCurrent = null;
                for (ReportType reportTypeTemp : reportTypes) {
                    if (reportType.equals(reportTypeTemp.getReportType())) {
                        reportTypeCurrent = reportTypeTemp;
                        break;
                    }
                }
                reportTypes.clear();
                if (reportTypeCurrent != null) {
                    reportTypes.add(reportTypeCurrent);
                }
            }
            layout.showReportTypes(reportTypes);
            if (CommonUtils.isListEmpty(reportTypes)) {
                showEmptyState(true);
            }
        }
    }

    @Override
    public void showDocIndex(PageInfoOfDocIndex pageOfDocIndex) {
        // Results go to the currently selected tab's layout, which is not necessarily the tab that
        // made the request.
        ClassifyLayoutForSingle layout = getClassifyLayout(currentTabPosition());
        if (layout != null) {
            layout.showDocIndexPage(pageOfDocIndex);
        }
    }

    /**
     * 获取报告失败
     */
    @Override
    public void showReportError(String message) {
        // A report error only stops the layout's refresh indicator; the message is not shown.
        ClassifyLayoutForSingle layout = getClassifyLayout(currentTabPosition());
        if (layout != null) {
            layout.hideRefreshing();
        }
    }

    @Override
    public void showDocIndexError(String message) {
        // A doc-index error clears the layout's detail area rather than showing the message.
        ClassifyLayoutForSingle layout = getClassifyLayout(currentTabPosition());
        if (layout != null) {
            layout.clearDetail();
        }
    }

    /**
     * 当前标签无数据时显示空状态，isNoDocIndex 为 true 时同时隐藏分类列表
     */
    @Override
    public void showEmptyState(boolean isNoDocIndex) {
        // With isNoDocIndex false only the empty view is shown and the classify list stays
        // visible.
        ClassifyLayoutForSingle layout = getClassifyLayout(currentTabPosition());
        if (layout != null) {
            layout.showEmptyView();
        }
        if (isNoDocIndex) {
            if (layout != null) {
                layout.setRcvClassifyVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getShownPid() {
        // Returns null when no tab is selected, because getSelectedTabPosition gives -1, or when
        // the tab index is outside patients.
        int position = currentTabPosition();
        return position >= 0 && position < patients.size() ? patients.get(position).getPid() : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(MessageEvent event) {
        // Only the "updateEvaluateStatus" flag is handled, by refreshing the current tab's layout;
        // other flags and empty flags are ignored. ThreadMode.MAIN delivers the event on the main
        // thread.
        if (!TextUtils.isEmpty(event.getEventFlag())) {
            switch (event.getEventFlag()) {
                case "updateEvaluateStatus":
                    ClassifyLayoutForSingle layout = getClassifyLayout(currentTabPosition());
                    if (layout != null) {
                        layout.refreshData();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling onEventChange on this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    class ReportTypePagerAdapter extends PagerAdapter {

        // 创建每个页面要显示的视图
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A layout can still be attached to the pager from an earlier adapter, and adding a
            // view that already has a parent throws, so that parent is emptied first.
            ViewGroup vp = (ViewGroup) classifyLayouts.get(position).getParent();
            if (vp != null) {
                vp.removeAllViews();
            }

            container.addView(classifyLayouts.get(position));

            // The page object is the view itself, which is why isViewFromObject can compare by
            // identity.
            return classifyLayouts.get(position);
        }


        @Override
        public int getCount() {
            return classifyLayouts.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The guard skips removal when the position no longer exists in classifyLayouts.
            if (position < classifyLayouts.size()) {
                container.removeView(classifyLayouts.get(position));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) { // 选项卡标题为患者姓名
            // Titles are the patient names passed through BusinessConfig.formatPatientName; with
            // no patients the title is empty.
            String title = "";
            if (!CommonUtils.isListEmpty(patients)) {
                title = patients.get(position).getName();
                title = BusinessConfig.getInstance().formatPatientName(title);
            }
            return title;
        }
    }

    /**
     * Returns null only when there are no layouts; otherwise position must be a valid index,
     * because get is not range-checked here.
     */
    private ClassifyLayoutForSingle getClassifyLayout(int position) {
        if (!CommonUtils.isListEmpty(classifyLayouts)) {
            return (ClassifyLayoutForSingle) classifyLayouts.get(position);
        }
        return null;
    }

    /**
     * False when the list is empty or position is past its end, so a stale tab position leads to
     * the bind-card hint.
     */
    private boolean hasBoundCard(int position) {
        if (!CommonUtils.isListEmpty(patients) && patients.size() > position) {
            return patients.get(position).isBindCard();
        }
        return false;
    }

    /**
     * 显示未绑卡提示
     */
    private void showBindCardHint() {
        showPlaceholder(true);
        showPlaceholderHint(R.string.txt_emr_not_bind_card_hint, R.string.txt_bind_card,
                R.drawable.ic_btn_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers the tab and hands the patient's pid to
                        // ReactNativeActivity.currentPid before opening the "bindCard" screen, so
                        // that showPatients can reselect this tab later.
                        pendingTabPosition = mTlReport.getSelectedTabPosition();
                        Patient patient = getPatient(currentTabPosition());
                        if (patient != null) {
                            ReactNativeActivity.currentPid = patient.getPid();
                        }
                        BusinessUtil.turn2RN(context, "bindCard");
                    }
                });
    }

    /**
     * Gives -1 when the tab layout has no selected tab.
     */
    private int currentTabPosition() {
        return mTlReport.getSelectedTabPosition();
    }

    /**
     * The placeholder and the pager are shown one at a time, never together.
     */
    private void showPlaceholder(boolean show) {
        mLayoutPlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
        mVpEmr.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showPlaceholderHint(int hintResId, int actionResId, int iconResId, View.OnClickListener clickListener) {
        mLayoutPlaceholder.setHint(ResourceUtils.getString(hintResId));
        mLayoutPlaceholder.setActionWithIcon(ResourceUtils.getString(actionResId), iconResId)
                .setOnClickListener(clickListener);
    }

    /**
     * Besides returning the patient, this stores it in LocalStore under "currentPatient", so each
     * lookup also changes the stored current patient.
     */
    private Patient getPatient(int position) {
        if (!CommonUtils.isListEmpty(patients) && patients.size() > position) {
            Patient patient = patients.get(position);
            LocalStore.getInstance().put("currentPatient", patient);
            return patient;
        }
        return null;
    }

    /**
     * The back icon closes the screen as if the system back button had been pressed.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        onBackPressed();
    }
}
