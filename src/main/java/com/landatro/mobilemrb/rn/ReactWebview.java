/*
 * Exposes a Tencent WebView to React Native as ReactWebview, with touch handling that lets a
 * zoomed page pan sideways inside a scrolling parent. createViewInstance builds a
 * ScrollAwareWebView and links three callbacks through shared one-element arrays. The
 * WebViewClient tracks how far the page is zoomed relative to its first reported scale. The scroll
 * listener uses the horizontal offset to decide whether the parent may intercept touches, and the
 * touch listener applies that decision before the WebView handles each event. The @ReactProp
 * setters match those of the other WebView managers.
 */
package com.landatro.mobilemrb.rn;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ReactWebview extends SimpleViewManager<WebView> {

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {

        final ScrollAwareWebView webView = new ScrollAwareWebView(reactContext);

        // One-element arrays let the anonymous callbacks below share and update these values,
        // because captured locals must be final.
        final float[] scaleRatio = {1.0f};
        final boolean[] disallowIntercept = {false};
        webView.setScrollListener(new ScrollListener() {
            @Override
            public void onScrolled(boolean disallow, int xOffset, int width) {
                // disallow is true whenever the page has scrolled away from its left edge. For
                // example, width 1000 and scaleRatio 1.5 give a limit of 500, so at xOffset 500
                // the parent regains touches. At scaleRatio 1.0 the limit is 0, so the parent may
                // always intercept.
                disallowIntercept[0] = disallow;
                // Let the parent intercept touches again once the right edge of the zoomed page is reached
                if(xOffset >= width * scaleRatio[0] - width) {
                    disallowIntercept[0] = false;
                }
            }
        });


        final boolean[] firstScale = {true};
        final float[] initialScale = {1.0f};
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // The first reported scale becomes the baseline, so a ratio of 1.0 means not
                // zoomed in. For example, a first newScale of 2.0 sets the baseline, and a later
                // 3.0 gives scaleRatio 1.5.
                if(firstScale[0]) {
                    firstScale[0] = false;
                    initialScale[0] = newScale;
                }
                scaleRatio[0] = newScale/initialScale[0];
                super.onScaleChanged(view, oldScale, newScale);
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This runs on every touch event and uses the flag left by the latest scroll.
                // Returning false still lets the WebView handle the event itself.
                webView.requestDisallowInterceptTouchEvent(disallowIntercept[0]);
                return false;
            }
        });

        return webView;
    }

    interface ScrollListener {
        void onScrolled(boolean disallow, int xOffset, int width);
    }

     class ScrollAwareWebView extends WebView {
        private  ScrollListener scrollListener;
        private float scale = 1.0f;

        public ScrollAwareWebView(Context context) {
            super(context);

            scale = 1.0f;
            setWebViewClient(new WebViewClient() {
                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    super.onScaleChanged(view, oldScale, newScale);
                    scale = newScale;
                }
            });
        }



        public void setScrollListener(ScrollListener listener) {
            scrollListener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Offset 0 is the left edge, where the parent may take horizontal swipes; any other
            // offset asks the parent to stay out.
            if (l == 0) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(false, l, getWidth());
                }
            } else {
                scrollListener.onScrolled(true, l, getWidth());
            }
        }

        @Override
        protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }
    }

    @ReactProp(name = "viewPort")
    public void setUseWideViewPort(WebView webView, boolean useWidthPort){
        webView.getSettings().setUseWideViewPort(useWidthPort);
    }

    @ReactProp(name = "viewMode")
    public void setLoadWithOverviewMode(WebView webView, boolean viewMode){
        webView.getSettings().setLoadWithOverviewMode(viewMode);
    }

    @ReactProp(name = "url")
    public void setLoadUrl(WebView webView, String url){
        webView.loadUrl(url);
    }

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
     * This is the name JavaScript uses to mount the view, and it must stay distinct from the other
     * managers in WebViewPackage.
     */
    @Override
    public String getName() {
        return "ReactWebview";
    }
}
