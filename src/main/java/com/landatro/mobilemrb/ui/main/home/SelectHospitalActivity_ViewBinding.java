/*
 * Connects SelectHospitalActivity's refresh layout, list, status bar, back button and empty-state
 * text to its layout by resource id, and nulls them again on unbind. Each lookup throws if a view
 * is missing or has the wrong type.
 */
package com.landatro.mobilemrb.ui.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class SelectHospitalActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity, and is null after unbind.
     */
    private SelectHospitalActivity target;

    public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target, View source) {
        this.target = target;

        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // The rcv_news view is bound to the field named recyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_news, "field 'recyclerView'", RecyclerView.class);
        // The status bar uses the untyped lookup, because its field is a plain View.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.tv_no_shared_report = Utils.findRequiredViewAsType(source, R.id.tv_no_shared_report, "field 'tv_no_shared_report'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectHospitalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated unbind fails at the null
        // check.
        this.target = null;

        target.swipeRefresh = null;
        target.recyclerView = null;
        target.mStatusBar = null;
        target.mIvBack = null;
        target.tv_no_shared_report = null;
    }
}
