package com.landatro.mobilemrb.common.pay;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mobilemrb.ui.register.RegisterActivity;

import java.lang.reflect.Method;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The version check after a certificate failure: the app (manifest version 1.0.2) is asked to update
 * only to a newer version, and the update downloads from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SslErrorHandlerTest {

    private StandInServer server;
    private RegisterActivity screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the business URL then sends every app
        // request to it.
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so the real-services flag that the download
        // test sets is cleared here and does not carry into later tests.
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    /**
     * The update test edits the server's record through the object returned here, and does so
     * before it calls checkVersion.
     */
    private JsonObject currentVersion() {
        return server.store().first("apps", "appCode", "49219005-7_1").getAsJsonObject("currentVersion");
    }

    @Test
    public void atTheAppsOwnVersionNoDialogIsShown() throws Exception {
        SslErrorHandler.getInstance().checkVersion(screen);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog is captured right after the call, before anything else can be shown; the wait
        // ends once the check has hidden it.
        await(() -> !loading.isShowing());

        // Only the check's own loading dialog was shown, and it is gone.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void afterTheCheckTheSharedClientStillChecksServerCertificates() throws Exception {
        SslErrorHandler.getInstance().checkVersion(screen);
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());

        // The client that later requests use trusts the platform's certificate authorities and checks
        // the host name the way a new client does.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Comparing by identity with a new client's default verifier shows the check left host
        // name checking as it was.
        assertSame(new OkHttpClient().hostnameVerifier(), client.hostnameVerifier());
        // The trust manager behind the client's socket factory is reached through OkHttp's
        // non-public Platform.trustManager; a non-empty issuer list shows it carries certificate
        // authorities.
        Method trustManager = Platform.class.getDeclaredMethod("trustManager", SSLSocketFactory.class);
        trustManager.setAccessible(true);
        X509TrustManager trust = (X509TrustManager) trustManager.invoke(Platform.get(), client.sslSocketFactory());
        assertTrue(trust.getAcceptedIssuers().length > 0);
    }

    @Test
    public void theUpdateToANewerVersionDownloadsFromTheServer() throws Exception {
        // FileDownloader's service, bound from the manifest as a device binds it.
        System.setProperty("robolectric.bindRealServices", "true");
        // 1.0.3 is newer than the manifest's 1.0.2, so this check should offer the update. The url
        // names a package path that the server's request log is later searched for.
        currentVersion().addProperty("version", "1.0.3");
        currentVersion().addProperty("url", "{server}/static/jxsryy-1.0.3.apk");

        SslErrorHandler.getInstance().checkVersion(screen);
        // The loading dialog comes first, so waiting for just any dialog is not enough; only an
        // AlertDialog is the update prompt.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains("检测到新版本"));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets any work the click posted there run before the wait for the
        // download.
        shadowOf(Looper.getMainLooper()).idle();

        await(() -> server.received().contains("GET /static/jxsryy-1.0.3.apk"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在下载新版本"));
        assertTrue(server.received().contains("GET /static/jxsryy-1.0.3.apk"));
    }
}
