/*
 * Robolectric test of the video links in HealthEducationActivity and of VideoViewActivity playing
 * one. The video URL is built on the business URL unless the environment suffix is _online, in
 * which case a fixed host is used. The suffix is reset before and after the test so a value set
 * here cannot reach other tests.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.landatro.mociremrb.BusinessApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The health education videos: outside the online environment from the business server the app is
 * pointed at (the stand-in server serves them), online from the hospital's site.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class HealthEducationActivityTest {

    @Before
    @After
    public void resetEnvironment() {
        BusinessApplication.setEnvironmentSuffix(null);
    }

    @Test
    public void aVideoPlaysFromTheServerOfTheEnvironment() {
        // Only the prefix of this business URL is compared with the video URL.
        BusinessApplication.setBusinessUrl("http://localhost:8080");
        HealthEducationActivity screen = Robolectric.buildActivity(HealthEducationActivity.class).setup().get();
        screen.line_play_02.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        // The path after the business URL is the same in each environment; line_play_02 picks the
        // second video.
        assertEquals("http://localhost:8080/patienthtml/400003235_1/1.0.0/images/aed2.mp4", play.getStringExtra("url"));

        // Starting the player with that same intent checks the hand-off: the VideoView's path
        // equals the url extra, and playback has started.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(play.getStringExtra("url"), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The suffix changes while the screen is already open, yet the next click uses the online
        // host, so the URL is built at click time.
        BusinessApplication.setEnvironmentSuffix("_online");
        screen.line_play_01.performClick();
        assertEquals("https://api.mobile-health.example/patienthtml/400003235_1/1.0.0/images/aed1.mp4",
                shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }
}
