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

/** The React Native page opened from the EMR tab, against the stand-in server (patient P1001's visits). */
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
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ticketLogin", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login).setup().get();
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

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ReactNativeActivity.class.getName(),
                main.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        ReactNativeActivity page = Robolectric.buildActivity(ReactNativeActivity.class, started).get();
        assertEquals("Med_VisitRecord", page.getMainComponentName());
        Bundle options = page.launchOptions();
        JsonObject visit = JsonParser.parseString(options.getString("physicalExamData")).getAsJsonObject();
        assertEquals("V1", visit.get("visitId").getAsString());
        assertEquals("急性支气管炎", visit.get("diagnosis").getAsString());
        assertEquals("P1001", visit.get("patientId").getAsString());
    }
}
