/*
 * MVP counterpart of the plain base activity: it wraps BaseMvpActivity's onCreate and onDestroy
 * with the same stack registration and ImmersionBar cleanup, and leaves presenter and model
 * handling to that superclass.
 */
package com.landatro.mocire.baserxmvp.app.base;

import android.os.Bundle;

import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 包含MVP框架的activity基类
 */
public abstract class BaseCmMvpActivity<V, M extends RxHelper, T extends BasePresenter<V, M>> extends BaseMvpActivity<V, M, T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate, so the activity is already on the stack during the
        // superclass setup.
        ActivityStack.getInstance().push(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
