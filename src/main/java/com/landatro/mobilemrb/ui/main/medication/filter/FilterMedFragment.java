/*
 * Drives a filter drawer with three groups of check boxes: hospital, visit type and visit year.
 * initView binds the views and makes chosen boxes exclusive within their group, and initData,
 * which needs those bound views, labels the hospital boxes from the static hospitals list and the
 * year boxes from the current year. The filter button turns the checked labels into a parameter
 * map and posts it on EventBus. resetPending records whether the last action was a reset rather
 * than an applied filter, so a host can call resetIfPending to drop choices that were never
 * applied.
 */
package com.landatro.mobilemrb.ui.main.medication.filter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.landatro.mobilemrb.common.ModuleTracker;
import com.landatro.mobilemrb.ui.main.medication.MedInstructionActivity;
import com.landatro.mociremrb.bean.ServicesHospitalListVo;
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

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterMedFragment extends BaseMvpFragment {
    /**
     * Shared across instances and read by both initData and buildFilterParams; both skip null
     * entries and entries whose isEnabled is false when naming or matching hospitals.
     */
    public  static  List<ServicesHospitalListVo>hospitals;
    private Unbinder unbinder;

    @BindView(R.id.fl_emr_classify)
    FlexboxLayout mFlEmrClassify;
    @BindView(R.id.fl_visit_classify)
    FlexboxLayout mFlVisitClassify;
    @BindView(R.id.fl_visit_time)
    FlexboxLayout mFlVisitTime;

    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_filter)
    Button mBtnFilter;

    @BindView(R.id.cb_emr_unlimited)
    CheckBox mCbEmrUnlimited;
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
    @BindView(R.id.cb_hospital1)
    CheckBox cb_hospital1;
    @BindView(R.id.cb_hospital2)
    CheckBox cb_hospital2;
    @BindView(R.id.liner_no)
    LinearLayout liner_no;
    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * Starts at the current year and is decremented once per year label in initData, so afterwards
     * it holds the year just below the oldest labeled one, which buildFilterParams sends for the
     * older-years option.
     */
    private int filterYear = DateUtils.getCurrentYear();
    /**
     * True after a reset and until the filter button applies a selection; it also starts true.
     */
    private boolean resetPending = true;


    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public FilterMedPresenterFactory buildPresenter() {
        return new FilterMedPresenterFactory(this);
    }

    @Override
    public void initView(View view) {
        // Binding must come first, because the three bind calls after it subscribe to the check
        // boxes it injects.
        unbinder = ButterKnife.bind(this, view);
        bindEmrFilters();
        bindVisitFilters();
        bindTimeFilters();
    }

    @Override
    public void initData() {


        // When hospitals is null or empty nothing is labeled, and the hospital boxes and liner_no
        // keep the state the layout gives them.
        if(hospitals!=null&&hospitals.size()>0)
        {
            List<ServicesHospitalListVo> hospitalListVos=new ArrayList<>();
            List<ServicesHospitalListVo> un_hospitalListVos=new ArrayList<>();
            for (ServicesHospitalListVo hospital:hospitals
                 ) {
                // Null entries are counted with the disabled ones, so un_hospitalListVos can be
                // non-empty without a name to show.
                if(hospital==null) {
                    un_hospitalListVos.add(hospital);
                    continue;
                }
                else if(hospital.isEnabled()) {
                    hospitalListVos.add(hospital);
                    continue;
                }
                else
                    un_hospitalListVos.add(hospital);

            }
            // Only one or two enabled hospitals get visible boxes; with three or more, neither box
            // is made visible here.
            if(hospitalListVos.size()>0){
                if(hospitalListVos.size()==1) {
                    cb_hospital1.setVisibility(View.VISIBLE);
                    cb_hospital1.setText(hospitalListVos.get(0).getHospitalName());
                }
                else if(hospitalListVos.size()==2) {
                    cb_hospital1.setVisibility(View.VISIBLE);
                    cb_hospital1.setText(hospitalListVos.get(0).getHospitalName());
                    cb_hospital2.setVisibility(View.VISIBLE);
                    cb_hospital2.setText(hospitalListVos.get(1).getHospitalName());
                }
            }
            if(un_hospitalListVos.size()>0)
            {
                // liner_no is shown only for exactly one non-null disabled entry; two or more such
                // entries, or a single null one, leave its visibility unchanged.
                if(un_hospitalListVos.size()==1&&un_hospitalListVos.get(0)!=null)
                {
                    liner_no.setVisibility(View.VISIBLE);
                    tv_no.setText(un_hospitalListVos.get(0).getHospitalName());
                }
                else
                {

                }
            }
            else
            {
                liner_no.setVisibility(View.GONE);
            }
        }


        // Skips index 0 and stops after index childCount-2, so the first and last children keep
        // their layout text. With seven check-box children and current year Y, indices 1 to 5 read
        // Y, Y-1 … Y-4 and filterYear ends at Y-5.
        for (int i = 0; i < mFlVisitTime.getChildCount(); i++) {
            View child = mFlVisitTime.getChildAt(i);
            if (child instanceof CheckBox && i != 0) {
                ((CheckBox) child).setText(String.format(ResourceUtils.getString(R.string.txt_emr_filter_year), filterYear));
                filterYear--;
                if (i == mFlVisitTime.getChildCount() - 2) break;
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_med_filter;
    }


    @OnClick({R.id.btn_reset, R.id.btn_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                resetFilters();
                break;
            case R.id.btn_filter:
                // Cleared before posting, so a later resetIfPending keeps the selection that was
                // just applied.
                resetPending = false;
                ((MedInstructionActivity) getActivity()).closeFilterDrawer();
                // The map is rebuilt from the boxes' current state on every click, and subscribers
                // tell this event apart by its emr_filter_med_params key.
                EventBus.getDefault().post(new MessageEvent("emr_filter_med_params", buildFilterParams()));
                break;
        }
    }

    /**
     * Lets the host drop choices that were made but never applied with the filter button.
     */
    public void resetIfPending() {
        if (resetPending) {
            resetFilters();
        }
    }

    /**
     * Checking each unlimited box clears its siblings through the listener from
     * bindExclusiveCheckBox. That listener fires only when the state actually changes, so each
     * box is unchecked first to make the check fire even when it was already checked.
     */
    public void resetFilters() {
        resetPending = true;
        checkOnly(mCbEmrUnlimited);
        checkOnly(mCbVisitUnlimited);
        checkOnly(mCbVisitTimeUnlimited);
    }

    private void checkOnly(CheckBox checkBox) {
        checkBox.setChecked(false);
        checkBox.setChecked(true);
    }

    /**
     * A group whose only checked box is its unlimited box, or that has no checked box, adds no key
     * at all, since collectCheckedTexts drops the unlimited label.
     */
    private HashMap<String, Object> buildFilterParams() {
        List<String> checkedEmrTexts = collectCheckedTexts(mFlEmrClassify);
        List<String> checkedVisitTexts = collectCheckedTexts(mFlVisitClassify);
        List<String> checkedTimeTexts = collectCheckedTexts(mFlVisitTime);

        HashMap<String, Object> result = new HashMap<>();

        // 就诊机构
        if (!CommonUtils.isListEmpty(checkedEmrTexts)) {

            // Stays empty when the checked name matches no enabled entry of hospitals. The empty
            // string is still put in the map.
            String hospitalNo="";
            // A checked name equal to the literal below ends the search. Otherwise the outer loop
            // goes on after a match, so the last matching name wins.
            for (String name : checkedEmrTexts) {
                if ("全部".equals(name)) {
                    break;
                }
                // Matches by display name against the enabled entries of the shared hospitals list,
                // the same entries initData uses to label the boxes.
                if(hospitals!=null) {
                    for (ServicesHospitalListVo hospital : hospitals) {
                        if (hospital != null && hospital.isEnabled() && name.equals(hospital.getHospitalName())) {
                            hospitalNo = hospital.getHospitalNo();
                            break;
                        }
                    }
                }
            }
            result.put("hospitalNo", hospitalNo);

        }
        // 就诊类型
        if (!CommonUtils.isListEmpty(checkedVisitTexts)) {
            // Codes follow layout order: in-hospital 1, clinic 0, examination 2, emergency 3. Only
            // the unlimited box is exclusive here, so checking clinic and emergency sends both
            // codes, e.g. ["0", "3"] if clinic comes first.
            List<String> visitTypes = new ArrayList<>();
            for (String type : checkedVisitTexts) {
                if (ResourceUtils.getString(R.string.txt_emr_filter_unlimited).equals(type)) {
                    break;
                } else if (ResourceUtils.getString(R.string.txt_in_hos).equals(type)) {
                    visitTypes.add("1");
                } else if (ResourceUtils.getString(R.string.txt_clinic).equals(type)) {
                    visitTypes.add("0");
                } else if (ResourceUtils.getString(R.string.txt_examination).equals(type)) {
                    visitTypes.add("2");
                } else if (ResourceUtils.getString(R.string.txt_emergency).equals(type)) {
                    visitTypes.add("3");
                }
            }
            result.put("visitTypes", visitTypes);
        }

        // 就诊时间
        if (!CommonUtils.isListEmpty(checkedTimeTexts)) {
            List<YearCondition> yearConditions = new ArrayList<>();
            for (String time : checkedTimeTexts) {
                if (ResourceUtils.getString(R.string.txt_emr_filter_unlimited).equals(time)) {
                    break;
                } else if (ResourceUtils.getString(R.string.txt_emr_filter_old).equals(time)) {
                    YearCondition yearCondition = new YearCondition();
                    yearCondition.setIsCurrentYear(1);
                    yearCondition.setYear("" + filterYear);
                    yearConditions.add(yearCondition);
                } else {
                    YearCondition yearCondition = new YearCondition();
                    yearCondition.setIsCurrentYear(0);
                    // Keeps only the text before the first 年, so a label written as the year
                    // followed by that character yields the bare digits; a label without it adds a
                    // YearCondition with no year set.
                    int indexOfYear = time.indexOf("年");
                    if (time.contains("年")) {
                        yearCondition.setYear(time.substring(0, indexOfYear));
                    }
                    yearConditions.add(yearCondition);
                }

            }

            result.put("yearConditions", yearConditions);
        }

        return result;
    }

    /**
     * Walks the children in layout order and returns the labels of checked CheckBoxes other than
     * the unlimited one, so the result is empty when nothing else is checked.
     */
    private List<String> collectCheckedTexts(FlexboxLayout layout) {
        List<String> checkedTexts = new ArrayList<>();

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                if (checkBox.isChecked()) {
                    String text = checkBox.getText().toString();
                    if (!ResourceUtils.getString(R.string.txt_emr_filter_unlimited).equals(text)) {
                        checkedTexts.add(text);
                    }
                }
            }
        }
        return checkedTexts;
    }

    private void bindEmrFilters() {
        bindExclusiveCheckBox(mFlEmrClassify, mCbEmrUnlimited);
        bindExclusiveCheckBox(mFlEmrClassify, cb_hospital1);
        bindExclusiveCheckBox(mFlEmrClassify, cb_hospital2);
    }

    private void bindVisitFilters() {
        bindExclusiveCheckBox(mFlVisitClassify, mCbVisitUnlimited);
    }

    private void bindTimeFilters() {
        bindExclusiveCheckBox(mFlVisitTime, mCbVisitTimeUnlimited);
        bindExclusiveCheckBox(mFlVisitTime, mCbTime1);
        bindExclusiveCheckBox(mFlVisitTime, mCbTime2);
        bindExclusiveCheckBox(mFlVisitTime, mCbTime3);
        bindExclusiveCheckBox(mFlVisitTime, mCbTime4);
        bindExclusiveCheckBox(mFlVisitTime, mCbTime5);
        bindExclusiveCheckBox(mFlVisitTime, mCbTimeMore);
    }

    /**
     * RxBinding's checkedChanges also emits the box's state when subscribed, so a box already
     * checked at bind time clears its group at once; unchecking emits false and is ignored.
     */
    private void bindExclusiveCheckBox(final FlexboxLayout layout, final CheckBox checkBox) {
        RxCompoundButton.checkedChanges(checkBox)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean checked) throws Exception {
                        if (checked) {
                            selectExclusively(layout, checkBox);
                        }
                    }
                });
    }

    /**
     * Unchecks every CheckBox in the layout, the selected one included, then re-checks the
     * selected one so it ends as the only checked box in the group.
     */
    private void selectExclusively(FlexboxLayout layout, CheckBox selectedCheckBox) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(false);
            }
        }
        selectedCheckBox.setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end events are keyed by the simple class name, so they pair up per fragment
        // class.
        ModuleTracker.pageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        ModuleTracker.pageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no binding was made; the binding's unbind throws if it is called a second
        // time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
