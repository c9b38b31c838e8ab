/*
 * Checks that AesUtil.encrypt with a key changes a JSON payload containing non-ASCII text, and
 * that decrypt with the same key returns exactly the original string.
 */
package com.dorredor.baseframe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    @Test
    public void payloadEncryptedWithAKeyDecryptsWithItAgain() {
        String key = "0123456789abcdef";
        String bizContent = "{\"pid\":\"P1\",\"name\":\"张三\"}";

        String cipherText = AesUtil.encrypt(key, bizContent);

        assertNotEquals(bizContent, cipherText);
        assertEquals(bizContent, AesUtil.decrypt(key, cipherText));
    }
}
