/*
 * Butter Knife view binding for FollowUpListForBJZLActivity. The constructor finds the status bar
 * view and the SwipeRefreshLayout in the source view and assigns them to the activity's
 * package-private fields. unbind clears both fields and can run only once.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class FollowUpListForBJZLActivity_ViewBinding implements Unbinder {
    private FollowUpListForBJZLActivity target;

    public FollowUpListForBJZLActivity_ViewBinding(final FollowUpListForBJZLActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // message names the field.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mSrfHome = Utils.findRequiredViewAsType(source, R.id.srf_home, "field 'mSrfHome'",
                SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FollowUpListForBJZLActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call throws the
        // IllegalStateException above.
        this.target = null;

        target.mStatusBar = null;
        target.mSrfHome = null;
    }
}
