/*
 * Opens MainActivity as a ticket login against the test server and checks the first screen of each
 * tab. setUp points the business and outside URLs at the server and clears the cached user and
 * patients. open creates a session in the server's store for a user id and keeps its ticket in the
 * preferences, as the login screen does. show switches the view pager to a tab and gives its loads
 * time to run. U1001's data fills the home, EMR, messages and mine tabs, U1002's empty data brings
 * up their empty states, and a few taps follow through to the notice, consult and share pages.
 */
package com.landatro.mobilemrb.ui.main;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorredor.baseframe.refresh.PullToRefreshExpandableListView;
import com.google.android.material.tabs.TabLayout;
import com.landatro.mobilemrb.ui.NoticeDetailHtmlActivity;
import com.google.gson.JsonParser;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.landatro.mobilemrb.ui.main.mine.share.ShareManageActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.StoragePaths;
import com.landatro.mociremrb.session.DataCache;
import com.dorredor.baseframe.utils.PreferenceUtils;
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

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import server.Sessions;
import server.StandInServer;

/**
 * The main screen as a login opens it, against the stand-in server: the user of the ticket, the
 * default patient, and each tab's first screen of the logged-in user's data (user U1001 has two
 * patients, visits, messages, dynamics and orders; U1002 has none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class MainActivityTest {

    /**
     * Created per test, so records one test adds to the store stay in that test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        BusinessApplication.setOutsideUrl(server.url());
        // Cleared so that no user or patients from an earlier test stand in for what this login
        // loads.
        BusinessApplication.setCurrentUser(null);
        BusinessApplication.setPatients(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the user in at the server, as the login screen leaves it: the ticket in the preferences. */
    private MainActivity open(String userId) {
        // Sessions.open creates a session for the user in the server's store and returns its
        // ticket.
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), userId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ticketLogin", true);
        // setup() runs through resume; the loads it starts are asynchronous, so tests await their
        // results.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static void show(MainActivity main, int tab) throws InterruptedException {
        // Switching pages shows the tab's fragment, which starts its own loads.
        main.mVpHome.setCurrentItem(tab);
        // A condition that never holds makes await use up its whole wait without failing, and
        // during that time the tab's requests and main-thread work can run.
        await(() -> false);
    }

    private static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // An adapter that is not set yet counts as no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void ticketLoginShowsTheUserAndLoadsTheDefaultPatient() throws Exception {
        MainActivity main = open("U1001");
        // The current user comes from the ticket and the default patient from a later load, so
        // each is awaited on its own.
        await(() -> main.getCurrentUser() != null);
        await(() -> DataCache.getInstance().getUser() != null && DataCache.getInstance().getUser().getDefaultPatient() != null);

        assertEquals("李明", main.getCurrentUser().getName());
        User cached = DataCache.getInstance().getUser();
        assertEquals("P1001", cached.getDefaultPatient().getPid());
        // The mine tab shows the user's number; the EMR tab opens on the default patient.
        show(main, MainActivity.TAB_MINE);
        assertTrue(texts(main.mVpHome).contains("138****8000"));
        show(main, MainActivity.TAB_EMR);
        TabLayout patients = main.findViewById(R.id.tl_patient);
        await(() -> patients.getTabCount() == 2);
        // The default patient is in the first tab, and that tab is selected.
        assertEquals(0, patients.getSelectedTabPosition());
        assertEquals("李明", patients.getTabAt(0).getText().toString());
        // Showing the EMR tab stored its index under position.
        assertEquals(MainActivity.TAB_EMR, PreferenceUtils.getInstance().getInt("position"));
    }

    @Test
    public void aLoginWithoutTicketGoesBackToTheLogin() throws Exception {
        PreferenceUtils.getInstance().put("ticket", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("ticketLogin", true)).setup().get();
        // An empty ticket finishes the screen during setup.
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsTheUsersAdvertsServicesVisitsDynamicsAndOrders() throws Exception {
        MainActivity main = open("U1001");
        View home = main.mVpHome;
        await(() -> rows(home, R.id.rcv_business) > 0 && texts(home).contains("图文问诊") && texts(home).contains("报告已出"));

        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("门诊时间调整"));
        // The latest visit of each of the two patients, the two dynamics and the two orders.
        assertTrue(shown.containsAll(java.util.Arrays.asList("急性支气管炎", "高血压", "报告已出", "预约成功", "图文问诊", "视频复诊")));
        // Eight business rows for this user's data.
        assertEquals(8, rows(home, R.id.rcv_business));
        // The banner adapter reports Integer.MAX_VALUE items, not the number of adverts.
        assertEquals(Integer.MAX_VALUE, rows(home, R.id.rcv_banner));
    }

    @Test
    public void homeShowsTheHospitalNoticesAndATapOpensOne() throws Exception {
        MainActivity main = open("U1001");
        View notices = main.findViewById(R.id.layout_notice);
        await(() -> texts(notices).contains("·停车场施工"));
        assertTrue(texts(notices).containsAll(java.util.Arrays.asList("·门诊时间调整", "2024-02-26", "·停车场施工", "2024-02-18")));

        // The notice list is the first child of the container view.
        RecyclerView list = (RecyclerView) ((ViewGroup) notices.findViewById(R.id.container)).getChildAt(0);
        // Position 1 is the second notice, whose title the detail page is then checked for.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The detail page is built from the started intent to check that the tapped notice reached
        // it.
        NoticeDetailHtmlActivity page = Robolectric.buildActivity(NoticeDetailHtmlActivity.class, detail).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("停车场施工"));
        assertTrue(page.getIntent().getStringExtra("htmlBody").contains("东门停车场施工期间请走北门。"));
    }

    @Test
    public void homeOfAUserWithNoRecordsSaysSo() throws Exception {
        MainActivity main = open("U1002");
        View home = main.mVpHome;
        await(() -> texts(home).contains("暂无记录"));
        assertTrue(texts(home).contains("暂无记录"));
        assertTrue(!texts(home).contains("图文问诊"));
    }

    @Test
    public void emrShowsTheVisitsOfThePatient() throws Exception {
        MainActivity main = open("U1001");
        show(main, MainActivity.TAB_EMR);
        View emr = main.mVpHome;
        await(() -> texts(emr).contains("右腕骨折"));
        List<String> shown = texts(emr);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("李明", "王芳", "急性支气管炎", "右腕骨折")));
    }

    @Test
    public void emrOfAUserWithoutPatientsOffersToAddOne() throws Exception {
        MainActivity main = open("U1002");
        show(main, MainActivity.TAB_EMR);
        await(() -> texts(main.mVpHome).contains("您还没有添加就诊人"));
        assertTrue(texts(main.mVpHome).contains("添加就诊人"));
    }

    @Test
    public void messagesShowTheUsersMessagesAndTheUnreadCount() throws Exception {
        MainActivity main = open("U1001");
        show(main, MainActivity.TAB_NEWS);
        await(() -> texts(main.mVpHome).contains("复诊提醒"));
        assertTrue(texts(main.mVpHome).containsAll(java.util.Arrays.asList("检验报告已出", "复诊提醒")));
        // The unread count, 1 for this user, appears among the bottom bar's texts.
        assertTrue(texts(main.mBottomBar).contains("1"));
    }

    @Test
    public void aConsultMessageOpensTheConsultPageOfItsOrder() throws Exception {
        // A follow-up visit's message, as the server sends it for the consult order F3001.
        server.store().add("news", JsonParser.parseString("{messageId: 'M9', userId: 'U1001', serviceCode: '10049',"
                + " messageTitle: '视频复诊提醒', messageContent: '您的视频复诊今天开始', messageTime: '2024-03-02 08:00:00',"
                + " isRead: '1', extraParams: '{\"furthConsultOrderId\": \"F3001\", \"type\": \"20\"}'}").getAsJsonObject());
        // The message is added to the store before the screen opens, so the messages tab loads it
        // with the rest.
        MainActivity main = open("U1001");
        show(main, MainActivity.TAB_NEWS);
        await(() -> texts(main.mVpHome).contains("视频复诊提醒"));

        RecyclerView messages = main.mVpHome.findViewById(R.id.rcv_news);
        // The test relies on the added message being at position 0.
        messages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent consult = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewBridgeActivity.class.getName(), consult.getComponent().getClassName());
        // The page of service 10049 (互联网复诊), with the order id in the page's data.
        String page = server.url() + "/static/consult.html?data=";
        String url = consult.getStringExtra("webUrl");
        assertTrue(url, url.startsWith(page));
        // The page's data is URL-encoded JSON between data= and the first '#'; decoded, it holds
        // postData.data with the order id.
        String data = java.net.URLDecoder.decode(url.substring(page.length(), url.indexOf('#')), "UTF-8");
        assertEquals("F3001", JSON.parseObject(data).getJSONObject("postData").getJSONObject("data").getString("furthConsultOrderId"));
    }

    @Test
    public void messagesOfAUserWithNoneSaySo() throws Exception {
        MainActivity main = open("U1002");
        show(main, MainActivity.TAB_NEWS);
        await(() -> texts(main.mVpHome).contains("暂无消息"));
        assertTrue(texts(main.mVpHome).contains("暂无消息"));
    }

    @Test
    public void mineCountsThePatientsOfTheUser() throws Exception {
        MainActivity main = open("U1001");
        // The patients are loaded before the mine tab is shown, so the tab has a count to show.
        await(() -> BusinessApplication.getPatients().size() == 2);
        show(main, MainActivity.TAB_MINE);
        await(() -> texts(main.mVpHome).contains("2个"));
        assertTrue(texts(main.mVpHome).contains("2个"));
    }

    @Test
    public void mineShowsTheSizeOfTheCachedFiles() throws Exception {
        // A file in the app's directory, so its size is part of what the mine tab reports.
        File cached = new File(StoragePaths.getAppDir(), "cached");
        cached.getParentFile().mkdirs();
        // 1536 bytes is 1536 / 1024 = 1.5 KB, which the mine tab shows with two decimals as
        // 1.50KB.
        Files.write(cached.toPath(), new byte[1536]);
        MainActivity main = open("U1002");
        show(main, MainActivity.TAB_MINE);
        await(() -> texts(main.mVpHome).contains("1.50KB"));
        assertTrue(texts(main.mVpHome).toString(), texts(main.mVpHome).contains("1.50KB"));
    }

    @Test
    public void mineShowsTheShareRecordsWhichOpenTheirList() throws Exception {
        MainActivity main = open("U1001");
        await(() -> main.getCurrentUser() != null);
        show(main, MainActivity.TAB_MINE);
        View item = main.findViewById(R.id.item_share_manage);
        // isShown needs the item and all its ancestors to be visible, so the mine tab really is on
        // screen.
        assertTrue(item.isShown());

        item.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareManageActivity.class.getName(), next.getComponent().getClassName());
        ShareManageActivity shares = Robolectric.buildActivity(ShareManageActivity.class, next).setup().get();
        // The adapter is on the list inside the pull-to-refresh wrapper.
        ExpandableListView list = ((PullToRefreshExpandableListView) shares.findViewById(R.id.ptr_expandableListview)).getRefreshableView();
        // This user's share records come in two groups.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }
}
