package com.landatro.mobilemrb.common.pay;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.alibaba.fastjson.JSON;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.facebook.react.bridge.WritableMap;
import com.landatro.mobilemrb.rn.MocireApp;
import com.landatro.mobilemrb.rn.MocireAppPackage;
import com.landatro.mobilemrb.rn.ReactEvents;
import com.landatro.mobilemrb.rn.ShadowArguments;
import com.landatro.mobilemrb.wechat.WechatApi;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.WxPayInfo;
import com.peldeza.jxsryy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Sessions;
import server.StandInServer;
import server.routes.PayRoutes;

/**
 * An order paid from a React Native page (its pay commands to MocireApp), as the flavour runs it: through
 * WeChat, the server's pay parameters for the order go to the WeChat SDK, and WeChat's "paid" is confirmed
 * with the server, which reports the order paid only once the pay channel has told it so; through Alipay,
 * the server's order info goes to Alipay's SDK. Neither app is on this machine: WeChat's SDK refuses to hand
 * the request on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class, shadows = ShadowArguments.class)
public class PayFlowManagerTest {

    private StandInServer server;
    private Activity screen;
    private ReactEvents js;
    private MocireApp app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        // Apps under WeChat's and Alipay's names, but not signed by them: WeChat's SDK won't talk to them.
        for (String app : new String[]{"com.tencent.mm", "com.eg.android.AlipayGphone"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            installed.signatures = new Signature[]{new Signature("3082")};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        js = new ReactEvents();
        app = (MocireApp) new MocireAppPackage().createNativeModules(js.context).get(0);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(screen);
        PayFlowManager.getInstance().resetPayState();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private WxPayInfo payOrder(String orderId) throws InterruptedException {
        app.operateNative("weixinAppointment", orderId);
        await(() -> PayFlowManager.payInfo != null || js.last("orderPayFailure") != null);
        return PayFlowManager.payInfo;
    }

    /** What WeChat hands back to the app's pay screen when the user has paid. */
    private static void wechatSaysPaid(WxPayInfo payInfo) {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.extData = payInfo.getOrderInfo();
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void aPaidOrderIsRefusedAndTheReactPageToldTheOrderCantBePaid() throws Exception {
        WxPayInfo payInfo = payOrder("O1003");

        assertNull(payInfo);
        assertNotNull(js.last("orderPayFailure"));
        assertEquals("获取支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatsPaidIsConfirmedOnlyOnceTheServerKnowsTheOrderPaid() throws Exception {
        WxPayInfo payInfo = payOrder("O1001");

        // The server's pay parameters for the order went to the WeChat SDK.
        assertNotNull(payInfo);
        assertEquals("0", PayFlowManager.payType);
        String prepayId = server.store().first("payments", "orderId", "O1001").get("prepayId").getAsString();
        assertEquals(prepayId, JSON.parseObject(payInfo.getOrderInfo()).getString("prepayid"));
        assertNotNull(WechatApi.api);

        // WeChat says paid, but no payment has reached the server: the app is told the order is unpaid.
        wechatSaysPaid(payInfo);
        await(() -> "更新支付失败,请确认是否支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("更新支付失败,请确认是否支付成功", ShadowToast.getTextOfLatestToast());
        assertNull(js.last("alipayResult_ios"));
        assertEquals("0", server.store().first("orders", "orderId", "O1001").get("payStatus").getAsString());

        // The pay channel tells the server; WeChat's next "paid" is confirmed and the React page told.
        PayRoutes.notifyPaid(server.store(), payInfo.getPayOrderChannelId());
        wechatSaysPaid(payInfo);
        await(() -> js.last("alipayResult_ios") != null);
        assertEquals("1", ((WritableMap) js.last("alipayResult_ios")).getString("result"));
    }

    @Test
    public void anAlipayOrderGoesToAlipaysSdkAndStaysUnpaid() throws Exception {
        app.operateNative("alipayAppointment", "O1001");
        await(() -> js.last("payTestResult") != null);

        assertEquals("alipay", server.store().first("payments", "orderId", "O1001").get("channel").getAsString());
        // Robolectric's clock stands at its start, which Alipay's SDK takes for a second pay within three
        // seconds of the last: it answers "repeated request" (5000) itself, without going to Alipay.
        WritableMap result = (WritableMap) js.last("payTestResult");
        assertEquals("5000", result.getString("resultCode"));
        assertTrue(result.getString("resultInfo").contains("重复请求"));
        assertEquals("0", server.store().first("orders", "orderId", "O1001").get("payStatus").getAsString());
    }
}
