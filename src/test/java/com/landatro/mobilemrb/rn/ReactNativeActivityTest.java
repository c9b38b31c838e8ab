/*
 * Checks the launch options the React Native screen receives when it is opened two ways: from a
 * visit row on the main screen's EMR tab, and from a medical record in follow-up order F3001's
 * chat. Both paths touch the static CommonParams.sharedParam, so each test runs the other path
 * first and then checks the later screen. Each path ends in started, which resolves the recorded
 * Intent to ReactNativeActivity and builds the activity without running any lifecycle callback.
 * Only its main component name and launch options are then read.
 */
package com.landatro.mobilemrb.rn;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landatro.mobilemrb.qcloud.ChatTestSupport;
import com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity;
import com.landatro.mobilemrb.qcloud.ui.VisitListActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The React Native page, opened from the main screen's EMR tab (BusinessUtil.turn2RN, through the
 * REACTNATIVE action) and by class from the follow-up visit chat's medical records, against the stand-in
 * server (patient P1001's visits, consult order F3001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class, instrumentedPackages = {"com.tencent.imsdk"}, qualifiers = "w360dp-h2000dp")
public class ReactNativeActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServerAndLogin();
        // The application's static user and patient list are reset to null after login, so the
        // main screen starts without cached values.
        BusinessApplication.setCurrentUser(null);
        BusinessApplication.setPatients(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aVisitOpenedFromTheEmrTabIsInThePagesLaunchOptions() throws Exception {
        // The main screen is built first; the chat record is opened next, and the visit is tapped
        // last.
        MainActivity main = open();
        // A page opened by class before names another page in CommonParams.sharedParam.
        openChatRecord();

        ReactNativeActivity page = openVisit(main);
        // The visit path gives component Med_VisitRecord and passes the visit as JSON under
        // physicalExamData.
        assertEquals("Med_VisitRecord", page.getMainComponentName());
        Bundle options = page.launchOptions();
        JsonObject visit = JsonParser.parseString(options.getString("physicalExamData")).getAsJsonObject();
        assertEquals("V1", visit.get("visitId").getAsString());
        assertEquals("急性支气管炎", visit.get("diagnosis").getAsString());
        assertEquals("P1001", visit.get("patientId").getAsString());
        // sharedParam in the options still carries the value the chat record path set earlier.
        assertEquals("PatientCounseling_MedicalBrowse", options.getString("sharedParam"));
    }

    @Test
    public void aChatRecordOpensItsPageAfterAnotherPage() throws Exception {
        // The visit path runs first here and its screen is discarded; only what it leaves in
        // shared state matters.
        openVisit(open());

        ReactNativeActivity page = openChatRecord();
        assertEquals("PatientCounseling_MedicalBrowse", page.getMainComponentName());
        assertEquals("PatientCounseling_MedicalBrowse", page.launchOptions().getString("sharedParam"));
    }

    /** Opens the main screen of user U1001. */
    private MainActivity open() {
        // Opens MainActivity with the ticketLogin extra set to true.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ticketLogin", true);
        return Robolectric.buildActivity(MainActivity.class, login).setup().get();
    }

    /** Taps the EMR tab's visit, which BusinessUtil.turn2RN opens through the REACTNATIVE action. */
    private ReactNativeActivity openVisit(MainActivity main) throws Exception {
        ViewPager tabs = main.findViewById(R.id.vp_home);
        // The EMR tab is selected, then awaited until a visit row shows, so the rows exist before
        // they are searched.
        tabs.setCurrentItem(MainActivity.TAB_EMR);
        await(() -> texts(tabs).contains("右腕骨折"));

        RecyclerView visits = main.findViewById(R.id.rcv_doc);
        // Only rows already laid out as children are searched. The row showing 急性支气管炎 is clicked;
        // if none matches, nothing is started and started has no Intent to check.
        for (int i = 0; i < visits.getChildCount(); i++) {
            View row = visits.getChildAt(i);
            if (texts(row).contains("急性支气管炎")) {
                row.performClick();
            }
        }
        return started(main);
    }

    /** Taps a medical record of the follow-up visit's chat, whose page VisitListActivity starts by class. */
    private ReactNativeActivity openChatRecord() throws Exception {
        Intent consult = ChatTestSupport.startConsult("10049", "F3001");
        NetReexConversationActivity chat = Robolectric.buildActivity(NetReexConversationActivity.class, consult).setup().get();
        await(() -> texts(chat.getWindow().getDecorView()).contains("剩余2条消息"));
        ((GridView) chat.findViewById(R.id.grideview)).performItemClick(null, 1, 1);
        VisitListActivity records = Robolectric.buildActivity(VisitListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ((RecyclerView) records.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return started(records);
    }

    private static ReactNativeActivity started(Activity screen) {
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The Intent is resolved through the package manager rather than read from its component,
        // so an Intent started by action alone is matched too.
        assertEquals(ReactNativeActivity.class.getName(),
                screen.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // The activity is built but not set up, so no lifecycle callback runs and only its getters
        // are used.
        return Robolectric.buildActivity(ReactNativeActivity.class, started).get();
    }
}
