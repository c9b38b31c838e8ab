/*
 * Binds LeaveHospitalActivity's view fields and routes clicks on the back row to the activity's
 * onViewClicked. Every lookup is required, so a missing id fails when binding. unbind reverses the
 * binding by nulling each field and removing the click listener.
 */
package com.landatro.mobilemrb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class LeaveHospitalActivity_ViewBinding implements Unbinder {
    private LeaveHospitalActivity target;

    /**
     * Kept so unbind can remove the listener from the same view after the target's llGoBack field
     * has been nulled.
     */
    private View goBackView;

    public LeaveHospitalActivity_ViewBinding(final LeaveHospitalActivity target, View source) {
        this.target = target;

        View view;
        target.ivResetBack = Utils.findRequiredViewAsType(source, R.id.iv_reset_back, "field 'ivResetBack'", ImageView.class);
        // The lookup message names both the field and the click method because this one view
        // serves both. The typed cast is done separately so the raw view can also receive the
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack' and method 'onViewClicked'");
        target.llGoBack = Utils.castView(view, R.id.ll_go_back, "field 'llGoBack'", LinearLayout.class);
        goBackView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.conTopLayout = Utils.findRequiredViewAsType(source, R.id.con_top_layout, "field 'conTopLayout'", ConstraintLayout.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.leaveDate = Utils.findRequiredViewAsType(source, R.id.leave_date, "field 'leaveDate'", TextView.class);
        target.tvHospitalMoney = Utils.findRequiredViewAsType(source, R.id.tv_hospital_money, "field 'tvHospitalMoney'", TextView.class);
        target.llBzoutHospital = Utils.findRequiredViewAsType(source, R.id.ll_bzout_hospital, "field 'llBzoutHospital'", LinearLayout.class);
        target.tvSjtRember = Utils.findRequiredViewAsType(source, R.id.tv_sjt_rember, "field 'tvSjtRember'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveHospitalActivity target = this.target;
        // Unbinding is one-shot: the target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivResetBack = null;
        target.llGoBack = null;
        target.tvTopTitle = null;
        target.conTopLayout = null;
        target.userName = null;
        target.leaveDate = null;
        target.tvHospitalMoney = null;
        target.llBzoutHospital = null;
        target.tvSjtRember = null;

        // Removing the listener drops the anonymous class's reference to the target, so the view
        // no longer calls back into the activity after unbind.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
