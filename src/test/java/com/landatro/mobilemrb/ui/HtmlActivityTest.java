package com.landatro.mobilemrb.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.landatro.mociremrb.BusinessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The generic web page: its settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class HtmlActivityTest {

    private static HtmlActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("webUrl", url);
        return Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpContent() {
        HtmlActivity page = open("https://h5.test/a");
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.mWebView.getSettings().getMixedContentMode());
    }
}
