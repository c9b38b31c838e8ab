/*
 * Builds the medical-record filter panel: three groups of check boxes (record source, visit type,
 * visit year), each in its own FlexboxLayout with an unlimited box that the code treats as child
 * 0. RxBinding subscriptions link each group: checking the unlimited box clears the others, any
 * checked specific box unchecks it, and unchecking the last one checks it again. initData labels
 * the year boxes from the current year downward. Pressing filter turns the checked labels into a
 * parameter map posted on EventBus under "emr_filter_params". The defaultFilter flag records
 * whether the panel is at its reset state, so resetIfDefault can discard choices that were never
 * applied.
 */
package com.landatro.mobilemrb.ui.main.emr.filter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.landatro.mobilemrb.common.ModuleTracker;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mociremrb.bean.YearCondition;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mvplib.base.BaseMvpFragment;
import com.landatro.mvplib.base.BasePresenter;
import com.google.android.flexbox.FlexboxLayout;
import com.peldeza.jxsryy.R;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.dorredor.baseframe.utils.DateUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function6;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterFragment extends BaseMvpFragment {
    @BindView(R.id.cb_emr_unlimited)
    CheckBox mCbEmrUnlimited;
    @BindView(R.id.cb_hospital)
    CheckBox mCbHospital;
    @BindView(R.id.cb_self)
    CheckBox mCbSelf;
    @BindView(R.id.cb_visit_unlimited)
    CheckBox mCbVisitUnlimited;
    @BindView(R.id.cb_clinic)
    CheckBox mCbClinic;
    @BindView(R.id.cb_emergency)
    CheckBox mCbEmergency;
    @BindView(R.id.cb_in_hos)
    CheckBox mCbInHos;
    @BindView(R.id.cb_examination)
    CheckBox mCbExamination;
    @BindView(R.id.cb_visit_time_unlimited)
    CheckBox mCbVisitTimeUnlimited;
    @BindView(R.id.cb_time1)
    CheckBox mCbTime1;
    @BindView(R.id.cb_time2)
    CheckBox mCbTime2;
    @BindView(R.id.cb_time3)
    CheckBox mCbTime3;
    @BindView(R.id.cb_time4)
    CheckBox mCbTime4;
    @BindView(R.id.cb_time5)
    CheckBox mCbTime5;
    @BindView(R.id.cb_time_more)
    CheckBox mCbTimeMore;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_filter)
    Button mBtnFilter;
    @BindView(R.id.fl_emr_classify)
    FlexboxLayout mFlEmrClassify;
    @BindView(R.id.fl_visit_classify)
    FlexboxLayout mFlVisitClassify;
    @BindView(R.id.fl_visit_time)
    FlexboxLayout mFlVisitTime;

    private Unbinder unbinder;
    /**
     * Starts at the current year and drops by one for each year box initData labels. Afterwards it
     * holds the year just below the last labeled box, and buildFilterParams sends that value for
     * the older-years option.
     */
    private int currentYear = DateUtils.getCurrentYear();
    /**
     * True after construction and after every reset, false once filter is pressed; resetIfDefault
     * reads it.
     */
    private boolean defaultFilter = true;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public FilterPresenter newPresenter() {
        return new FilterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void initView(View view) {
        // Binding must come first because the three setup calls subscribe to the bound boxes.
        // RxBinding's checkedChanges emits each box's current state on subscription, so the links
        // take effect at once.
        unbinder = ButterKnife.bind(this, view);
        setupEmrLinkage();
        setupVisitClassifyLinkage();
        //选择指定日期联动效果
        setupVisitTimeLinkage();
    }

    @Override
    public void initData() {
        // Child 0 is skipped. From child 1 on, each check box gets currentYear as its label, and
        // currentYear then drops by one. The loop stops after child count minus 2, leaving the
        // last child's text as laid out. With seven children and current year Y, children 1 to 5
        // read Y down to Y-4 and currentYear ends at Y-5. Calling initData again would continue
        // from that lowered value.
        for (int i = 0; i < mFlVisitTime.getChildCount(); i++) {
            View child = mFlVisitTime.getChildAt(i);
            if (child instanceof CheckBox) {
                if (i != 0) {
                    ((CheckBox) child).setText(String.format(ResourceUtils.getString(R.string.txt_emr_filter_year), currentYear));
                    currentYear--;
                    if (i == mFlVisitTime.getChildCount() - 2) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reset restores the unlimited state of all three groups. Filter marks the panel as applied,
     * notifies the host, then posts the built parameters. The cast requires the fragment to be
     * hosted by MainActivity.
     */
    @OnClick({R.id.btn_reset, R.id.btn_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                resetFilters();
                break;
            case R.id.btn_filter:
                defaultFilter = false;
                ((MainActivity) getActivity()).onFilterApplied();
                EventBus.getDefault().post(new MessageEvent("emr_filter_params", buildFilterParams()));
                break;
            default:
                break;
        }
    }

    /**
     * Resets only while no filter has been applied since the last reset, so an applied selection
     * is kept and unapplied choices are dropped.
     */
    public void resetIfDefault() {
        if (defaultFilter) {
            resetFilters();
        }
    }

    /**
     * Checking each unlimited box fires bindUnlimitedToggle, which unchecks the rest of that
     * group. If a box is already checked, setChecked fires no change event and its group is left
     * as it is.
     */
    public void resetFilters() {
        defaultFilter = true;
        selectBox(mCbEmrUnlimited);
        selectBox(mCbVisitUnlimited);
        selectBox(mCbVisitTimeUnlimited);
    }

    private void selectBox(CheckBox cb) {
        cb.setChecked(true);
    }

    /**
     * A group with no checked specific box adds no key, so the posted map holds only the groups
     * that narrow the search. Labels are compared with string resources, so a box's text must
     * equal its resource to be recognized; any other label adds nothing.
     */
    private HashMap<String, Object> buildFilterParams() {
        List<String> emrType = getCheckedLabels(mFlEmrClassify);
        List<String> visitType = getCheckedLabels(mFlVisitClassify);
        List<String> visitTime = getCheckedLabels(mFlVisitTime);
        HashMap<String, Object> params = new HashMap<>();
        if (!CommonUtils.isListEmpty(emrType)) {
            // Hospital records map to source 1 and self-built records to 2, stored under the key
            // dataResoures.
            List<Integer> dataResoures = new ArrayList<>();
            for (String label : emrType) {
                if (ResourceUtils.getString(R.string.txt_emr_filter_unlimited).equals(label)) {
                    //不限条件
                    break;
                } else if (ResourceUtils.getString(R.string.txt_emr_filter_hospital).equals(label)) {
                    dataResoures.add(1);
                } else if (ResourceUtils.getString(R.string.txt_emr_filter_self_build).equals(label)) {
                    dataResoures.add(2);
                }
            }
            params.put("dataResoures", dataResoures);
        }
        // Visit types are sent as the same string codes VisitRecordAdapter reads: "0" clinic, "1"
        // inpatient, "2" examination, "3" emergency.
        if (!CommonUtils.isListEmpty(visitType)) {
            List<String> visitTypes = new ArrayList<>();
            for (String label : visitType) {
                if (ResourceUtils.getString(R.string.txt_emr_filter_unlimited).equals(label)) {
                    //不限条件
                    break;
                } else if (ResourceUtils.getString(R.string.txt_in_hos).equals(label)) {
                    visitTypes.add("1");
                } else if (ResourceUtils.getString(R.string.txt_clinic).equals(label)) {
                    visitTypes.add("0");
                } else if (ResourceUtils.getString(R.string.txt_examination).equals(label)) {
                    visitTypes.add("2");
                } else if (ResourceUtils.getString(R.string.txt_emergency).equals(label)) {
                    visitTypes.add("3");
                }
            }
            params.put("visitTypes", visitTypes);
        }
        if (!CommonUtils.isListEmpty(visitTime)) {
            List<YearCondition> yearCondition = new ArrayList<>();
            for (String label : visitTime) {
                if (ResourceUtils.getString(R.string.txt_emr_filter_unlimited).equals(label)) {
                    //不限条件
                    break;
                } else if (ResourceUtils.getString(R.string.txt_emr_filter_old).equals(label)) {
                    // The older-years option is sent with isCurrentYear 1 and the value
                    // currentYear holds after initData, one below the last labeled year.
                    YearCondition itemTime = new YearCondition();
                    itemTime.setIsCurrentYear(1);
                    itemTime.setYear(currentYear + "");
                    yearCondition.add(itemTime);
                } else {
                    // A labeled year box is sent with isCurrentYear 0 and the text before 年, so a
                    // label "N年" gives year "N". A label without 年 is still added, with no year
                    // set.
                    YearCondition itemTime = new YearCondition();
                    itemTime.setIsCurrentYear(0);
                    if (label.contains("年")) {
                        itemTime.setYear(label.substring(0, label.indexOf("年")));
                    }
                    yearCondition.add(itemTime);
                }
            }
            params.put("yearConditions", yearCondition);
        }
        return params;
    }

    /**
     * Collects the text of checked boxes in child order, leaving out the unlimited label, so an
     * empty result means the group is unrestricted.
     */
    private List<String> getCheckedLabels(FlexboxLayout flexboxLayout) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            View child = flexboxLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox cb = ((CheckBox) child);
                if (cb.isChecked()) {
                    String label = cb.getText().toString();
                    if (!ResourceUtils.getString(R.string.txt_emr_filter_unlimited).equals(label)) {
                        labels.add(label);
                    }
                }
            }
        }
        return labels;
    }

    /**
     * combineLatest ORs the specific boxes. Any checked one unchecks the unlimited box, and
     * unchecking the last one checks it again, which then clears the group. Each source emits its
     * initial state, so a combined value appears as soon as all are subscribed.
     */
    private void setupEmrLinkage() {
        bindUnlimitedToggle(mFlEmrClassify, mCbEmrUnlimited);
        Observable.combineLatest(RxCompoundButton.checkedChanges(mCbHospital), RxCompoundButton.checkedChanges(mCbSelf),
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean b1, Boolean b2) throws Exception {
                        return b1 || b2;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean checked) throws Exception {
                mCbEmrUnlimited.setChecked(!checked);
            }
        });
    }

    /**
     * Same linkage for the four visit-type boxes.
     */
    private void setupVisitClassifyLinkage() {
        bindUnlimitedToggle(mFlVisitClassify, mCbVisitUnlimited);
        Observable.combineLatest(RxCompoundButton.checkedChanges(mCbClinic), RxCompoundButton.checkedChanges(mCbEmergency),
                RxCompoundButton.checkedChanges(mCbInHos), RxCompoundButton.checkedChanges(mCbExamination), new Function4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean b1, Boolean b2, Boolean b3, Boolean b4) throws Exception {
                        return b1 || b2 || b3 || b4;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean checked) throws Exception {
                mCbVisitUnlimited.setChecked(!checked);
            }
        });
    }

    /**
     * Same linkage for the six year boxes, including the older-years box.
     */
    private void setupVisitTimeLinkage() {
        bindUnlimitedToggle(mFlVisitTime, mCbVisitTimeUnlimited);
        Observable.combineLatest(RxCompoundButton.checkedChanges(mCbTime1), RxCompoundButton.checkedChanges(mCbTime2),
                RxCompoundButton.checkedChanges(mCbTime3), RxCompoundButton.checkedChanges(mCbTime4), RxCompoundButton.checkedChanges(mCbTime5),
                RxCompoundButton.checkedChanges(mCbTimeMore), new Function6<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean b1, Boolean b2, Boolean b3, Boolean b4, Boolean b5, Boolean b6) throws Exception {
                        return b1 || b2 || b3 || b4 || b5 || b6;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean checked) throws Exception {
                mCbVisitTimeUnlimited.setChecked(!checked);
            }
        });
    }

    /**
     * Acts only when the unlimited box becomes checked; unchecking it leaves the group untouched.
     */
    private void bindUnlimitedToggle(final FlexboxLayout layout, CheckBox unlimited) {
        RxCompoundButton.checkedChanges(unlimited).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean checked) throws Exception {
                if (checked) {
                    uncheckChildren(layout);
                }
            }
        });
    }

    /**
     * Child 0 is not unchecked, so the unlimited box that was just checked stays checked and does
     * not set the linkage off again.
     */
    private void uncheckChildren(FlexboxLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof CheckBox && i != 0) {
                ((CheckBox) child).setChecked(false);
            }
        }
    }

    /**
     * Page start and end are reported to ModuleTracker under the class's simple name, paired
     * across onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        ModuleTracker.pageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        ModuleTracker.pageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // unbinder stays null if initView never ran, hence the check.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
