/*
 * Robolectric tests of FollowUpListActivity and FollowUpListForBJZLActivity against a local server
 * started for each test, with login done through the ticket preference. The list screen loads
 * follow-ups page by page: U1001's 22 come as 20 and then 2. They sit in a pull-to-refresh
 * ListView whose adapter has one extra header row at position 0, which rows and text account for.
 * pullUp drives the load-more gesture with synthetic touch events, and awaitBothFirstPageAnswers
 * must run before any pull. Other tests cover a user with nothing to show, a page that fails while
 * the server is down and is asked for again, and a refresh posted on EventBus.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorredor.baseframe.refresh.PullToRefreshListView;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.landatro.mobilemrb.common.pay.AppConfig;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.peldeza.jxsryy.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import server.Sessions;
import server.StandInServer;

/**
 * The discharge follow-ups of the logged-in user's patients from the stand-in server (user U1001 has
 * 22 questionnaires and three discharge visits due for screening; U1002 has none), and the
 * questionnaire page a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class FollowUpListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the server pick a free port, and the app is then pointed at the address it
        // got.
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        BusinessApplication.setCurrentUser(null);
    }

    private void logIn(String userId) {
        User user = new User();
        user.setUserId(userId);
        BusinessApplication.setCurrentUser(user);
        // The ticket names a session that Sessions.open creates for userId in the server's store,
        // so requests are answered for that user.
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), userId));
    }

    /** The rows of the list (the list's first row is the pull header's place). */
    private static int rows(ListView list) {
        // Subtracts the header row: an adapter count of 21 means 20 follow-ups. Before any adapter
        // is set the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    private static String text(ListView list, int row, int id) {
        // Data row 0 is adapter position 1, past the header. A fresh view is inflated on each
        // call.
        View view = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and pulls it up past the end, as a finger does to load more. */
    private static void pullUp(PullToRefreshListView view) {
        // Selecting the last item scrolls to the end, and idling the main looper applies that
        // before the touches arrive, so the list is already at its end.
        view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Starts 10 pixels above the bottom edge and moves up 50 pixels every 10 ms for ten steps.
        // It lifts at 200 ms, 500 pixels higher, which is one long upward drag.
        float from = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from - 50 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, from - 500, 0));
    }

    /**
     * The screen asks for its first page twice (BaseCmActivity.onCreate and its own onCreate call
     * initData); both answers are in before a pull, or the later one is taken as the next page.
     */
    private static void awaitBothFirstPageAnswers(ListView list) throws InterruptedException {
        // A one-element array lets the anonymous observer change a count that the await lambda can
        // read.
        int[] answers = {0};
        // Counts each change notice from the adapter. A count of two means both first-page answers
        // have been applied, so neither can later be taken for the next page.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        await(() -> answers[0] == 2);
    }

    @Test
    public void theFollowUpsOfTheUsersPatientsComePageByPage() throws Exception {
        logIn("U1001");
        // visible() attaches the window, so the pull view has the height that pullUp uses for its
        // touch coordinates.
        FollowUpListActivity screen = Robolectric.buildActivity(FollowUpListActivity.class).setup().visible().get();
        PullToRefreshListView view = screen.findViewById(R.id.ptr_expandableListview);
        ListView list = view.getRefreshableView();
        awaitBothFirstPageAnswers(list);
        // The first page holds 20 of U1001's 22 follow-ups.
        assertEquals(20, rows(list));
        // Newest discharge first.
        assertEquals("王芳", text(list, 0, R.id.tv_name));
        assertEquals("2023-11-18 10:00:00", text(list, 0, R.id.tv_time));
        assertEquals("已提交", text(list, 0, R.id.tv_status));
        assertEquals("出院后7天随访", text(list, 1, R.id.tv_content));
        assertEquals("待填写", text(list, 1, R.id.tv_status));

        pullUp(view);
        // The second page adds the remaining two: 20 + 2 = 22.
        await(() -> rows(list) == 22);
        assertEquals("李明", text(list, 21, R.id.tv_name));
        assertEquals("已提交", text(list, 21, R.id.tv_status));
        // Past the last page nothing more comes.
        pullUp(view);
        // The condition can never become true, so this call only lets time pass. A wrongly loaded
        // third page would show in the count before it is checked.
        await(() -> false);
        assertEquals(22, rows(list));

        // A tap opens the questionnaire of that follow-up for the user.
        list.performItemClick(null, 1, 0);
        Intent questionnaire = shadowOf(screen).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), questionnaire.getComponent().getClassName());
        // webUrl is AppConfig.baseUrl. The target is passed separately in the serviceCode, param
        // and patientId extras.
        assertEquals(AppConfig.baseUrl, questionnaire.getStringExtra("webUrl"));
        assertEquals("10090", questionnaire.getStringExtra("serviceCode"));
        // Position 1 is the first data row after the header, the newest follow-up, whose id is
        // F0022.
        assertEquals("followId=F0022", questionnaire.getStringExtra("param"));
        assertEquals("U1001", questionnaire.getStringExtra("patientId"));
        // Opening the questionnaire also stores push_launcher as false. Reading with a default of
        // true proves the write.
        assertFalse(PreferenceUtils.getInstance().getBoolean("push_launcher", true));
    }

    @Test
    public void aUserWithoutFollowUpsIsToldSo() throws Exception {
        logIn("U1002");
        FollowUpListActivity screen = Robolectric.buildActivity(FollowUpListActivity.class).setup().get();
        View empty = screen.findViewById(R.id.tv_no_shared_report);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ptr_expandableListview).getVisibility());
    }

    @Test
    public void aFailedNextPageComesWithTheNextPull() throws Exception {
        logIn("U1001");
        FollowUpListActivity screen = Robolectric.buildActivity(FollowUpListActivity.class).setup().visible().get();
        PullToRefreshListView view = screen.findViewById(R.id.ptr_expandableListview);
        ListView list = view.getRefreshableView();
        // The first page is settled before the server stops, so a late first-page answer cannot be
        // mistaken for the failed second page.
        awaitBothFirstPageAnswers(list);

        // The second page fails while the server is down; the next pull asks for it again.
        int port = server.port();
        // The port is saved so a server can be started again at the URL the app already holds.
        server.stop();
        pullUp(view);
        // Waits for the failed pull to end its refreshing state before the server comes back.
        await(() -> !view.isRefreshing());
        server = StandInServer.start(port);
        // logIn runs again so the restarted server has a session for the ticket.
        logIn("U1001");
        pullUp(view);
        // The retried pull asks again for the second page, not a third, which gives 20 + 2 = 22.
        await(() -> rows(list) == 22);
        assertEquals(22, rows(list));
    }

    @Test
    public void followUpsThatComeAfterAnEmptyListShowOnRefresh() throws Exception {
        logIn("U1002");
        FollowUpListActivity screen = Robolectric.buildActivity(FollowUpListActivity.class).setup().get();
        // Both first-page answers (see above) are in.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // U1002 has nothing yet, so the empty text is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_shared_report).getVisibility());

        // A follow-up comes for the user, and a submitted questionnaire refreshes the list.
        JsonObject followUp = server.store().first("dischargeFollowUps", "userId", "U1001").deepCopy();
        // deepCopy keeps U1001's stored record unchanged, and only the copy is handed to U1002.
        followUp.addProperty("userId", "U1002");
        server.store().add("dischargeFollowUps", followUp);
        // This EventBus event makes the screen load its list again.
        EventBus.getDefault().post(new MessageEvent("REFRESH_FOLLOW_UP", ""));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptr_expandableListview)).getRefreshableView();
        await(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        // Once a row exists the list is VISIBLE again, no longer replaced by the empty text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ptr_expandableListview).getVisibility());
    }

    @Test
    public void theDischargeVisitsDueForScreeningOpenTheScreeningPageOfThatVisit() throws Exception {
        logIn("U1001");
        // This screen lists U1001's three discharge visits with their status texts.
        FollowUpListForBJZLActivity screen = Robolectric.buildActivity(FollowUpListForBJZLActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptr_expandableListview)).getRefreshableView();
        await(() -> rows(list) == 3);
        assertEquals("李明", text(list, 0, R.id.tv_name));
        assertEquals("待填写", text(list, 0, R.id.tv_status));
        assertEquals("已提交", text(list, 1, R.id.tv_status));
        assertEquals("已超窗", text(list, 2, R.id.tv_status));

        // Position 2 is the second data row after the header, the visit that has been submitted.
        list.performItemClick(null, 2, 0);
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra("webUrl");
        // The parameters travel in the bizContent query value. Its layers are peeled in reverse:
        // URL-decode the value, Base64-decode it as UTF-8, URL-decode again, then parse the JSON.
        String bizContent = URLDecoder.decode(url.substring(url.indexOf("?bizContent=") + "?bizContent=".length()), "utf-8");
        JSONObject params = JSON.parseObject(URLDecoder.decode(new String(Base64.decode(bizContent, Base64.NO_WRAP), "utf-8"), "utf-8"));
        assertEquals("V11", params.getString("visitId"));
        assertEquals("P1002", params.getString("patientId"));
        assertEquals("U1001", params.getString("userId"));
        // The screening page is reached through service code 10075, together with the visit,
        // patient and user ids.
        assertEquals("10075", params.getString("serviceCode"));
    }
}
