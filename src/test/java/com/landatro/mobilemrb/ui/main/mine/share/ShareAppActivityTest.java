package com.landatro.mobilemrb.ui.main.mine.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorredor.baseframe.utils.json.JsonUtil;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.PageConf;
import com.landatro.mociremrb.session.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Sharing the app's download page, as the page config that the splash screen keeps names it, on a
 * device without WeChat or QQ.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class ShareAppActivityTest {

    @Test
    public void sharingWithoutWeChatOrQqSaysTheAppIsMissing() {
        DataCache.getInstance().saveList("staticPage", Arrays.asList(JsonUtil.fromJson(
                "{\"keyWord\":\"app_download_url\",\"value\":\"https://download.example/app\"}", PageConf.class)));
        ShareAppActivity screen = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        assertEquals("扫描二维码下载患者服务", screen.mTvShareApp.getText().toString());
        assertEquals(View.GONE, screen.tv_appShareQQ.getVisibility());

        screen.tv_appShareWeChat.performClick();
        assertEquals("未检测到微信", ShadowToast.getTextOfLatestToast());
        // The bound click listener takes the next click once the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        screen.tv_appShareQQ1.performClick();
        assertEquals("未检测到QQ", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
