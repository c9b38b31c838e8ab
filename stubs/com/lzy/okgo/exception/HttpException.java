// Stand-in for OkGo 3's com.lzy.okgo.exception.HttpException: the server answered with an error status.
package com.lzy.okgo.exception;

import com.lzy.okgo.model.Response;

public class HttpException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final int code;
    private final String message;
    private final transient Response<?> response;

    public HttpException(String message) {
        super(message);
        this.code = -1;
        this.message = message;
        this.response = null;
    }

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    public static HttpException NET_ERROR() {
        return new HttpException("network error! http response code is 404 or 5xx!");
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Response<?> response() {
        return response;
    }
}
