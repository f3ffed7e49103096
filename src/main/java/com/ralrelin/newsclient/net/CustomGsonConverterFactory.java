/*
 * Builds the Retrofit converters from one shared Gson: each declared response or request type gets
 * its own Gson type adapter, answers are handed to GsonResponseBodyConverter with that adapter,
 * and request objects are written out as JSON bodies.
 */
package com.ralrelin.newsclient.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for Retrofit. Answers go through GsonResponseBodyConverter, which turns every
 * state other than 0 into a ServerResponseException; request bodies are written as JSON.
 */
public final class CustomGsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Uses a default Gson, so JSON keys map to field names as written, which is why entity fields
     * such as type_name keep the server's spelling.
     */
    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The adapter is picked by the declared type, e.g. a Call<LoginEntity> gets the adapter
        // for LoginEntity.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The adapter is looked up once per type; each request body is then serialized with it and
        // sent as UTF-8 JSON.
        return value -> RequestBody.create(MEDIA_TYPE, toJson(adapter, value));
    }

    /**
     * Writes value with the adapter of the declared parameter type.
     */
    @SuppressWarnings("unchecked")
    private static <T> String toJson(TypeAdapter<T> adapter, Object value) {
        return adapter.toJson((T) value);
    }
}
