// Stand-in for OkGo 3 (not served by any registry): a GET request with query params and a converter.
package com.lzy.okgo.request;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private final HttpParams params = new HttpParams();
    private Converter<T> converter;

    /**
     * OkGo's request starts with the common params and headers set on OkGo, but this one starts
     * with none.
     */
    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> params(HttpParams p) {
        params.urlParamsMap.putAll(p.urlParamsMap);
        return this;
    }

    public GetRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    public Observable<Response<T>> adapt(ObservableResponse<T> adapter) {
        return adapter.adapt(this);
    }

    public String getUrl() {
        return url;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public Request buildRequest() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(b.build()).get().build();
    }
}
