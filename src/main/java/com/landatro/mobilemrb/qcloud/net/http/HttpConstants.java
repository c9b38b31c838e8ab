/*
 * Holds the charset used for URL-encoding values, entity bodies and response decoding.
 */
package com.landatro.mobilemrb.qcloud.net.http;

public class HttpConstants {
    public static String CHARSET = "UTF-8";
}
