/*
 * ButterKnife binding that finds three required views by id in the source view and stores them in
 * the layout's package-private fields; unbind clears them once.
 */
package com.landatro.mobilemrb.ui.main.medication.classify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class ClassifyLayoutForSingle_ViewBinding implements Unbinder {
    private ClassifyLayoutForSingle target;

    public ClassifyLayoutForSingle_ViewBinding(ClassifyLayoutForSingle target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
        target.mSrlClassify = Utils.findRequiredViewAsType(source, R.id.srl_classify, "field 'mSrlClassify'", SwipeRefreshLayout.class);
        target.mRcvClassify = Utils.findRequiredViewAsType(source, R.id.rcv_classify, "field 'mRcvClassify'", RecyclerView.class);
        target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassifyLayoutForSingle target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before the fields, so the binding no longer holds the layout.
        this.target = null;

        target.mSrlClassify = null;
        target.mRcvClassify = null;
        target.mRcvDetail = null;
    }
}
