package com.landatro.mobilemrb.qcloud.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorredor.baseframe.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.landatro.mociremrb.BusinessApplication;
import com.tencent.imsdk.TIMCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import server.Sessions;
import server.StandInServer;

/**
 * The IM login of the consult chat as far as it runs here: the IM SDK's own work needs its native
 * library, which does not load on the JVM, so the session gets as far as the user's IM signature,
 * which the app's server issues and the session keeps under the user's id before it logs in to IM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class ConsultSessionTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        try {
            ConsultSession.getInstance().init(RuntimeEnvironment.getApplication(), 0, "49219005-7_1");
        } catch (UnsatisfiedLinkError expected) {
            // init's own TIMManager.setUserConfig needs the SDK's native library; the app code is
            // kept before that.
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void loginFetchesTheUsersSignatureFromTheServerAndKeepsIt() throws Exception {
        Throwable[] sdkError = new Throwable[1];
        RxJavaPlugins.setErrorHandler(e -> sdkError[0] = e.getCause());
        ConsultSession.getInstance().login("U1001", true, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        for (int i = 0; i < 500 && PreferenceUtils.getInstance().getString("U1001").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<JsonObject> issued = server.store().where("imUserSigs", "userId", "U1001");
        assertEquals(1, issued.size());
        assertEquals("49219005-7_1", issued.get(0).get("appCode").getAsString());
        String userSig = issued.get(0).get("userSig").getAsString();
        assertFalse(userSig.isEmpty());
        assertEquals(userSig, PreferenceUtils.getInstance().getString("U1001"));
        // TUIKit handed the login on to the IM SDK, which answered that it is not started; the
        // session's answer to that (opening the SDK's local storage) is native again.
        assertTrue(sdkError[0] instanceof UnsatisfiedLinkError);
        assertTrue(Arrays.stream(sdkError[0].getStackTrace()).anyMatch(f -> f.toString().contains("TIMManager.initStorage")));
    }
}
