/*
 * Fills RegisterActivity's annotated fields from the views of its layout and routes clicks on four
 * of those views to onViewClicked. The constructor looks up every view by id and keeps the
 * clickable ones so that unbind can detach their listeners later. unbind may run only once. After
 * it runs, the activity holds no bound views and the views no longer reference the activity.
 */
package com.landatro.mobilemrb.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.peldeza.jxsryy.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private RegisterActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewPageClose;

  private View viewAgreement;

  private View viewPrivate;

  private View viewRegisterExplain;

  /**
   * findRequiredView throws IllegalStateException naming the field when an id is missing. A layout
   * that drops one of these ids therefore fails here when binding, not later in the activity.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Clickable views are found with findRequiredView and then castView, so the raw view can be
    // stored for listener removal and the typed view assigned to the field.
    view = Utils.findRequiredView(source, R.id.iv_page_close, "field 'mIvPageClose' and method 'onViewClicked'");
    target.mIvPageClose = Utils.castView(view, R.id.iv_page_close, "field 'mIvPageClose'", ImageView.class);
    viewPageClose = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTxtLayoutPhone = Utils.findRequiredViewAsType(source, R.id.txt_layout_phone, "field 'mTxtLayoutPhone'", TextInputLayout.class);
    target.mEtAuth = Utils.findRequiredViewAsType(source, R.id.et_auth, "field 'mEtAuth'", EditText.class);
    target.mTxtLayoutAuth = Utils.findRequiredViewAsType(source, R.id.txt_layout_auth, "field 'mTxtLayoutAuth'", TextInputLayout.class);
    target.mTvObtainAuth = Utils.findRequiredViewAsType(source, R.id.tv_obtain_auth, "field 'mTvObtainAuth'", TextView.class);
    target.mTvSetHint = Utils.findRequiredViewAsType(source, R.id.tv_set_hint, "field 'mTvSetHint'", TextView.class);
    target.mEtPswd = Utils.findRequiredViewAsType(source, R.id.et_pswd, "field 'mEtPswd'", EditText.class);
    target.mTxtLayoutPswd = Utils.findRequiredViewAsType(source, R.id.txt_layout_pswd, "field 'mTxtLayoutPswd'", TextInputLayout.class);
    target.mCtvAgreement = Utils.findRequiredViewAsType(source, R.id.ctv_agreement, "field 'mCtvAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    target.liner_private = Utils.findRequiredViewAsType(source, R.id.liner_private, "field 'liner_private'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private' and method 'onViewClicked'");
    target.tv_private = Utils.castView(view, R.id.tv_private, "field 'tv_private'", TextView.class);
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_explain, "field 'tvRegisterExplain' and method 'onViewClicked'");
    target.tvRegisterExplain = Utils.castView(view, R.id.tv_register_explain, "field 'tvRegisterExplain'", TextView.class);
    viewRegisterExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the fields can still be cleared after this.target is set to
    // null.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that touches a bound field gets null.
    target.mTvTitle = null;
    target.mIvPageClose = null;
    target.mEtPhone = null;
    target.mTxtLayoutPhone = null;
    target.mEtAuth = null;
    target.mTxtLayoutAuth = null;
    target.mTvObtainAuth = null;
    target.mTvSetHint = null;
    target.mEtPswd = null;
    target.mTxtLayoutPswd = null;
    target.mCtvAgreement = null;
    target.mTvAgreement = null;
    target.mBtnRegister = null;
    target.liner_private = null;
    target.tv_private = null;
    target.tvRegisterExplain = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    viewPageClose.setOnClickListener(null);
    viewPageClose = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
    viewRegisterExplain.setOnClickListener(null);
    viewRegisterExplain = null;
  }
}
