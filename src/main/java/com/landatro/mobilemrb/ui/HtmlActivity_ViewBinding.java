/*
 * Connects the five views of an HtmlActivity to its fields and clears them again through
 * ButterKnife's Unbinder contract.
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

public class HtmlActivity_ViewBinding implements Unbinder {
    private HtmlActivity target;

    /**
     * Each lookup is required: if an id is missing from source, ButterKnife throws and names the
     * quoted field.
     */
    public HtmlActivity_ViewBinding(HtmlActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.liner_error_page = Utils.findRequiredViewAsType(source, R.id.liner_error_page, "field 'liner_error_page'", LinearLayout.class);
        target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    }

    @Override
    public void unbind() {
        HtmlActivity target = this.target;
        // A second unbind throws. The target reference is dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this HtmlActivity sees null views; onDestroy checks mWebView for null for this
        // reason.
        target.mProgressBar = null;
        target.mWebView = null;
        target.mStatusBar = null;
        target.liner_error_page = null;
        target.tv_reload =null;
    }
}
