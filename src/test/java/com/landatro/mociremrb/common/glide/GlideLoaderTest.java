/*
 * Checks that GlideLoader.with, given an activity, returns a GlideRequestManager, and that each of
 * its three request starters (a URL load, a bitmap request and a download-only request) gives a
 * GlideRequestBuilder. Nothing is fetched; only the returned types are checked.
 */
package com.landatro.mociremrb.common.glide;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideLoaderTest {

    @Test
    public void requestsOfTheLoaderAreTheAppsOwnBuilders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        GlideRequestManager manager = GlideLoader.with(activity);

        assertTrue(manager.load("https://img.example/banner.png") instanceof GlideRequestBuilder);
        assertTrue(manager.asBitmapRequest() instanceof GlideRequestBuilder);
        assertTrue(manager.downloadOnlyRequest() instanceof GlideRequestBuilder);
    }
}
