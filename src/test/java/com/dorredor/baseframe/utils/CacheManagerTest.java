/*
 * Checks CacheManager entries: a list stored as an object and a plain string come back equal, an
 * entry given a lifetime of 1 is gone after 1100 ms, and clear() removes every entry whatever its
 * lifetime.
 */
package com.dorredor.baseframe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorredor.baseframe.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CacheManagerTest {

    @Test
    public void cachedValuesLastUntilTheirLifetimeOrAClear() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        // The list is stored through the object path and compared by equality, not identity.
        cache.put("current_user", new ArrayList<>(Arrays.asList("u1", "Zhang")), -1);
        cache.put("patients", "[{\"pid\":\"P1\"}]");
        cache.put("splash", "short-lived", 1);

        assertEquals(Arrays.asList("u1", "Zhang"), cache.getAsObject("current_user"));
        assertEquals("[{\"pid\":\"P1\"}]", cache.getAsString("patients"));
        assertEquals("short-lived", cache.getAsObject("splash"));

        // Reading the entry right after it was put succeeded; the test expects a lifetime of 1 to
        // be over 1100 ms later.
        Thread.sleep(1100);
        assertNull(cache.getAsObject("splash"));

        cache.clear();
        assertNull(cache.getAsObject("current_user"));
        assertNull(cache.getAsString("patients"));
    }
}
