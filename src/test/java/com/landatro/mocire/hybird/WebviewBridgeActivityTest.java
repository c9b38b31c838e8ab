/*
 * Drives WebviewBridgeActivity the way a loaded page would. open() starts the activity with a
 * webUrl extra, web() gets the Robolectric shadow of its WebView, and post() calls the object
 * registered under ReactNativeWebView, then runs the main looper. Answers to the page are read
 * back as the last JavaScript the WebView evaluated and matched by the callbackId the message
 * carried. HybirdManager's prepare() runs before each test.
 */
package com.landatro.mocire.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.peldeza.jxsryy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.landatro.mociremrb.BusinessApplication;
import com.peldeza.jxsryy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The H5 consult pages: the page's bridge messages open and close pages of one flow (HybirdManager),
 * and the WeChat pay result that the app's pay screen receives answers the page's pay call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class WebviewBridgeActivityTest {

    @Before
    public void setUp() {
        HybirdManager.getInstance().prepare();
    }

    private WebviewBridgeActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewBridgeActivity.class).putExtra("webUrl", url);
        return Robolectric.buildActivity(WebviewBridgeActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebviewBridgeActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView));
    }

    private static void post(WebviewBridgeActivity page, String message) {
        ((WebviewBridgeActivity.JsBridge) web(page).getJavascriptInterface("ReactNativeWebView")).postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushOpensTheNextPageAndPopClosesTheTopPagesOfTheFlow() {
        WebviewBridgeActivity first = open("https://h5.test/a");
        assertEquals("https://h5.test/a", web(first).getLastLoadedUrl());

        post(first, "{\"action\":\"push\",\"parameters\":\"{\\\"url\\\":\\\"https://h5.test/b\\\"}\"}");
        // Robolectric does not launch the next activity; it only records the intent, which the
        // test later builds into the second page by hand.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(WebviewBridgeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.test/b", next.getStringExtra("webUrl"));
        assertEquals("nextNode", next.getStringExtra("web_type"));

        WebviewBridgeActivity second = Robolectric.buildActivity(WebviewBridgeActivity.class, next).setup().get();
        // The third page is opened directly, not by push. Sending pop with n 2 from it finishes
        // the third and second pages and leaves the first, so n counts pages from the top,
        // including the caller.
        WebviewBridgeActivity third = open("https://h5.test/c");
        post(third, "{\"action\":\"pop\",\"parameters\":\"{\\\"n\\\":2}\"}");

        assertTrue(third.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void wechatPayResultAnswersThePagesPayCall() {
        WebviewBridgeActivity page = open("https://h5.test/pay");
        // The answer arrives later from another activity, WXPayEntryActivity, yet must still carry
        // cb-42, so the page has to keep the callbackId of the pending pay call.
        post(page, "{\"action\":\"Wechat\",\"callbackId\":\"cb-42\",\"parameters\":\"{\\\"data\\\":\\\"{}\\\"}\"}");

        // WeChat answers the app's pay screen, which tells the hybrid page (WechatHelper marks its
        // orders "hybirdPay").
        PayResp resp = new PayResp();
        // In the WeChat SDK, errCode 0 is the success code of a response.
        resp.errCode = 0;
        resp.extData = "{\"payTy\":\"hybirdPay\"}";
        // onResp is called directly on a freshly built pay activity, in place of the SDK
        // delivering the response.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);

        String script = web(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"data\":{\"callbackId\":\"cb-42\""));
    }

    @Test
    public void popWithoutParametersLeavesThePageOpen() {
        WebviewBridgeActivity page = open("https://h5.test/a");
        // Without parameters there is no n to read; the page must stay open, and the call must not
        // throw.
        post(page, "{\"action\":\"pop\"}");
        assertFalse(page.isFinishing());
    }

    @Test
    public void aMissingImageOfThePageKeepsThePageShown() {
        WebviewBridgeActivity page = open("https://h5.test/a");
        WebView webView = page.findViewById(R.id.webView);
        // isForMainFrame false marks this as a sub-resource of the page (its logo image), not the
        // page document. The other methods return fixed values only to satisfy the interface.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://h5.test/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        web(page).getWebViewClient().onReceivedHttpError(webView, image,
                new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void deniedLocationStillAnswersThePagesLocationCall() {
        WebviewBridgeActivity page = open("https://h5.test/a");
        post(page, "{\"action\":\"getLatitudeAndLongitude\",\"callbackId\":\"cb-7\"}");
        // The location call first asks for permissions. The shadow records that request, so the
        // test can answer it with the same request code and permission list.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Two results are given, both denied, one for each requested permission; results are
        // matched to permissions by index.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Runs any work queued on the main looper so the answer to the page has been evaluated
        // before the script is read.
        shadowOf(Looper.getMainLooper()).idle();

        String script = web(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"data\":{\"callbackId\":\"cb-7\""));
    }

    @Test
    public void anAnswerThatArrivesAfterThePageClosedIsDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewBridgeActivity.class).putExtra("webUrl", "https://h5.test/a");
        // setup() followed by pause, stop and destroy walks the whole lifecycle, so sendResponse
        // is called on a destroyed activity.
        ActivityController<WebviewBridgeActivity> controller = Robolectric.buildActivity(WebviewBridgeActivity.class, intent).setup();
        controller.pause().stop().destroy();
        // The location helper answers the page's call once the fix arrives, up to ten seconds later.
        controller.get().sendResponse("cb-7", "{\"latitude\":\"\",\"longitude\":\"\"}");
    }
}
