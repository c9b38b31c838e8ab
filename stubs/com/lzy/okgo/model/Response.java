// Stand-in for OkGo 3's com.lzy.okgo.model.Response: the converted body of a request, or the failure, and
// whether it came from the cache.
package com.lzy.okgo.model;

public final class Response<T> {
    private T body;
    private Throwable throwable;
    private boolean isFromCache;

    public static <T> Response<T> success(boolean isFromCache, T body) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public boolean isFromCache() {
        return isFromCache;
    }
}
