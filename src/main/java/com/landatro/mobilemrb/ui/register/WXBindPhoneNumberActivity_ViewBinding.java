/*
 * Sets the activity's annotated view fields from views found under the given root and routes the
 * close icon's clicks to onViewClicked; unbind undoes both. Each lookup is a required one, so a
 * layout missing one of these ids fails in the constructor instead of leaving a field null.
 */
package com.landatro.mobilemrb.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.peldeza.jxsryy.R;

public class WXBindPhoneNumberActivity_ViewBinding implements Unbinder {
  private WXBindPhoneNumberActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the close icon.
   */
  private View pageCloseView;

  public WXBindPhoneNumberActivity_ViewBinding(final WXBindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_page_close, "field 'mIvPageClose' and method 'onViewClicked'");
    target.mIvPageClose = Utils.castView(view, R.id.iv_page_close, "field 'mIvPageClose'", ImageView.class);
    pageCloseView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeats, before
    // reaching onViewClicked.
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
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    WXBindPhoneNumberActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again, and every view
    // field is set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvPageClose = null;
    target.mEtPhone = null;
    target.mTxtLayoutPhone = null;
    target.mEtAuth = null;
    target.mTxtLayoutAuth = null;
    target.mTvObtainAuth = null;
    target.mBtnRegister = null;

    pageCloseView.setOnClickListener(null);
    pageCloseView = null;
  }
}
