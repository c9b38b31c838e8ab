/*
 * Tells whether a status code is one of "20", "30" or "40"; null and other codes give false.
 */
package com.landatro.mobilemrb.qcloud.status;

import java.util.Arrays;
import java.util.List;

public class StatusCodeChecker {

    private static List<String> statusCodes = Arrays.asList("20", "40", "30");
    public static boolean isInStatusCodes(String statusCode, int role) {
        return statusCodes.contains(statusCode);
    }

}
