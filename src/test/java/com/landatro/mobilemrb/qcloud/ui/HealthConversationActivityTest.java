/*
 * Drives the health consult chat under Robolectric against a local server that is started and
 * logged into before each test. Each consult is opened from the Intent that
 * ChatTestSupport.startConsult builds for service code 10011 and a consult bill id. Each test taps
 * views, waits on a screen text or a stored field, then asserts both what the screen shows and
 * what the server's store recorded. The activity controller is kept in a field so tearDown can
 * shut the screen down before it stops the server. Tests that open the screen without open assign
 * that field themselves.
 */
package com.landatro.mobilemrb.qcloud.ui;

import static com.landatro.mobilemrb.qcloud.ChatTestSupport.texts;
import static com.landatro.mobilemrb.qcloud.ChatTestSupport.viewWithText;
import static com.landatro.mobilemrb.qcloud.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.landatro.mobilemrb.qcloud.ChatTestSupport;
import com.landatro.mobilemrb.qcloud.bean.ConsultOrder;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.peldeza.jxsryy.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;
import server.Store;

/**
 * The health (text) consultation chat, opened by the H5 consult page, against the stand-in server: its
 * history and cards, the remaining messages, sending, the cards' pages, cancelling, the end at the message
 * limit and the rating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class, instrumentedPackages = {"com.tencent.imsdk"}, qualifiers = "w360dp-h2000dp")
public class HealthConversationActivityTest {

    // Created anew for every test in setUp and stopped last in tearDown; tests read the order rows
    // in its store to see what the screen sent.
    private StandInServer server;
    // Stays null in a test that never builds the chat, which is why tearDown checks it; open and
    // the missing-order test both assign it.
    private ActivityController<HealthConversationActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServerAndLogin();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop, destroy keeps the lifecycle order, and the screen goes before
            // server.stop so it is gone before its server is.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    // Builds the launch Intent for this bill id and checks that it routes here. Robolectric's
    // setup then runs the activity through create, start and resume, and the method returns only
    // once loadedText appears somewhere on the window.
    private HealthConversationActivity open(String consultBillId, String loadedText) throws Exception {
        Intent intent = ChatTestSupport.startConsult("10011", consultBillId);
        // Service code 10011 must resolve to the health chat, so a routing change fails here
        // before any UI wait starts.
        assertEquals(HealthConversationActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(HealthConversationActivity.class, intent).setup();
        HealthConversationActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        // The whole decor view is searched rather than the message list, because a marker such as
        // the doctor's name sits in the title bar.
        waitFor(loadedText, () -> texts(screen).contains(loadedText));
        return activity;
    }

    // Returns the first consultOrders row whose consultBillId matches; it is looked up anew on
    // each call, so every assertion reads the row as it stands at that moment.
    private JsonObject order(String consultBillId) {
        return server.store().first("consultOrders", "consultBillId", consultBillId);
    }

    @Test
    public void showsHistoryCardsAndRemainingMessagesAndSendsThroughIm() throws Exception {
        // The 18条消息 marker only proves the header loaded, so the history gets its own wait below.
        HealthConversationActivity activity = open("CB2001", "18条消息");
        View list = activity.findViewById(R.id.chat_message_list);
        // The history shows up after the header, so the list is polled until the prescription
        // card's link text is present.
        waitFor("the history", () -> texts(list).contains("查看处方"));

        List<String> chat = texts(list);
        // containsAll checks presence, not order, and the list's texts serve as the failure
        // message so a failure shows what did render.
        assertTrue(chat.toString(), chat.containsAll(List.of("已提交，请等待医生回复，等待期间您可以继续补充咨询内容",
                "医生您好，我咳嗽一周了，夜里更厉害", "您好，有没有发热、咳痰？", "检验申请单", "血常规、C反应蛋白",
                "临床诊断：急性支气管炎", "氨溴索口服溶液", "查看处方")));
        // The accepted-by-doctor notice must not appear among this order's messages.
        assertFalse(chat.contains("医生已接诊"));
        assertTrue(texts(activity.findViewById(R.id.conversationTitleBar)).contains("陈医生"));

        // The IM SDK has nobody logged in here, so it answers the send with an error.
        ((EditText) activity.findViewById(R.id.chat_input_text)).setText("好的，谢谢医生");
        activity.findViewById(R.id.chat_send_button).performClick();
        // The sent text reaches the list even though the IM send fails.
        waitFor("the sent message", () -> texts(list).contains("好的，谢谢医生"));
        List<String> after = texts(list);
        // The last two list entries must be the message followed by its failure mark, in that
        // order.
        assertEquals(List.of("好的，谢谢医生", "发送失败"), after.subList(after.size() - 2, after.size()));
    }

    @Test
    public void prescriptionCardOpensItsPageInTheWebBridge() throws Exception {
        // Waiting for the card's link text is enough here; the click goes to the parent view of
        // that label, not to the label itself.
        HealthConversationActivity activity = open("CB2001", "查看处方");

        ((View) viewWithText(activity.findViewById(R.id.chat_message_list), "查看处方").getParent()).performClick();

        // getNextStartedActivity takes the Intent the click recorded; Robolectric launches
        // nothing.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewBridgeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("nextNode", page.getStringExtra("web_type"));
        String url = page.getStringExtra("webUrl");
        // Only the URL's frame is checked: the H5 host with a data query and the prescription
        // route fragment. The data between them is not asserted.
        assertTrue(url, url.startsWith("https://h5.test/common?data=") && url.endsWith("#/internetPrescription"));
    }

    @Test
    public void cancellingAWaitingConsultTellsTheServerAndClosesTheInput() throws Exception {
        // The doctor's name is used as the loaded marker for this waiting order.
        HealthConversationActivity activity = open("CB2003", "陈医生");

        // The right title-bar button opens a PopupWindow, which Robolectric records on the
        // application's shadow; the cancel item is clicked from there.
        activity.findViewById(R.id.iv_rightBtn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_more_cancel).performClick();
        // The cancel item opens a reasons dialog: rb02 picks the reason that ends up stored as
        // cancelReason, and btn_positive confirms it.
        android.app.Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.rb02).performClick();
        reasons.findViewById(R.id.btn_positive).performClick();

        View chatEnd = activity.findViewById(R.id.chat_order_end);
        // The end banner turning visible marks the end of the cancel round trip, and the store
        // assertions below depend on it.
        waitFor("the cancelled notice", () -> chatEnd.getVisibility() == View.VISIBLE);
        // After the cancel the row holds status -520, statusOther 4 and the text of the chosen
        // reason.
        assertEquals("-520", Store.text(order("CB2003"), "status"));
        assertEquals("4", Store.text(order("CB2003"), "statusOther"));
        assertEquals("我咨询的时间有变化", Store.text(order("CB2003"), "cancelReason"));
        assertEquals(List.of("已取消"), texts(chatEnd));
        // Once cancelled, the whole input area is GONE, so nothing more can be typed or sent.
        assertEquals(View.GONE, activity.findViewById(R.id.chat_input_layout).getVisibility());
    }

    @Test
    public void lastMessageOfTheLimitEndsTheConsult() throws Exception {
        // CB2004 shows 1条消息, so it has exactly one message left.
        HealthConversationActivity activity = open("CB2004", "1条消息");

        // The IM SDK reports the user's message sent.
        TUIKit.notifySendMessage(V2TIMManager.getMessageManager().createTextMessage("好的"));

        // The only sign that the send callback ended the order is the stored status reaching 200,
        // so the store is polled for it.
        waitFor("the finished consult", () -> "200".equals(Store.text(order("CB2004"), "status")));
        assertTrue(texts(activity.findViewById(R.id.chat_order_end)).contains("再次咨询"));
        // The finish of this order is recorded with finishType 2.
        assertEquals("2", Store.text(order("CB2004"), "finishType"));
        // The remaining-count bar is hidden once the consult has ended.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_remain).getVisibility());
    }

    @Test
    public void screenBackFromAnotherConsultStillHearsTheIm() throws Exception {
        open("CB2004", "1条消息");
        // CB2004 goes off screen while a second chat, for CB2001, is created and destroyed. The IM
        // send afterwards must still end CB2004, so tearing down the second screen must not stop
        // the first from hearing it.
        controller.pause().stop();
        ActivityController<HealthConversationActivity> other = Robolectric.buildActivity(HealthConversationActivity.class,
                ChatTestSupport.startConsult("10011", "CB2001")).setup();
        // The second screen must show its own 18条消息 marker, so it has fully loaded before it is
        // destroyed.
        waitFor("the other consult", () -> texts(other.get().getWindow().getDecorView()).contains("18条消息"));
        // This controller is local, so it is torn down here; tearDown only handles the first one.
        other.pause().stop().destroy();
        // start and resume, with no new create, bring the same CB2004 instance back to the
        // foreground.
        controller.start().resume();

        TUIKit.notifySendMessage(V2TIMManager.getMessageManager().createTextMessage("好的"));

        // Status 200 on CB2004 shows that the resumed screen handled the send.
        waitFor("the finished consult", () -> "200".equals(Store.text(order("CB2004"), "status")));
    }

    @Test
    public void moreButtonWithoutALoadedOrderDoesNothing() throws Exception {
        // CB2999 is not among the server's orders, so the wait is for the server's 订单不存在 toast
        // rather than for loaded content.
        controller = Robolectric.buildActivity(HealthConversationActivity.class, ChatTestSupport.startConsult("10011", "CB2999")).setup();
        waitFor("the server's answer", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));

        controller.get().findViewById(R.id.iv_rightBtn).performClick();

        // Nothing earlier in this test opened a popup, so a null latest popup proves the tap
        // opened none.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void ratingTipOpensTheRatingOfTheOrder() throws Exception {
        // CB2002 is already finished, which its 再次咨询 end banner shows.
        HealthConversationActivity activity = open("CB2002", "再次咨询");
        View list = activity.findViewById(R.id.chat_message_list);
        String tip = "本次沟通已完成，请为医生的服务做出评价吧";
        // The rating tip is part of the message list and loads apart from the banner, so it gets
        // its own wait.
        waitFor("the rating tip", () -> texts(list).contains(tip));

        ((View) viewWithText(list, tip).getParent()).performClick();

        // The tap starts the vote screen with the whole ConsultOrder as a Serializable extra under
        // myConsult, and that order's bill id must match the one opened.
        Intent rating = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthConsultVoteActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals("CB2002", ((ConsultOrder) rating.getSerializableExtra("myConsult")).getConsultBillId());
    }
}
