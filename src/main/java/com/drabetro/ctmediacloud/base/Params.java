package com.drabetro.ctmediacloud.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of a request, in the order they were put; a null value is sent empty.
 */
public class Params {

    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value == null ? "" : value);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
