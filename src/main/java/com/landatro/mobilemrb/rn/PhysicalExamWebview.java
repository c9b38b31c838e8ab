/*
 * Exposes a WebView from the Tencent com.tencent.smtt.sdk library to React Native as the component
 * PhysicalExamWebview. createViewInstance makes one WebView for each mounted component. Each
 * @ReactProp setter then forwards a JavaScript prop to that view, either by changing its settings
 * or by loading content. The manager keeps no state of its own.
 */
package com.landatro.mobilemrb.rn;

import android.text.TextUtils;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tencent.smtt.sdk.WebView;

public class PhysicalExamWebview extends SimpleViewManager<WebView> {

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        return new WebView(reactContext);
    }

    @ReactProp(name = "viewPort")
    public void setUseWideViewPort(WebView webView, boolean useWidthPort){
        webView.getSettings().setUseWideViewPort(useWidthPort);
    }

    @ReactProp(name = "viewMode")
    public void setLoadWithOverviewMode(WebView webView, boolean viewMode){
        webView.getSettings().setLoadWithOverviewMode(viewMode);
    }

    /**
     * Each new url value starts a fresh load.
     */
    @ReactProp(name = "url")
    public void setLoadUrl(WebView webView, String url){
        webView.loadUrl(url);
    }

    /**
     * A null or empty dataString returns early and leaves the current page in place. Any other
     * value is shown as HTML decoded as UTF-8, with no base URL.
     */
    @ReactProp(name = "dataString")
    public void setLoadData(WebView webView, String data){
        if (TextUtils.isEmpty(data)){
            return;
        }
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @ReactProp(name = "js")
    public void setJavaScriptEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setJavaScriptEnabled(enabled);
    }
    @ReactProp(name = "SupportZoom")
    public void setSupportZoom(WebView webView, boolean enabled) {
        webView.getSettings().setSupportZoom(enabled);
    }
    @ReactProp(name = "ZoomControls")
    public void setBuiltInZoomControls(WebView webView, boolean enabled) {
        webView.getSettings().setBuiltInZoomControls(enabled);
    }
    @ReactProp(name = "DisplayZoomControls")
    public void setDisplayZoomControls(WebView webView, boolean enabled) {
        webView.getSettings().setDisplayZoomControls(enabled);
    }




    /**
     * JavaScript mounts this view by this name, so it must differ from the names of the other
     * managers in WebViewPackage.
     */
    @Override
    public String getName() {
        return "PhysicalExamWebview";
    }
}
