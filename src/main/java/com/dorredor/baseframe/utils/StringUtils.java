/*
 * Treats both null and zero-length character sequences as empty.
 */
package com.dorredor.baseframe.utils;

public final class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}
