/*
 * Compares version strings part by part as numbers, with the third argument as the server's
 * version. 1.0.10 beats 1.0.9 though it sorts lower as text, 1.0 loses to 1.0.1, and equal or
 * older versions give false.
 */
package com.version.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionHelperTest {

    @Test
    public void serverVersionIsNewerOnlyWhenAPartIsGreaterAsANumber() {
        VersionHelper helper = VersionHelper.getInstance();

        assertTrue(helper.hasNewVersion(null, "1.0.9", "1.0.10"));
        assertTrue(helper.hasNewVersion(null, "1.0", "1.0.1"));
        assertFalse(helper.hasNewVersion(null, "1.0.2", "1.0.2"));
        assertFalse(helper.hasNewVersion(null, "1.2.0", "1.1.9"));
        assertFalse(helper.hasNewVersion(null, "2.0", "1.9.9"));
    }
}
