/*
 * Robolectric test that CriticalValueActivity shows a message's content from the extra parameters
 * passed in its data extra, and takes the hospital name from the app's string resource. The extra
 * parameters are read from the server's store rather than written out in the test, so the test and
 * the server data share one source.
 */
package com.landatro.mobilemrb.ui.main.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import server.Store;

/**
 * A critical lab value message (service 10089) of the stand-in server's user U1001, opened the way the
 * message lists open it: its extra parameters in the "data" extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class CriticalValueActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCriticalValueMessageShowsItsContentFromTheHospital() {
        // Takes the first news record with serviceCode 10089 and reads its extraParams text. This
        // is the same string a message list would pass.
        String extraParams = Store.text(server.store().first("news", "serviceCode", "10089"), "extraParams");
        // Building the activity with this intent makes getIntent() inside the screen return it,
        // data extra included.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CriticalValueActivity.class).putExtra("data", extraParams);
        CriticalValueActivity screen = Robolectric.buildActivity(CriticalValueActivity.class, intent).setup().get();

        assertEquals("李明您好：您2024-02-11的血钾检验结果为6.8 mmol/L，属于危急值，请立即到急诊科就诊。",
                screen.tv_content.getText().toString());
        // The hospital line is compared with the hospital_name resource read through the same
        // activity, so the check follows whatever that resource holds.
        assertEquals(screen.getString(R.string.hospital_name), screen.tv_hospital.getText().toString());
    }
}
