/*
 * Encodes a byte array as Base64 text using Android's codec with NO_WRAP, so the result has no
 * line breaks.
 */
package com.dorredor.baseframe.utils;

import android.util.Base64;

public final class Base64Util {

    public Base64Util(){
    }

    public static String encodeBase64(byte input[]){
        return Base64.encodeToString(input,Base64.NO_WRAP);
    }
}
