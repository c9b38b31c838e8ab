/*
 * Binds views from an inflated layout to fields of an EMR fragment, and sends clicks on three of
 * them to that fragment's single onViewClicked handler. The constructor looks up each view by id,
 * assigns it to the target's field, and, for the add icon, the viewport toggle and the filter
 * text, attaches a debouncing listener. It keeps those three views so that unbind can detach their
 * listeners. unbind nulls the target and every bound field, and a second call throws.
 */
package com.landatro.mobilemrb.ui.main.emr;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landatro.mobilemrb.view.PlaceholderLayout;
import com.google.android.material.tabs.TabLayout;
import com.peldeza.jxsryy.R;

public class EmrFragment_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null here marks the bindings as already cleared, which is the check
     * unbind relies on.
     */
    private EmrFragment target;
    /**
     * The three clickable views are kept only so unbind can remove their listeners; each listener
     * captures the target fragment.
     */
    private View ivAddView;
    private View viewportView;
    private View filterView;

    public EmrFragment_ViewBinding(final EmrFragment target, View source) {
        this.target = target;

        View view;
        target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
        target.mTlPatient = Utils.findRequiredViewAsType(source, R.id.tl_patient, "field 'mTlPatient'", TabLayout.class);
        target.mVpEmr = Utils.findRequiredViewAsType(source, R.id.vp_emr, "", ViewPager.class);
        // The view is looked up once and then cast, because the same View object is both stored in
        // the field and given the click listener below.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        this.ivAddView = view;
        // All three listeners call the same onViewClicked, so that handler must tell the views
        // apart by the View it receives; the debouncing base class filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_viewport, "field 'mCtvViewport' and method 'onViewClicked'");
        target.mCtvViewport = Utils.castView(view, R.id.ctv_viewport, "field 'mCtvViewport'", CheckedTextView.class);
        this.viewportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mVsTab = Utils.findRequiredViewAsType(source, R.id.vs_tab, "field 'mVsTab'", ViewStub.class);
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onViewClicked'");
        target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
        this.filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLayoutPlaceholder'", PlaceholderLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        EmrFragment target = this.target;
        // Guards against a second unbind; the target was set to null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call fails the check above.
        this.target = null;

        target.mLlTab = null;
        target.mTlPatient = null;
        target.mVpEmr = null;
        target.mIvAdd = null;
        target.mCtvViewport = null;
        target.mVsTab = null;
        target.mTvFilter = null;
        target.mLayoutPlaceholder = null;
        target.tv_title = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        this.ivAddView.setOnClickListener(null);
        this.ivAddView = null;
        this.viewportView.setOnClickListener(null);
        this.viewportView = null;
        this.filterView.setOnClickListener(null);
        this.filterView = null;
    }
}
