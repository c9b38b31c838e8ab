package com.landatro.mobilemrb.common.service;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.landatro.mobilemrb.common.db.BuryPoint;
import com.landatro.mobilemrb.common.db.BuryPointStore;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import server.StandInServer;
import server.Store;

/** The page-analytics upload: the app's bury-point database goes to the server, which keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class UpdateBuryPointServiceTest {

    @Test
    public void theBuryPointDatabaseReachesTheServerWhichKeepsIt() throws Exception {
        StandInServer server = StandInServer.start(0);
        // The server is stopped in finally, so a failed assertion does not leave its port open.
        try {
            BusinessApplication.setBusinessUrl(server.url());
            Application app = RuntimeEnvironment.getApplication();
            BuryPoint visit = new BuryPoint();
            visit.setCurrent_page("LoginActivity");
            // A single saved visit is enough to give the database file content to upload.
            new BuryPointStore(app).saveBuryPoint(visit);

            // Starting with flags 0 and start id 1 runs onStartCommand the way the system would
            // for a first start.
            Robolectric.buildService(UpdateBuryPointService.class, new Intent()).create().startCommand(0, 1);
            await(() -> !server.store().all("buryPointUploads").isEmpty());

            JsonObject upload = server.store().all("buryPointUploads").get(0);
            // The dbFile field is Base64; decoding it and comparing it byte for byte with the file
            // of that name under the storage root shows the whole file was sent unchanged.
            byte[] sent = Files.readAllBytes(new File(StoragePaths.getRootDir() + "mobilemrb.db").toPath());
            assertArrayEquals(sent, Base64.getDecoder().decode(Store.text(upload, "dbFile")));
            assertEquals("49219005-7_1", Store.text(upload, "app"));
            // The database is removed only after the upload, and asynchronously, so the test waits
            // for it to disappear.
            await(() -> !app.getDatabasePath("mobilemrb.db").exists());
            assertFalse(app.getDatabasePath("mobilemrb.db").exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBuryPointDatabaseStaysWhenTheUploadFails() throws Exception {
        StandInServer server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // Starting the server and stopping it at once leaves a real URL that refuses connections,
        // so the upload fails at the network.
        server.stop();
        Application app = RuntimeEnvironment.getApplication();
        BuryPoint visit = new BuryPoint();
        visit.setCurrent_page("HomeFragment");
        new BuryPointStore(app).saveBuryPoint(visit);

        Robolectric.buildService(UpdateBuryPointService.class, new Intent()).create().startCommand(0, 1);
        await(() -> "当前网络不可用，请检查网络设置后再次尝试".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("当前网络不可用，请检查网络设置后再次尝试", ShadowToast.getTextOfLatestToast());
        // On failure the database is kept, so its visits can still be sent later.
        assertTrue(app.getDatabasePath("mobilemrb.db").exists());
    }
}
