package com.landatro.mobilemrb.rn;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorredor.baseframe.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import server.Sessions;
import server.StandInServer;

/**
 * The React Native page opened from the main screen's tabs, against the stand-in server (patient
 * P1001's visits, a consult message).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class ReactNativeActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        BusinessApplication.setCurrentUser(null);
        BusinessApplication.setPatients(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aVisitOpenedFromTheEmrTabIsInThePagesLaunchOptions() throws Exception {
        MainActivity main = open();
        // A page opened by class before names another page in CommonParams.sharedParam.
        openPrescriptionMessage(main);

        ReactNativeActivity page = openVisit(main);
        assertEquals("Med_VisitRecord", page.getMainComponentName());
        Bundle options = page.launchOptions();
        JsonObject visit = JsonParser.parseString(options.getString("physicalExamData")).getAsJsonObject();
        assertEquals("V1", visit.get("visitId").getAsString());
        assertEquals("急性支气管炎", visit.get("diagnosis").getAsString());
        assertEquals("P1001", visit.get("patientId").getAsString());
        assertEquals("Prescription", options.getString("sharedParam"));
    }

    @Test
    public void aConsultPrescriptionMessageOpensThePrescriptionAfterAnotherPage() throws Exception {
        MainActivity main = open();
        openVisit(main);

        ReactNativeActivity page = openPrescriptionMessage(main);
        assertEquals("Prescription", page.getMainComponentName());
        assertEquals("Prescription", page.launchOptions().getString("sharedParam"));
    }

    /** Opens the main screen of user U1001, with a consult message of type 99 (a prescription). */
    private MainActivity open() {
        server.store().add("news", JsonParser.parseString("{messageId: 'M9', userId: 'U1001', serviceCode: '10049',"
                + " messageTitle: '处方已开具', messageContent: '医生已为您开具处方', messageTime: '2024-03-02 08:00:00',"
                + " isRead: '1', extraParams: '{\"furthConsultOrderId\": \"F3001\", \"type\": \"99\"}'}").getAsJsonObject());
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ticketLogin", true);
        return Robolectric.buildActivity(MainActivity.class, login).setup().get();
    }

    /** Taps the EMR tab's visit, which BusinessUtil.turn2RN opens through the REACTNATIVE action. */
    private ReactNativeActivity openVisit(MainActivity main) throws Exception {
        ViewPager tabs = main.findViewById(R.id.vp_home);
        tabs.setCurrentItem(MainActivity.TAB_EMR);
        await(() -> texts(tabs).contains("右腕骨折"));

        RecyclerView visits = main.findViewById(R.id.rcv_doc);
        for (int i = 0; i < visits.getChildCount(); i++) {
            View row = visits.getChildAt(i);
            if (texts(row).contains("急性支气管炎")) {
                row.performClick();
            }
        }
        return started(main);
    }

    /** Taps the message tab's prescription message, whose page NewsFragment starts by class. */
    private ReactNativeActivity openPrescriptionMessage(MainActivity main) throws Exception {
        ViewPager tabs = main.findViewById(R.id.vp_home);
        tabs.setCurrentItem(MainActivity.TAB_NEWS);
        await(() -> texts(tabs).contains("处方已开具"));

        RecyclerView messages = tabs.findViewById(R.id.rcv_news);
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            if (texts(row).contains("处方已开具")) {
                row.performClick();
            }
        }
        return started(main);
    }

    private static ReactNativeActivity started(MainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ReactNativeActivity.class.getName(),
                main.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return Robolectric.buildActivity(ReactNativeActivity.class, started).get();
    }
}
