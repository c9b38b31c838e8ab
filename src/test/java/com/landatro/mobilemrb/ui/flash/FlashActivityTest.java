/*
 * Tests the launcher splash with the application that the manifest names, since no @Config
 * application is given. setUp points the business URL at the test server, clears the preferences
 * and routes RxJava's computation scheduler to a TestScheduler, so the countdown moves only when
 * the test advances that clock; tearDown resets the plugins before stopping the server. One test
 * follows the countdown from its first label to the login screen. The other plants an old
 * downloaded splash video and a new video address in the server's page config, then checks which
 * path the VideoView plays.
 */
package com.landatro.mobilemrb.ui.flash;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.StoragePaths;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.StandInServer;

/**
 * The start as Android makes it: the manifest's application, then the launcher activity, whose splash
 * comes from the stand-in server's page config and counts down to the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    /**
     * Shared by every computation-scheduler timer the splash creates; time passes only through
     * triggerActions or advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // Empty preferences mean no ticket, which is why the countdown ends on the login screen.
        PreferenceUtils.getInstance().clear();
        // Has to be set before the activity is built, so the countdown's timer is scheduled on
        // this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void startCreatesTheApplicationAndTheSplashCountsDownToLoginWithoutTicket() throws Exception {
        // With no @Config application, Robolectric creates the application declared in the
        // manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);

        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.btn_skip);
        // The skip button becomes visible once the page config has come back from the server.
        await(() -> skip.getVisibility() == View.VISIBLE);
        // Runs only the actions due at clock time zero, the first tick, which gives the label its
        // starting count of 3.
        clock.triggerActions();
        // The label is updated through the main looper, so the looper is idled before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跳过 3", skip.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Three more seconds run the countdown to its end, which starts the next page.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashVideoAtANewAddressIsPlayedFromThereNotFromTheOldDownload() throws Exception {
        JsonArray pages = server.store().first("apps", "appCode", "49219005-7_1").getAsJsonArray("pages");
        // The first page entry gets the value 1, and an added entry keyed android carries the new
        // video's address, while the old address stays in flashVideoUrl.
        pages.get(0).getAsJsonObject().addProperty("value", "1");
        JsonObject video = new JsonObject();
        video.addProperty("keyWord", "android");
        video.addProperty("value", server.url() + "/static/splash_new.mp4");
        pages.add(video);
        // The storage permission and an existing file at the splash path make the old download
        // look present on the device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileUtil.createOrExistsDir(StoragePaths.getVideoDir());
        assertTrue(new File(StoragePaths.getSplashPath()).createNewFile());
        PreferenceUtils.getInstance().put("flashVideoUrl", server.url() + "/static/splash_old.mp4");

        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The wait ends when the screen has created its VideoView.
        await(() -> splash.mVideoView != null);

        // The played path is the new URL, not the local splash file.
        assertEquals(server.url() + "/static/splash_new.mp4", shadowOf(splash.mVideoView).getVideoPath());
    }
}
