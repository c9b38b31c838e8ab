/*
 * Checks that RegexUtils.isMobile accepts an 11-digit number starting with 13 and rejects a second
 * digit of 2, ten digits, spaces and null.
 */
package com.dorredor.baseframe.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilsTest {

    @Test
    public void onlyElevenDigitMobileNumbersPass() {
        assertTrue(RegexUtils.isMobile("13812345678"));
        assertFalse(RegexUtils.isMobile("12812345678"));
        assertFalse(RegexUtils.isMobile("1381234567"));
        assertFalse(RegexUtils.isMobile("138 1234 5678"));
        assertFalse(RegexUtils.isMobile(null));
    }
}
