/*
 * Puts a DataRefresh bean into LocalStore under one key and reads it back as that class, checking
 * that each field survives the round trip and that a key never written gives null. It runs under
 * BaseApplication, not the business application.
 */
package com.landatro.mociremrb.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorredor.baseframe.BaseApplication;
import com.landatro.mociremrb.bean.DataRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LocalStoreTest {

    @Test
    public void storedBeanComesBackFromItsPreferenceFile() {
        DataRefresh refresh = new DataRefresh();
        refresh.setDataKeyName("main_service");
        refresh.setDataRefreshTime("2024-05-01 08:00:00");
        refresh.setNeedRefresh(true);

        LocalStore.getInstance().put("hospitalData", refresh);
        DataRefresh back = LocalStore.getInstance().get("hospitalData", DataRefresh.class);

        assertEquals("main_service", back.getDataKeyName());
        assertEquals("2024-05-01 08:00:00", back.getDataRefreshTime());
        assertEquals(true, back.isNeedRefresh());
        // A key that was never put must read as null, not throw and not produce an empty bean.
        assertNull(LocalStore.getInstance().get("amapLocation", DataRefresh.class));
    }
}
