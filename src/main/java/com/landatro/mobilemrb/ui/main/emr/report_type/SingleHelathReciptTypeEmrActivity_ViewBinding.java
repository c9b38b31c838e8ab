/*
 * Binds the activity's status bar, tab container, tab layout, pager and placeholder to its fields
 * and sends clicks on the back icon to onViewClicked. The back icon goes into no field; it is kept
 * only in viewBack so that unbind can remove its listener. unbind clears every bound field, and a
 * second call throws because target is already null.
 */
package com.landatro.mobilemrb.ui.main.emr.report_type;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landatro.mobilemrb.view.PlaceholderLayout;
import com.google.android.material.tabs.TabLayout;
import com.peldeza.jxsryy.R;

public class SingleHelathReciptTypeEmrActivity_ViewBinding implements Unbinder {
    private SingleHelathReciptTypeEmrActivity target;

    private View viewBack;

    public SingleHelathReciptTypeEmrActivity_ViewBinding(final SingleHelathReciptTypeEmrActivity target, View source) {
        this.target = target;

        View view;
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
        target.mTlReport = Utils.findRequiredViewAsType(source, R.id.tl_report, "field 'mTlReport'", TabLayout.class);
        target.mVpEmr = Utils.findRequiredViewAsType(source, R.id.vp_emr, "field 'mVpEmr'", ViewPager.class);
        target.mLayoutPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLayoutPlaceholder'", PlaceholderLayout.class);
        // The description names only the method, because no field takes this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SingleHelathReciptTypeEmrActivity target = this.target;
        // Calling unbind twice throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mLlTab = null;
        target.mTlReport = null;
        target.mVpEmr = null;
        target.mLayoutPlaceholder = null;

        // The anonymous listener captures target, so it is detached before the view reference is
        // dropped.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
