/*
 * Gives every RequestCallback method an empty body, so a subclass overrides only the events it
 * needs; T is the type onData receives.
 */
package com.landatro.mobilemrb.qcloud.net.http;

import cz.msebera.android.httpclient.Header;

public abstract class EntryCallback<T> implements RequestCallback<T> {
    @Override
    public void onStart() {
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, BaseEntry data) {}
    @Override
    public void onData(T data) {}
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, BaseEntry data) {}
    @Override
    public void onFinish() {
    }
}
