// Stand-in for OkGo 3 (not served by any registry): a converted response body (no cache here).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }

    public boolean isFromCache() {
        return false;
    }
}
