/*
 * Converts every Retrofit response body in two passes over the same text. First it reads the body
 * into a string and parses it as BaseEntity to check the server's state code. A nonzero state
 * becomes a ServerResponseException, which NetObserver.onError turns into a message and, when the
 * token has expired, the login screen. A zero state re-parses the same text into T with the
 * supplied TypeAdapter.
 */
package com.ralrelin.newsclient.net;

import com.ralrelin.newsclient.base.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义GsonResponseBodyConverter
 * 用于处理服务端响应结果解析
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body once. The bytes cannot be read from the stream again, so both
        // parses work from this string.
        String response = value.string();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // Zero means success. Any other state, such as 1, stops here and the message travels in
        // the exception.
        if (baseEntity.getState() != 0) {
            value.close();

            throw new ServerResponseException(baseEntity.getState(), baseEntity.getMessage());
        }
        MediaType mediaType = value.contentType();
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        // Re-encodes the string with the response charset and decodes it with the same charset, so
        // the reader sees the original text.
        ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closes the body after both success and parse failure.
            value.close();
        }
    }
}
