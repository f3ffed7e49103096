package com.netease.youliao.newsfeeds.core;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the SDK's settings. The host is the news-feed service, on the app's server when the
 * system property newsclient.api is set.
 */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return "cj_yun";
    }

    public String getAppSecret() {
        return "";
    }

    /**
     * The base address of the feed service, ending with "/".
     */
    public String getHost() {
        String base = System.getProperty("newsclient.api");
        return base != null ? base + "youliao/" : "https://youliao.api.example/";
    }

    public boolean isCacheEnabled() {
        return true;
    }
}
