/*
 * Binds HtmlPayActivity's annotated view fields from the inflated layout, and unbind clears them.
 * Each lookup is required, so a layout missing one of these ids fails at bind time rather than on
 * first use.
 */
package com.landatro.mobilemrb.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;
import com.tencent.smtt.sdk.WebView;

public class HtmlPayActivity_ViewBinding implements Unbinder {
    private HtmlPayActivity activity;

    public HtmlPayActivity_ViewBinding(HtmlPayActivity activity, View source) {
        this.activity = activity;
        activity.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        activity.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        activity.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        activity.liner_error_page = Utils.findRequiredViewAsType(source, R.id.liner_error_page, "field 'liner_error_page'", LinearLayout.class);
        activity.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    }

    @Override
    public void unbind() {
        HtmlPayActivity activity = this.activity;
        // Unbinding is one-shot: the reference is nulled first, so a second call throws instead of
        // clearing fields again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mProgressBar = null;
        activity.mWebView = null;
        activity.mStatusBar = null;
        activity.liner_error_page = null;
        activity.tv_reload=null;
    }
}
