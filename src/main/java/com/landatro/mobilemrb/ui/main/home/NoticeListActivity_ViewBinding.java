/*
 * Connects NoticeListActivity's list, status-bar and back-button fields to its layout, and nulls
 * them again on a single unbind call.
 */
package com.landatro.mobilemrb.ui.main.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class NoticeListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity. It is set to null on unbind so that a second unbind throws.
     */
    private NoticeListActivity target;

    public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The status bar uses findRequiredView with no type check, because the field is a plain
        // View.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        NoticeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mStatusBar = null;
        target.mIvBack = null;
    }
}
