/*
 * Stands in for OkGo 3's GetRequest (com.lzy.okgo), which no package registry serves. Own code
 * written from the app's calls.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super("GET", url);
    }
}
