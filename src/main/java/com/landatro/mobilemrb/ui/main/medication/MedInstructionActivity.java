/*
 * Runs the medication guidance screen for the signed-in user's patients. initData asks the
 * presenter for hospitals and patients; onPatientsLoaded then builds two list layouts in a
 * ViewPager (ClassifyLayout at index 0, DocLayout at index 1), and the presenter's later callbacks
 * are routed to a layout by that fixed index. A radio group and the pager keep each other in sync,
 * a popup switches the current patient, and a right-hand drawer holds a filter fragment whose
 * choices arrive as EventBus messages. A placeholder takes the place of the pager when there is no
 * patient or the current patient has no bound card.
 */
package com.landatro.mobilemrb.ui.main.medication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.medication.classify.ClassifyLayout;
import com.landatro.mobilemrb.ui.main.medication.classify.adapter.MedPatientTabAdapter;
import com.landatro.mobilemrb.ui.main.medication.doc.DocLayout;
import com.landatro.mobilemrb.ui.main.medication.filter.FilterMedFragment;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mobilemrb.view.PlaceholderLayout;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ServicesHospitalListVo;
import com.landatro.mociremrb.bean.def.EmrViewport;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.session.LocalStore;
import com.landatro.mvplib.base.BasePresenter;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc  : 用药指导
 * </pre>
 */
public class MedInstructionActivity extends BaseAppMvpActivity implements MedicationView {

    @BindView(R.id.tv_scan)
    TextView tv_scan;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_patient)
    TextView mTvPatient;
    @BindView(R.id.rg_viewtype_med)
    RadioGroup mRgViewtype;
    @BindView(R.id.layout_placeholder)
    PlaceholderLayout mLayoutPlaceholder;
    @BindView(R.id.vp_emr)
    ViewPager mVpEmr;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.slid_layout)
    FrameLayout mSlidLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    /**
     * Created anew by setupDrawer each time a non-empty hospital list arrives.
     */
    public FilterMedFragment filterFragment;
    private EmrPagerAdapter pagerAdapter;
    /**
     * Index 0 holds the ClassifyLayout and index 1 the DocLayout; getLayoutAt relies on this
     * order.
     */
    private List<View> pages = new ArrayList<>(); // 页面集合

    private PopupWindow patientPopup;
    /**
     * The same list object is given to the popup adapter, so it is refilled in place and never
     * replaced.
     */
    private List<Patient> patients = new ArrayList<>(); // 患者列表
    /**
     * onResume reloads the patient list when this is true and then resets it.
     */
    private boolean pendingReload = false;
    /**
     * Position in patients of the patient shown; set from the popup and read by every patient
     * lookup.
     */
    private int currentPatientIndex = 0;
    private Map<String, Object> filterParams;
    private List<ServicesHospitalListVo> hospitals;
    private View contentView;
    /**
     * Read and cleared by refreshLayoutIfNeeded when the view-type tab changes.
     */
    private boolean needsRefresh = false;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the anchor for the hospital popup shown by showScanPopup.
        contentView = findViewById(android.R.id.content);
    }

    public MedicationPresenter newPresenter() {
        return new MedicationPresenter(this);
    }

    @Override
    public void initView() {
        mTitle.setText("用药指导");
        // Registration lets onEventChange receive filter messages; onDestroy unregisters.
        EventBus.getDefault().register(this);
        pagerAdapter = new EmrPagerAdapter();
        mVpEmr.setAdapter(pagerAdapter);
        mVpEmr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager checks the matching radio button, which fires
                // onCheckedChanged; its setCurrentItem then targets the page already shown.
                if (position == 0) {
                    mRgViewtype.check(R.id.rbtn_med_doc);
                } else {
                    mRgViewtype.check(R.id.rbtn_med_classify);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRgViewtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isDocTabChecked()) {
                    mVpEmr.setCurrentItem(0);
                    // The selected tab is saved as DOC or CLASSIFY under "EmrViewport".
                    PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.DOC);
                } else {
                    mVpEmr.setCurrentItem(1);
                    PreferenceUtils.getInstance().put("EmrViewport", EmrViewport.CLASSIFY);
                }

                // When the current patient has a bound card, the layout for the chosen tab gets
                // the presenter, user, patient and current filter; otherwise the bind-card
                // placeholder replaces the pages.
                if (isCurrentPatientBound()) {
                    setPlaceholderVisible(false);
                    if (isDocTabChecked()) {
                        // The doc radio button maps to page 0, which holds the ClassifyLayout.
                        ClassifyLayout layout = getLayoutAt(0);
                        layout.setPresenterEmr((MedicationPresenter) presenter, BusinessApplication.getCurrentUser().getUserId(), getCurrentPatient());
                        layout.setFilterParams(filterParams);
                        refreshLayoutIfNeeded(layout);
                    } else {
                        DocLayout layout = getLayoutAt(1);
                        layout.setPresenterEmr((MedicationPresenter) presenter, BusinessApplication.getCurrentUser().getUserId(), getCurrentPatient());
                        layout.setFilterParams(filterParams);
                        refreshLayoutIfNeeded(layout);
                    }
                } else {
                    showBindCardPlaceholder();
                }
            }
        });
    }

    @Override
    public void initData() {
        ((MedicationPresenter) presenter).loadHospitals();
        // Hospitals are requested unconditionally, patients only when a user is signed in.
        if (BusinessApplication.getCurrentUser() != null) {
            ((MedicationPresenter) presenter).loadPatients(BusinessApplication.getCurrentUser().getUserId());
        }
    }

    @Override
    public void showHospitals(List<ServicesHospitalListVo> hospitalList) {
        hospitals = hospitalList;
        // Only enabled hospitals are listed, each followed by a space; with enabled hospitals A
        // and B the tip reads the prefix plus "A B ".
        if (hospitalList != null && hospitalList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (ServicesHospitalListVo vo : hospitalList) {
                if (vo.isEnabled()) {
                    sb.append(vo.getHospitalName() + " ");
                }
            }
            String s = sb.toString();
            tv_tips.setText("支持院区：" + s);
            // The static list is set before setupDrawer creates the fragment, so the new fragment
            // can read it.
            FilterMedFragment.hospitals = hospitalList;
            setupDrawer();
        }
    }

    @OnClick({R.id.tv_filter, R.id.tv_patient, R.id.tv_scan, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                openFilterDrawer();
                break;
            case R.id.tv_patient:
                showPatientPopup();
                break;
            case R.id.tv_scan:
                showScanPopup(hospitals);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPatientsLoaded(List<Patient> patientList) {
        setPlaceholderVisible(false);
        patients.clear();
        // The incoming list is copied into the same list object the popup adapter holds; an
        // empty list here makes updatePatientTab fail on get(currentPatientIndex).
        patients.addAll(patientList);
        // Each load discards the old layouts and builds new ones, so any paging or filter state
        // they held is lost.
        pages.clear();
        updatePatientTab();
        DocLayout docLayout = new DocLayout(this);
        ClassifyLayout classifyLayout = new ClassifyLayout(this);
        pages.add(classifyLayout);
        pages.add(docLayout);
        // A new adapter, not notifyDataSetChanged, makes the pager build its pages again from the
        // new views.
        pagerAdapter = new EmrPagerAdapter();
        mVpEmr.setAdapter(pagerAdapter);
        mVpEmr.setCurrentItem(0);
        // Only the ClassifyLayout on page 0 gets its data here; the DocLayout is given a presenter
        // when the tab changes or the patient is switched.
        if (isCurrentPatientBound()) {
            classifyLayout.setPresenterEmr((MedicationPresenter) presenter, BusinessApplication.getCurrentUser().getUserId(), getCurrentPatient());
            classifyLayout.refreshData();
        } else {
            showBindCardPlaceholder();
        }
    }

    @Override
    public void showNoPatient() {
        setPlaceholderVisible(true);
        showPlaceholder(R.string.txt_emr_nopatient_hint,
                R.string.txt_add_patient,
                R.drawable.ic_btn_add,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the React Native screen registered under this route name so the
                        // user can add a patient.
                        BusinessUtil.turn2RN(MedInstructionActivity.this, "Mine_ManageMember");
                    }
                });
    }

    /**
     * 显示占位页，如"暂无数据"
     *
     * @param hintRes    提示文字资源
     * @param actionRes  操作文字资源
     * @param iconRes    图标资源
     * @param clickEvent 点击事件
     */
    private void showPlaceholder(int hintRes, int actionRes, int iconRes, View.OnClickListener clickEvent) {
        mLayoutPlaceholder.setHint(ResourceUtils.getString(hintRes));
        mLayoutPlaceholder.setActionWithIcon(ResourceUtils.getString(actionRes), iconRes)
                .setOnClickListener(clickEvent);
    }

    /**
     * 显示未绑卡页面
     */
    private void showBindCardPlaceholder() {
        setPlaceholderVisible(true);
        showPlaceholder(R.string.txt_emr_not_bind_card_hint,
                R.string.txt_bind_card,
                R.drawable.ic_btn_add,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pid goes into a static on ReactNativeActivity before navigating, so
                        // the bind-card screen can know which patient to use; with no patient only
                        // the navigation happens.
                        Patient patient = getCurrentPatient();
                        if (patient != null) {
                            ReactNativeActivity.currentPid = patient.getPid();
                        }
                        BusinessUtil.turn2RN(MedInstructionActivity.this, "bindCard");
                    }
                });
    }

    @Override
    public void showVisitRecords(PageInfoOfVisitRecord pageInfo) {
        // Presenter callbacks find their layout by fixed index, so they must arrive after
        // onPatientsLoaded has filled pages.
        DocLayout layout = getLayoutAt(1); //就诊历史
        layout.showVisitRecords(pageInfo);
    }

    @Override
    public void showDocIndex(PageInfoOfDocIndex docPageInfo) {
        ClassifyLayout layout = getLayoutAt(0); // 电子病历
        layout.showDocIndexPage(docPageInfo);
    }

    @Override
    public void showDocError(String message) {
        DocLayout layout = getLayoutAt(1);
        // Rolls the DocLayout's paging back one page and shows its load-more failure; the message
        // is not displayed.
        layout.revertPage();
    }

    @Override
    public void showClassifyError(String message) {
        ClassifyLayout layout = getLayoutAt(0);
        layout.revertPage();
    }

    @Override
    public void showDocEmpty() {
        DocLayout layout = getLayoutAt(1);
        layout.showEmptyRecord();
    }

    @Override
    public void showClassifyEmpty(boolean status) {
        ClassifyLayout layout = getLayoutAt(0);
        layout.showEmptyRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so each setting triggers one reload.
        if (pendingReload) {
            pendingReload = false;
            ((MedicationPresenter) presenter).loadPatients(
                    BusinessApplication.getCurrentUser().getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(MessageEvent msg) {
        // Only the filter flag is handled; any other flag is ignored.
        if (!TextUtils.isEmpty(msg.getEventFlag())) {
            switch (msg.getEventFlag()) {
                case "emr_filter_med_params":
                    onFilterEvent(msg);
                    break;
            }
        }
    }

    public void onFilterEvent(MessageEvent msg) {
        // The flag is checked again so this method can also be called directly with any message.
        if (!TextUtils.isEmpty(msg.getEventFlag())) {
            if (msg.getEventFlag().equals("emr_filter_med_params")) {
                filterParams = (Map<String, Object>) msg.getObj();
                updateFilterColor();
                try {
                    // The filter goes only to the page shown; the other page receives filterParams
                    // through setFilterParams when its tab is chosen.
                    BaseBusinessLayout layout = getLayoutAt(mVpEmr.getCurrentItem());
                    layout.applyFilter(filterParams);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showPatientPopup() {
        // The popup is built once, and its adapter shares the patients list object, which
        // onPatientsLoaded refills in place.
        if (patientPopup == null) {
            // Built once on first use and reused on later clicks.
            View view = getLayoutInflater().inflate(R.layout.pop_med_patient_tab_layout, null);
            RecyclerView rcvPatient = view.findViewById(R.id.rcv_patient);
            rcvPatient.addItemDecoration(DividerItemDecoration.create(this,
                    ResourceUtils.getColor(R.color.bg_mine),
                    DensityUtils.dp2px(1.0F)));
            rcvPatient.setLayoutManager(new LinearLayoutManager(this));
            MedPatientTabAdapter adapter = new MedPatientTabAdapter(R.layout.item_med_patient_tab);
            rcvPatient.setAdapter(adapter);
            adapter.setNewData(patients);
            adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // A pick closes the popup, then the tab text and both layouts switch to the
                    // chosen patient.
                    patientPopup.dismiss();
                    currentPatientIndex = position;
                    updatePatientTab();
                    refreshCurrentPatient();
                }
            });
            patientPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            patientPopup.setAnimationStyle(R.style.anim_med_patient_pop);
            patientPopup.update();
            CommonUtils.configurePopup(patientPopup);
        }
        ((RecyclerView) patientPopup.getContentView().findViewById(R.id.rcv_patient)).getAdapter().notifyDataSetChanged();
        // The adapter is told to refresh before each showing, since onPatientsLoaded may have
        // refilled the shared list.
        patientPopup.showAsDropDown(mTvPatient);
    }

    private void resetState() {
    }

    /**
     * 切换就诊人后，更新相关数据
     */
    private void refreshCurrentPatient() {
        // resetState has an empty body.
        resetState();

        if (isCurrentPatientBound()) {
            setPlaceholderVisible(false);

            // The DocLayout is cleared first so the old patient's rows don't stay visible while
            // the new data loads; the ClassifyLayout is refreshed without clearing.
            DocLayout docLayout = getLayoutAt(1);
            docLayout.setPresenterEmr((MedicationPresenter) presenter, BusinessApplication.getCurrentUser().getUserId(), getCurrentPatient());
            docLayout.clearData();
            docLayout.refreshData();

            ClassifyLayout classifyLayout = getLayoutAt(0);
            classifyLayout.setPresenterEmr((MedicationPresenter) presenter, BusinessApplication.getCurrentUser().getUserId(), getCurrentPatient());
            classifyLayout.refreshData();
        } else {
            showBindCardPlaceholder();
        }
    }

    /**
     * 占位页和功能页互斥，一方显示，另一方就隐藏
     */
    private void setPlaceholderVisible(boolean visible) {
        mLayoutPlaceholder.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The filter tab follows the pages, so filtering can't be opened while the placeholder is
        // shown.
        mTvFilter.setVisibility(visible ? View.GONE : View.VISIBLE);
        mVpEmr.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新就诊人tab文本
     */
    private void updatePatientTab() {
        // 当只有一个就诊人时，不显示箭头
        if (patients.size() != 1) {
            // The arrow drawable is only ever added here, so after it has been shown once it stays
            // even if the list later has one patient.
            Drawable db = ResourceUtils.getDrawable(R.drawable.ic_emr_patient_tab);
            db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight()); //设置边界
            mTvPatient.setCompoundDrawables(null, null, db, null);
            mTvPatient.setCompoundDrawablePadding(DensityUtils.dp2px(5.0F));
        }

        // The chosen patient's name and pid are saved to preferences on every update; an empty
        // patients list throws here.
        PreferenceUtils.getInstance().put("MED_INSTRUCTION_NAME", patients.get(currentPatientIndex).getName());
        PreferenceUtils.getInstance().put("MED_INSTRUCTION_PID", patients.get(currentPatientIndex).getPid());

        mTvPatient.setText(patients.get(currentPatientIndex).getName());
        try {
            Patient patient = patients.get(currentPatientIndex);
            if (patient != null) {
                // Serialises the patient to JSON in a static field on ReactNativeActivity; any
                // exception is swallowed so the tab update still completes.
                ReactNativeActivity.pharmacistConsultInfo = new Gson().toJson(patient);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 根据筛选条件设置筛选tab颜色
     * 默认颜色黑色，若有筛选条件则显示主色调
     */
    private void updateFilterColor() {
        // The accent colour means a non-empty filter is active; a null or empty map restores the
        // default colour.
        if (filterParams != null && filterParams.size() != 0) {
            mTvFilter.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
        } else {
            mTvFilter.setTextColor(ResourceUtils.getColor(R.color.txt_home_dark));
        }
    }

    private boolean isDocTabChecked() {
        return mRgViewtype.getCheckedRadioButtonId() == R.id.rbtn_med_doc;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_med_instruct;
    }

    /**
     * Unchecked cast: the caller's declared type must match the layout at that index, and pages
     * must be filled first.
     */
    private <T extends BaseBusinessLayout> T getLayoutAt(int pageIndex) {
        return (T) pages.get(pageIndex);
    }

    class EmrPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page views are reused, so a view still attached to an earlier container is removed
            // from it before being added to this one.
            ViewGroup group = (ViewGroup) pages.get(position).getParent();
            if (group != null) {
                group.removeAllViews();
            }
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The guard skips the removal when pages has shrunk below the position being
            // destroyed.
            if (position < pages.size()) {
                container.removeView(pages.get(position));
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取当前就诊人
     *
     * @return 就诊人
     */
    private Patient getCurrentPatient() {
        // Besides returning the patient, each call stores it in LocalStore and through
        // CommonUtils.saveCurrentPatient.
        if (CommonUtils.isListEmpty(patients)) {
            return null;
        }

        Patient patient = patients.get(currentPatientIndex);
        LocalStore.getInstance().put("currentPatient", patient);
        if (patient != null) {
            CommonUtils.saveCurrentPatient(patient.getPid(), patient.getName());
        }
        return patient;
    }

    @Override
    public String getShownPid() {
        // Returns null instead of failing when the index is past the end of the list.
        return patients.size() > currentPatientIndex ? patients.get(currentPatientIndex).getPid() : null;
    }

    private boolean isCurrentPatientBound() {
        // An empty list or an index past the end counts as not bound, which leads to the bind-card
        // placeholder.
        if (CommonUtils.isListEmpty(patients) || patients.size() <= currentPatientIndex) {
            return false;
        }

        return patients.get(currentPatientIndex).isBindCard();
    }

    private void refreshLayoutIfNeeded(BaseBusinessLayout layout) {
        if (needsRefresh) {
            layout.refreshData();
            needsRefresh = false;
        }
    }

    /**
     * 初始化滑动菜单
     */
    private void setupDrawer() {
        // 设置右边滑动菜单宽度
        ViewGroup.LayoutParams params = mSlidLayout.getLayoutParams();
        // Integer division runs first; on a 1080px-wide screen at 3x density, 1080 / 5 * 4 = 864,
        // minus 30px for 10dp, gives 834px.
        params.width = ScreenUtils.getScreenWidth() / 5 * 4 - DensityUtils.dp2px(10.0F);
        mSlidLayout.setLayoutParams(params);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        filterFragment = new FilterMedFragment();
        transaction.replace(R.id.slid_layout, filterFragment);
        transaction.commit();

        // 禁用滑动手势，防止用户滑出滑动菜单
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is locked closed so it opens only through the filter button; it is unlocked
        // while open so it can be swiped shut, then locked again on close, when the fragment is
        // told to reset if it has a reset waiting.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                filterFragment.resetIfPending();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * 打开筛选抽屉
     */
    public void openFilterDrawer() {
        mDrawerLayout.openDrawer(Gravity.END);
    }

    /**
     * 关闭筛选抽屉
     */
    public void closeFilterDrawer() {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    private void showScanPopup(List<ServicesHospitalListVo> hospitals) {
        Display display = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The popup is 4/5 of the display width and 1/3 of its height; a 1080x2340 display gives
        // 864x780, centred on the content view.
        int height = display.getHeight();
        int width = display.getWidth();
        int w = DensityUtils.dp2px(130.0F);
        int x = DensityUtils.dp2px(10.0F);
        HospitalPopupWindow mPopupWindow = new HospitalPopupWindow(context, width / 5 * 4, height / 3);
        mPopupWindow.showAtLocation(contentView, Gravity.CENTER,
                0,
                0);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The window is dimmed to half opacity while the popup shows, and the dismiss listener
        // restores full opacity.
        wl.alpha = 0.5f;
        getWindow().setAttributes(wl);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });
        // The hospital list is passed in after the popup is already showing.
        mPopupWindow.setHospitals(hospitals);
    }
}
