/*
 * Wraps a Tencent WebView as the React Native component ReactSingleImageWebview, creating one view
 * per mounted component. JavaScript props reach the view only through the @ReactProp setters
 * below. Six of them adjust WebSettings and two load a URL or an HTML string; the manager itself
 * holds no fields.
 */
package com.landatro.mobilemrb.rn;

import android.text.TextUtils;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tencent.smtt.sdk.WebView;

public class ReactSingleImageWebview extends SimpleViewManager<WebView> {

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
     * Every update of the url prop triggers a new load.
     */
    @ReactProp(name = "url")
    public void setLoadUrl(WebView webView, String url){
        webView.loadUrl(url);
    }

    /**
     * Null or empty data is ignored, which keeps the page already loaded. Non-empty data is loaded
     * as UTF-8 HTML with a null base URL.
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
     * JavaScript refers to this component by the name returned here, so it must not collide with
     * the other managers registered in WebViewPackage.
     */
    @Override
    public String getName() {
        return "ReactSingleImageWebview";
    }
}
