/*
 * Binds a filter screen's views to fields on the target fragment and sends clicks on the reset and
 * filter buttons to the fragment's one onViewClicked handler. The constructor looks up each view
 * by id inside the given source view and casts it to the field's type. It also keeps the two
 * buttons so that unbind can detach their listeners. unbind clears every field the constructor set
 * and drops the target, so it works once per binding and throws on a second call.
 */
package com.landatro.mobilemrb.ui.main.emr.filter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.peldeza.jxsryy.R;

public class FilterFragment_ViewBinding implements Unbinder {

  /**
   * Held so unbind can clear the fragment's fields; once unbind sets it to null, the binding
   * counts as cleared.
   */
  private FilterFragment target;

  /**
   * Kept only so unbind can remove the reset button's click listener.
   */
  private View viewReset;

  private View viewFilter;

  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    target.mFlEmrClassify = Utils.findRequiredViewAsType(source, R.id.fl_emr_classify,
        "field 'mFlEmrClassify'", FlexboxLayout.class);
    target.mFlVisitClassify = Utils.findRequiredViewAsType(source, R.id.fl_visit_classify,
        "field 'mFlVisitClassify'", FlexboxLayout.class);
    target.mFlVisitTime = Utils
        .findRequiredViewAsType(source, R.id.fl_visit_time, "field 'mFlVisitTime'",
            FlexboxLayout.class);
    // The description names both a field and a method because this one view serves both roles;
    // Utils.findRequiredView throws when the id is not found under source.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    viewReset = view;
    // Both buttons pass the clicked view to the same handler, so the fragment has to tell them
    // apart by that view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.btn_filter, "field 'mBtnFilter' and method 'onViewClicked'");
    target.mBtnFilter = Utils.castView(view, R.id.btn_filter, "field 'mBtnFilter'", Button.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checkboxes are only stored as fields; no listener is attached here, so any reaction to
    // checking them must come from the fragment itself.
    target.mCbEmrUnlimited = Utils
        .findRequiredViewAsType(source, R.id.cb_emr_unlimited, "field 'mCbEmrUnlimited'",
            CheckBox.class);
    target.mCbHospital = Utils
        .findRequiredViewAsType(source, R.id.cb_hospital, "field 'mCbHospital'", CheckBox.class);
    target.mCbSelf = Utils.findRequiredViewAsType(source, R.id.cb_self, "field 'mCbSelf'",
        CheckBox.class);
    target.mCbVisitUnlimited = Utils
        .findRequiredViewAsType(source, R.id.cb_visit_unlimited, "field 'mCbVisitUnlimited'",
            CheckBox.class);
    target.mCbClinic = Utils
        .findRequiredViewAsType(source, R.id.cb_clinic, "field 'mCbClinic'", CheckBox.class);
    target.mCbEmergency = Utils
        .findRequiredViewAsType(source, R.id.cb_emergency, "field 'mCbEmergency'", CheckBox.class);
    target.mCbInHos = Utils
        .findRequiredViewAsType(source, R.id.cb_in_hos, "field 'mCbInHos'", CheckBox.class);
    target.mCbExamination = Utils
        .findRequiredViewAsType(source, R.id.cb_examination, "field 'mCbExamination'",
            CheckBox.class);
    target.mCbVisitTimeUnlimited = Utils
        .findRequiredViewAsType(source, R.id.cb_visit_time_unlimited, "field 'mCbVisitTimeUnlimited'",
            CheckBox.class);
    target.mCbTime1 = Utils.findRequiredViewAsType(source, R.id.cb_time1, "field 'mCbTime1'",
        CheckBox.class);
    target.mCbTime2 = Utils.findRequiredViewAsType(source, R.id.cb_time2, "field 'mCbTime2'",
        CheckBox.class);
    target.mCbTime3 = Utils.findRequiredViewAsType(source, R.id.cb_time3, "field 'mCbTime3'",
        CheckBox.class);
    target.mCbTime4 = Utils.findRequiredViewAsType(source, R.id.cb_time4, "field 'mCbTime4'",
        CheckBox.class);
    target.mCbTime5 = Utils.findRequiredViewAsType(source, R.id.cb_time5, "field 'mCbTime5'",
        CheckBox.class);
    target.mCbTimeMore = Utils.findRequiredViewAsType(source, R.id.cb_time_more, "field 'mCbTimeMore'",
        CheckBox.class);
  }

  @Override
  public void unbind() {
    FilterFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.mFlEmrClassify = null;
    target.mFlVisitClassify = null;
    target.mFlVisitTime = null;
    target.mBtnReset = null;
    target.mBtnFilter = null;
    target.mCbEmrUnlimited = null;
    target.mCbHospital = null;
    target.mCbSelf = null;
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

    // The anonymous listeners capture target, so they are detached here as well as the stored
    // views being dropped.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
