/*
 * Connects WXRegisterActivity's view fields to the views in its layout and sends clicks on the
 * close icon and the agreement text to onViewClicked; unbind reverses every assignment and
 * listener. Each lookup uses a required-view helper whose description string names the field. A
 * missing or wrong-typed view throws when the binding is created.
 */
package com.landatro.mobilemrb.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.peldeza.jxsryy.R;

public class WXRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as cleared.
   */
  private WXRegisterActivity target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View pageCloseView;
  private View agreementView;

  public WXRegisterActivity_ViewBinding(final WXRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_page_close, "field 'mIvPageClose' and method 'onViewClicked'");
    target.mIvPageClose = Utils.castView(view, R.id.iv_page_close, "field 'mIvPageClose'", ImageView.class);
    pageCloseView = view;
    // DebouncingOnClickListener blocks further clicks on all such listeners until a reset posted
    // to the main thread runs, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPswd = Utils.findRequiredViewAsType(source, R.id.et_pswd, "field 'mEtPswd'", EditText.class);
    target.mTxtLayoutPswd = Utils.findRequiredViewAsType(source, R.id.txt_layout_pswd, "field 'mTxtLayoutPswd'", TextInputLayout.class);
    target.mCtvAgreement = Utils.findRequiredViewAsType(source, R.id.ctv_agreement, "field 'mCtvAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    WXRegisterActivity target = this.target;
    // unbind works once: target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvPageClose = null;
    target.mEtPswd = null;
    target.mTxtLayoutPswd = null;
    target.mCtvAgreement = null;
    target.mTvAgreement = null;
    target.mBtnRegister = null;

    // Removing the listeners drops the references these views hold to the activity.
    pageCloseView.setOnClickListener(null);
    pageCloseView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
