/*
 * Connects LoginActivity to its layout. The constructor looks up each bound view by id and casts
 * it into the activity's field, and three of those views get click listeners that call
 * onViewClicked. unbind undoes this by clearing every field and listener, and it can run only once
 * per binding.
 */
package com.landatro.mobilemrb.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.peldeza.jxsryy.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null marks the binding as already undone.
     */
    private LoginActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewRegister;
    private View viewResetPswd;
    private View viewWeixinLogin;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing from the layout or the view has another
        // type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTxtLayoutPhone = Utils.findRequiredViewAsType(source, R.id.txt_layout_phone, "field 'mTxtLayoutPhone'", TextInputLayout.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mTxtLayoutPswd = Utils.findRequiredViewAsType(source, R.id.txt_layout_pswd, "field 'mTxtLayoutPswd'", TextInputLayout.class);
        target.mEtPswd = Utils.findRequiredViewAsType(source, R.id.et_pswd, "field 'mEtPswd'", EditText.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        View view;
        // Each clickable view is found once, cast into its field, then given a debouncing listener
        // that passes the view to onViewClicked, where its id picks the action.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset_pswd, "field 'mTvResetPswd' and method 'onViewClicked'");
        target.mTvResetPswd = Utils.castView(view, R.id.tv_reset_pswd, "field 'mTvResetPswd'", TextView.class);
        viewResetPswd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.liner_fs = Utils.findRequiredViewAsType(source, R.id.liner_fs, "field 'liner_fs'", LinearLayout.class);
        target.liner_weixin= Utils.findRequiredViewAsType(source, R.id.liner_weixin, "field 'liner_weixin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.liner_weixin_login, "field 'liner_weixin_login' and method 'onViewClicked'");
        target.liner_weixin_login = Utils.castView(view, R.id.liner_weixin_login, "field 'liner_weixin_login'", LinearLayout.class);
        viewWeixinLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSplit=Utils.findRequiredViewAsType(source,R.id.tv_split,"field 'tvSplit'",TextView.class);

    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTxtLayoutPhone = null;
        target.mEtPhone = null;
        target.mTxtLayoutPswd = null;
        target.mEtPswd = null;
        target.mBtnLogin = null;
        target.mTvRegister = null;
        target.mTvResetPswd = null;
        target.liner_fs=null;
        target.liner_weixin=null;
        target.liner_weixin_login=null;
        target.tvSplit=null;

        // Removing the listeners leaves the views holding no reference to the activity.
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewResetPswd.setOnClickListener(null);
        viewResetPswd = null;
        viewWeixinLogin.setOnClickListener(null);
        viewWeixinLogin = null;
    }
}
