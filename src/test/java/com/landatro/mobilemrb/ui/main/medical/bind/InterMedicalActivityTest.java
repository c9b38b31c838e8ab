/*
 * Drives InterMedicalActivity, opened with service code 10140, against a server that is started
 * fresh for each test. setUp points the app at that server, stores a session ticket and current
 * user for U1002, and clears the static counselling patient. bind fills in the invitation code,
 * name and ID number, clicks the bind button and idles the main looper. The tests then read the
 * server's store for the user's patients and for the invitation code's usedBy field, and they
 * check toasts, whether the activity is finishing, and the preferences the screen writes.
 */
package com.landatro.mobilemrb.ui.main.medical.bind;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorredor.baseframe.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Sessions;
import server.StandInServer;
import server.Store;

/**
 * Binding a patient by invitation code against the stand-in server, as user U1002, who has no
 * patients: code INV10140 opens the psychological counselling service (10140).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class InterMedicalActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so data written by one test cannot reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // The ticket comes from a session opened in the same store this server answers from, so it
        // is valid for this server.
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1002"));
        User user = new User();
        user.setUserId("U1002");
        BusinessApplication.setCurrentUser(user);
        // counselingPatient is static and some tests set it, so it is cleared here to keep the
        // assertions about it meaningful.
        ReactNativeActivity.counselingPatient = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static InterMedicalActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterMedicalActivity.class).putExtra("serviceCode", "10140");
        // setup runs the activity's lifecycle straight away, so the URL, ticket and user must
        // already be in place when this is called.
        return Robolectric.buildActivity(InterMedicalActivity.class, intent).setup().get();
    }

    private static void bind(InterMedicalActivity screen, String code, String name, String idNo) {
        ((EditText) screen.findViewById(R.id.edit_invitation)).setText(code);
        ((EditText) screen.findViewById(R.id.edit_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_id_card)).setText(idNo);
        screen.findViewById(R.id.btn_bind_medical).performClick();
        // Idling runs whatever the click posted to the main looper. Server replies can still
        // arrive later, which is why the tests await their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JsonObject> patients() {
        // Reads the server's store directly rather than the app's view, so it shows what was
        // actually saved for U1002.
        return server.store().where("patients", "userId", "U1002");
    }

    @Test
    public void bindingTheCodeAddsThePatientAndOpensTheCounsellingService() throws Exception {
        InterMedicalActivity screen = open();
        bind(screen, "INV10140", "赵强", "110101199003074518");
        // The screen finishes only after binding succeeds, so waiting for isFinishing also waits
        // for the server's reply to be applied.
        await(screen::isFinishing);

        List<JsonObject> patients = patients();
        assertEquals(1, patients.size());
        assertEquals("赵强", Store.text(patients.get(0), "name"));
        // The sex comes from the ID number: its 17th digit, 1, is odd.
        assertEquals("1", Store.text(patients.get(0), "sex"));
        assertEquals("赵强", ReactNativeActivity.counselingPatient.getName());
        // Before finishing, the screen records the counselling module name and the service code in
        // preferences.
        assertEquals("PatientCounseling", PreferenceUtils.getInstance().getString("flavor_rnmodule"));
        assertEquals("10140", PreferenceUtils.getInstance().getString("HealthServiceCode"));
    }

    @Test
    public void anIdNumberOfTheWrongFormSendsNothing() throws Exception {
        InterMedicalActivity screen = open();
        // A ten-digit ID number is rejected on the device before any request is sent, so this test
        // needs no await.
        bind(screen, "INV10140", "赵强", "1101011990");

        assertEquals("身份证信息不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(patients().isEmpty());
        // An empty usedBy shows that the server never consumed the invitation code.
        assertEquals("", Store.text(server.store().first("inviteCodes", "inviteCode", "INV10140"), "usedBy"));
    }

    @Test
    public void anUnknownCodeShowsTheServersAnswer() throws Exception {
        InterMedicalActivity screen = open();
        bind(screen, "NOSUCHCODE", "赵强", "110101199003074518");
        // The rejection comes back asynchronously, so the test waits until the server's error text
        // is the latest toast.
        await(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(patients().isEmpty());
    }
}
