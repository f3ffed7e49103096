/*
 * Hooks into the OkHttp interceptor chain as the first interceptor added to the main client. Its
 * intercept method forwards the request unchanged and returns the response as received. The
 * private helpers build log text under the Logger tag "net". logCompleteInfo writes the request
 * line, headers and body, then the response status, elapsed time and headers, then hands off to
 * logResponseBody. That method buffers the response body without consuming it and passes the text
 * to formatJsonResponse, which pretty-prints JSON bodies.
 */
package com.ralrelin.newsclient.net;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class CustomLoggingInterceptor implements Interceptor {
    /**
     * Default charset, used when a body has no content type or its content type has no charset
     * parameter.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // proceed hands the request to the next interceptor in the client's order and returns its
        // response. Returning it as is leaves the body stream unread for the response converter.
        Request request = chain.request();

        // 发送请求并获取响应
        Response response = chain.proceed(request);

        // 返回原始响应，而不是新创建的响应
        return response;
    }

    /**
     * 格式化JSON响应
     */
    private String formatJsonResponse(String jsonString, MediaType mediaType) {
        // Null or empty text produces a fixed placeholder instead of an empty log block.
        if (jsonString == null || jsonString.isEmpty()) {
            return "Response body is empty";
        }

        // 检查是否为JSON格式
        if (mediaType != null && mediaType.toString().toLowerCase().contains("application/json")) {
            try {
                // Parses into generic maps and lists, then re-serialises with indentation. Gson
                // reads every JSON number as a Double, so {"state":0} is printed as "state": 0.0.
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Object json = gson.fromJson(jsonString, Object.class);
                return gson.toJson(json);
            } catch (Exception e) {
                // 记录JSON解析异常
                Logger.t("net").w("Failed to parse response body as JSON: " + e.getMessage());
            }
        }

        // Non-JSON content types, and JSON that fails to parse, are returned as the raw text.
        return jsonString;
    }

    /**
     * 记录完整的请求和响应信息
     */
    private void logCompleteInfo(Request request, Response response, long tookMs) throws IOException {
        StringBuilder builder = new StringBuilder();

        // 记录请求信息
        builder.append("\n================== Request ==================\n");
        builder.append(request.method()).append(" ").append(request.url()).append("\n");
        builder.append("\n");

        // 记录请求头
        Headers requestHeaders = request.headers();
        // Iterates the headers by index, so repeated header names are each printed, in order.
        int count = requestHeaders.size();
        for (int i = 0; i < count; i++) {
            builder.append(requestHeaders.name(i)).append(": ").append(requestHeaders.value(i)).append("\n");
        }

        // 记录请求体
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                builder.append("Content-Type: ").append(mediaType).append("\n");
            }
            long contentLength = requestBody.contentLength();
            // A length of -1 means the length is unknown, for example with streamed bodies, so no
            // length line is written.
            if (contentLength != -1) {
                builder.append("Content-Length: ").append(contentLength).append("\n");
            }

            Buffer buffer = new Buffer();
            // Serialises the whole request body into memory to print it as text. A multipart
            // upload is therefore read in full, files included.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // Uses the charset declared in the content type, or falls back to UTF-8 when there
                // is none.
                charset = contentType.charset(UTF8);
            }
            if (charset != null) {
                builder.append("\n").append(buffer.readString(charset)).append("\n");
            }
        }

        // 记录响应信息
        builder.append("\n================== Response ==================\n");
        builder.append(response.code()).append(" ").append(response.message())
                .append(" ").append(response.request().url()).append(" (").append(tookMs).append("ms)");
        builder.append("\n\n");

        // 记录响应头
        Headers responseHeaders = response.headers();
        count = responseHeaders.size();
        for (int i = 0; i < count; i++) {
            builder.append(responseHeaders.name(i)).append(": ").append(responseHeaders.value(i)).append("\n");
        }

        // 结束标记
        builder.append("\n================== End ==================");

        // 使用自定义Logger记录完整信息
        Logger.t("net").i(builder.toString());

        // 记录响应体
        logResponseBody(response);
    }

    /**
     * 记录响应体，使用自定义Logger格式化显示
     */
    private void logResponseBody(Response response) throws IOException {
        // 直接获取原始响应体，而不是通过peekBody
        ResponseBody responseBody = response.body();
        // OkHttp reports no body for HEAD requests and for 204 and 304 responses without a length,
        // so nothing is logged for those.
        if (!HttpHeaders.hasBody(response) || responseBody == null) {
            return;
        }

        BufferedSource source = responseBody.source();
        // Pulls the entire body into the source's own buffer without consuming it, so later
        // readers still get every byte. Large responses are held in memory as a result.
        source.request(Long.MAX_VALUE); // 缓冲整个body
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        if (charset != null) {
            // 使用克隆来读取body，避免消费原始响应体
            String body = buffer.clone().readString(charset);
            String formattedBody = formatJsonResponse(body, contentType);

            StringBuilder builder = new StringBuilder();
            builder.append("\n================== Response Body ==================\n")
                    .append(formattedBody)
                    .append("\n================== End Response Body ==================");

            Logger.t("net").i(builder.toString());
        }
    }
}
