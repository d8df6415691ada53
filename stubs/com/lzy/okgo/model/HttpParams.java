// Stand-in for OkGo 3 (not served by any registry): query parameters in insertion order.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void clear() {
        urlParamsMap.clear();
    }
}
