package com.netease.youliao.newsfeeds.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the feed client. Requests are GETs of SdkConfig.getHost() + a path, with the app key; the
 * JSON answer is parsed with Gson and the listener hears of it on the main thread (an HTTP error
 * passes its status, a network or parse error -1).
 */
public class NNewsFeedsSDK {

    private static final NNewsFeedsSDK INSTANCE = new NNewsFeedsSDK();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private NNewsFeedsSDK() {
    }

    public static NNewsFeedsSDK getInstance() {
        return INSTANCE;
    }

    /**
     * One page of the news of a channel ("news/list").
     */
    public void loadNewsList(String channelId, int page, int pageSize, NNFHttpRequestListener<NNFNewsInfo[]> listener) {
        request("news/list", NNFNewsInfo[].class, listener, "channelId", channelId, "page", String.valueOf(page),
                "pageSize", String.valueOf(pageSize));
    }

    /**
     * The request behind every call of the SDK.
     *
     * @param keyValues query parameters as key, value, ...; null values are left out
     */
    public <T> void request(String path, final Type type, final NNFHttpRequestListener<T> listener, String... keyValues) {
        HttpUrl base = HttpUrl.parse(SdkConfig.getInstance().getHost() + path);
        if (base == null) {
            deliverError(listener, -1, "bad host");
            return;
        }
        HttpUrl.Builder url = base.newBuilder().addQueryParameter("appkey", SdkConfig.getInstance().getAppKey());
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                url.addQueryParameter(keyValues[i], keyValues[i + 1]);
            }
        }
        client.newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliverError(listener, response.code(), "HTTP " + response.code());
                        return;
                    }
                    String text = body == null ? "" : body.string();
                    final T entity = text.trim().isEmpty() ? null : gson.<T>fromJson(text, type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpSuccessResponse(entity);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    deliverError(listener, -1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void deliverError(final NNFHttpRequestListener<?> listener, final int code, final String info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHttpErrorResponse(code, info);
            }
        });
    }
}
