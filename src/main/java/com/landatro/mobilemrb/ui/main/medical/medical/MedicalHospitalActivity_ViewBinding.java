/*
 * Connects MedicalHospitalActivity's annotated fields to views found under a given root, routes
 * back-icon clicks to onViewClicked, and unbind undoes both.
 */
package com.landatro.mobilemrb.ui.main.medical.medical;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class MedicalHospitalActivity_ViewBinding implements Unbinder {
  private MedicalHospitalActivity target;

  private View resetBackView;

  public MedicalHospitalActivity_ViewBinding(final MedicalHospitalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_reset_back, "field 'ivResetBack' and method 'onViewClicked'");
    target.ivResetBack = Utils.castView(view, R.id.iv_reset_back, "field 'ivResetBack'", ImageView.class);
    // Kept so unbind can remove the click listener after the target's own field has been nulled.
    resetBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.rcvIntersion = Utils.findRequiredViewAsType(source, R.id.rcv_intersion, "field 'rcvIntersion'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedicalHospitalActivity target = this.target;
    // A second unbind fails fast, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResetBack = null;
    target.tvTopTitle = null;
    target.rcvIntersion = null;

    resetBackView.setOnClickListener(null);
    resetBackView = null;
  }
}
