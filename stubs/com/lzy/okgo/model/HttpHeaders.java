/*
 * Stands in for OkGo 3's HttpHeaders (com.lzy.okgo), which no package registry serves. Own code
 * written from the app's calls.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Header names and values, in the order they were put. Putting a name again replaces its value.
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void put(String name, String value) {
        headers.put(name, value);
    }

    public void put(HttpHeaders other) {
        headers.putAll(other.headers);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
