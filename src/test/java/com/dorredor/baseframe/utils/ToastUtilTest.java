/*
 * Shows a long toast and then a short one, and checks that the latest toast has the second text
 * and a short duration.
 */
package com.dorredor.baseframe.utils;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import com.dorredor.baseframe.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ToastUtilTest {

    @Test
    public void showGivesAShortToastThatReplacesTheOneBefore() {
        ToastUtil.showLong("正在加载");
        ToastUtil.show("验证码已发送!");

        assertEquals("验证码已发送!", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // One less than the shown count is 1, so exactly two toasts were shown: one for each call.
        assertEquals(1, ShadowToast.shownToastCount() - 1);
    }
}
