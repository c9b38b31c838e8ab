package com.landatro.mobilemrb.qcloud.net.http;

import static com.landatro.mobilemrb.qcloud.ChatTestSupport.texts;
import static com.landatro.mobilemrb.qcloud.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mobilemrb.qcloud.ChatTestSupport;
import com.landatro.mobilemrb.qcloud.bean.PublicParameters;
import com.landatro.mobilemrb.qcloud.module.consult.ConsultApi;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mociremrb.BusinessApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The consult module's older HTTP stack (loopj async-http) as the health chat uses it: the app token that
 * the server no longer knows is fetched again once and the request sent again; a ticket it doesn't know
 * asks the user to log in again; with no network the request is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class, instrumentedPackages = {"com.tencent.imsdk"}, qualifiers = "w360dp-h2000dp")
public class ApiResponseHandlerTest {

    private StandInServer server;
    private Activity screen;
    // Holds action, code and data in that order; each test reads it only after waiting or idling.
    private final Object[] result = new Object[3];

    @Before
    public void setUp() throws Exception {
        // Logs U1001 in on a fresh server and starts the IM session once per process.
        server = ChatTestSupport.startServerAndLogin();
        ConsultSession.publicParameters = JSON.parseObject("{\"consultBillId\":\"CB2001\",\"serviceCode\":\"10011\",\"userId\":\"U1001\"}", PublicParameters.class);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void requestOrder() {
        // The ticket is read when the request is made, so a test that replaces it beforehand
        // changes what is sent.
        ConsultApi.getOrderAttachments(screen, PreferenceUtils.getInstance().getString("ticket"), "CB2001", (action, code, data) -> {
            result[0] = action;
            result[1] = code;
            result[2] = data;
        });
    }

    @Test
    public void unknownTokenIsFetchedAgainAndTheRequestRepeated() throws Exception {
        HttpTokenHolder.setToken("expired");

        requestOrder();

        waitFor("the order", () -> result[0] != null);
        assertEquals("getOrderAttachByServer", result[0]);
        assertEquals("0", result[1]);
        assertEquals("CB2001", JSON.parseObject((String) result[2]).getString("consultBillId"));
        // The renewed token must differ from "expired", exist in the server's tokens and be saved
        // under the "TOKEN" preference, so later requests start with it.
        String renewed = HttpTokenHolder.getToken();
        assertNotEquals("expired", renewed);
        assertNotNull(server.store().first("tokens", "token", renewed));
        assertEquals(renewed, PreferenceUtils.getInstance().getString("TOKEN"));
    }

    @Test
    public void unknownTicketAsksToLogInAgainOnTheScreen() throws Exception {
        HttpTokenHolder.setToken("expired");
        // Both the token and the ticket are stale, so renewing the token fails and the user is
        // sent to log in again.
        PreferenceUtils.getInstance().put("ticket", "gone");

        requestOrder();

        waitFor("the relogin dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录状态无效，请重新登录"));
        assertNull(result[0]);
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        HttpTokenHolder.setToken("expired");
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity shadow reports that no network is
        // available.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        requestOrder();
        // There is no condition to wait on when nothing is sent, so a short sleep gives any
        // background work time to run, and the main looper is then idled so queued toasts are
        // shown.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("当前网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(result[0]);
        // No token was issued, so the renewal never reached the server.
        assertEquals(0, server.store().all("tokens").size());
    }
}
