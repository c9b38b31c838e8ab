/*
 * Looks up the status bar view and the swipe refresh layout by id and stores them in the
 * activity's fields; the lookup fails if either view is missing.
 */
package com.landatro.mobilemrb.ui.main.mine.share;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class ShareManageActivity_ViewBinding implements Unbinder {
    private ShareManageActivity target;

    public ShareManageActivity_ViewBinding(ShareManageActivity target, View source) {
        this.target = target;

        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mSrfHome = Utils.findRequiredViewAsType(source, R.id.srf_home, "field 'mSrfHome'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShareManageActivity target = this.target;
        // A second unbind throws; otherwise both fields are cleared and the target link is
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mSrfHome = null;
    }
}
