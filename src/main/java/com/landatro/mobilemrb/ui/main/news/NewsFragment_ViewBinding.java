/*
 * Binds the news fragment's widgets to its fields and sends clicks on the add icon, cancel button
 * and delete button to the fragment's single onViewClicked handler. The constructor looks up each
 * view by resource id inside the source view and casts it to the declared widget type. It also
 * keeps the three clickable views so that unbind can detach their listeners later. unbind clears
 * everything the constructor set, and a second call throws.
 */
package com.landatro.mobilemrb.ui.main.news;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

/**
 * 消息页面的视图绑定
 */
public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private NewsFragment target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor; the same holds
   * for the two fields below.
   */
  private View viewIvAdd;

  private View viewBtnCancel;

  private View viewBtnDelete;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error if the id is absent from the layout, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call this same handler, so the fragment must tell them apart
        // by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in a single step.
    target.mRcvNews = Utils.findRequiredViewAsType(source, R.id.rcv_news, "field 'mRcvNews'", RecyclerView.class);
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'mLayoutDelete'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tv_no_shared_report = Utils.findRequiredViewAsType(source, R.id.tv_no_shared_report, "field 'tv_no_shared_report'", TextView.class);
    target.tvLastnews = Utils.findRequiredViewAsType(source, R.id.tv_lastnews, "field 'tvLastnews'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Makes a second unbind fail loudly rather than silently clearing fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdd = null;
    target.mRcvNews = null;
    target.mCbSelectAll = null;
    target.mBtnCancel = null;
    target.mBtnDelete = null;
    target.mLayoutDelete = null;
    target.swipeRefresh = null;
    target.tv_no_shared_report = null;
    target.tvLastnews = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment along with
    // the views.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
