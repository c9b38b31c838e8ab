/*
 * Hosts an H5 payment page in a WebView from the com.tencent.smtt SDK. initView configures the
 * WebView, its clients and a JavaScript bridge; initData then loads either a URL or an HTML
 * fragment taken from the launching Intent. Page navigations are intercepted: payment-app schemes
 * go to the system, and http(s) loads are reissued with a Referer header chosen from the
 * environment and the plat value last sent by the page. The page drives the rest through the
 * "jsObject" bridge. backNative loads payment content and records plat, and payResult closes the
 * activity on success. onDestroy tears the WebView down before the base class runs its own
 * teardown.
 */
package com.landatro.mobilemrb.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.peldeza.jxsryy.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * DES:h5支付
 */

public class HtmlPayActivity extends BaseAppActivity {

    /**
     * Intent extra keys read by initView and initData; when both WEB_URL and HTML_BODY are
     * present, only WEB_URL is loaded.
     */
    public final static String HTML_BODY = "htmlBody";
    public final static String WEB_URL = "webUrl";
    public final static String TITLE = "title";
    public final static String HIDE_TOOLBAR = "hideToolbar";
    public final static String SPECIAL_TAG = "specialTag";
    /**
     * Referer values sent with reissued http(s) loads. loadUrl and backNative pick between the
     * TEST and ONLINE values by environment, and between the GUODA and HUARUN values by plat.
     */
    private static final String Referer_GUODA_TEST = "http://pay-staging.example/";
    private static final String Referer_GUODA_ONLINE = "http://pay-live.example/";
    private String Referer_HUARUN_ONLINE;
    private String Referer_HUARUN_TEST;
    /**
     * Set from the "plat" field of each backNative message, so it stays null until the page first
     * calls the bridge. While it is null, Referer selection takes the non-"guoda" branch.
     */
    private String plat;

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private ToolbarHelper mToolbarHelper;
    private String mTitle;
    private String receviceTitle;
    @BindView(R.id.status_bar)
    View mStatusBar;
    private int mStatus;
    @BindView(R.id.liner_error_page)
    LinearLayout liner_error_page;
    @BindView(R.id.tv_reload)
    TextView tv_reload;

    @Override
    public int getContentViewId() {
        return R.layout.activity_html_pay;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        mToolbarHelper = new ToolbarHelper(this);

        // The toolbar is hidden only when the launcher passed HIDE_TOOLBAR as true; a missing
        // extra defaults to shown.
        boolean hideToolbar = getIntent().getBooleanExtra(HIDE_TOOLBAR, false);
        if (hideToolbar) {
            mToolbarHelper.getToolbar().setVisibility(View.GONE);
        } else {
            mToolbarHelper.getToolbar().setVisibility(View.VISIBLE);
        }
        // Retry hides the error layout, shows the WebView again and reruns initData, so the same
        // Intent extras are reloaded from scratch.
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liner_error_page.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                initData();
            }
        });


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        //适应HTML5的一些新特性
        webSettings.setDomStorageEnabled(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        //开启AppCache缓存
        webSettings.setAppCacheEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //支持缩放
        webSettings.setSupportZoom(true);
        //启动缩放按钮
        webSettings.setBuiltInZoomControls(true);
        //关闭缩放按钮
        webSettings.setDisplayZoomControls(false);
        // Blocks http subresources on https pages. The constant comes from the platform
        // WebSettings, and the call is limited to API 21 and up, where that setting exists.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // File and content access are switched off here, before any page is loaded.
        forceCloseFileAccess(webSettings);

        dealJavascriptLeak(mWebView);

        // Exposes JsBridge to page scripts as window.jsObject. This is the only route by which the
        // page reaches backNative and payResult.
        mWebView.addJavascriptInterface(new JsBridge(), "jsObject");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, but its value is still updated in the same call.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                receviceTitle = title;
                //只有未传入标题时才使用网页标题
                if (TextUtils.isEmpty(mTitle)) {
                    if (!TextUtils.isEmpty(title) && (title.startsWith("404") ||
                            title.startsWith("500"))) {
                        mToolbarHelper.setTitle(ResourceUtils.getString(R.string.app_name_mocire));
                    } else {
                        mToolbarHelper.setTitle(title);
                    }
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false, so the WebView handles the load itself.
                if (url == null) return false;
                Log.e("H5支付", "url ===== " + url);
                try {
                    // Alipay schemes are opened through ACTION_VIEW, and control then falls
                    // through. Such a URL matches neither the weixin prefix nor "http", so it ends
                    // in the final else and returns true, and the WebView never loads it.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                    // A WeChat pay URL is handed to the system, and the load is consumed.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent it = new Intent();
                        it.setAction(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(url));
                        startActivity(it);
                        return true;
                    } else if (url.startsWith("http") || url.startsWith("https")) {
                        loadUrl(view, url);
                    } else {
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;//返回true，拦截链接但不跳转
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

    }

    /**
     * Builds a single Referer header. Gray or online environments use an ONLINE value, and any
     * other environment uses a TEST value. Within each, plat "guoda" selects the GUODA value, and
     * any other plat, including null, selects the HUARUN field. Example: online with plat "guoda"
     * sends Referer_GUODA_ONLINE.
     */
    private void loadUrl(WebView view, String url) {
        Map<String, String> extraHeaders = new HashMap();
        if (BusinessUtil.isGrayEnvironment() || BusinessUtil.isOnlineEnvironment()) {

            if ("guoda".equals(plat)) {
                extraHeaders.put("Referer", Referer_GUODA_ONLINE);
            } else {
                extraHeaders.put("Referer", Referer_HUARUN_ONLINE);
            }
        } else {
            if ("guoda".equals(plat)) {
                extraHeaders.put("Referer", Referer_GUODA_TEST);
            } else {
                extraHeaders.put("Referer", Referer_HUARUN_TEST);
            }
        }
        view.loadUrl(url, extraHeaders);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The extras are reread on every call, including a Retry. A non-empty TITLE sets the toolbar
     * and also stops onReceivedTitle from overriding it. If neither a URL nor a body is given,
     * nothing is loaded. The initial webUrl is loaded without a Referer header; only later
     * intercepted navigations get one.
     */
    @Override
    public void initData() {

        String webUrl = getIntent().getStringExtra(WEB_URL);
        String htmlBody = getIntent().getStringExtra(HTML_BODY);
        mTitle = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(mTitle)) {
            mToolbarHelper.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);
        } else if (!TextUtils.isEmpty(htmlBody)) {
            // The fragment is wrapped by getHtmlData and loaded with a null base URL.
            mWebView.loadDataWithBaseURL(null, getHtmlData(htmlBody), "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history. Only when no history remains does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Loading an empty page and clearing history stops the current content before the view is
        // detached and destroyed. Nulling the field makes a second pass skip this block.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }


    /**
     * Wraps a body fragment in a fixed document. The viewport is pinned to device width with zoom
     * off, the page has 15px padding and 13px text, and images are capped at 100% width. Example:
     * "<p>Hi</p>" becomes the head string, then "<p>Hi</p>", then "</body></html>". The body is
     * inserted without escaping.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>";
        String foot = "</body></html>";

        return head + bodyHTML + foot;
    }

    /**
     * 移除WebView系统隐藏的风险JS接口
     */
    private void dealJavascriptLeak(WebView webView) {
        //删除系统隐藏接口中已知的3个风险接口
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            // A failure to remove an interface is only logged, so WebView setup continues.
            LogUtil.log("WebViewSafeUtil");
        }

    }

    private void forceCloseFileAccess(WebSettings webSettings) {
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
    }


    /**
     * Page scripts call these methods off the UI thread, which is why the WebView calls below are
     * posted with runOnUiThread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void backNative(String str) {

            // Expects JSON with payType, payContent and plat. plat is stored before branching, so
            // later intercepted navigations use it too. For payType "zfb", payContent is loaded as
            // HTML markup. For any other type, payContent is loaded as a URL with a Referer chosen
            // by the same rule as loadUrl. A null or empty message is ignored.
            if (!StringUtils.isEmpty(str)) {
                JSONObject jsonObject = JSON.parseObject(str);
                String payStyle = jsonObject.getString("payType");
                String head = jsonObject.getString("payContent");
                plat = jsonObject.getString("plat");
                if ("zfb".equals(payStyle)) {
                    try {
                        URLEncoder.encode(head, "utf-8");
                        HtmlPayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadDataWithBaseURL(null, head, "text/html", "utf-8", null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The same environment and plat selection as in loadUrl, with the two
                    // environment checks in the opposite order.
                    final Map extraHeaders = new HashMap();
                    if (BusinessUtil.isOnlineEnvironment() || BusinessUtil.isGrayEnvironment()) {
                        if ("guoda".equals(plat)) {
                            extraHeaders.put("Referer", Referer_GUODA_ONLINE);
                        } else {
                            extraHeaders.put("Referer", Referer_HUARUN_ONLINE);
                        }
                    } else {
                        if ("guoda".equals(plat)) {
                            extraHeaders.put("Referer", Referer_GUODA_TEST);
                        } else {
                            extraHeaders.put("Referer", Referer_HUARUN_TEST);
                        }
                    }

                    HtmlPayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(head, extraHeaders);
                        }
                    });
                }

            }

        }

        //h5支付完成之后返回的状态
        @JavascriptInterface
        public void payResult(String str) {
            // The activity closes only when "paySuccess" is exactly "success". Any other value, a
            // missing field or an empty message leaves the page open; for example,
            // {"paySuccess":"fail"} does nothing.
            if (!StringUtils.isEmpty(str)) {
                JSONObject jsonObject = JSON.parseObject(str);
                String result = jsonObject.getString("paySuccess");
                if (!StringUtils.isEmpty(result)) {
                    if ("success".equals(result)) {
                        finish();
                    }
                }

            }

        }
    }

    private void dealAliPay() {
    }


}
