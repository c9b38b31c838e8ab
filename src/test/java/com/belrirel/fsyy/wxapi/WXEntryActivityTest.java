/*
 * Runs WeChat's sign-in callback against a local test server and checks the result: a successful
 * auth response with a code leads to the phone-binding screen, carrying the account data the
 * server returned, and the callback activity finishes itself.
 */
package com.belrirel.fsyy.wxapi;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.landatro.mobilemrb.ui.register.WXBindPhoneNumberActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * WeChat's sign-in callback: the code is exchanged at WeChat's API (on the stand-in server through the
 * outside URL) for the account's openid / unionid and user info, which go to the app's WeChat login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class WXEntryActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // Both the business URL and the outside URL point at the same local server, so the code
        // exchange and the app's own login request are both answered by it.
        BusinessApplication.setBusinessUrl(server.url());
        BusinessApplication.setOutsideUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWechatAccountBoundToNobodyGoesToTheBindScreen() throws Exception {
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "061AbC";
        callback.onResp(resp);
        // The code exchange runs off the main thread, so the result only appears later; the wait
        // polls until a started activity has been recorded, and peek leaves it in place for the
        // read below.
        await(() -> shadowOf(callback).peekNextStartedActivity() != null);

        Intent next = shadowOf(callback).getNextStartedActivity();
        assertEquals(WXBindPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        // The unionid the server answers for the code "061AbC" must come through unchanged in the
        // JSON of the "weixininfo" extra.
        assertEquals("unionid-061AbC", new JSONObject(next.getStringExtra("weixininfo")).getString("unionid"));
        assertTrue(callback.isFinishing());
    }
}
