/*
 * Looks up NewActivity's views by id in a root view, stores each one in the activity's fields, and
 * sends clicks on the add, cancel and delete views to onViewClicked. The constructor must run
 * before the activity uses those fields. unbind reverses both steps: it clears the fields, then
 * detaches the three click listeners through references kept here.
 */
package com.landatro.mobilemrb.ui.main.news.classify;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class NewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets this to null so a second unbind can be
   * detected.
   */
  private NewActivity target;

  /**
   * The three clickable views are kept here because unbind clears the activity's fields before
   * detaching listeners, so it can't reach these views through the activity.
   */
  private View ivAddView;
  private View btnCancelView;
  private View btnDeleteView;

  public NewActivity_ViewBinding(final NewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method so that error points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    // A debouncing listener drops a second click that arrives before the first one is handled, so
    // a double tap reaches onViewClicked once; every listener here calls the same method, which
    // must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The status bar is stored as a plain View, so unlike the other lookups there is no cast and
    // no type check.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mRcvNews = Utils.findRequiredViewAsType(source, R.id.rcv_news, "field 'mRcvNews'", RecyclerView.class);
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'mLayoutDelete'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tv_no_shared_report = Utils.findRequiredViewAsType(source, R.id.tv_no_shared_report, "field 'tv_no_shared_report'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewActivity target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdd = null;
    target.mStatusBar = null;
    target.mRcvNews = null;
    target.mCbSelectAll = null;
    target.mBtnCancel = null;
    target.mBtnDelete = null;
    target.mLayoutDelete = null;
    target.swipeRefresh = null;
    target.tv_no_shared_report = null;
    target.mRootView = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, and each
    // view reference is then cleared.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
