// Stand-in for the unserved OkGo library (com.lzy.okgo): the request parameters that HttpUtils sends as a form or query.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }
}
