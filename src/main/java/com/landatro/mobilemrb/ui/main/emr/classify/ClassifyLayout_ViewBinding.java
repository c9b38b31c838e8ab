/*
 * Connects ClassifyLayout's three view fields to the views with matching ids under source, and
 * clears them again in unbind. Utils.findRequiredViewAsType throws if an id is missing or has
 * another type, so the layout must hold all three views.
 */
package com.landatro.mobilemrb.ui.main.emr.classify;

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

    target.mSrlClassify = Utils.findRequiredViewAsType(source, R.id.srl_classify, "field 'mSrlClassify'", SwipeRefreshLayout.class);
    target.mRcvClassify = Utils.findRequiredViewAsType(source, R.id.rcv_classify, "field 'mRcvClassify'", RecyclerView.class);
    target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassifyLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind call throw IllegalStateException.
    this.target = null;

    target.mSrlClassify = null;
    target.mRcvClassify = null;
    target.mRcvDetail = null;
  }
}
