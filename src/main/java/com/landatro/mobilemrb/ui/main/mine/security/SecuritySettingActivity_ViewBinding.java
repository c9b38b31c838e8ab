/*
 * Binds SecuritySettingActivity's status bar, three switch rows and their containers from its
 * inflated layout, and nulls them on unbind. The password and fingerprint ids match those bound
 * for SafeAnSecuriActivity, but here the toggles are typed as SwitchButton rather than ImageView,
 * so each binding only fits its own activity's layout. Any missing id or a view of another class
 * makes the constructor throw. No click listeners are attached, so unbind only resets fields.
 */
package com.landatro.mobilemrb.ui.main.mine.security;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landatro.mobilemrb.view.SwitchButton;
import com.peldeza.jxsryy.R;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
  private SecuritySettingActivity target;

  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // The cast to SwitchButton fails at bind time if the layout puts a different view class at
    // sb_password.
    target.mSbPassword = Utils.findRequiredViewAsType(source, R.id.sb_password, "field 'mSbPassword'", SwitchButton.class);
    target.mFlPassword = Utils.findRequiredViewAsType(source, R.id.fl_password, "field 'mFlPassword'", FrameLayout.class);
    target.mSbFingerprint = Utils.findRequiredViewAsType(source, R.id.sb_fingerprint, "field 'mSbFingerprint'", SwitchButton.class);
    target.mFlFingerprint = Utils.findRequiredViewAsType(source, R.id.fl_fingerprint, "field 'mFlFingerprint'", FrameLayout.class);
    target.mRlFingerprint = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint, "field 'mRlFingerprint'", RelativeLayout.class);
    // The notification row, container and switch follow the same required-view rule, so all three
    // ids must exist in the layout.
    target.rl_notifaction = Utils.findRequiredViewAsType(source, R.id.rl_notifaction, "field 'rl_notifaction'", RelativeLayout.class);
    target.fl_notifaction = Utils.findRequiredViewAsType(source, R.id.fl_notifaction, "field 'fl_notifaction'", FrameLayout.class);
    target.sb_notifaction = Utils.findRequiredViewAsType(source, R.id.sb_notifaction, "field 'sb_notifaction'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SecuritySettingActivity target = this.target;
    // Target is nulled on the first unbind, so any later call throws here instead of touching a
    // cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mSbPassword = null;
    target.mFlPassword = null;
    target.mSbFingerprint = null;
    target.mFlFingerprint = null;
    target.mRlFingerprint = null;
    target.rl_notifaction = null;
    target.fl_notifaction = null;
    target.sb_notifaction = null;
  }
}
