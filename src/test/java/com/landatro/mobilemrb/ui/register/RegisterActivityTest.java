/*
 * Robolectric test that goes through registration and login against a local server. It follows the
 * login screen's register link, requests an SMS code and reads it back from the server's store,
 * then creates the account and logs in with the new password. The two activities are built
 * separately, so the register result is delivered to the login screen by hand with receiveResult.
 * Success means the login screen finishes and starts MainActivity.
 */
package com.landatro.mobilemrb.ui.register;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import server.StandInServer;
import server.Store;

/**
 * Registration of a new mobile number with the SMS code the stand-in server sends, then the login of the
 * new account with its password, as the login screen's register link leads through it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13700137000";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // Clearing the preferences drops any ticket or phone left from before, and PrivacyPolicy
        // is stored as "1" before the login screen is built.
        PreferenceUtils.getInstance().clear();
        PreferenceUtils.getInstance().put("PrivacyPolicy", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // Idling the main looper runs any posted start before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toRegister = null;
        // Drains every started intent and keeps the last one that names a component, so implicit
        // intents are skipped.
        for (Intent intent; (intent = shadowOf(login).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) toRegister = intent;
        }
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText(PHONE);
        register.findViewById(R.id.tv_obtain_auth).performClick();
        // The code request is asynchronous. Its record appearing in smsCodes shows that the server
        // has sent a code to this number.
        await(() -> server.store().first("smsCodes", "mobile", PHONE) != null);
        JsonObject sent = server.store().first("smsCodes", "mobile", PHONE);
        assertEquals("1", Store.text(sent, "type"));

        ((EditText) register.findViewById(R.id.et_auth)).setText(Store.text(sent, "code"));
        ((EditText) register.findViewById(R.id.et_pswd)).setText("Health2024");
        ((CheckBox) register.findViewById(R.id.ctv_agreement)).setChecked(true);
        // Phone, code, password and the agreement box are all set before the click that registers.
        register.findViewById(R.id.btn_register).performClick();
        // Success shows an AlertDialog, and by then the user record is already in the server's
        // store.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(server.store().first("users", "mobile", PHONE));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button, idling runs the posted work that finishes the screen with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Hands the register result to the login screen under the intent it started, and the login
        // screen fills et_phone from it.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) login.findViewById(R.id.et_pswd)).setText("Health2024");
        // Idling lets posted work from the text change and the result run before the login click.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        // The login is asynchronous, and the login screen finishing marks success.
        await(login::isFinishing);
        Intent main = null;
        // The last explicit intent the login screen started must be MainActivity.
        for (Intent intent; (intent = shadowOf(login).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) main = intent;
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The new account's phone is saved under user_phone.
        assertEquals(PHONE, PreferenceUtils.getInstance().getString("user_phone"));
    }
}
