/*
 * Stands in for OkGo 3's Response (com.lzy.okgo), which no package registry serves. Own code
 * written from the app's calls.
 */
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * Outcome of one request: the converted body on success, the exception on error. The raw response
 * is null when the request never got one.
 */
public class Response<T> {

    private final T body;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;
    private final Throwable exception;

    public Response(T body, Call rawCall, okhttp3.Response rawResponse, Throwable exception) {
        this.body = body;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public Throwable getException() {
        return exception;
    }
}
