/*
 * Connects HealthEducationActivity's @BindView fields to views found under a root view and clears
 * them again through ButterKnife's Unbinder contract. The constructor resolves each id with Utils,
 * which fails with an exception naming the field when a required view is missing or of another
 * type. unbind may run only once per binding.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class HealthEducationActivity_ViewBinding implements Unbinder {
  private HealthEducationActivity target;

  public HealthEducationActivity_ViewBinding(HealthEducationActivity target, View source) {
    this.target = target;

    target.line_play_01 = Utils.findRequiredViewAsType(source, R.id.line_play_01, "field 'line_play_01'", RelativeLayout.class);
    target.line_play_02 = Utils.findRequiredViewAsType(source, R.id.line_play_02, "field 'line_play_02'", RelativeLayout.class);
    // The status bar field is a plain View, so no type check is requested.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.image_01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image_01'", ImageView.class);
    target.image_02 = Utils.findRequiredViewAsType(source, R.id.image_02, "field 'image_02'", ImageView.class);
    target.llVenousBlood = Utils.findRequiredViewAsType(source, R.id.ll_venous_blood, "field 'llVenousBlood'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HealthEducationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the guard above and throw.
    this.target = null;

    target.line_play_01 = null;
    target.line_play_02 = null;
    target.mStatusBar = null;
    target.image_01 = null;
    target.image_02 = null;
    target.llVenousBlood = null;
  }
}
