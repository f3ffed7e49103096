package com.cytero.librarys.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * JSON 与对象互转 (with Gson)
 */
public class FastJsonTools {

    private static final Gson GSON = new Gson();

    /**
     * The bean of the given class from a JSON string, or from an already parsed value (a map or
     * list from a generic field); null for null.
     */
    public static <T> T createJsonBean(Object json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        if (json instanceof String) {
            return GSON.fromJson((String) json, cls);
        }
        return GSON.fromJson(GSON.toJsonTree(json), cls);
    }

    public static String createJsonString(List<?> list) {
        return GSON.toJson(list);
    }
}
