package com.landatro.mocire.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.event.HybirdEvent;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.BusinessApplication;
import com.peldeza.jxsryy.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The H5 consult pages: the page's bridge messages open and close pages of one flow (HybirdManager),
 * and the WeChat pay result posted on EventBus answers the page's pay call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class WebviewBridgeActivityTest {

    @Before
    public void setUp() {
        HybridBridge.getInstance().params = new com.landatro.mobilemrb.qcloud.bean.PublicParameters();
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
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(WebviewBridgeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.test/b", next.getStringExtra("webUrl"));
        assertEquals("nextNode", next.getStringExtra("web_type"));

        WebviewBridgeActivity second = Robolectric.buildActivity(WebviewBridgeActivity.class, next).setup().get();
        WebviewBridgeActivity third = open("https://h5.test/c");
        post(third, "{\"action\":\"pop\",\"parameters\":\"{\\\"n\\\":2}\"}");

        assertTrue(third.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void wechatPayResultAnswersThePagesPayCall() {
        WebviewBridgeActivity page = open("https://h5.test/pay");
        post(page, "{\"action\":\"Wechat\",\"callbackId\":\"cb-42\",\"parameters\":\"{\\\"data\\\":\\\"{}\\\"}\"}");

        EventBus.getDefault().post(new HybirdEvent("hybirdWxPay", "paid"));

        String script = web(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"callbackId\":\"cb-42\"") && script.contains("\"responseData\":\"paid\""));
    }
}
