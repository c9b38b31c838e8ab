/*
 * Connects SingleReportTypeEmrActivity's annotated fields and back-button handler to views found
 * in the given source view, and unbind later clears them. The constructor does all lookups up
 * front, so a missing required id fails at binding time rather than on first use.
 */
package com.landatro.mobilemrb.ui.main.emr.report_type;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landatro.mobilemrb.view.PlaceholderLayout;
import com.google.android.material.tabs.TabLayout;
import com.peldeza.jxsryy.R;

public class SingleReportTypeEmrActivity_ViewBinding implements Unbinder {
  private SingleReportTypeEmrActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewBack;

  public SingleReportTypeEmrActivity_ViewBinding(final SingleReportTypeEmrActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes these lookups throw, and the quoted text names the field in that error.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
    target.mTlReport = Utils.findRequiredViewAsType(source, R.id.tl_report, "field 'mTlReport'", TabLayout.class);
    target.mVpEmr = Utils.findRequiredViewAsType(source, R.id.vp_emr, "field 'mVpEmr'", ViewPager.class);
    target.mLayoutPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLayoutPlaceholder'", PlaceholderLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Debounced, so rapid repeat taps do not call onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleReportTypeEmrActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mLlTab = null;
    target.mTlReport = null;
    target.mVpEmr = null;
    target.mLayoutPlaceholder = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
