package com.landatro.mobilemrb.qcloud.net.http;

import cz.msebera.android.httpclient.entity.ContentType;

/**
 * The content type of the JSON bodies that the consult requests send.
 */
public class HttpConfig {
    public static final ContentType contentType = ContentType.APPLICATION_JSON;
}
