/*
 * Each test starts a fresh StandInServer, takes the extraParams text of the first news record with
 * service code 10098 from its store, and passes it as the "data" extra to a LeaveHospitalActivity
 * that Robolectric builds through its full lifecycle. One test checks the greeting, the settlement
 * notice, which of two layouts is visible, and that the back row finishes the screen. The other
 * checks that a volume key, on a screen alone in its task, starts no activity.
 */
package com.landatro.mobilemrb.ui;

import static com.landatro.mobilemrb.ScreenTestSupport.aloneInItsTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.landatro.mociremrb.BusinessApplication;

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
 * A discharge settlement message (service 10098) of the stand-in server's user U1001, opened the way
 * the message lists open it: whom it greets, since when and where to settle, and what to bring.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class LeaveHospitalActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so no test sees the server or store of another.
     */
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
    public void aDischargeMessageSaysWhenAndWhereToSettle() {
        // The whole extraParams string goes into the intent as it is stored; the test does not
        // parse it.
        String extraParams = Store.text(server.store().first("news", "serviceCode", "10098"), "extraParams");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveHospitalActivity.class).putExtra("data", extraParams);
        // setup() drives create, start and resume, so the views are bound and filled before the
        // assertions read them.
        LeaveHospitalActivity screen = Robolectric.buildActivity(LeaveHospitalActivity.class, intent).setup().get();

        assertEquals("王芳，您好!", screen.userName.getText().toString());
        String notice = screen.leaveDate.getText().toString();
        assertTrue(notice, notice.contains("2024-02-01") && notice.contains("门诊楼一层出院结算窗口"));
        // For this service code the discharge layout is shown and the other reminder view is
        // hidden.
        assertEquals(View.VISIBLE, screen.llBzoutHospital.getVisibility());
        assertEquals(View.GONE, screen.tvSjtRember.getVisibility());

        screen.llGoBack.performClick();
        // Under Robolectric a finish() call shows up as isFinishing, with no further lifecycle
        // step needed.
        assertTrue(screen.isFinishing());
        // The bound click listener takes clicks again once the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVolumeKeyOnTheOnlyScreenOfItsTaskOpensNothing() {
        String extraParams = Store.text(server.store().first("news", "serviceCode", "10098"), "extraParams");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveHospitalActivity.class).putExtra("data", extraParams);
        LeaveHospitalActivity screen = Robolectric.buildActivity(LeaveHospitalActivity.class, intent).setup().get();
        // Sets up the case the test names: this screen is the only activity in its task.
        aloneInItsTask(screen);

        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));

        // Null means no intent was started since the screen was set up.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
