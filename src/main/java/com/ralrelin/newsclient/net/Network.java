package com.ralrelin.newsclient.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Network {
    private static ApiRequest serviceApi;

    public static ApiRequest getNewsApi() {
        // One lazily built service is shared by all callers. Its client comes from OkHttpManager,
        // so every call gets the token and header interceptors.
        if (serviceApi == null) {
            // The system property newsclient.api points runs and tests at a server on this machine.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpManager.getInstance())
                    .baseUrl(System.getProperty("newsclient.api", "https://api.newsapp.example/"))
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            serviceApi = retrofit.create(ApiRequest.class);
        }
        return serviceApi;
    }

    /**
     * A fixed address on one of the app's placeholder hosts; when newsclient.api is set, the same
     * path on that server.
     */
    public static String url(String url) {
        String base = System.getProperty("newsclient.api");
        return base == null || url == null ? url : url.replaceFirst("^https?://[^/]+/", base);
    }
}
