/*
 * Drives the follow-up visit chat, opened with service code 10049, under Robolectric against a
 * local server that is started and logged into for each test. Tests open orders F3001 and F3002,
 * then tap check-in, the more menu and the records grid. They assert on the screen, on dialogs
 * caught by ShadowDialog and on the order rows the server stores. Every controller built,
 * including the records list, goes into one list that tearDown shuts down before it stops the
 * server, because one test opens two chats.
 */
package com.landatro.mobilemrb.qcloud.ui;

import static com.landatro.mobilemrb.qcloud.ChatTestSupport.texts;
import static com.landatro.mobilemrb.qcloud.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mobilemrb.qcloud.ChatTestSupport;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.CommonParams;
import com.peldeza.jxsryy.R;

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

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import server.Store;

/**
 * The follow-up (video) visit chat, opened by the H5 consult page, against the stand-in server: its
 * history, the order's status and the questions left, check-in, and the order's medical records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class, instrumentedPackages = {"com.tencent.imsdk"}, qualifiers = "w360dp-h2000dp")
public class NetReexConversationActivityTest {

    private StandInServer server;
    // Holds every controller opened in a test, in order; each one is paused, stopped and destroyed
    // in tearDown.
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServerAndLogin();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    // The controller is added to the list before the wait, so a wait that fails still leaves the
    // screen to be torn down.
    private NetReexConversationActivity open(String orderId, String loadedText) throws Exception {
        Intent intent = ChatTestSupport.startConsult("10049", orderId);
        // Service code 10049 must route to the follow-up chat.
        assertEquals(NetReexConversationActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NetReexConversationActivity> controller = Robolectric.buildActivity(NetReexConversationActivity.class, intent).setup();
        controllers.add(controller);
        View screen = controller.get().getWindow().getDecorView();
        waitFor(loadedText, () -> texts(screen).contains(loadedText));
        return controller.get();
    }

    @Test
    public void showsHistoryStatusAndQuestionsLeft() throws Exception {
        // F3001 shows 剩余2条消息; its history gets a separate wait until the record card's link
        // appears.
        NetReexConversationActivity activity = open("F3001", "剩余2条消息");
        View list = activity.findViewById(R.id.chat_message_list);
        waitFor("the history", () -> texts(list).contains("查看病历"));

        List<String> chat = texts(list);
        // indexOf checks order, which containsAll does not. The order must be the appointment tip,
        // then the question, then the record card. A missing text yields -1 and breaks one of the
        // comparisons.
        int tip = chat.indexOf("预约成功，请于就诊当天报到");
        int question = chat.indexOf("张医生您好，最近血压有点高");
        int record = chat.indexOf("查看病历");
        assertTrue(chat.toString(), tip >= 0 && tip < question && question < record);
        assertTrue(chat.contains("低盐饮食，规律服药"));
        // A card whose status is not shown (the prescription not yet issued) stays out.
        assertFalse(chat.contains("氨氯地平片"));

        List<String> detail = texts(activity.findViewById(R.id.conversationOrderDetail));
        // The order detail panel must show the status, the check-in notice, the check-in button
        // and the allergy.
        assertTrue(detail.toString(), detail.containsAll(List.of("待就诊", "请就诊前30分钟报到,您的视频就诊时长为20分钟", "报到", "青霉素过敏")));
        assertTrue(texts(activity.findViewById(R.id.conversationTitleBar)).contains("张医生"));
    }

    @Test
    public void checkInIsTakenOnlyOnTheVisitDay() throws Exception {
        NetReexConversationActivity today = open("F3001", "剩余2条消息");
        today.findViewById(R.id.tv_report).performClick();
        // The detail switching to 已报到 marks the check-in round trip; after it the store holds
        // status 30 for F3001.
        waitFor("checked in", () -> texts(today.findViewById(R.id.conversationOrderDetail)).contains("已报到"));
        assertEquals("30", Store.text(server.store().first("consultOrders", "furthConsultOrderId", "F3001"), "status"));
        // The success dialog is kept so the later wait can tell a newly shown dialog apart from
        // it.
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(List.of("报到成功", "到号后医生会主动给您发起视频，为避免过号，请留意接听。")));

        // F3002 loads with 待就诊 as its marker.
        NetReexConversationActivity later = open("F3002", "待就诊");
        later.findViewById(R.id.tv_report).performClick();
        // The identity check makes sure the refusal text comes from a new dialog, not from the
        // success dialog that would otherwise still be the latest.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != result
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请于就诊当天报到"));
        // The refused check-in leaves F3002 at status 20, and its detail still reads 待就诊.
        assertEquals("20", Store.text(server.store().first("consultOrders", "furthConsultOrderId", "F3002"), "status"));
        assertTrue(texts(later.findViewById(R.id.conversationOrderDetail)).contains("待就诊"));
    }

    @Test
    public void cancelledVisitHidesItsCheckIn() throws Exception {
        NetReexConversationActivity activity = open("F3001", "剩余2条消息");
        View detail = activity.findViewById(R.id.conversationOrderDetail);

        // The more menu's cancel item opens a confirm dialog whose ensure button sends the cancel;
        // no reason is picked on this screen.
        activity.findViewById(R.id.iv_rightBtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();

        // Once the cancel lands, the stored status is -520 and both the check-in button and
        // tv_dics are GONE.
        waitFor("the cancelled visit", () -> texts(detail).contains("已取消"));
        assertEquals("-520", Store.text(server.store().first("consultOrders", "furthConsultOrderId", "F3001"), "status"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_report).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_dics).getVisibility());
    }

    @Test
    public void medicalRecordOfTheOrderOpensInTheRecordPage() throws Exception {
        NetReexConversationActivity activity = open("F3001", "剩余2条消息");
        GridView grid = activity.findViewById(R.id.grideview);
        // The order detail's grid holds two items; position 1 opens the records list.
        assertEquals(2, grid.getAdapter().getCount());

        // Only a position and an id are passed, both 1; no item view is supplied.
        grid.performItemClick(null, 1, 1);
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisitListActivity.class.getName(), records.getComponent().getClassName());
        // The recorded Intent is built into a real VisitListActivity and registered so that it is
        // torn down with the chat.
        ActivityController<VisitListActivity> list = Robolectric.buildActivity(VisitListActivity.class, records).setup();
        controllers.add(list);
        RecyclerView recyclerView = list.get().findViewById(R.id.recyclerView);
        assertTrue(texts(recyclerView).containsAll(List.of("门诊", "原发性高血压", "张医生医生/心内科/市第一人民医院")));

        // Tapping the first record hands off to React Native. The component name lands in the
        // static CommonParams.sharedParam and the record lands as JSON in preferences under
        // consult_message_to_rn, which the asserts below read.
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(ReactNativeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("PatientCounseling_MedicalBrowse", CommonParams.sharedParam);
        JSONObject record = JSON.parseObject(PreferenceUtils.getInstance().getString("consult_message_to_rn"));
        assertEquals("Mocire:VisitMsg", record.getString("objectName"));
        assertEquals("F3001", record.getString("furthConsultOrderId"));
        assertEquals("原发性高血压", record.getString("diagnosis"));
        assertEquals("2", record.getString("sourceModule"));
    }
}
