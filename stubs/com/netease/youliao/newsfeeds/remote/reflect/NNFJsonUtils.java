package com.netease.youliao.newsfeeds.remote.reflect;

import com.google.gson.Gson;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): JSON of the SDK's models (with Gson).
 */
public class NNFJsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null when the text is not JSON of the class.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
