/*
 * Hosts a web page in a WebView and works as a two-way bridge between the page's scripts and
 * native features. Page scripts call postMessage on the injected JsBridge with a JSON message that
 * names an action, a parameters string and an optional callback id. The bridge switches on the
 * action to open or close bridge screens, start payments, pick images, dial, share, show maps,
 * read location or edit calendar entries. Results go back by evaluating a script that dispatches a
 * DOM MessageEvent holding the callback id and the response. Callback ids for asynchronous work
 * wait in fields until onActivityResult, sendAlipayResult or an EventBus event supplies the
 * result.
 */
package com.landatro.mocire.hybird;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mocire.baserxmvp.app.base.BaseCmActivity;
import com.landatro.mocire.hybird.bean.DataBean;
import com.landatro.mocire.hybird.bean.LocationInfo;
import com.landatro.mocire.hybird.bean.MessageBean;
import com.landatro.mocire.hybird.bean.NoticeHtmlBean;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mocire.hybird.device.CalendarHelper;
import com.landatro.mocire.hybird.device.ImagePickerPopup;
import com.landatro.mocire.hybird.device.LocationHelper;
import com.landatro.mocire.hybird.device.MapNavigator;
import com.landatro.mocire.hybird.device.PhoneDialer;
import com.landatro.mocire.hybird.payment.AlipayHelper;
import com.landatro.mocire.hybird.payment.WechatHelper;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.share.ShareHelper;
import com.event.HybirdEvent;
import com.mocire.hybird.R;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorredor.baseframe.utils.CommonDialog;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance adds itself to HybirdManager's activity stack in initView, which is how the pop
 * action can finish several stacked bridge screens at once.
 */
public class WebviewBridgeActivity extends BaseCmActivity  {

    ProgressBar progressBar;
    WebView webView;
    View statusBar;
    private ToolbarHelper toolbarHelper;
    LinearLayout errorPage;
    TextView reloadText;
    /**
     * Title passed in the intent; while it is non-empty it stays on the toolbar and titles
     * reported by the page are ignored.
     */
    private String title;
    /**
     * Latest title reported by the page; the HTTP error handler reads it to decide whether a
     * failed main-frame load should switch to the error page.
     */
    private String pageTitle;
    /**
     * Status code of the last main-frame 404 or 500 that switched the screen to the error page.
     */
    private int errorStatusCode;
    /**
     * Callback id of the latest Alipay request, answered by sendAlipayResult; a newer request
     * overwrites it.
     */
    private String alipayCallbackId;
    /**
     * Callback id of the latest WeChat pay request, answered when onEventChange receives a
     * hybirdWxPay event.
     */
    private String wechatCallbackId;
    private CommonDialog loadingDialog;
    /**
     * Callback id of the latest chooseImage request, answered from onActivityResult; only the most
     * recent id is kept.
     */
    private String chooseImageCallbackId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without this registration onEventChange never
        // receives the WeChat pay result.
        EventBus.getDefault().register(this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_webview_bridge;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        // This wait dialog is shown at every page start and dismissed at every page finish by
        // WebViewClientImpl.
        loadingDialog = CommonDialog.createWaitDialog(this, "正在加载...");
        // Puts this screen on the shared stack that the pop action hands to finishActivities.
        HybirdManager.getInstance().addActivity(this);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webView);
        statusBar = findViewById(R.id.status_bar);
        errorPage = findViewById(R.id.liner_error_page);
        reloadText = findViewById(R.id.tv_reload);
        StatusBarHelper.setStatusBarWithView(this, statusBar, R.color.white);
        toolbarHelper = new ToolbarHelper(this);
        // Screens opened by the push or replace actions never set this extra, so they show the
        // toolbar.
        boolean hideToolbar = getIntent().getBooleanExtra("hideToolbar", false);
        if (hideToolbar) {
            toolbarHelper.getToolbar().setVisibility(View.GONE);
        } else {
            toolbarHelper.getToolbar().setVisibility(View.VISIBLE);
        }
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry makes the WebView visible again and reloads the intent URL through
                // initData; if the load fails again, onReceivedHttpError hides it once more.
                errorPage.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                initData();

            }
        });
        // The reload handler above calls initData, which relies on the settings, bridge and
        // clients installed here.
        initWebSettings();


        toolbarHelper.setOnBackListener(new ToolbarHelper.OnBackListener() {
            @Override
            public void onBack() {
                // Routing toolbar back through onBackPressed makes it behave like the system back
                // key.
                onBackPressed();
            }
        });


    }

    @Override
    public void initData() {
        String webUrl = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
        // An explicit intent title wins, because onReceivedTitle only copies page titles to the
        // toolbar while this field is empty.
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }


        String webType = getIntent().getStringExtra("web_type");
        webView.loadUrl(webUrl);
    }

    //清除js接口,避免安全隐患
    private void removeUnsafeJsInterfaces(WebView webView) {
        // All three removals share one try block, so an exception on the first name skips the
        // remaining two and is only logged.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            LogUtil.log("WebViewSafeUtil");
        }
    }

    //禁止文件访问
    private void disableFileAccess(WebSettings webSettings) {
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // LOAD_NO_CACHE sends every load to the network, even though an app cache path and size
        // are configured below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        String cacheDirPath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        // disableFileAccess further down sets this back to false, and the last call wins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        String settingUserAgentString = webSettings.getUserAgentString();
        // Appending " JHAPP" to the default user agent lets the served pages tell requests from
        // this WebView apart from a normal browser.
        webView.getSettings().setUserAgentString(settingUserAgentString + " JHAPP");
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // On API 21 and above, HTTP resources inside HTTPS pages are blocked; older versions keep
        // the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //这些配置与Android Webview坑相关
        disableFileAccess(webSettings);
        removeUnsafeJsInterfaces(webView);


        // Pages reach the bridge as window.ReactNativeWebView.postMessage(jsonString); only
        // methods annotated with JavascriptInterface are exposed to them.
        webView.addJavascriptInterface(new JsBridge(), "ReactNativeWebView");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.setWebChromeClient(new WebChromeClientImpl());
        webView.setWebViewClient(new WebViewClientImpl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives the loading dialog and the error page for the first page and for every link the page
     * follows.
     */
    class WebViewClientImpl extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            CommonDialog.showDialog(loadingDialog);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * The platform invokes this callback only on API 23 and above, where HTTP error reporting
         * for WebViewClient exists.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + statusCode);
            // && binds tighter than ||, so the title test reads as (non-empty and starting with
            // 404 or 500) or empty. Example: a main-frame 404 with pageTitle null shows the error
            // page; a main-frame 500 whose title is "Orders" keeps the page; a 404 on an image
            // never switches, because isForMainFrame is false.
            if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode) && (!TextUtils.isEmpty(pageTitle) && (pageTitle.startsWith("404") || pageTitle.startsWith("500")) || TextUtils.isEmpty(pageTitle))) {
                view.setVisibility(View.GONE);
                errorPage.setVisibility(View.VISIBLE);
                // The app name from the shared HybridBridge params replaces whatever title the
                // failed page reported.
                toolbarHelper.setTitle(HybridBridge.getInstance().params.getAppName());
                errorStatusCode = statusCode;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CommonDialog.dismissDialog(loadingDialog);
        }


    }


    class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Stored even when the intent title keeps the toolbar, because onReceivedHttpError
            // needs the page's own title.
            pageTitle = title;
            if (TextUtils.isEmpty(WebviewBridgeActivity.this.title)) {
                // Example: a server page titled "404 Not Found" puts the app name on the toolbar,
                // while a page titled "Home" is shown as is.
                if (!TextUtils.isEmpty(title) && (title.startsWith("404") || title.startsWith("500"))) {
                    toolbarHelper.setTitle(HybridBridge.getInstance().params.getAppName());
                } else {
                    toolbarHelper.setTitle(title);
                }
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is replaced with empty HTML and its history cleared, then the view is
            // detached from its parent before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes dispatchMessageJson and the delayed Alipay failure reply
            // skip their work once the screen is gone.
            webView = null;
        }
        // Unregistering before super.onDestroy stops EventBus from delivering pay results to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * The WebView calls postMessage on its own JavaScript thread, not the main thread, which is
     * why many actions wrap their view and activity work in runOnUiThread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void postMessage(String jsonString) {
            // The message's parameters field is itself a JSON string, parsed a second time below,
            // and many actions parse a data string inside it a third time. Example:
            // {"action":"pop","parameters":"{\"n\":2}"} yields action pop with n equal to 2.
            MessageBean messageBean = JSON.parseObject(jsonString, MessageBean.class);
            if (messageBean == null) return;
            String action = messageBean.getAction();
            String parametersString = messageBean.getParameters();
            JSONObject parameters = null;
            if (!StringUtils.isEmpty(parametersString)) {
                parameters = JSON.parseObject(parametersString);
            }
            if (!StringUtils.isEmpty(action)) {
                switch (action) {

                    // Opens another bridge screen for url on top of this one; an empty url or
                    // missing parameters does nothing.
                    case "push":
                        if (parameters != null) {
                            final String url = parameters.getString("url");
                            if (!StringUtils.isEmpty(url)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mContext, WebviewBridgeActivity.class);
                                        intent.putExtra("web_type", "nextNode");
                                        intent.putExtra("webUrl", url);
                                        mContext.startActivity(intent);

                                    }
                                });
                            }
                        }
                        break;
                    case "pushNative":
                        if (parameters != null) {
                            final String url = parameters.getString("url");
                            if (!StringUtils.isEmpty(url)) {
                                // Here url names a native screen rather than a web address; names
                                // other than the three cases below do nothing.
                                switch (url) {
                                    case "HSNetworkAppointmentController":
                                        final JSONObject finalParameters = parameters;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Class<?> netReexConversation = null;
                                                    // data is a JSON string whose success and
                                                    // furthConsultOrderId values are stored in the
                                                    // shared HybridBridge params before those params are
                                                    // serialized below.
                                                    String dataStr = finalParameters.getString("data");
                                                    String success = "";
                                                    if (dataStr != null && !"".equals(dataStr)) {
                                                        JSONObject dataObj = JSON.parseObject(dataStr);
                                                        success = dataObj.getString("success");
                                                        String consultBillId = dataObj.getString("furthConsultOrderId");
                                                        HybridBridge.getInstance().params.setConsultBillId(consultBillId);
                                                        HybridBridge.getInstance().params.setSuccess(success);
                                                    }
                                                    // The conversation screen is loaded by class name;
                                                    // if it cannot be found, the exception is logged by
                                                    // the catch and no screen opens.
                                                    netReexConversation = Class.forName("com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity");
                                                    Intent netReexConversationActivityIntent = new Intent(mContext, netReexConversation);
                                                    Gson gs = new Gson();
                                                    netReexConversationActivityIntent.putExtra("consult_info", gs.toJson(HybridBridge.getInstance().params));
                                                    startActivity(netReexConversationActivityIntent);
                                                    // Release comes after the params were serialized
                                                    // into consult_info, so the new screen still
                                                    // receives them. Example: success "1" releases the
                                                    // bridge; "0" or a missing value keeps the params.
                                                    if (success != null && !"".equals(success) && "1".equals(success)) {
                                                        HybridBridge.getInstance().release();
                                                    }
                                                } catch (Exception e) {
                                                    LogUtil.log("" + e);
                                                }
                                            }
                                        });
                                        break;
                                    case "HealthConversationActivity":
                                        final JSONObject finalParameters1 = parameters;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Class<?> healthConversation = null;
                                                    String dataStr = finalParameters1.getString("data");
                                                    String success = "";
                                                    if (dataStr != null && !"".equals(dataStr)) {
                                                        JSONObject dataObj = JSON.parseObject(dataStr);
                                                        success = dataObj.getString("success");
                                                        // Same flow as the case above, except the id is read
                                                        // from the consultBillId key.
                                                        String consultBillId = dataObj.getString("consultBillId");
                                                        HybridBridge.getInstance().params.setConsultBillId(consultBillId);
                                                        HybridBridge.getInstance().params.setSuccess(success);
                                                    }
                                                    healthConversation = Class.forName("com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity");
                                                    Intent netReexConversationActivityIntent = new Intent(mContext, healthConversation);
                                                    Gson gs = new Gson();
                                                    netReexConversationActivityIntent.putExtra("consult_info", gs.toJson(HybridBridge.getInstance().params));
                                                    startActivity(netReexConversationActivityIntent);
                                                    if (success != null && !"".equals(success) && "1".equals(success)) {
                                                        HybridBridge.getInstance().release();
                                                    }
                                                } catch (Exception e) {
                                                    LogUtil.log("" + e);
                                                }
                                            }
                                        });
                                        break;
                                    case "remoteVisit":
                                        // The raw data string travels as a remote_visit_api event;
                                        // onEventChange here ignores that type, so only other
                                        // subscribers act on it.
                                        HybirdEvent hybirdEvent = new HybirdEvent("remote_visit_api", parameters.getString("data"));
                                        EventBus.getDefault().post(hybirdEvent);
                                        break;
                                }
                            }
                        }
                        break;
                    case "pop":
                        final JSONObject finalParameters2 = parameters;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Missing parameters or a missing n make pop a no-op; otherwise n
                                // goes unchanged, together with the stack, to finishActivities.
                                if (finalParameters2 == null) return;
                                Integer n = finalParameters2.getInteger("n");
                                if (n == null) return;
                                HybirdManager.getInstance().finishActivities(HybirdManager.getInstance().getActivityStack(), n);
                            }
                        });
                        break;

                    case "chooseImage":
                        final String data;
                        // Stored before the picker opens, so the images returned through
                        // onActivityResult can be matched to this request.
                        chooseImageCallbackId = messageBean.getCallbackId();;
                        if (parameters != null) {
                            // data passes to the popup unparsed, as an empty string when there are
                            // no parameters.
                            data = parameters.getString("data");
                        } else {
                            data = "";
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImagePickerPopup.getInstance().show(WebviewBridgeActivity.this,data);
                            }
                        });
                        break;

                    case "replace":
                        if (parameters != null) {
                            final String url = parameters.getString("url");
                            if (!StringUtils.isEmpty(url)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mContext, WebviewBridgeActivity.class);
                                        intent.putExtra("web_type", "nextNode");
                                        intent.putExtra("webUrl", url);
                                        mContext.startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        }
                        break;
                    case "Alipay":
                        if (parameters != null) {
                            String alipayInfo = parameters.getString("data");
                            if (!StringUtils.isEmpty(alipayInfo)) {
                                // A non-empty data string starts the payment and saves the
                                // callback id for sendAlipayResult; with parameters but empty
                                // data, nothing happens and no reply is sent.
                                AlipayHelper.pay(WebviewBridgeActivity.this, alipayInfo);
                                alipayCallbackId = messageBean.getCallbackId();
                            }
                        } else {
                            // Without parameters the page still gets an answer: a new thread
                            // sleeps 3000 ms, then sends a fixed failure message to this request's
                            // callback id, unless the WebView was destroyed in the meantime.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webView == null) return;
                                            sendResponse(messageBean.getCallbackId(), "支付宝支付失败");
                                        }
                                    });
                                }
                            }).start();
                        }
                        break;
                    case "kickOut":
                    case "ticketError":
                        // Both actions show the relogin dialog for the current user, with data as
                        // its message when parameters are present.
                        final String msg = parameters != null ? parameters.getString("data") : null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CommonUtils.showReloginDialog(WebviewBridgeActivity.this, BusinessApplication.getCurrentUser(), null, msg);
                                } catch (Exception e) {
                                    LogUtil.log("" + e);
                                }
                            }
                        });
                        break;
                    case "Wechat":
                        if (parameters != null) {
                            final String data1 = parameters.getString("data");
                            if (!StringUtils.isEmpty(data1)) {
                                // Saved before pay starts; onEventChange answers it when a
                                // hybirdWxPay event arrives.
                                wechatCallbackId = messageBean.getCallbackId();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WechatHelper.pay(mContext, data1);
                                    }
                                });
                            }
                        }
                        break;
                    case "callPhone":
                        if (parameters != null) {
                            final String data2 = parameters.getString("data");
                            // data is handed to the dialer as the phone number, even when it is
                            // null.
                            String phone = data2;
                            PhoneDialer.dial(WebviewBridgeActivity.this, phone);

                        }
                        break;
                    case "share":
                        if (parameters != null) {
                            final String data3 = parameters.getString("data");
                            String title;
                            String url;
                            // data must carry a shareInfo field that is itself a JSON string
                            // holding title and url; without data, an empty title and url are
                            // shared.
                            if (data3 != null && !"".equals(data3)) {
                                String appShareInfo = data3;
                                JSONObject jsonObj = JSON.parseObject(appShareInfo);
                                String shareInfoObj = jsonObj.getString("shareInfo");
                                JSONObject jsonObject = JSON.parseObject(shareInfoObj);
                                String image = jsonObject.getString("image");
                                title = jsonObject.getString("title");
                                url = jsonObject.getString("url");
                            } else {
                                url = "";
                                title = "";
                            }
                            String platform = "wechat";
                            // The platform is fixed to wechat and the page type to webpage; the
                            // callback ignores its JSON, so the page gets no reply.
                            ShareHelper.shareWechatWebpage(platform, url, title, null, null, null, new ShareHelper.ShareCallback() {
                                @Override
                                public void onShared(String json) {

                                }
                            });
                        }
                        break;
                    case "callMap":
                        if (parameters != null) {
                            final String locationInfoString = parameters.getString("data");

                            MapNavigator mapNavigator = MapNavigator.getInstance();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JSON.parseObject(locationInfoString, LocationInfo.class);
                                    // The raw location string, not the parsed LocationInfo, is
                                    // what reaches showMapList.
                                    mapNavigator.showMapList(WebviewBridgeActivity.this, locationInfoString);
                                }
                            });
                        }
                        break;

                    case "getLatitudeAndLongitude":
                        String callbackId = messageBean.getCallbackId();
                        // This method sends no reply itself; only the activity and the callback id
                        // go to LocationHelper.
                        LocationHelper.getInstance().reportLocation(WebviewBridgeActivity.this,callbackId);
                        break;
                    case "insertCalendar":
                        if (parameters != null) {
                            String data1 = parameters.getString("data");
                            if (data1 != null && !"".equals(data1)) {
                                JSONObject jsonObj = JSON.parseObject(data1);
                                String title = jsonObj.getString("title");
                                String originId = jsonObj.getString("originId");
                                String description = jsonObj.getString("description");
                                // Unboxing to long means redminderTime must be present in data; a
                                // missing key throws out of postMessage.
                                long rryTime = jsonObj.getLong("redminderTime");
                                String startTime = jsonObj.getString("endTime");
                                //originID截取最后格式为10个字符
                                if (!StringUtils.isEmpty(originId) && originId.length() > 10) {
                                    originId = originId.substring(originId.length() - 10);
                                }
                                CalendarHelper.addEvent(WebviewBridgeActivity.this, title,description,rryTime,originId,startTime);
                            }
                        }
                        break;
                    case "deleteCalendar":
                        if (parameters != null) {
                            String data1 = parameters.getString("data");
                            if (data1 != null && !"".equals(data1)) {
                                JSONObject jsonObj = JSON.parseObject(data1);
                                String originId = jsonObj.getString("originId");
                                //originID截取最后格式为10个字符
                                if (!StringUtils.isEmpty(originId) && originId.length() > 10) {
                                    originId = originId.substring(originId.length() - 10);
                                }
                                CalendarHelper.deleteEvents(WebviewBridgeActivity.this, originId);
                            }
                        }
                        break;

                }
            }
        }
    }

    public void sendAlipayResult(String alipayResult) {
        // Answers the id saved by the Alipay action, or null when no Alipay request with data was
        // made.
        sendResponse(alipayCallbackId, alipayResult);
    }


    public void sendResponse(String callbackId, String responseData) {
        // The callback id and the response are nested under data in NoticeHtmlBean, so the page's
        // listener finds them in event.data.
        NoticeHtmlBean noticeHtmlBean = new NoticeHtmlBean();
        DataBean data = new DataBean();
        data.setCallbackId(callbackId);
        data.setResponseData(responseData);
        noticeHtmlBean.setData(data);
        Gson gs = new Gson();
        String msgJson = gs.toJson(noticeHtmlBean);
        ;
        dispatchMessageJson(msgJson);
    }

    private void dispatchMessageJson(String messageJson) {
        if (webView == null) return;
        try {
            // The JSON is spliced in as a JavaScript object literal and used as the MessageEvent
            // init dictionary, so its data member becomes event.data. If the constructor throws,
            // the older createEvent and initMessageEvent path builds the event instead. Example:
            // {"data":{"callbackId":"c1","responseData":"ok"}} gives the listener
            // event.data.callbackId equal to "c1".
            final String script = "(function () {" +
                    "var event;" +
                    "var data = " + messageJson + ";" +
                    "try {" +
                    "event = new MessageEvent('message', data);" +
                    "} catch (e) {" +
                    "event = document.createEvent('MessageEvent');" +
                    "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                    "}" +
                    "document.dispatchEvent(event);" +
                    "})();";

            // The null callback means the value of the script is not reported back to native code.
            webView.evaluateJavascript(script, null);

        } catch (Exception e) {
            // Any failure while building or evaluating the script surfaces as an unchecked
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks send nothing, so the chooseImage callback stays unanswered;
        // other request codes are ignored too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    // 图片选择结果回调
                    List<String> images = new ArrayList<>();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path
                        // 3.media.getCompressPath();为压缩后path
                        // 优先取压缩路径，其次裁剪路径，最后原图路径
                        for (LocalMedia media : selectList) {
                            // Prefers the compressed path, then the cropped one, then the
                            // original; for example, an image that was cropped but not compressed
                            // yields its cut path.
                            String picPath = media.getCompressPath();
                            if (TextUtils.isEmpty(picPath)) {
                                picPath = media.getCutPath();
                            }
                            if (TextUtils.isEmpty(picPath)) {
                                picPath = media.getPath();
                                if (TextUtils.isEmpty(picPath)) {
                                    picPath = null;
                                }
                            }

                            // Every image is returned as a data URI labelled image/jpeg, whatever
                            // the file's real format.
                            String imagePath = "data:image/jpeg;base64," + ImagePickerPopup.readFileAsBase64(picPath);
                            images.add(imagePath);
                        }
                    }
                    // Answers with {"data":{"callbackId":…,"responseData":[…]}} built from maps;
                    // an empty selection still sends an empty list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> messageMap = new HashMap<>();
                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put("callbackId", chooseImageCallbackId);
                            dataMap.put("responseData", images);
                            messageMap.put("data", dataMap);
                            Gson gs = new Gson();
                            String msgJson = gs.toJson(messageMap);
                            dispatchMessageJson(msgJson);
                        }
                    });

                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first after creation, dispatches viewWillAppear with no
        // callback id and no response.
        dispatchEvent("viewWillAppear",buildEmptyMessageJson());

    }

    @Override protected void onStop() {
        super.onStop();
        // Sent from onStop rather than onPause, so the page hears it only once the screen is fully
        // hidden.
        dispatchEvent("viewWillDisappear",buildEmptyMessageJson());
    }

    /**
     * Gson skips null fields by default, so the nested data object comes out empty and lifecycle
     * events carry no payload.
     */
    private  String buildEmptyMessageJson(){
        NoticeHtmlBean noticeHtmlBean = new NoticeHtmlBean();
        DataBean data = new DataBean();
        data.setCallbackId(null);
        data.setResponseData(null);
        noticeHtmlBean.setData(data);
        Gson gs = new Gson();
        return gs.toJson(noticeHtmlBean);
    }

    private void dispatchEvent(String event,String messageJson) {

        // Builds the same script as dispatchMessageJson with the event name inside single quotes;
        // it reads webView without a null check, so it relies on onResume and onStop running
        // before onDestroy clears the field.
        final String script = "(function () {" +
                "var event;" +
                "var data = " + messageJson + ";" +
                "try {" +
                "event = new MessageEvent('" + event + "', data);" +
                "} catch (e) {" +
                "event = document.createEvent('MessageEvent');" +
                "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                "}" +
                "document.dispatchEvent(event);" +
                "})();";

        webView.evaluateJavascript(script, null);


    }


    //根据支付回调类型判断
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(HybirdEvent hybirdEvent) {
        // Only hybirdWxPay is handled, sending its data to the saved WeChat callback id; other
        // types, remote_visit_api included, are ignored. ThreadMode.MAIN delivers the event on the
        // main thread, where evaluateJavascript has to run.
        if (!TextUtils.isEmpty(hybirdEvent.getType())) {
            String eventAction = hybirdEvent.getType();
            switch (eventAction) {
                case "hybirdWxPay":
                    sendResponse(wechatCallbackId, hybirdEvent.getData());
                    break;
            }
        }
    }
}
