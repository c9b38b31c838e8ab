/*
 * Shows either a remote page or a wrapped HTML fragment in an smtt WebView, and links that page to
 * native screens. initView configures the WebView, its clients and the optional toolbar back
 * handler, and initData loads the content; the reload button calls initData again. Pages call
 * native code through JsBridge, registered as "ReactNativeWebView", to close the screen, report
 * vote or follow-up results, or open the image picker. Picker results return through
 * onActivityResult and go back to the page as base64 data URIs. The intent extras "serviceCode"
 * and "specialTag" decide back-key behaviour, what is reported and which events are posted when
 * the page finishes.
 */
package com.landatro.mobilemrb.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseWebAppActivity;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.db.BuryPointReporter;
import com.landatro.mobilemrb.rn.MocireApp;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.hybird.device.ImagePickerPopup;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：通用的 webview 加载页面
 */


public class HtmlActivity extends BaseWebAppActivity {

    /**
     * HtmlActivity_ViewBinding assigns these view fields from the layout ids, and its unbind sets
     * them back to null.
     */
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Takes the WebView's place when the main frame returns 404 or 500; the reload button hides it
     * again.
     */
    @BindView(R.id.liner_error_page)
    LinearLayout liner_error_page;
    @BindView(R.id.tv_reload)
    TextView tv_reload;
    private ToolbarHelper titleBar;
    /**
     * Set from the "title" extra in initData. When non-empty it takes priority over the page's own
     * title in onReceivedTitle.
     */
    private String title;
    /**
     * Read from the intent here and again in shouldOverrideUrlLoading; the toolbar back listener
     * reads it through this field.
     */
    private String specialTag;
    /**
     * Last title the page reported; onReceivedHttpError shows the error page only when this is
     * empty or starts with "404" or "500".
     */
    private String pageTitle;
    /**
     * Holds the 404 or 500 status that last caused the error page to be shown.
     */
    private int errorStatusCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_html;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        // Must exist before initData and the WebView callbacks run, because all of them call
        // titleBar.setTitle.
        titleBar = new ToolbarHelper(this);

        // The extra defaults to false, so the toolbar is shown unless the caller asks to hide it.
        boolean hideToolbar = getIntent().getBooleanExtra("hideToolbar", false);
        if (hideToolbar) {
            titleBar.getToolbar().setVisibility(View.GONE);

        } else {
            titleBar.getToolbar().setVisibility(View.VISIBLE);
        }
        // Reload hides the error page, shows the WebView again and reruns initData, which loads
        // from the same intent extras.
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liner_error_page.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                initData();
            }
        });

        WebSettings settings = mWebView.getSettings();
        // 对JS支持为true
        settings.setJavaScriptEnabled(true);
        // Works together with setSupportMultipleWindows below, so scripts can open windows.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        /* 设置自适应屏幕，适用于手机屏幕分辨率，两者合用 */
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置页面随浏览器大小变化
        settings.setSupportZoom(true);        // 支持缩放  
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        // Pages are fetched from the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);//内置缩放
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // The mode constant comes from the platform android.webkit settings class and is applied
        // only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 从不允许 https 页面加载 http 内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // File and content URL access is turned off before any page is loaded.
        disableFileAccess(settings);
        clearUnsafeJsInterfaces(mWebView);
        // Page scripts reach JsBridge as window.ReactNativeWebView, for example
        // ReactNativeWebView.backNative(true).
        mWebView.addJavascriptInterface(new JsBridge(), "ReactNativeWebView");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // The bar is hidden at 100 and its value is still set afterwards, so it ends at
                // 100 while hidden.
                if (newProgress == 100) {
                    // 网页加载完成
                    mProgressBar.setVisibility(View.GONE);
                }
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, final String s) {
                super.onReceivedTitle(webView, s);
                pageTitle = s;
                // With no serviceCode extra, the page title is reported as the visit name;
                // otherwise onResume reports the serviceCode.
                String serviceCode = getIntent().getStringExtra("serviceCode");
                LogUtil.log("" + title);
                if (TextUtils.isEmpty(serviceCode)) {
                    recordService(pageTitle);
                }
                // A page title applies only when no title extra was given. For example, a page
                // titled "404 Not Found" shows the app name string instead.
                if (TextUtils.isEmpty(title)) {
                    if (!TextUtils.isEmpty(s) && (s.startsWith("404") || s.startsWith("500"))) {
                        titleBar.setTitle(ResourceUtils.getString(R.string.app_name_mocire));
                    } else {
                        titleBar.setTitle(s);// titlebar 设置标题
                    }
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            // Every branch returns true, so the WebView never navigates by itself. Ordinary links
            // are loaded again with loadUrl in the same WebView.
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                // 判断文字电话
                if (s.startsWith("tel:")) {
                    // Keeps the text after the last "/". For "tel:123" there is no slash,
                    // lastIndexOf gives -1, and substring(0) keeps the whole "tel:123".
                    String substring = s.substring(s.lastIndexOf("/") + 1);
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse(substring);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector means the intent resolves only by
                    // ACTION_CALL and its data.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setData(data);
                    // Without CALL_PHONE the permission is requested with code 1 and the link is
                    // consumed without dialing; tapping it again after the grant starts the call.
                    if (ActivityCompat.checkSelfPermission(HtmlActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HtmlActivity.this, new String[] {Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        startActivity(intent);
                    }
                    return true;
                } else if (s.contains("acmeclinic")) {
                    specialTag = getIntent().getStringExtra("specialTag");
                    if (!TextUtils.isEmpty(specialTag) && "10024".equals(specialTag)) {
                        String url = s.substring(0, s.lastIndexOf("/")) + "/";
                        openConversation("2", "", url);
                    } else {
                        webView.loadUrl(s);
                    }
                    return true;
                } else {
                    webView.loadUrl(s);
                }
                return true;
            }

            /*
            主页面返回404或500时显示错误页
             */
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                int code = webResourceResponse.getStatusCode();
                System.out.println("onReceivedHttpError code = " + code);
                // Only main-frame responses count; a 404 or 500 on an image or script does not
                // change the view.
                if (webResourceRequest.isForMainFrame() && (404 == code || 500 == code)) {
                    // A page that already reported a normal title stays visible even if its status
                    // is 404 or 500.
                    if ((!TextUtils.isEmpty(pageTitle) && (pageTitle.startsWith("404") || pageTitle.startsWith("500"))) || TextUtils.isEmpty(pageTitle)) {
                        webView.setVisibility(View.GONE);
                        liner_error_page.setVisibility(View.VISIBLE);
                        titleBar.setTitle(ResourceUtils.getString(R.string.app_name_mocire));
                        errorStatusCode = code;
                    }
                }
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                // The patientId extra is used first, then the current user's id. If both are
                // missing it stays null, and escapeJs turns it into the text null.
                String patientId = getIntent().getStringExtra("patientId");
                if (StringUtils.isEmpty(patientId)) {
                    User user = MainApplication.getCurrentUser();
                    if (null != user) {
                        patientId = user.getUserId();
                    }
                }
                String param = getIntent().getStringExtra("param");
                // Runs after every finished page load. Both values go inside single quotes, so
                // escapeJs must handle them: param a'b becomes 'a\'b'.
                view.loadUrl("javascript:app.setOperateAccount('" + escapeJs(patientId) + "','" + escapeJs(param) + "')");
            }
        });
        specialTag = getIntent().getStringExtra("specialTag");
        // Only tags "10024", "10051" and "10063" get this listener. For them goBackOrJsBack always
        // calls the page's btnback(), and openPackageIfNeeded runs after either branch.
        if(!TextUtils.isEmpty(specialTag) && ("10024".equals(specialTag) || "10051".equals(specialTag) || "10063".equals(specialTag))) {
            titleBar.setOnBackListener(new ToolbarHelper.OnBackListener() {
                @Override
                public void onBack() {
                    if (mWebView.canGoBack()) {

                        goBackOrJsBack(specialTag);
                    } else {
                        onBackPressed();
                    }
                    openPackageIfNeeded();
                }
            });
        }
    }

    /**
     * 转义后放入 JS 单引号字符串
     */
    private static String escapeJs(String value) {
        // A null value becomes the four letters null, which the caller's quotes turn into the JS
        // string 'null'.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first, so the backslashes added before quotes are not doubled
        // again. For example, a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void initData() {
        String htmlBody;
        String webUrl;

        webUrl = getIntent().getStringExtra("webUrl");/*加载网页*/
        htmlBody = getIntent().getStringExtra("htmlBody");/*加载html*/
        title = getIntent().getStringExtra("title");/*标题*/

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        // webUrl takes priority over htmlBody. When both are empty nothing is loaded and the
        // WebView keeps its current content.
        if (!TextUtils.isEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);//加载网页
        } else if (!TextUtils.isEmpty(htmlBody)) {
            // The fragment is wrapped by wrapHtml and loaded with a null base URL.
            mWebView.loadDataWithBaseURL(null, wrapHtml(htmlBody), "text/html", "utf-8", null);//加载html
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String serviceCode = getIntent().getStringExtra("serviceCode");

        // For serviceCode "10110", back always closes the screen, even when the WebView has
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && serviceCode != null && serviceCode.equals("10110")) {
            finish();
            return true;
        }

        // With history, "10095" closes the screen unless specialTag is one of the three JS-back
        // tags; every other case steps back in the WebView or calls btnback().
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {   //表示按返回键时的操作
            String specialTag = getIntent().getStringExtra("specialTag");

            if (serviceCode != null && serviceCode.equals("10095")) {
                goBackOrFinish(specialTag);
            } else {
                goBackOrJsBack(specialTag);
            }
            return true;         //已处理
        }
        // Reached only when the WebView has no history, so openPackageIfNeeded runs before the key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) openPackageIfNeeded();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blank content and cleared history come first; the view is then detached from its
            // parent before destroy, and the field is set to null.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

    /**
     * Sends "reportVoteSuccess" with an empty map through the React Native device event emitter.
     * Nothing is sent while no React context exists.
     */
    private void emitVoteSuccess() {
        WritableMap params = Arguments.createMap();
        ReactContext reactContext = MocireApp.getReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("reportVoteSuccess", params);
        }
    }

    /**
     * Sends "reportFollowUpSuccess" the same way as emitVoteSuccess, and is likewise skipped
     * without a React context.
     */
    private void emitFollowUpSuccess() {
        WritableMap params = Arguments.createMap();
        ReactContext reactContext = MocireApp.getReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("reportFollowUpSuccess", params);
        }
    }

    /**
     * Fixes the viewport to device width with scaling off, adds 15px padding and 13px text, and
     * limits images to the screen width.
     */
    private String wrapHtml(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>" + body + "</body></html>";
    }

    /**
     * Any exception from the removals is logged and not rethrown, so setup continues.
     */
    private void clearUnsafeJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            LogUtil.log("WebViewSafeUtil");
        }
    }

    private void disableFileAccess(WebSettings s) {
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(false);
        s.setAllowFileAccessFromFileURLs(false);
    }

    /**
     * Calls the page's global btnback(): through evaluateJavascript on API 19 and above, otherwise
     * through a javascript: URL. Any return value is ignored.
     */
    private void callJsBackButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:btnback()", null);
        } else {
            mWebView.loadUrl("javascript:btnback()");
        }
    }

    /**
     * For the three JS-back tags the page handles back; for any other tag, including empty, the
     * activity finishes.
     */
    private void goBackOrFinish(String specialTag) {
        if (!TextUtils.isEmpty(specialTag) && ("10024".equals(specialTag) || "10051".equals(specialTag) || "10063".equals(specialTag))) {
            callJsBackButton();
        } else {
            finish();
        }
    }

    /**
     * Same tag test as goBackOrFinish, but the fallback steps back in WebView history instead of
     * finishing.
     */
    private void goBackOrJsBack(String specialTag) {
        if (!TextUtils.isEmpty(specialTag) && ("10024".equals(specialTag) || "10051".equals(specialTag) || "10063".equals(specialTag))) {
            callJsBackButton();
        } else {
            mWebView.goBack();
        }
    }


    /**
     * Looks only at the most recent task (getRunningTasks(1)) and returns true when it holds more
     * than one activity. Both callers catch exceptions thrown here.
     */
    public static boolean hasMultipleActivities() {
        ActivityManager manager = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTaskList = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = appTaskList.get(0);
        String top = runningTaskInfo.topActivity.getPackageName();
        String topActivity = runningTaskInfo.topActivity.getClassName();
        String base = runningTaskInfo.baseActivity.getClassName();
        return runningTaskInfo.numActivities > 1;
    }

    /**
     * Starts the launch intent that the package manager returns for the given package.
     */
    public static void launchPackage(Context context, String packageName) {
        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(appIntent);
    }

    /**
     * Acts only for serviceCode "10090" or "10092": when this screen is the only activity in its
     * task, it starts the app's own launch activity. Any exception is swallowed.
     */
    public void openPackageIfNeeded() {
        try {
            String serviceCode = getIntent().getStringExtra("serviceCode");
            if (serviceCode == null || "".equals(serviceCode)) {
                return;
            }
            if ("10090".equals(serviceCode) || "10092".equals(serviceCode)) {
                if (!hasMultipleActivities()) {
                    launchPackage(HtmlActivity.this.mContext, HtmlActivity.this.mContext.getPackageName());
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the picker or camera request is handled; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    final List<String> imgList = new ArrayList<>();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                        for (LocalMedia media : selectList) {
                            String path;
                            String compressPath = media.getCompressPath();
                            String cutPath = media.getCutPath();
                            String sourcePath = media.getPath();
                            // Path priority is compressed, then cropped, then original. Every
                            // image is labelled image/jpeg in the data URI.
                            if (!TextUtils.isEmpty(compressPath)) {
                                path = compressPath;
                            } else if (!TextUtils.isEmpty(cutPath)) {
                                path = cutPath;
                            } else if (!TextUtils.isEmpty(sourcePath)) {
                                path = sourcePath;
                            } else {
                                path = null;
                            }

                            String base64 = ImagePickerPopup.readFileAsBase64(path);
                            String data64 = "data:image/jpeg;base64," + base64;
                            imgList.add(data64);
                        }
                    }
                    // Even an empty selection calls imageResponse with errCode 0 and an empty
                    // imgList. The JSON looks like
                    // {"errCode":0,"imgList":["data:image/jpeg;base64,..."]}.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> data = new HashMap<>();
                            data.put("errCode", 0);
                            data.put("imgList", imgList);
                            String jsonStr = new Gson().toJson(data);
                            mWebView.loadUrl("javascript:imageResponse(" + jsonStr + ")");
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Registered on the WebView under "ReactNativeWebView". chooseImage posts to the UI thread
     * before showing the popup.
     */
    public class JsBridge {
        @JavascriptInterface
        public void getMessage(String message) {
            // Closes the screen only when the JSON has tool_back equal to 3; for example
            // {"tool_back":3} finishes, and {"tool_back":1} or no key does nothing.
            JSONObject obj = JSON.parseObject(message);
            int tool_back = 0;
            if (message.contains("tool_back")) {
                tool_back = (int) obj.get("tool_back");
            }
            if (tool_back == 3) {
                finish();
            }
        }

        /**
         * Always finishes the activity. Before that it posts REFRESH_FOLLOW_UP for serviceCode
         * "10075" on success, emits vote success for tag "reportVote" on success, and sets
         * RESULT_OK for tag "10022" whatever the value of success.
         */
        @JavascriptInterface
        public void backNative(boolean success) {
            String serviceCode = getIntent().getStringExtra("serviceCode");
            if (!TextUtils.isEmpty(serviceCode) && "10075".equals(serviceCode) && success) {
                EventBus.getDefault().post(new MessageEvent("REFRESH_FOLLOW_UP", ""));
            }
            String specialTag = getIntent().getStringExtra("specialTag");
            if (success && !TextUtils.isEmpty(specialTag) && "reportVote".equals(specialTag)) {
                emitVoteSuccess();
                EventBus.getDefault().post(new MessageEvent("updateEvaluateStatus", ""));
            }
            if (!TextUtils.isEmpty(specialTag) && specialTag.equals("10022")) {
                setResult(RESULT_OK);
            }
            finish();
        }

        /**
         * Acts only when errCode is "0". It then posts a refresh for "10090", or emits follow-up
         * success plus updateEvaluateStatus for "10092", starts the app when this is its task's
         * only activity, and finishes. A parse error is swallowed and the screen stays open.
         */
        @JavascriptInterface
        public void followUpBackNative(String msg) {
            try {
                String serviceCode = getIntent().getStringExtra("serviceCode");
                JSONObject obj = JSON.parseObject(msg);
                if (null != obj) {
                    String errCode = obj.getString("errCode");

                    if (!StringUtils.isEmpty(errCode) && "0".equals(errCode)) {
                        // 随访提交成功
                        if ("10090".equals(serviceCode)) {
                            EventBus.getDefault().post(new MessageEvent("REFRESH_FOLLOW_UP", ""));
                        } else if ("10092".equals(serviceCode)) {
                            emitFollowUpSuccess();
                            EventBus.getDefault().post(new MessageEvent("updateEvaluateStatus", ""));
                        }
                        if (!hasMultipleActivities()) {
                            launchPackage(HtmlActivity.this.mContext, HtmlActivity.this.mContext.getPackageName());
                        }
                        finish();
                    }
                }
            } catch (Exception e) {

            }
        }

        /**
         * The server string is passed to the popup; the chosen images come back through
         * onActivityResult.
         */
        @JavascriptInterface
        public void chooseImage(final String server) {
            HtmlActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImagePickerPopup.getInstance().show(HtmlActivity.this, server);
                }
            });
        }
    }


    /**
     * The argument is either a service code or a page title, passed to BuryPointReporter as is.
     */
    private void recordService(String serviceCode) {
        BuryPointReporter.reportActivityWithSuffix(this, serviceCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the picker or from a call reports the
        // serviceCode again.
        String serviceCode = getIntent().getStringExtra("serviceCode");
        LogUtil.log("" + title);
        if (!TextUtils.isEmpty(serviceCode)) {
            recordService(serviceCode);
        }
    }

    /**
     * consultType "2" selects NetReexConversationActivity; anything else selects
     * HealthConversationActivity. serviceCode is fixed at "10068", and the URL is sent as both
     * healthConversationUrl and commonUrl.
     */
    private void openConversation(String consultType, String token, String healthConversationUrl) {
        String healthConversationClass;
        if ("2".equals(consultType)) {
            healthConversationClass = "com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity";
        } else {
            healthConversationClass = "com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity";
        }
        Map<String, String> data = new HashMap<>();
        data.put("appCode", "");
        data.put("appName", ResourceUtils.getString(R.string.app_name_mocire));
        data.put("hospitalName", ResourceUtils.getString(R.string.hospital_name));
        data.put("hospitalNo", CommonUtils.getHospitalNo());
        data.put("serviceCode", "10068");
        data.put("consultType", consultType);  // 2 转诊复诊咨询，其他为健康咨询
        data.put("healthConversationUrl", healthConversationUrl);
        data.put("commonUrl", healthConversationUrl); // 复用
        data.put("token", token);
        data.put("healthConversationClass", healthConversationClass);
        data.put("userInfo", new Gson().toJson(MainApplication.getCurrentUser()));
        // getCurrentUser() must be non-null here, because getUserId is called on it directly.
        data.put("userId", MainApplication.getCurrentUser().getUserId());
        data.put("wechat_app_id", "");

        BusinessConfig.getInstance().startConversation((Context) this, new Gson().toJson(data));
    }
}
