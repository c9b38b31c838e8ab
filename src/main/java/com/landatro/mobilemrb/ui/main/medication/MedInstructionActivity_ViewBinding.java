/*
 * Butter Knife binding for MedInstructionActivity: the constructor finds each required view in the
 * source view, casts it into the matching field of the activity, and wires four of them (patient,
 * filter, back, scan) to the activity's single onViewClicked handler, which receives the clicked
 * view. unbind may run only once; it clears the activity's fields and the four listeners, so the
 * views stop pointing back at the activity.
 */
package com.landatro.mobilemrb.ui.main.medication;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landatro.mobilemrb.view.PlaceholderLayout;
import com.peldeza.jxsryy.R;

/**
 * 用药指导界面
 */
public class MedInstructionActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private MedInstructionActivity target;

    /**
     * The four clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewTvPatient;
    private View viewTvFilter;
    private View viewIvBack;
    private View viewTvScan;

    public MedInstructionActivity_ViewBinding(final MedInstructionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source; the description string
        // names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.tv_patient, "field 'mTvPatient' and method 'onViewClicked'");
        // castView fails with an error if the found view is not a TextView.
        target.mTvPatient = Utils.castView(view, R.id.tv_patient, "field 'mTvPatient'", TextView.class);
        viewTvPatient = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap reaches onViewClicked once; the same wiring repeats for the other
        // three clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRgViewtype = Utils.findRequiredViewAsType(source, R.id.rg_viewtype_med, "field 'mRgViewtype'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onViewClicked'");
        target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
        viewTvFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVpEmr = Utils.findRequiredViewAsType(source, R.id.vp_emr, "field 'mVpEmr'", ViewPager.class);
        target.mLayoutPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLayoutPlaceholder'", PlaceholderLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mSlidLayout = Utils.findRequiredViewAsType(source, R.id.slid_layout, "field 'mSlidLayout'", FrameLayout.class);
        // This id comes from the Butter Knife library's R class, not from the app's.
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tv_scan' and method 'onViewClicked'");
        target.tv_scan = Utils.castView(view, R.id.tv_scan, "field 'tv_scan'", TextView.class);
        viewTvScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MedInstructionActivity target = this.target;
        // A second unbind stops here with an exception instead of touching state that is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPatient = null;
        target.mRgViewtype = null;
        target.mTvFilter = null;
        target.mVpEmr = null;
        target.mLayoutPlaceholder = null;
        target.mDrawerLayout = null;
        target.mSlidLayout = null;
        target.mTitle = null;
        target.iv_back = null;
        target.tv_tips = null;
        target.tv_scan = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold the activity.
        viewTvPatient.setOnClickListener(null);
        viewTvPatient = null;
        viewTvFilter.setOnClickListener(null);
        viewTvFilter = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvScan.setOnClickListener(null);
        viewTvScan = null;
    }
}
