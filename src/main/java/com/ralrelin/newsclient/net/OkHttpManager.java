/*
 * Lazily builds two shared OkHttpClients held in volatile static fields. Both use double-checked
 * locking on the same class lock, so each is created at most once even when first requested from
 * several threads. getInstance is the client Network gives to Retrofit. It applies three
 * interceptors in the order they are added: logging, TokenAuthenticator, then one that sets fixed
 * and per-request headers. Because interceptors run in that order, the first two see the request
 * before those headers exist. getJsInstance is a separate client with shorter read and write
 * timeouts.
 */
package com.ralrelin.newsclient.net;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.SignUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Okhttp client管理类，
 */
public class OkHttpManager {
    private static volatile OkHttpClient okHttpClient;
    private static volatile OkHttpClient jsOkHttpClient;

    /**
     * 单例模式创建 OkHttpClient
     */
    public static OkHttpClient getInstance() {
        // The first check skips the lock once the client exists. The second check inside the lock
        // stops two threads that both saw null from each building a client.
        if (okHttpClient == null) {
            synchronized (OkHttpManager.class) {
                if (okHttpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                // 超时配置
                builder.connectTimeout(15, TimeUnit.SECONDS)
                       .readTimeout(60, TimeUnit.SECONDS)
                       .writeTimeout(60, TimeUnit.SECONDS);

                // 拦截器顺序：
                // 1. 日志拦截器
                builder.addInterceptor(new CustomLoggingInterceptor());

                // 2. Token认证拦截器
                builder.addInterceptor(new TokenAuthenticator());

                // 3. 统一添加 Headers
                builder.addInterceptor(chain -> {
                    Request rawRequest = chain.request();
                    // header() replaces any existing value with the same name. The device id and
                    // the sign are recomputed on every request.
                    Request authorised = rawRequest.newBuilder()
                            .header("siteid", "10001")
                            .header("device_id", AppUtil.getUniqueId(MyApplication.getInstance()))
                            .header("sign", SignUtil.getSign())
                            .header("type", "android")
                            .build();

                    return chain.proceed(authorised);
                });

                okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    public static OkHttpClient getJsInstance() {
        if (jsOkHttpClient == null) {
            synchronized (OkHttpManager.class) {
                if (jsOkHttpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                // 日志拦截器
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // Level NONE makes this interceptor log nothing.
                logging.level(HttpLoggingInterceptor.Level.NONE);
                builder.addInterceptor(logging);

                // 添加 Token 认证拦截器
                builder.addInterceptor(new TokenAuthenticator());


                // 超时配置
                builder.connectTimeout(15, TimeUnit.SECONDS);
                builder.readTimeout(20, TimeUnit.SECONDS);
                builder.writeTimeout(20, TimeUnit.SECONDS);
                builder.retryOnConnectionFailure(true);


                jsOkHttpClient = builder.build();
                }
            }
        }
        return jsOkHttpClient;
    }

}
