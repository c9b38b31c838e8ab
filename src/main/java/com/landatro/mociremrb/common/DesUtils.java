/*
 * Encrypts a string with DES in CBC mode and PKCS5 padding, then Base64-encodes the result. The
 * UTF-8 bytes of one key string serve as both the key and the IV.
 */
package com.landatro.mociremrb.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Des加密
 */

public class DesUtils {


    public static String encryptDes(String original, String key) throws Exception {
        Cipher ci = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey sk = keyFactory.generateSecret(desKeySpec);
        // DES needs an 8-byte IV, so the key must be exactly 8 UTF-8 bytes; a shorter key fails in
        // DESKeySpec and a longer one fails in init.
        IvParameterSpec param = new IvParameterSpec(key.getBytes("UTF-8"));
        ci.init(Cipher.ENCRYPT_MODE, sk, param);
        byte[] encryptData = ci.doFinal(original.getBytes("UTF-8"));
        // NO_PADDING drops the trailing '=' characters, but without NO_WRAP the output is still
        // split into 76-character lines and ends with a newline.
        return new String(Base64.encode(encryptData, Base64.NO_PADDING));
    }
}
