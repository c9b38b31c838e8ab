/*
 * Finds the four views of NewsClassifyFragment by id in its root view and assigns them to the
 * fragment's fields, with a type check for each. No click listeners are attached here; the
 * fragment sets its own in initView. unbind clears the fields and may be called only once.
 */
package com.landatro.mobilemrb.ui.main.news.classify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class NewsClassifyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private NewsClassifyFragment target;

  /**
   * Each lookup throws if its id is missing or the view has another type, so a layout without any
   * of these views fails when the binding is created.
   */
  public NewsClassifyFragment_ViewBinding(NewsClassifyFragment target, View source) {
    this.target = target;

    target.mRcvNews = Utils.findRequiredViewAsType(source, R.id.rcv_news, "field 'mRcvNews'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tv_no_shared_report = Utils.findRequiredViewAsType(source, R.id.tv_no_shared_report, "field 'tv_no_shared_report'", TextView.class);
    target.tvLastnews = Utils.findRequiredViewAsType(source, R.id.tv_lastnews, "field 'tvLastnews'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsClassifyFragment target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any code that runs later must check them
    // before use.
    target.mRcvNews = null;
    target.swipeRefresh = null;
    target.tv_no_shared_report = null;
    target.tvLastnews = null;
  }
}
