/*
 * Stands in for OkGo 3's request base (com.lzy.okgo), which no package registry serves. Own code
 * written from the app's calls.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One HTTP request, sent with OkGo's client and common headers. R is the concrete request type,
 * so the setters chain.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private final String url;
    private Object tag;
    private String json;

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        json = jsonObject.toString();
        return (R) this;
    }

    /**
     * Enqueues the call on OkHttp. HTTP 404 and 500 or above are errors and their body is not
     * converted; any other status is converted, and a conversion that throws is an error too.
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        builder.method(method, json == null ? null : RequestBody.create(JSON, json));

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(mainHandler, callback, new Response<T>(null, call, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                int code = rawResponse.code();
                Response<T> response;
                if (code == 404 || code >= 500) {
                    rawResponse.close();
                    response = new Response<>(null, call, rawResponse, new IOException("HTTP " + code + " " + rawResponse.message()));
                } else {
                    try {
                        response = new Response<>(callback.convertResponse(rawResponse), call, rawResponse, null);
                    } catch (Throwable t) {
                        response = new Response<>(null, call, rawResponse, t);
                    }
                }
                deliver(mainHandler, callback, response);
            }
        });
    }

    private static <T> void deliver(Handler mainHandler, final AbsCallback<T> callback, final Response<T> response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
