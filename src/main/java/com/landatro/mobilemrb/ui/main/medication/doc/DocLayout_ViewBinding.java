/*
 * Connects DocLayout's two view fields to views found under the given source view, and clears them
 * again on unbind.
 */
package com.landatro.mobilemrb.ui.main.medication.doc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class DocLayout_ViewBinding implements Unbinder {
  private DocLayout target;

  public DocLayout_ViewBinding(DocLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // lacking either view fails at bind time.
    target.mSrlDoc = Utils.findRequiredViewAsType(source, R.id.srl_doc, "field 'mSrlDoc'", SwipeRefreshLayout.class);
    target.mRcvDoc = Utils.findRequiredViewAsType(source, R.id.rcv_doc, "field 'mRcvDoc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DocLayout target = this.target;
    // Unbinding twice throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlDoc = null;
    target.mRcvDoc = null;
  }
}
