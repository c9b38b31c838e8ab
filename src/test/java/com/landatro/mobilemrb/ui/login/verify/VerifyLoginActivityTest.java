/*
 * Tests the unlock screen that VerifyLoginActivity shows, with its type extra choosing the
 * password check (0) or the fingerprint check (1). setUp clears the preferences, stores a phone
 * number and keeps a password through savePassword, as the app keeps it. The password tests type
 * into the field, tap login and idle the main looper before reading the toast or the started
 * MainActivity; one of them instead keeps a plain-text password. The fingerprint test relies on
 * the host having no enrolled finger and follows the dialog to the phone login.
 */
package com.landatro.mobilemrb.ui.login.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.peldeza.jxsryy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Unlock after a start with a ticket: the security password is the login password the app keeps (as a
 * salted hash), and a fingerprint needs a sensor with an enrolled finger, which this host has not.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyLoginActivityTest {

    @Before
    public void setUp() {
        PreferenceUtils.getInstance().clear();
        PreferenceUtils.getInstance().put("user_phone", "13800138000");
        // Keeps the password in the same form the app uses, so the checks compare against that
        // form rather than the typed text.
        VerifyLoginActivity.savePassword("Test1234");
    }

    private static VerifyLoginActivity open(int type) {
        // type 0 is the password check and 1 the fingerprint check, as the tests below use them.
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(VerifyLoginActivity.class, intent).setup().get();
    }

    @Test
    public void theRightPasswordUnlocksTheMainScreenAndAWrongOneDoesNot() {
        VerifyLoginActivity screen = open(0);
        EditText password = screen.findViewById(R.id.et_pswd);

        // One extra character: a near miss is still refused.
        password.setText("Test12345");
        screen.findViewById(R.id.btn_login).performClick();
        // The toast and any activity start are posted to the main looper, so it is idled before
        // either is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码验证失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refused password keeps the screen open for another try.
        assertFalse(screen.isFinishing());

        password.setText("Test1234");
        screen.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("ticketLogin", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPasswordKeptAsTypedByAnEarlierVersionStillUnlocks() {
        // Replaces what setUp kept with plain text under user_password and no phone number.
        PreferenceUtils.getInstance().clear();
        PreferenceUtils.getInstance().put("user_password", "Test1234");
        VerifyLoginActivity screen = open(0);

        ((EditText) screen.findViewById(R.id.et_pswd)).setText("Test1234");
        screen.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNumberShowsWithOnlyItsMiddleFourDigitsHidden() {
        PreferenceUtils.getInstance().put("user_phone", "13912341234");
        VerifyLoginActivity screen = open(0);
        // Of the 11 digits, the first three and the last four stay; the four in between become
        // asterisks.
        assertEquals("139****1234", ((TextView) screen.findViewById(R.id.tv_loginName)).getText().toString());
    }

    @Test
    public void fingerprintWithoutASensorSendsTheUserToLoginWithThePhone() {
        VerifyLoginActivity screen = open(1);

        // With no usable sensor, opening the screen shows an AlertDialog at once.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Runs what the dialog posted before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The phone number from setUp is passed on in the phone extra.
        assertEquals("13800138000", login.getStringExtra("phone"));
    }
}
