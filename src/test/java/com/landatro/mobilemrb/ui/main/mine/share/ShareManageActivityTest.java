/*
 * Robolectric tests of ShareManageActivity against a local HTTP server that StandInServer starts
 * for each test; the server's store holds each user's shares. setUp points BusinessApplication at
 * that server, and logIn sets the current user and keeps a ticket opened for that user, so the
 * screen's requests are answered for that user. The screen loads asynchronously, so each check
 * first uses await on the list's group count or on the empty-text view. tearDown stops the server
 * and clears the current user so nothing carries into the next test.
 */
package com.landatro.mobilemrb.ui.main.mine.share;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorredor.baseframe.refresh.PullToRefreshExpandableListView;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.ShareRecord;
import com.landatro.mociremrb.bean.User;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import server.Sessions;
import server.StandInServer;

/**
 * The reports the logged-in user has shared (user U1001 of the stand-in server has three, two of one
 * day; U1002 none), grouped by share date, and stopping one share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class ShareManageActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, and url() then gives the address it is really
        // on.
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
    }

    private void logIn(String userId) {
        User user = new User();
        user.setUserId(userId);
        BusinessApplication.setCurrentUser(user);
        // Sessions.open creates a session for userId in the server's store. Its return value is
        // saved under the ticket key that the app's requests carry.
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), userId));
    }

    @After
    public void tearDown() {
        server.stop();
        BusinessApplication.setCurrentUser(null);
    }

    private static ExpandableListView listOf(ShareManageActivity screen) {
        // The list sits inside the pull-to-refresh wrapper. getRefreshableView returns the
        // ExpandableListView that holds the adapter.
        return ((PullToRefreshExpandableListView) screen.findViewById(R.id.ptr_expandableListview)).getRefreshableView();
    }

    private static int groups(ExpandableListView list) {
        // Counts zero until the first answer has set an adapter, so await can poll this before any
        // data arrives.
        return list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void theSharesComeGroupedByDateAndOneIsStopped() throws Exception {
        logIn("U1001");
        ShareManageActivity screen = Robolectric.buildActivity(ShareManageActivity.class).setup().get();
        ExpandableListView list = listOf(screen);
        // U1001's three shares fall on two dates, so two groups are expected.
        await(() -> groups(list) == 2);
        ShareRecordAdapter shares = (ShareRecordAdapter) list.getExpandableListAdapter();
        // Groups come newest date first, and the first date holds two shares.
        assertEquals("2024-02-21", shares.getGroup(0));
        assertEquals(2, shares.getChildrenCount(0));
        assertEquals("2023-11-10", shares.getGroup(1));
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without laying out the list.
        TextView description = shares.getChildView(0, 1, false, null, list).findViewById(R.id.tv_report_des);
        assertEquals("李明 2024-02-20 门诊", description.getText().toString());

        // A tap on a report opens its shared page.
        list.performItemClick(null, 1, 0);
        // The tap starts HtmlActivity. Its webUrl is built from the server URL, the shared-report
        // page and the shareId of the tapped report.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/static/share_report.html?shareId=S1002", page.getStringExtra("webUrl"));

        // Stopping the earlier share of that day, after the confirmation.
        shares.getChildView(0, 1, false, null, list).findViewById(R.id.btn_stop_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stop request is sent only after the confirmation's positive button. Once the server
        // answers, the first date keeps one share, the other report of that day.
        await(() -> shares.getChildrenCount(0) == 1);
        assertEquals("心电图", ((ShareRecord) shares.getChild(0, 0)).getReportName());

        // A new screen reloads from the server. Its single child in group 0 shows that the stop
        // was saved on the server, not only dropped from the old adapter.
        ShareManageActivity again = Robolectric.buildActivity(ShareManageActivity.class).setup().get();
        ExpandableListView reopened = listOf(again);
        await(() -> groups(reopened) == 2);
        assertEquals(1, reopened.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void aUserWhoSharedNothingIsToldSo() throws Exception {
        logIn("U1002");
        ShareManageActivity screen = Robolectric.buildActivity(ShareManageActivity.class).setup().get();
        View empty = screen.findViewById(R.id.tv_no_shared_report);
        // With no shares, the empty-text view turns VISIBLE and the list is GONE.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ptr_expandableListview).getVisibility());
    }
}
