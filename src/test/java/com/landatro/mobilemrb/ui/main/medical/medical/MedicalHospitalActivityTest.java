/*
 * Opens MedicalHospitalActivity as a given user against a per-test server and follows both the
 * consent dialog it shows and the service list it fills. open stores a ticket and current user
 * before building the activity. consent waits until the latest dialog is a MedicalDialog.
 * tapService clicks one row of the service list and idles the main looper. The tests agree to,
 * decline, or pre-record a consent in the server's store, then check the list texts, the consent
 * records kept for the user, and what tapping the third service does for users with and without
 * patients.
 */
package com.landatro.mobilemrb.ui.main.medical.medical;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.baseframe.utils.MedicalDialog;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import server.Sessions;
import server.StandInServer;

/**
 * The international medical department against the stand-in server: its informed consent (template
 * 10134_1) and its three services; user U1001 has two patients, user U1002 none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class MedicalHospitalActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so consent records written by one test are gone in
     * the next.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // Cleared because it is static and other tests set it; the counselling tests compare it
        // with null.
        ReactNativeActivity.counselingPatient = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MedicalHospitalActivity open(String userId) {
        // The ticket and current user must be set before the activity is built, because setup runs
        // its lifecycle immediately.
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), userId));
        User user = new User();
        user.setUserId(userId);
        BusinessApplication.setCurrentUser(user);
        return Robolectric.buildActivity(MedicalHospitalActivity.class).setup().get();
    }

    private static MedicalDialog consent() throws InterruptedException {
        // The dialog can appear after a server reply, so this polls until a MedicalDialog is the
        // latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof MedicalDialog);
        return (MedicalDialog) ShadowDialog.getLatestDialog();
    }

    private static void tapService(MedicalHospitalActivity department, int position) {
        RecyclerView services = department.findViewById(R.id.rcv_intersion);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so callers
        // wait for the list texts before tapping.
        services.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingToTheConsentRecordsItAndListsTheServices() throws Exception {
        MedicalHospitalActivity department = open("U1001");
        MedicalDialog dialog = consent();
        assertTrue(dialog.isShowing());
        // The consent's HTML is taken from the last loadDataWithBaseURL call on the dialog's
        // WebView.
        String html = shadowOf((WebView) dialog.getHtmlView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("国际医疗部知情同意书"));

        dialog.getConfirmButton().performClick();
        View list = department.findViewById(R.id.rcv_intersion);
        // Neither the filled list nor the stored consent is guaranteed to exist when the click
        // returns, so the test waits for both.
        await(() -> texts(list).contains("心理咨询") && !server.store().where("informedConsents", "userId", "U1001").isEmpty());

        assertEquals(Arrays.asList("国际医疗", "国际就诊预约", "心理咨询"), texts(list));
        List<JsonObject> consents = server.store().where("informedConsents", "userId", "U1001");
        // Exactly one record shows that agreeing once stores a single consent for the user.
        assertEquals(1, consents.size());
        assertEquals("T10134", consents.get(0).get("informedTemplateId").getAsString());
    }

    @Test
    public void aConsentGivenBeforeIsNotAskedAgain() throws Exception {
        JsonObject given = new JsonObject();
        given.addProperty("userId", "U1001");
        given.addProperty("informedTemplateId", "T10134");
        // A consent for this user and template that already exists in the store should let the
        // screen skip the dialog.
        server.store().add("informedConsents", given);

        MedicalHospitalActivity department = open("U1001");
        View list = department.findViewById(R.id.rcv_intersion);
        await(() -> texts(list).contains("心理咨询"));

        assertTrue(texts(list).contains("国际医疗"));
        // The dialog's absence is shown by the latest dialog not being a MedicalDialog, while the
        // loaded list shows the screen went ahead.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof MedicalDialog));
    }

    @Test
    public void decliningTheConsentLeaves() throws Exception {
        MedicalHospitalActivity department = open("U1001");
        // Declining finishes the activity without waiting on the server, so no await is needed
        // before the checks.
        consent().getDisagreeButton().performClick();

        assertTrue(department.isFinishing());
        assertTrue(server.store().where("informedConsents", "userId", "U1001").isEmpty());
    }

    @Test
    public void counsellingOpensForTheUsersFirstPatient() throws Exception {
        MedicalHospitalActivity department = open("U1001");
        consent().getConfirmButton().performClick();
        await(() -> texts(department.findViewById(R.id.rcv_intersion)).contains("心理咨询"));

        // Position 2 is the third row; in the expected order checked above, that row is the
        // counselling service.
        tapService(department, 2);
        await(() -> ReactNativeActivity.counselingPatient != null);

        assertEquals("李明", ReactNativeActivity.counselingPatient.getName());
        assertEquals("PatientCounseling", PreferenceUtils.getInstance().getString("flavor_rnmodule"));
        // Here the service code is read from the servemodule preference, not from
        // HealthServiceCode as on the bind screen.
        assertEquals("10140", PreferenceUtils.getInstance().getString("servemodule"));
    }

    @Test
    public void counsellingForAUserWithoutPatientsOffersToAddOne() throws Exception {
        MedicalHospitalActivity department = open("U1002");
        consent().getConfirmButton().performClick();
        await(() -> texts(department.findViewById(R.id.rcv_intersion)).contains("心理咨询"));

        tapService(department, 2);
        // U1002 has no patients, so the tap opens an AlertDialog instead of handing over a
        // patient.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有添加就诊人，请先添加就诊人", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Stays null because no patient was chosen for counselling.
        assertEquals(null, ReactNativeActivity.counselingPatient);
    }
}
