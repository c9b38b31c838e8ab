/*
 * Checks FlashPresenter's two server calls against the test server without the real splash screen.
 * SplashScreen is a minimal BaseMvpActivity that implements FlashView and records each view
 * callback as a string in calls, so a test can wait for the first callback and then compare the
 * whole sequence. loadSplashConfig should produce one cached-image callback and store the static
 * pages that CommonUtils reads back. refreshDataTimestamps should rewrite the stored refresh list
 * with a needRefresh flag for each key and call the view not at all.
 */
package com.landatro.mobilemrb.ui.flash;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/**
 * The splash screen's requests go through FlashApi and OkGo, as BusinessApplication sets OkGo up, to
 * the stand-in server at the URL given to setBusinessUrl, and their answers come back to the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class FlashPresenterTest {

    /**
     * Robolectric builds it, so its presenter comes from createPresenter bound to this view;
     * initView and initData are empty, so only the presenter calls a test makes reach calls.
     */
    public static class SplashScreen extends BaseMvpActivity implements FlashView {
        /**
         * Filled by the view callbacks; tests wait until it is no longer empty.
         */
        final List<String> calls = new ArrayList<>();

        FlashPresenter presenter() {
            // Casts the base class's presenter field, which createPresenter filled during setup.
            return (FlashPresenter) presenter;
        }

        @Override public int getLayoutId() {
            // Any existing layout will do, since no callback reads a view.
            return R.layout.activity_demo;
        }

        @Override public BasePresenter createPresenter() {
            return new FlashPresenter(this);
        }

        @Override public void initView() {
        }

        @Override public void initData() {
        }

        @Override public void showImage(String url) {
            calls.add("image " + url);
        }

        @Override public void showSplash(String videoUrl, boolean hasResult) {
            // hasResult is not recorded; only the video URL is compared.
            calls.add("video " + videoUrl);
        }

        @Override public void showCachedImage(String url) {
            calls.add("cached image " + url);
        }

        @Override public void skipSplash() {
            calls.add("skip");
        }
    }

    private StandInServer server;
    private SplashScreen screen;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashConfigOfTheAppShowsItsImageAndKeepsTheStaticPages() throws Exception {
        screen.presenter().loadSplashConfig();
        // The first callback ends the wait; comparing the whole list as a string then also proves
        // it was the only one.
        await(() -> !screen.calls.isEmpty());

        // Robolectric's screen density is 1.0, so the 720 image is chosen.
        assertEquals("[cached image " + server.url() + "/static/splash_720.png]", screen.calls.toString());
        // loadSplashConfig also stored the static pages, read back here by key.
        assertEquals(server.url() + "/static/law_clause.html", CommonUtils.getStaticPageValue("law_clause"));
    }

    @Test
    public void refreshTimestampsMarkWhatChangedOnTheServerSinceTheLastStart() throws Exception {
        // What the last start stored: the server has the same advertise time and a newer notice time.
        String stored = "[{\"dataKeyName\":\"advertise\",\"dataRefreshTime\":\"20240301080000\"},"
                + "{\"dataKeyName\":\"notice\",\"dataRefreshTime\":\"20240101000000\"}]";
        PreferenceUtils.getInstance().put("data_refresh_timestamp", stored);

        screen.presenter().refreshDataTimestamps();
        // The presenter rewrites the stored string when the server answers, so any difference from
        // what was put marks that moment.
        await(() -> !PreferenceUtils.getInstance().getString("data_refresh_timestamp").equals(stored));

        Map<String, Boolean> needRefresh = new HashMap<>();
        // Keyed by dataKeyName; if a key came twice, only its last flag would be kept.
        for (JsonElement item : JsonParser.parseString(PreferenceUtils.getInstance().getString("data_refresh_timestamp")).getAsJsonArray()) {
            JsonObject refresh = item.getAsJsonObject();
            needRefresh.put(refresh.get("dataKeyName").getAsString(), refresh.get("needRefresh").getAsBoolean());
        }
        // Four keys come back although two were stored, so keys the last start did not have are
        // added, as main_service is below.
        assertEquals(4, needRefresh.size());
        assertFalse(needRefresh.get("advertise"));
        assertTrue(needRefresh.get("notice"));
        assertFalse(needRefresh.get("main_service"));
        // The refresh call reports nothing to the view.
        assertTrue(screen.calls.isEmpty());
    }
}
