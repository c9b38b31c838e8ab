/*
 * Connects VerifyLoginActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's fields. It also routes clicks on the login button, the action link and the
 * switch-account link to the activity's onClick, through debouncing listeners that drop repeated
 * taps arriving too quickly. The three clicked views are kept so that unbind can detach their
 * listeners after it clears the activity's view fields.
 */
package com.landatro.mobilemrb.ui.login.verify;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class VerifyLoginActivity_ViewBinding implements Unbinder {
  private VerifyLoginActivity target;

  private View viewBtnLogin;

  private View viewPswdAction;

  private View viewSwitchAccount;

  public VerifyLoginActivity_ViewBinding(final VerifyLoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException naming the field when the id is not found
    // in source, so a layout without a matching view fails here.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mLayoutPswd = Utils.findRequiredViewAsType(source, R.id.layout_pswd, "field 'mLayoutPswd'", LinearLayout.class);
    target.mEtPswd = Utils.findRequiredViewAsType(source, R.id.et_pswd, "field 'mEtPswd'", EditText.class);
    target.mTvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_loginName, "field 'mTvLoginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pswd_action, "field 'mTvPswdAction' and method 'onClick'");
    target.mTvPswdAction = Utils.castView(view, R.id.tv_pswd_action, "field 'mTvPswdAction'", TextView.class);
    viewPswdAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutFingerprint = Utils.findRequiredViewAsType(source, R.id.layout_fingerprint, "field 'mLayoutFingerprint'", LinearLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // tv_switchAccount has no field in the activity, only a click route, so it is kept just in
    // viewSwitchAccount.
    view = Utils.findRequiredView(source, R.id.tv_switchAccount, "method 'onClick'");
    viewSwitchAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyLoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mLayoutPswd = null;
    target.mEtPswd = null;
    target.mTvLoginName = null;
    target.mBtnLogin = null;
    target.mTvPswdAction = null;
    target.mLayoutFingerprint = null;
    target.mTvTip = null;

    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewPswdAction.setOnClickListener(null);
    viewPswdAction = null;
    viewSwitchAccount.setOnClickListener(null);
    viewSwitchAccount = null;
  }
}
