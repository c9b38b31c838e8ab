/*
 * Exercises HtmlActivity under Robolectric by opening it with a webUrl extra. Its WebView client,
 * its JS bridge and its key handling are called directly instead of through a rendered page.
 * Results are read from the activity's shadow: permission requests, recorded Intents and whether
 * the page is finishing. Robolectric's WebView fetches nothing, so the h5.test addresses only need
 * to be well formed.
 */
package com.landatro.mobilemrb.ui;

import static com.landatro.mobilemrb.ScreenTestSupport.aloneInItsTask;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;

import com.landatro.mociremrb.BusinessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The generic web page: its settings, what a tapped link does (a call link calls, other links load
 * in the page), and what a submitted follow-up does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class HtmlActivityTest {

    /**
     * setup runs create through resume, so the WebView and its client exist before a test taps
     * anything.
     */
    private static HtmlActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("webUrl", url);
        return Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
    }

    private static void tap(HtmlActivity page, String url) {
        // Calls the client's hook the way a tapped link would; its return value is ignored, and
        // the effects are checked on the shadows.
        page.mWebView.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, url);
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpContent() {
        HtmlActivity page = open("https://h5.test/a");
        // A secure page must be set never to load mixed plain HTTP content.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.mWebView.getSettings().getMixedContentMode());
    }

    @Test
    public void aCallLinkAsksForThePhonePermissionAndCallsOnceGranted() {
        HtmlActivity page = open("https://h5.test/a");
        tap(page, "tel:10086");
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(page).getLastRequestedPermission().requestedPermissions);
        // What starts now is the permission dialog, not a call.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(page).getNextStartedActivity().getAction());

        // Once the permission is granted on the application shadow, the same tap starts
        // ACTION_CALL with the tel URI unchanged.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(page, "tel:10086");
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void aLinkToAnotherPageLoadsItInThePage() {
        HtmlActivity page = open("https://h5.test/a");
        tap(page, "https://h5.test/b");
        // An https link requests no permission and starts nothing; the WebView's URL simply
        // becomes the tapped one.
        assertNull(shadowOf(page).getLastRequestedPermission());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("https://h5.test/b", page.mWebView.getUrl());
    }

    @Test
    public void aFollowUpSubmittedOnAPageAloneInItsTaskOpensTheAppAndClosesThePage() {
        HtmlActivity page = open("https://h5.test/followup");
        aloneInItsTask(page);

        // With the page alone in its task, a bridge callback carrying errCode 0 starts an Intent
        // for the app's own package and finishes the page.
        page.new JsBridge().followUpBackNative("{\"errCode\":\"0\"}");
        assertEquals(page.getPackageName(), shadowOf(page).getNextStartedActivity().getPackage());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aVolumeKeyNeitherClosesAServicePageNorOpensTheApp() {
        // Both service codes go through the same checks, each on a fresh page that is alone in its
        // task.
        for (String serviceCode : new String[]{"10110", "10090"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                    .putExtra("webUrl", "https://h5.test/a").putExtra("serviceCode", serviceCode);
            HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
            aloneInItsTask(page);

            // A volume key must neither finish the page nor start anything, whichever the service
            // code.
            page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertFalse(serviceCode, page.isFinishing());
            assertNull(serviceCode, shadowOf(page).getNextStartedActivity());

            // Back closes the 10110 page at once, and from the 10090 page alone in its task opens the app.
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(serviceCode, serviceCode.equals("10110") ? page.isFinishing() : shadowOf(page).getNextStartedActivity() != null);
        }
    }
}
