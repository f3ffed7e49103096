/*
 * OkHttp interceptor that asks every registered HeaderBuilder for headers to add to the outgoing
 * request, keyed by its URL, and can log the response body for builders that request it. The
 * builder list is static, so each registration affects every interceptor instance. If no builder
 * adds headers and none wants logging, the request passes through untouched.
 */
package com.ralrelin.newsclient.js;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 为操作请求添加请求头信息的okhttp拦截器
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Order matters: builders are consulted in insertion order, and a builder added twice is asked
     * twice.
     */
    public static List<HeaderBuilder> headerBuilders = new ArrayList<>();

    public static void addHeaderBuilder(HeaderBuilder headerBuilder) {
        headerBuilders.add(headerBuilder);
    }

    public interface HeaderBuilder {

        /**
         * @param url 请求的URL，用于判断当前请求是否需要该拦截器为其添加请求头
         * @return 返回null或空集合表示无添加项
         */
        Map<String, String> buildHeader(String url);

        /**
         * @param url 同buildHeader的url参数
         * @return true表示在日志中输出该请求的响应内容
         */
        boolean showResponse(String url);

        /**
         * @param url 同buildHeader的url参数
         * @return 输出响应内容时使用的日志标签
         */
        String getShowTag(String url);
    }

    private static boolean anyShowResponse(String url) {
        for (HeaderBuilder headerBuilder : headerBuilders) {
            if (headerBuilder.showResponse(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        Map<String, String> headers = new HashMap<>();

        for (HeaderBuilder headerBuilder : headerBuilders) {
            Map<String, String> builderHeader = headerBuilder.buildHeader(url);
            if (builderHeader != null) {
                // putAll lets a later builder override an earlier one, e.g. {A:1} then {A:2}
                // yields A:2.
                headers.putAll(builderHeader);
            }
        }

        // Fast path: a builder that only wants logging still forces the rebuilt-request path
        // below.
        if (headers.size() == 0 && !anyShowResponse(url)) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (value != null) {
                // header() replaces any existing header of that name instead of appending a second
                // value.
                builder.header(key, value);
            }
        }

        // The original method and body are carried over unchanged; only headers differ.
        Response response = chain.proceed(builder
                .method(request.method(), request.body())
                .build());

        // Each matching builder logs separately under its own tag, so two matching builders print
        // the same body twice.
        for (HeaderBuilder headerBuilder : headerBuilders) {
            if (headerBuilder.showResponse(url)) {
                ResponseBody body = response.body();
                BufferedSource source = body.source();
                // Pulls the entire body into memory so the buffer copy below holds the full
                // content.
                source.request(Long.MAX_VALUE);
                // 读取缓冲区副本，避免消耗响应体
                Buffer clone = source.buffer().clone();
                Log.i(headerBuilder.getShowTag(url), url + " response:\n" + clone.readString(StandardCharsets.UTF_8));
            }
        }

        return response;
    }
}
