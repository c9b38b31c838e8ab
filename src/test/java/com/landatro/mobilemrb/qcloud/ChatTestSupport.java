package com.landatro.mobilemrb.qcloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mobilemrb.ScreenTestSupport;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.session.DataCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Sessions;
import server.StandInServer;

/**
 * What the chat tests share: the stand-in server with user U1001 logged in, the IM session started, a
 * consult opened the way the H5 consult page opens it (HybridBridge.startConsult), waiting for the
 * server's answers, and the texts a screen shows. The tests run with the IM SDK's classes instrumented
 * (Config instrumentedPackages "com.tencent.imsdk"): its native library does not load on the JVM, and
 * Robolectric answers the SDK's native calls with nothing, so the SDK behaves as one where nobody is
 * logged in.
 */
public final class ChatTestSupport {

    private ChatTestSupport() {
    }

    private static boolean imStarted;

    public static StandInServer startServerAndLogin() throws Exception {
        StandInServer server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        User user = new User();
        user.setUserId("U1001");
        user.setMobile("13800138000");
        DataCache.getInstance().saveUser(user);
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        if (!imStarted) {
            // The app starts the IM session once a process (its listeners stay with the kit).
            ConsultSession.getInstance().init(RuntimeEnvironment.getApplication(), 0, "49219005-7_1");
            imStarted = true;
        }
        return server;
    }

    /** The intent with which HybridBridge opens the conversation screen of a consult order. */
    public static Intent startConsult(String serviceCode, String consultBillId) {
        Activity h5Page = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBridge.getInstance().startConsult(h5Page, "{\"consultBillId\":\"" + consultBillId + "\",\"userId\":\"U1001\","
                + "\"serviceCode\":\"" + serviceCode + "\",\"appCode\":\"49219005-7_1\",\"hospitalNo\":\"H001\","
                + "\"consultType\":\"1\",\"consultTypeId\":\"1\",\"commonUrl\":\"https://h5.test/common\",\"token\":\"tk\"}");
        return shadowOf(h5Page).getNextStartedActivity();
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        ScreenTestSupport.await(condition);
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The shown TextView under the view with this text. */
    public static TextView viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
