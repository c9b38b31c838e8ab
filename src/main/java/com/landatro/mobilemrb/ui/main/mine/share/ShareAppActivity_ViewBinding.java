/*
 * Binds ShareAppActivity's text, status bar and image views and attaches click listeners that
 * forward the back button and the four share entries to onViewClicked. Each clickable view is both
 * cast into its target field and kept in a private field of this binding. unbind first nulls the
 * target's fields, then uses those private copies to remove the listeners, so the two sets of
 * references must stay paired. As in the other bindings, a missing id or wrong view class throws
 * during construction.
 */
package com.landatro.mobilemrb.ui.main.mine.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
  private ShareAppActivity target;

  /**
   * Separate from the target's fields because unbind nulls those first and still needs these views
   * to detach their listeners.
   */
  private View backView;
  private View wechatView;
  private View circleView;
  private View qq1View;
  private View qqView;

  /**
   * target is final so each anonymous listener can capture it and call onViewClicked on it.
   */
  public ShareAppActivity_ViewBinding(final ShareAppActivity target, View source) {
    this.target = target;

    target.mTvShareApp = Utils.findRequiredViewAsType(source, R.id.tv_share_app, "field 'mTvShareApp'", TextView.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    View view;
    // One lookup serves both the field and the listener; the message names field and method so a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its re-enable runs on the
    // main thread, so a quick double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The QR image only gets a field; it has no listener and no saved view.
    target.mIvAppShare = Utils.findRequiredViewAsType(source, R.id.iv_appShare, "field 'mIvAppShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_appShareWeChat, "field 'tv_appShareWeChat' and method 'onViewClicked'");
    target.tv_appShareWeChat = Utils.castView(view, R.id.tv_appShareWeChat, "field 'tv_appShareWeChat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appShareCircle, "field 'tv_appShareCircle' and method 'onViewClicked'");
    target.tv_appShareCircle = Utils.castView(view, R.id.tv_appShareCircle, "field 'tv_appShareCircle'", TextView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appShareQQ1, "field 'tv_appShareQQ1' and method 'onViewClicked'");
    target.tv_appShareQQ1 = Utils.castView(view, R.id.tv_appShareQQ1, "field 'tv_appShareQQ1'", TextView.class);
    qq1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appShareQQ, "field 'tv_appShareQQ' and method 'onViewClicked'");
    target.tv_appShareQQ = Utils.castView(view, R.id.tv_appShareQQ, "field 'tv_appShareQQ'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareAppActivity target = this.target;
    // Target is set to null on the first unbind, so a second call throws here before any listener
    // removal.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShareApp = null;
    target.mStatusBar = null;
    target.mIvBack = null;
    target.mIvAppShare = null;
    target.tv_appShareWeChat = null;
    target.tv_appShareCircle = null;
    target.tv_appShareQQ1 = null;
    target.tv_appShareQQ = null;

    // Listeners are detached through the saved views so the views stop referring to the activity
    // once unbound.
    backView.setOnClickListener(null);
    backView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    qq1View.setOnClickListener(null);
    qq1View = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
