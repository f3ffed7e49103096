/*
 * Wraps an OkHttp HttpLoggingInterceptor and passes every call through to it. Each interception
 * first sets the delegate's level to NONE, so requests and responses go through without log
 * output, whatever level the constructor set.
 */
package com.ralrelin.newsclient.net;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

class SizeLimitedLoggingInterceptor implements Interceptor {

    private static final int MAX_BODY_LOG_LENGTH = 1024; // 1KB
    private final HttpLoggingInterceptor delegate;

    public SizeLimitedLoggingInterceptor() {
        this.delegate = new HttpLoggingInterceptor();
        delegate.setLevel(HttpLoggingInterceptor.Level.BODY);

    }

    /**
     * True only when the request has a body whose declared length is over MAX_BODY_LOG_LENGTH.
     * OkHttp reports an unknown length as -1, so such bodies count as small.
     */
    private boolean isLargeFileRequest(Request request) throws IOException {
        return request.body() != null &&
                request.body().contentLength() > MAX_BODY_LOG_LENGTH;
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // 不记录任何请求和响应日志
        delegate.level(HttpLoggingInterceptor.Level.NONE);

        // The delegate still calls chain.proceed, so the network call and the response it returns
        // are unchanged.
        return delegate.intercept(chain);
    }

}
