/*
 * Checks that PreferenceUtils stores strings, ints, longs and booleans and returns each through
 * its own getter. After clear(), the default file answers with "" for strings, -1 for ints and
 * longs and false for booleans, while a file opened by name keeps its values.
 */
package com.dorredor.baseframe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorredor.baseframe.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PreferenceUtilsTest {

    @Test
    public void valuesComeBackWithTheirTypeAndClearKeepsOtherFiles() {
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        prefs.put("ticket", "T-100");
        prefs.put("patientCount", 3);
        // This value is larger than the int maximum of 2147483647, so reading it back equal shows
        // the long is kept without truncation.
        prefs.put("requestLocationLastTime", 1700000000000L);
        prefs.put("push_launcher", true);
        // "jxsryy" names a separate file; a value under the same key there must not be touched by
        // clearing the default file.
        PreferenceUtils.getInstance("jxsryy").put("ticket", "other file");

        assertEquals("T-100", PreferenceUtils.getInstance().getString("ticket"));
        assertEquals(3, prefs.getInt("patientCount"));
        assertEquals(1700000000000L, prefs.getLong("requestLocationLastTime"));
        assertTrue(prefs.getBoolean("push_launcher"));

        prefs.clear();

        assertEquals("", prefs.getString("ticket"));
        // With an explicit default, that default is returned for a key that has no value.
        assertEquals("fallback", prefs.getString("ticket", "fallback"));
        assertEquals(-1, prefs.getInt("patientCount"));
        assertEquals(-1L, prefs.getLong("requestLocationLastTime"));
        assertFalse(prefs.getBoolean("push_launcher"));
        assertEquals("other file", PreferenceUtils.getInstance("jxsryy").getString("ticket"));
    }
}
