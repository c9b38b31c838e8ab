/*
 * Starts ShareManageActivity against a StandInServer while the saved ticket is one the server has
 * not issued. It waits for the alert the app shows, presses the positive button, and checks that
 * the login screen starts with the user's mobile and that the screen finishes. tearDown stops the
 * server and clears the current user, so later tests do not inherit this login.
 */
package com.landatro.mociremrb.common;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.mine.share.ShareManageActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** A ticket the server doesn't know (errCode 58) asks the user to log in again; 确定 opens the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class CommonUtilsTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
        BusinessApplication.setCurrentUser(null);
    }

    @Test
    public void anUnknownTicketAsksToLogInAgainAndItsButtonOpensTheLogin() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // With checkActivities(true), Robolectric makes startActivity throw for an intent no
        // declared activity resolves, so the login intent must reach a real manifest entry.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        User user = new User();
        user.setUserId("U1001");
        user.setMobile("13800138000");
        BusinessApplication.setCurrentUser(user);
        PreferenceUtils.getInstance().put("ticket", "unknown");

        ShareManageActivity screen = Robolectric.buildActivity(ShareManageActivity.class).setup().get();
        // The server answers after setup() returns, so the test waits for a showing AlertDialog
        // instead of asserting at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("登录状态异常"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work may be posted to the main looper; idling lets the login activity start
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(screen).getNextStartedActivity();
        // The intent is resolved through the package manager instead of reading its component, so
        // it passes whether it names LoginActivity directly or reaches it by resolution.
        assertEquals(LoginActivity.class.getName(), screen.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        assertEquals("13800138000", login.getStringExtra("phone"));
        assertTrue(screen.isFinishing());
    }
}
