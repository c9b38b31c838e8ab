/*
 * Calls ImUserStatusListener.onForceOffline directly, as the IM SDK would on a forced logout. The
 * test then checks that the newest dialog is showing and belongs to the activity that was set up
 * last, which is the one in front.
 */
package com.landatro.mobilemrb.qcloud.listener2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

import com.landatro.mociremrb.BusinessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another device logging in to IM with the same account puts this one offline: the screen in front
 * asks the user to log in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class ImUserStatusListenerTest {

    @Test
    public void forcedOfflineAsksOnTheScreenInFrontToLogInAgain() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // No IM login is needed, because the listener's callback is invoked by hand.
        new ImUserStatusListener().onForceOffline();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(screen, activityOf(dialog));
    }

    /**
     * A dialog's context can be a wrapper, such as a theme wrapper, around its activity. The loop
     * unwraps it until it reaches an Activity; if it never does, it returns the innermost context,
     * and assertSame then fails.
     */
    private static Context activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
