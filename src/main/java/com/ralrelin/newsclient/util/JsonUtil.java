/*
 * Turns text that may be URL-encoded, padded with spaces or cut off into an object of a given
 * class, and returns null instead of throwing. safeParseJson drives the steps.
 * decodeUrlEncodedJson tries a URL decode, and the result is trimmed and must start with { or [.
 * fixIncompleteJson then appends a missing closer, and Gson parses the text in lenient mode. Each
 * rejection or failure is logged through Logger.
 */
package com.ralrelin.newsclient.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.orhanobut.logger.Logger;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * JSON工具类，用于安全解析JSON数据
 */
public class JsonUtil {

    /**
     * 安全解析JSON字符串
     *
     * @param jsonStr 可能包含问题的JSON字符串
     * @param clazz   目标类
     * @param <T>     泛型类
     * @return 解析后的对象，解析失败返回null
     */
    public static <T> T safeParseJson(String jsonStr, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonStr)) {
            Logger.e("JSON string is empty or null");
            return null;
        }

        // 尝试URL解码
        String decodedJson = decodeUrlEncodedJson(jsonStr);
        // Text that already starts with { or [ keeps its plus signs. The decoded text is used only
        // when it is wrapped in {} or []. Otherwise, or when decoding throws (for example on a
        // stray '%'), the raw string is parsed.
        if (decodedJson == null) {
            decodedJson = jsonStr;
        }

        // 去除首尾空格
        decodedJson = decodedJson.trim();

        Logger.d("JSON to parse: %s", decodedJson);

        // 验证JSON格式
        if (!decodedJson.startsWith("{") && !decodedJson.startsWith("[")) {
            // Bare values such as a quoted string or a number are rejected here, even though Gson
            // could parse them.
            Logger.e("Invalid JSON format: %s", decodedJson);
            return null;
        }

        // 尝试修复不完整的JSON
        decodedJson = fixIncompleteJson(decodedJson);

        // 验证JSON是否完整（简单验证）
        boolean isValidJson = false;
        if (decodedJson.startsWith("{") && decodedJson.endsWith("}")) {
            isValidJson = true;
        } else if (decodedJson.startsWith("[") && decodedJson.endsWith("]")) {
            isValidJson = true;
        }

        if (!isValidJson) {
            Logger.e("JSON not properly closed: %s", decodedJson);
            return null;
        }

        // 解析JSON
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(decodedJson));
            // 设置为宽松解析模式
            reader.setLenient(true);
            // Lenient mode also accepts forms such as unquoted names or single-quoted strings. A
            // type mismatch, such as an object where clazz expects a number, throws
            // JsonSyntaxException and gives null.
            return gson.fromJson(reader, clazz);
        } catch (JsonSyntaxException e) {
            Logger.e("Failed to parse JSON (syntax error): %s", e.getMessage());
            return null;
        } catch (IllegalStateException e) {
            Logger.e("Failed to parse JSON (illegal state): %s", e.getMessage());
            return null;
        } catch (Exception e) {
            Logger.e("Unexpected error when parsing JSON: %s", e.getMessage());
            return null;
        }
    }

    /**
     * 计算字符串中指定字符的数量
     *
     * @param s 字符串
     * @param c 字符
     * @return 字符数量
     */
    private static int countChar(String s, char c) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * URL解码JSON字符串
     *
     * @param encodedJson URL编码的JSON字符串
     * @return 解码后的JSON字符串，如果解码失败或不是JSON返回null
     */
    private static String decodeUrlEncodedJson(String encodedJson) {
        if (TextUtils.isEmpty(encodedJson)) {
            return null;
        }

        String trimmedInput = encodedJson.trim();
        if (trimmedInput.startsWith("{") || trimmedInput.startsWith("[")) {
            // URLDecoder turns + into a space, so each + first becomes %2B, which decodes back to
            // +. For example, {"n":"a+b"} comes out unchanged.
            encodedJson = encodedJson.replace("+", "%2B");
        }

        try {
            // 尝试URL解码
            String decoded = URLDecoder.decode(encodedJson, "UTF-8");
            decoded = decoded.trim();

            // 验证解码后的字符串是否真的是JSON
            if (decoded.startsWith("{") && decoded.endsWith("}") ||
                    decoded.startsWith("[") && decoded.endsWith("]")) {
                return decoded;
            }

            return null;
        } catch (UnsupportedEncodingException e) {
            Logger.e("Failed to decode URL encoded JSON: %s", e.getMessage());
            return null;
        } catch (Exception e) {
            Logger.e("Unexpected error when decoding JSON: %s", e.getMessage());
            return null;
        }
    }

    /**
     * 尝试修复不完整的JSON
     *
     * @param json 可能不完整的JSON字符串
     * @return 修复后的JSON字符串
     */
    private static String fixIncompleteJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return json;
        }

        // 尝试修复不完整的JSON
        if (json.startsWith("{") && !json.endsWith("}")) {
            // 检查是否有未闭合的引号
            int quoteCount = countChar(json, '"');
            // An odd count of double quotes means the text was cut off inside a string, so that
            // string is closed first: {"a":"b has three quotes and becomes {"a":"b"}. Exactly one
            // closing brace is added whatever the nesting depth.
            if (quoteCount % 2 == 1) {
                json += "\"";
            }
            json += "}";
            Logger.d("Fixed incomplete JSON object: %s", json);
        } else if (json.startsWith("[") && !json.endsWith("]")) {
            // An array only gets a closing bracket, so [1,2 becomes [1,2]. Quotes are not counted
            // in this branch.
            json += "]";
            Logger.d("Fixed incomplete JSON array: %s", json);
        }

        return json;
    }
}
