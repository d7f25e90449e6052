/*
 * Stands in for OkGo 3's AbsCallback (com.lzy.okgo), which no package registry serves. Own code
 * written from the app's calls.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * convertResponse runs on OkHttp's thread; the other methods run on the main thread, in the order
 * onStart, then onSuccess or onError, then onFinish.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /**
     * Turns the HTTP response into the body handed to onSuccess. A throw sends the call to onError.
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
