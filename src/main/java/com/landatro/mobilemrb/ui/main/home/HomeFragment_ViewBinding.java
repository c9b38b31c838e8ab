/*
 * Connects HomeFragment's view fields to the views in its inflated layout, and clears those links
 * again. The constructor finds each view by resource id, casts it to the field's type and stores
 * it on the fragment. unbind nulls the same ten fields, and the binding can be unbound only once.
 */
package com.landatro.mobilemrb.ui.main.home;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landatro.mobilemrb.view.BannerRecyclerView;
import com.landatro.mobilemrb.view.InsetRecyclerView;
import com.landatro.mobilemrb.view.ItemHomeNoticeLayout;
import com.landatro.mobilemrb.view.ItemHomeRecordLayout;
import com.peldeza.jxsryy.R;
import com.hhl.recyclerviewindicator.LinePageIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment. It is set to null on unbind, and that null is how a second unbind
     * call is detected.
     */
    private HomeFragment fragment;

    /**
     * Each Utils.findRequiredViewAsType call throws if the id is absent from source or the view is
     * of another type. The quoted string names the field in that error.
     */
    public HomeFragment_ViewBinding(HomeFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mSrfHome = Utils.findRequiredViewAsType(source, R.id.srf_home, "field 'mSrfHome'", SwipeRefreshLayout.class);
        fragment.mRcvBanner = Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'mRcvBanner'", BannerRecyclerView.class);
        fragment.mRcvBusiness = Utils.findRequiredViewAsType(source, R.id.rcv_business, "field 'mRcvBusiness'", InsetRecyclerView.class);
        fragment.mLineIndicator = Utils.findRequiredViewAsType(source, R.id.line_indicator, "field 'mLineIndicator'", LinePageIndicator.class);
        fragment.mTsNotice = Utils.findRequiredViewAsType(source, R.id.ts_notice, "field 'mTsNotice'", TextSwitcher.class);
        fragment.mLayoutLatestRecord = Utils.findRequiredViewAsType(source, R.id.layout_latest_record, "field 'mLayoutLatestRecord'", ItemHomeRecordLayout.class);
        fragment.mLayoutDynamicRecord = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_record, "field 'mLayoutDynamicRecord'", ItemHomeRecordLayout.class);
        fragment.layout_notice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'layout_notice'", ItemHomeNoticeLayout.class);
        fragment.layout_orders = Utils.findRequiredViewAsType(source, R.id.layout_orders, "field 'layout_orders'", ItemHomeRecordLayout.class);
        fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are cleared, so any later unbind call fails
        // at the null check above instead of clearing the fields twice.
        this.fragment = null;
        // Clear out references
        target.mSrfHome = null;
        target.mRcvBanner = null;
        target.mRcvBusiness = null;
        target.mLineIndicator = null;
        target.mTsNotice = null;
        target.mLayoutLatestRecord = null;
        target.mLayoutDynamicRecord = null;
        target.layout_notice = null;
        target.layout_orders = null;
        target.tv_title = null;
    }
}
