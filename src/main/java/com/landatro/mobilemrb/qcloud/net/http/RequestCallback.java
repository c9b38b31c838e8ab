/*
 * Receives the request events HttpRequestBuilder forwards; onData gets the decoded BaseEntry, the
 * others status, headers and raw body.
 */
package com.landatro.mobilemrb.qcloud.net.http;

import cz.msebera.android.httpclient.Header;

public interface RequestCallback<T> {
    void onStart();
    void onSuccess(int statusCode, Header[] headers, String responseString, BaseEntry data);
    void onData(T data);
    void onFailure(int statusCode, Header[] headers, String responseString, BaseEntry data);
    void onFinish();
}
