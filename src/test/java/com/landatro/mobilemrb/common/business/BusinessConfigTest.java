/*
 * Reports data timestamps twice, changing only one key's time, and checks that cacheModeFor makes
 * only the changed key fetch again.
 */
package com.landatro.mobilemrb.common.business;

import static org.junit.Assert.assertEquals;

import com.dorredor.baseframe.BaseApplication;
import com.landatro.mociremrb.bean.DataRefresh;
import com.lzy.okgo.cache.CacheMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BusinessConfigTest {

    private static DataRefresh refresh(String key, String time) {
        DataRefresh item = new DataRefresh();
        item.setDataKeyName(key);
        item.setDataRefreshTime(time);
        return item;
    }

    @Test
    public void onlyDataWhoseTimestampChangedIsFetchedAgain() {
        // The second report changes "advertise" from t1 to t2 and keeps "notice" at t1.
        BusinessConfig.refreshDataTimestamps(Arrays.asList(refresh("advertise", "t1"), refresh("notice", "t1")));
        BusinessConfig.refreshDataTimestamps(Arrays.asList(refresh("advertise", "t2"), refresh("notice", "t1")));

        // Changed and never-reported keys get DEFAULT, so they are fetched; unchanged keys use the
        // cache when one exists.
        assertEquals(CacheMode.DEFAULT, BusinessConfig.cacheModeFor("advertise"));
        assertEquals(CacheMode.IF_NONE_CACHE_REQUEST, BusinessConfig.cacheModeFor("notice"));
        assertEquals(CacheMode.DEFAULT, BusinessConfig.cacheModeFor("main_service"));
    }
}
