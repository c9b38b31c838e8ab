package com.dorredor.baseframe.utils;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** Mainland mobile numbers: 11 digits, 1 then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }
}
