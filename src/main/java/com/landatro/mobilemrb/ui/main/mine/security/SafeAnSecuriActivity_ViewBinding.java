/*
 * Copies each view of the inflated layout into the activity's package-visible fields, and clears
 * them again on unbind. Utils.findRequiredView throws if an id is absent, and the quoted field
 * name goes into that error, so the layout must contain all seven ids. No listeners are set here,
 * so the binding holds only the target reference.
 */
package com.landatro.mobilemrb.ui.main.mine.security;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class SafeAnSecuriActivity_ViewBinding implements Unbinder {
  private SafeAnSecuriActivity target;

  public SafeAnSecuriActivity_ViewBinding(SafeAnSecuriActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts, failing if the view at that id is not the given class.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mSbPassword = Utils.findRequiredViewAsType(source, R.id.sb_password, "field 'mSbPassword'", ImageView.class);
    target.mFlPassword = Utils.findRequiredViewAsType(source, R.id.fl_password, "field 'mFlPassword'", FrameLayout.class);
    target.mSbFingerprint = Utils.findRequiredViewAsType(source, R.id.sb_fingerprint, "field 'mSbFingerprint'", ImageView.class);
    target.mFlFingerprint = Utils.findRequiredViewAsType(source, R.id.fl_fingerprint, "field 'mFlFingerprint'", FrameLayout.class);
    target.mRlFingerprint = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint, "field 'mRlFingerprint'", RelativeLayout.class);
    target.rl_jiesuo = Utils.findRequiredViewAsType(source, R.id.rl_jiesuo, "field 'rl_jiesuo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SafeAnSecuriActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above detects a repeat call.
    this.target = null;

    target.mStatusBar = null;
    target.mSbPassword = null;
    target.mFlPassword = null;
    target.mSbFingerprint = null;
    target.mFlFingerprint = null;
    target.mRlFingerprint = null;
    target.rl_jiesuo = null;
  }
}
