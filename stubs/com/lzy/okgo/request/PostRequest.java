/*
 * Stands in for OkGo 3's PostRequest (com.lzy.okgo), which no package registry serves. Own code
 * written from the app's calls.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
