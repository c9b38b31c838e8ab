/*
 * Binds FilterMedFragment's annotated fields by finding each id in the source view and casting it
 * to the field's type, and routes clicks on the reset and filter buttons to onViewClicked. unbind
 * undoes the constructor by nulling every field and detaching both click listeners, and it may run
 * only once per binding.
 */
package com.landatro.mobilemrb.ui.main.medication.filter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.peldeza.jxsryy.R;

public class FilterMedFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here is how a second unbind call is detected and rejected.
   */
  private FilterMedFragment target;

  /**
   * Kept only so unbind can remove the reset button's click listener.
   */
  private View viewReset;

  /**
   * Kept only so unbind can remove the filter button's click listener.
   */
  private View viewFilter;

  public FilterMedFragment_ViewBinding(final FilterMedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the source view or the view has a
    // different type; the quoted text names the field in that error.
    target.mFlEmrClassify = Utils.findRequiredViewAsType(source, R.id.fl_emr_classify, "field 'mFlEmrClassify'", FlexboxLayout.class);
    target.mFlVisitClassify = Utils.findRequiredViewAsType(source, R.id.fl_visit_classify, "field 'mFlVisitClassify'", FlexboxLayout.class);
    target.mFlVisitTime = Utils.findRequiredViewAsType(source, R.id.fl_visit_time, "field 'mFlVisitTime'", FlexboxLayout.class);
    View view;
    // The buttons are first fetched as plain views because the same view is both cast into a field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    viewReset = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'mBtnFilter' and method 'onViewClicked'");
    target.mBtnFilter = Utils.castView(view, R.id.btn_filter, "field 'mBtnFilter'", Button.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbEmrUnlimited = Utils.findRequiredViewAsType(source, R.id.cb_emr_unlimited, "field 'mCbEmrUnlimited'", CheckBox.class);
    target.mCbVisitUnlimited = Utils.findRequiredViewAsType(source, R.id.cb_visit_unlimited, "field 'mCbVisitUnlimited'", CheckBox.class);
    target.mCbClinic = Utils.findRequiredViewAsType(source, R.id.cb_clinic, "field 'mCbClinic'", CheckBox.class);
    target.mCbEmergency = Utils.findRequiredViewAsType(source, R.id.cb_emergency, "field 'mCbEmergency'", CheckBox.class);
    target.mCbInHos = Utils.findRequiredViewAsType(source, R.id.cb_in_hos, "field 'mCbInHos'", CheckBox.class);
    target.mCbExamination = Utils.findRequiredViewAsType(source, R.id.cb_examination, "field 'mCbExamination'", CheckBox.class);
    target.mCbVisitTimeUnlimited = Utils.findRequiredViewAsType(source, R.id.cb_visit_time_unlimited, "field 'mCbVisitTimeUnlimited'", CheckBox.class);
    target.mCbTime1 = Utils.findRequiredViewAsType(source, R.id.cb_time1, "field 'mCbTime1'", CheckBox.class);
    target.mCbTime2 = Utils.findRequiredViewAsType(source, R.id.cb_time2, "field 'mCbTime2'", CheckBox.class);
    target.mCbTime3 = Utils.findRequiredViewAsType(source, R.id.cb_time3, "field 'mCbTime3'", CheckBox.class);
    target.mCbTime4 = Utils.findRequiredViewAsType(source, R.id.cb_time4, "field 'mCbTime4'", CheckBox.class);
    target.mCbTime5 = Utils.findRequiredViewAsType(source, R.id.cb_time5, "field 'mCbTime5'", CheckBox.class);
    target.mCbTimeMore = Utils.findRequiredViewAsType(source, R.id.cb_time_more, "field 'mCbTimeMore'", CheckBox.class);
    target.cb_hospital1 = Utils.findRequiredViewAsType(source, R.id.cb_hospital1, "field 'cb_hospital1'", CheckBox.class);
    target.cb_hospital2 = Utils.findRequiredViewAsType(source, R.id.cb_hospital2, "field 'cb_hospital2'", CheckBox.class);
    target.liner_no = Utils.findRequiredViewAsType(source, R.id.liner_no, "field 'liner_no'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterMedFragment target = this.target;
    // Throws on a repeated call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment object lives on.
    target.mFlEmrClassify = null;
    target.mFlVisitClassify = null;
    target.mFlVisitTime = null;
    target.mBtnReset = null;
    target.mBtnFilter = null;
    target.mCbEmrUnlimited = null;
    target.mCbVisitUnlimited = null;
    target.mCbClinic = null;
    target.mCbEmergency = null;
    target.mCbInHos = null;
    target.mCbExamination = null;
    target.mCbVisitTimeUnlimited = null;
    target.mCbTime1 = null;
    target.mCbTime2 = null;
    target.mCbTime3 = null;
    target.mCbTime4 = null;
    target.mCbTime5 = null;
    target.mCbTimeMore = null;
    target.cb_hospital1 = null;
    target.cb_hospital2 = null;
    target.liner_no = null;
    target.tv_no = null;

    // Removing the listeners stops the views from holding references back to target.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
