/*
 * Lazy-loading MVP base fragment that binds ButterKnife views to the inflated layout and unbinds
 * them in onDestroy. It reports page start and end to ModuleTracker on resume and pause, and
 * reports to BuryPointReporter each time the fragment becomes visible. getUser gives subclasses
 * the signed-in user, taken from the host MainActivity or else from the application.
 */
package com.landatro.mobilemrb.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.common.ModuleTracker;
import com.landatro.mobilemrb.common.db.BuryPointReporter;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mociremrb.bean.User;
import com.landatro.mvplib.base.BaseMvpLazyFragment;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.dorredor.baseframe.utils.LogUtil;

public abstract class BaseAppMvpFragment<V, M extends RxHelper, P extends BasePresenter<V, M>>
        extends BaseMvpLazyFragment<V, M, P> {

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindView(View inflate) {
        // The Unbinder is kept so onDestroy can release these bindings; it stays null if bindView
        // never ran, which onDestroy checks.
        unbinder = ButterKnife.bind(this, inflate);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The simple class name is the page key, so this pageStart and the pageEnd in onPause pair
        // up under the same name.
        ModuleTracker.pageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        ModuleTracker.pageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    /**
     * When the host is not a MainActivity the cast fails and only the class name is logged; a null
     * user from either path falls back to MainApplication.getCurrentUser().
     */
    public User getUser() {
        User user = null;
        try {
            MainActivity mainActivity = (MainActivity) getActivity();
            user = mainActivity.getCurrentUser();
        } catch (ClassCastException e) {
            LogUtil.log(getClass().getSimpleName());
        }
        if (user == null) {
            user =  MainApplication.getCurrentUser();
        }
        return user;
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        BuryPointReporter.reportFragment(this);
    }
}
