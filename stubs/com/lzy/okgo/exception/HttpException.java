// Stand-in for OkGo 3's com.lzy.okgo.exception.HttpException: the server answered with an error status.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }

    public static HttpException NET_ERROR() {
        return new HttpException("network error! http response code is 404 or 5xx!");
    }
}
