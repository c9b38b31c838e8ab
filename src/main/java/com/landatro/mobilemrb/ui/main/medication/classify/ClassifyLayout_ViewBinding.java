/*
 * ButterKnife binding that finds the refresh layout and the detail list by id and stores them in
 * the layout's fields; unbind clears them once.
 */
package com.landatro.mobilemrb.ui.main.medication.classify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class ClassifyLayout_ViewBinding implements Unbinder {
    private ClassifyLayout target;

    public ClassifyLayout_ViewBinding(ClassifyLayout target, View source) {
        this.target = target;

        // Throws if either view is missing or is of the wrong type.
        target.mSrlClassify = Utils.findRequiredViewAsType(source, R.id.srl_classify, "field 'mSrlClassify'", SwipeRefreshLayout.class);
        target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassifyLayout target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrlClassify = null;
        target.mRcvDetail = null;
    }
}
