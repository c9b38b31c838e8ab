/*
 * Collects path, query parameters, method and JSON body for one request. execute then sends it
 * through HttpRequests with an anonymous ApiResponseHandler that forwards handler events to a
 * RequestCallback. Setters may come in any order but must all precede execute, which reads the
 * fields to build the URL and body. Token retry and error toasts come from ApiResponseHandler;
 * this class only adds the callback calls.
 */
package com.landatro.mobilemrb.qcloud.net.http;

import android.content.Context;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.HashMap;

/**
 * Fluent setup for one request. Its callback gets onStart, onData for code-0 entries, and onFailure
 * and onFinish only after a failed request.
 */
public class HttpRequestBuilder<T>  {

    private String[] pathSegments;
    private String apiVersion;
    private String path;
    private String method; //请求方式
    private String[] paramNames; //附加的参数名
    private String[] paramValues; //附加的参数值
    /**
     * Typed Object rather than T, so onData receives the whole BaseEntry, not its data field.
     */
    private RequestCallback<Object> callback;
    private Context context;
    private StringEntity entity; //转化成带有json串的参数体

    private HashMap<String, Object> bodyParams;

    private HttpRequestBuilder(){

    }

    public static HttpRequestBuilder create() {
        return new HttpRequestBuilder();
    }

    public HttpRequestBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public HttpRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public HttpRequestBuilder setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public HttpRequestBuilder setPathSegments(String[] pathSegments) {
        this.pathSegments = pathSegments;
        return this;
    }

    public HttpRequestBuilder setParamNames(String[] paramNames) {
        this.paramNames = paramNames;
        return this;
    }

    public HttpRequestBuilder setParamValues(String[] paramValues) {
        this.paramValues = paramValues;
        return this;
    }

    public HttpRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    public HttpRequestBuilder setBodyParams(HashMap<String, Object> bodyParams) {
        this.bodyParams = bodyParams;
        return this;
    }

    public HttpRequestBuilder setEntity(StringEntity entity) {
        this.entity = entity;
        return this;
    }

    public void execute(RequestCallback<Object> callback) {
        this.callback = callback;
        // Only the exact string GET sends a GET; any other value, including null, sends a POST.
        if ("GET".equals(method)) {
            sendGet();
        }else {
            sendPost();
        }
    }

    private void sendPost() {
        // A missing entity becomes an empty UTF-8 body, so postEntity always has a body, which is
        // always labelled as JSON.
        if (null == entity) {
            entity = new StringEntity("",HttpConstants.CHARSET);
        }

        // apiVersion is passed to buildPostUrl, whose body does not read it; a version reaches the
        // api-version header only if path itself carries a ##version## marker for splitVersion.
        HttpRequests.postEntity(context, UrlBuilder.buildPostUrl(path, apiVersion, paramNames, paramValues),
                entity, ContentType.APPLICATION_JSON.getMimeType(), new ApiResponseHandler(HttpConstants.CHARSET) {

                    // callback.onStart runs after the base class's own onStart().
                    @Override public void onStart() {
                        super.onStart();
                        // onStart fires for every request sent with this handler, so a token
                        // refresh and re-send make the callback see onStart again.
                        callback.onStart();
                    };

                    @Override public void handleEntry(BaseEntry entry) {
                       // Reached only for code-0 entries that are not token replies; other codes
                       // stay inside ApiResponseHandler and never reach the callback on POST.
                       callback.onData(entry);
                    }

                    // super runs first, so the error toast shows before onFailure and onFinish.
                    @Override public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, BaseEntry bean) {
                        super.handleFailure(statusCode, headers, throwable, responseBody, bean);
                        callback.onFailure(statusCode, headers, responseBody, bean);
                        callback.onFinish();
                    }
                });
    }

    private void sendGet(){
        // The GET URL is built by buildPostUrl too, so its query parameters are appended and
        // encoded the same way as for POST.
        HttpRequests.get(UrlBuilder.buildPostUrl(path, apiVersion, paramNames, paramValues), new ApiResponseHandler(HttpConstants.CHARSET) {
            // The screen of the request, where a session error shows the relogin dialog.
            { setContext(HttpRequestBuilder.this.context); }

            @Override public void onStart() {
                super.onStart();
                callback.onStart();
            };

            @Override public void handleSuccess(int statusCode, Header[] headers, String responseString, BaseEntry bean) {
                super.handleSuccess(statusCode, headers, responseString, bean);
                // Unlike the POST handler, this one reports onSuccess after every decoded reply,
                // whatever its errCode, including the token reply of a refresh.
                callback.onSuccess(statusCode, headers, responseString, bean);
            }

            @Override public void handleEntry(BaseEntry entry) {
                callback.onData(entry);
            }

            @Override public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, BaseEntry bean) {
                super.handleFailure(statusCode, headers, throwable, responseBody, bean);
                callback.onFailure(statusCode, headers, responseBody, bean);
                callback.onFinish();
            }
        });
    }

}
