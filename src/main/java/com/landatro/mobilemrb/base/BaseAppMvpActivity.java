/*
 * MVP base activity that adds itself to ActivityStack on creation and removes itself on
 * destruction. It binds ButterKnife views whenever a layout is set, then picks a status bar style
 * by checking the concrete screen type. The bar styling runs from setContentView, after the
 * content view is in place, rather than from onCreate. ImmersionBar state is released in onDestroy
 * before the activity leaves the stack, and every resume is reported to BuryPointReporter.
 */
package com.landatro.mobilemrb.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.landatro.mobilemrb.common.db.BuryPointReporter;
import com.landatro.mobilemrb.ui.flash.FlashActivity;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mobilemrb.ui.main.medication.MedInstructionActivity;
import com.landatro.mobilemrb.ui.register.RegisterActivity;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.peldeza.jxsryy.R;

public abstract class BaseAppMvpActivity<V, M extends RxHelper, P extends BasePresenter<V, M>>
        extends BaseMvpActivity<V, M, P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate, so the stack already holds this activity for the whole of
        // base-class creation.
        ActivityStack.getInstance().push(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 尝试绑定布局文件
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        //设置状态栏
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        //销毁当前的Activity
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Styles the status bar by screen type. The flash screen hides the bars, login gets a fully
     * transparent bar, and register goes through StatusBarHelper. MainActivity and
     * MedInstructionActivity are left untouched here, and any other screen gets dark text on the
     * translate colour with fitsSystemWindows.
     */
    private void dismissProgress() {
        if (this instanceof FlashActivity) {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .keyboardEnable(true)
                    .init();
        } else if (this instanceof LoginActivity) {
            ImmersionBar.with(this)
                    .statusBarAlpha(0.0f)
                    .transparentStatusBar()
                    .keyboardEnable(true)
                    .init();
        } else if (this instanceof RegisterActivity) {
            StatusBarHelper.setStatusBar(this);
        } else if (!(this instanceof MainActivity) && !(this instanceof MedInstructionActivity)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.translate)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuryPointReporter.reportActivity(this);
    }
}
