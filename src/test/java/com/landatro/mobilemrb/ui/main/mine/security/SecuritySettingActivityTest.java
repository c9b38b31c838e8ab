/*
 * Robolectric tests of SecuritySettingActivity. Each test builds a fresh screen with open(),
 * clicks a frame view and then checks two things: the switch beside that frame, and the boolean
 * that PreferenceUtils stores under a security key. Preferences outlive a single screen within a
 * test, so reopening the screen shows whether a saved choice is read back. The fingerprint test
 * changes Robolectric's package-manager and FingerprintManager shadows and opens a new screen
 * after each change, because it only reads the row's visibility on a newly built screen.
 */
package com.landatro.mobilemrb.ui.main.mine.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;

import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mociremrb.BusinessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * The unlock settings of the mine tab: the switches write the preferences the splash screen reads to
 * ask for the password or a fingerprint at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class SecuritySettingActivityTest {

    /**
     * Runs the whole setup() lifecycle, so the view fields are bound and the switches show what is
     * stored. Each call returns a new activity instance.
     */
    private static SecuritySettingActivity open() {
        return Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
    }

    @Test
    public void aSecurityPasswordIsSetThenTurnedOff() {
        SecuritySettingActivity screen = open();
        // Expects no password lock to be stored before the first click.
        assertFalse(screen.mSbPassword.isChecked());

        // The click goes to the frame, not the switch. It turns both the stored preference and the
        // switch to true. The read's default of false means only a stored true passes.
        screen.mFlPassword.performClick();
        assertTrue(PreferenceUtils.getInstance().getBoolean("security_password", false));
        assertTrue(screen.mSbPassword.isChecked());
        // Shown again as saved when the screen is opened later.
        SecuritySettingActivity again = open();
        // A second screen built afterwards reads the saved value, so its switch starts checked.
        assertTrue(again.mSbPassword.isChecked());

        // A click on the reopened screen turns the setting back off. Reading with a default of
        // true proves that false was written and not just left absent.
        again.mFlPassword.performClick();
        assertFalse(PreferenceUtils.getInstance().getBoolean("security_password", true));
        assertFalse(again.mSbPassword.isChecked());
    }

    @Test
    public void fingerprintUnlockIsOfferedOnlyWithASensorAndAnEnrolledFinger() {
        // This machine has no fingerprint sensor.
        assertEquals(View.GONE, open().mRlFingerprint.getVisibility());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // Shadow.extract reaches the shadow of the FingerprintManager that the application
        // returns, so the screens opened after this see its settings.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // The fingerprint feature plus detected hardware is not enough: with no enrolled
        // fingerprint the row stays GONE.
        assertEquals(View.GONE, open().mRlFingerprint.getVisibility());

        // One enrolled fingerprint is the last condition, so the next screen shows the row.
        sensor.setDefaultFingerprints(1);
        SecuritySettingActivity screen = open();
        assertEquals(View.VISIBLE, screen.mRlFingerprint.getVisibility());
        screen.mFlFingerprint.performClick();
        assertTrue(PreferenceUtils.getInstance().getBoolean("security_fingerprint", false));
        assertTrue(screen.mSbFingerprint.isChecked());
        // Turning on fingerprint unlock leaves the password preference false.
        assertFalse(PreferenceUtils.getInstance().getBoolean("security_password", false));
    }

    @Test
    public void theNotificationSwitchShowsTheSystemSettingAndOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The notification switch follows the system setting, which is turned off here through the
        // NotificationManager shadow before the screen is built.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SecuritySettingActivity screen = open();
        assertFalse(screen.sb_notifaction.isChecked());

        // The click starts the system's per-app notification settings. EXTRA_APP_PACKAGE names
        // this app's package so that page opens for this app, and the intent is read back as the
        // next started activity.
        screen.fl_notifaction.performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The notification click writes nothing to the password preference.
        assertFalse(PreferenceUtils.getInstance().getBoolean("security_password", false));
    }

    @Test
    public void theSecurityMenuOpensTheUnlockSettings() {
        // SafeAnSecuriActivity is the menu that leads here. Clicking rl_jiesuo must start
        // SecuritySettingActivity, which is checked by the class name in the next started intent.
        SafeAnSecuriActivity menu = Robolectric.buildActivity(SafeAnSecuriActivity.class).setup().get();
        menu.rl_jiesuo.performClick();
        assertEquals(SecuritySettingActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
