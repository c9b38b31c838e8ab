/*
 * Tests LoginActivity end to end against the test server. The business URL points at that server,
 * and the preferences are cleared except for a stored privacy consent. open builds a screen and
 * keeps its controller so tearDown can destroy it; login fills the phone and password fields and
 * taps the login button. Tests add the device UUID to the user's devices to take the password-only
 * path, or leave it out to get the SMS code dialog. They read the server's store to check the SMS
 * code and IM signature it recorded, and nextScreen ignores started intents that have no
 * component.
 */
package com.landatro.mobilemrb.ui.login;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landatro.mobilemrb.common.CodeDialog;
import com.landatro.mobilemrb.common.PrivacyPolicyDialog;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.CommonUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import server.Store;

/**
 * Login against the stand-in server, whose user 13800138000 has the password Test1234: the password
 * check, the SMS code a device the account has not used needs, and the privacy consent asked first. A login
 * binds the account to the consult chat, whose IM SDK runs instrumented by Robolectric (README): its native
 * calls answer nothing instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.imsdk")
public class LoginActivityTest {

    /**
     * The mobile number of the store's test user, used both to find its record and as expected
     * text.
     */
    private static final String PHONE = "13800138000";

    private StandInServer server;

    /**
     * Every screen opened in a test, destroyed in tearDown before the server stops.
     */
    private final List<ActivityController<LoginActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        PreferenceUtils.getInstance().clear();
        // Consent is already given, so only the test that clears this value sees the privacy
        // dialog.
        PreferenceUtils.getInstance().put("PrivacyPolicy", "1");
    }

    @After
    public void tearDown() {
        // Destroying the screens drops the answers still on their way (the update check), so none
        // reaches the next test.
        for (ActivityController<LoginActivity> screen : screens) screen.destroy();
        server.stop();
    }

    /** The next screen the activity started (the permission requests of the update check are not screens). */
    static Intent nextScreen(android.app.Activity activity) {
        // Takes the started intents in order, skips those without a component, such as permission
        // requests, and returns null once none is left.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    private LoginActivity open() {
        // setup() runs create, start and resume, so the fields and buttons are bound before they
        // are filled.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screens.add(screen);
        return screen.get();
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_pswd)).setText(password);
        // The click only starts the request; callers wait for its outcome themselves.
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    private JsonObject user() {
        // The record the server answers from, so a change made to it here, such as an added
        // device, changes the server's answers.
        return server.store().first("users", "mobile", PHONE);
    }

    @Test
    public void rightPasswordOnAKnownDeviceOpensTheMainScreenAndWrongOneDoesNot() throws Exception {
        // With this device known, the password alone logs in and no SMS code is asked for.
        user().getAsJsonArray("devices").add(CommonUtils.getDeviceUuid());

        LoginActivity wrong = login(PHONE, "Wrong123");
        // The latest dialog exists and has closed: the failed request has ended.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextScreen(wrong));
        // A wrong password leaves no ticket behind.
        assertEquals("", PreferenceUtils.getInstance().getString("ticket"));

        LoginActivity right = login(PHONE, "Test1234");
        await(right::isFinishing);
        Intent main = nextScreen(right);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getSerializableExtra("user"));
        assertFalse(PreferenceUtils.getInstance().getString("ticket").isEmpty());
        assertEquals(PHONE, PreferenceUtils.getInstance().getString("user_phone"));
        // The password is kept, but not as the text that was typed.
        assertNotEquals("Test1234", PreferenceUtils.getInstance().getString("user_password"));
        assertTrue(right.isFinishing());
    }

    @Test
    public void theClearIconEmptiesThePhoneNumberOfAFieldAwayFromItsParentsLeftEdge() {
        EditText phone = open().findViewById(R.id.et_phone);
        phone.setText(PHONE);
        // Placed 40 pixels from its parent's left edge and 400 wide; the touch at x 398, y 30 is
        // in the field's own coordinates, 2 pixels inside its right end.
        phone.layout(40, 0, 440, 60);

        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP is the whole gesture the field has to handle here.
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 398, 30, 0));
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void aLoginBindsTheAccountToTheConsultChatWithTheServersImSignature() throws Exception {
        user().getAsJsonArray("devices").add(CommonUtils.getDeviceUuid());
        String userId = Store.text(user(), "userId");

        LoginActivity screen = login(PHONE, "Test1234");
        // The signature is requested as part of the login, and its record in the server's store
        // ends the wait.
        await(() -> !server.store().where("imUserSigs", "userId", userId).isEmpty());

        assertTrue(screen.isFinishing());
        // Exactly one signature record is kept for the user.
        assertEquals(1, server.store().where("imUserSigs", "userId", userId).size());
    }

    @Test
    public void aNewDeviceLogsInWithTheSmsCodeAfterAWrongOne() throws Exception {
        LoginActivity screen = login(PHONE, "Test1234");
        // No device is registered, so the server asks for an SMS code and the code dialog appears.
        await(() -> ShadowDialog.getLatestDialog() instanceof CodeDialog);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) codeDialog.findViewById(R.id.message)).getText().toString().contains(PHONE));
        List<JsonObject> codes = server.store().where("smsCodes", "mobile", PHONE);
        // Exactly one code was sent to this number.
        assertEquals(1, codes.size());

        EditText code = codeDialog.findViewById(R.id.et_code);
        // A wrong code: whichever of two six-digit strings differs from the code the server sent.
        code.setText("000000".equals(Store.text(codes.get(0), "code")) ? "111111" : "000000");
        codeDialog.findViewById(R.id.ensure).performClick();
        View wrongCodeTip = codeDialog.findViewById(R.id.tv_code_error);
        await(() -> wrongCodeTip.getVisibility() == View.VISIBLE);
        // A wrong code opens no screen, and the same dialog is used again below.
        assertNull(nextScreen(screen));

        code.setText(Store.text(codes.get(0), "code"));
        codeDialog.findViewById(R.id.ensure).performClick();
        await(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertFalse(codeDialog.isShowing());
        // The server added this device to the user's list, as its first entry since the list had
        // none.
        assertEquals(CommonUtils.getDeviceUuid(), user().getAsJsonArray("devices").get(0).getAsString());
    }

    @Test
    public void weChatLoginSaysSoWhenWeChatIsNotInstalled() {
        LoginActivity screen = open();
        screen.findViewById(R.id.liner_weixin_login).performClick();
        // The toast is shown through the main looper, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未检测到微信", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(screen));
    }

    @Test
    public void theFirstLoginAsksForThePrivacyConsentAndKeepsTheAnswer() {
        // An empty value means consent has not been given, so opening the screen shows the dialog.
        PreferenceUtils.getInstance().put("PrivacyPolicy", "");
        open();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyPolicyDialog);
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.ensure).performClick();

        // Accepting closes the dialog and stores 1.
        assertFalse(consent.isShowing());
        assertEquals("1", PreferenceUtils.getInstance().getString("PrivacyPolicy"));
    }
}
