package com.ralrelin.newsclient.util;

import com.ralrelin.newsclient.net.Network;

/**
 * App-wide constants: the ids of the channels that get their own screen, the addresses of the
 * app's web pages, bundle keys and the click throttle.
 */
public class Constants {

    /**
     * Channel ids, compared with the channel id the menu API returns. The stand-in server serves
     * channels with these ids: 1 TopChannel, 2 RecommendChannel, 3 VideoChannel, 4 AhPlatForm
     * (platform accounts), 5 Fbh, 6 Episode, 7 ZhuBo, 8 YouAh, 9 YueDu (reading page), 10 Radio
     * (radio page), 11 VideoLive. Any other id opens a plain news channel.
     */
    public static final int TopChannel = 1;
    public static final int RecommendChannel = 2;
    public static final int VideoChannel = 3;
    public static final int AhPlatForm = 4;
    public static final int Fbh = 5;
    public static final int Episode = 6;
    public static final int ZhuBo = 7;
    public static final int YouAh = 8;
    public static final int YueDu = 9;
    public static final int Radio = 10;
    public static final int VideoLive = 11;

    /**
     * The app's web pages, all on its placeholder web host.
     */
    public static final String WEB_HOST = Network.url("https://api.newsapp.example/");

    /** 隐私政策 */
    public static final String PRIVATE_POLICY = WEB_HOST + "page/policy";
    /** 用户协议 */
    public static final String PRIVATE_USER_AGREEMENT = WEB_HOST + "page/agreement";
    /** 个人信息收集清单 */
    public static final String PRIVATE_USER_INFO = WEB_HOST + "page/user-info";
    /** 第三方SDK目录 */
    public static final String SDK_SELECT = WEB_HOST + "page/sdk";
    /** 便民服务平台 */
    public static final String SERVE = WEB_HOST + "page/serve";
    /** AI助手 */
    public static final String AI = WEB_HOST + "page/ai";
    /** 休闲一刻 */
    public static final String xxyx = WEB_HOST + "page/xxyx";
    /** 积分商城 */
    public static final String KEY_SHOP_URL = WEB_HOST + "page/shop";
    /** 社区 (UGC) home */
    public static final String KEY_UGC_URL = WEB_HOST + "page/ugc";
    /**
     * 社区 pages that callers pass through Uri.decode, so they may hold percent-encoded text.
     */
    public static final String KEY_UGC_URL_USER_HOME = WEB_HOST + "page/ugc/user-home";
    public static final String KEY_UGC_FOLLOW_URL = WEB_HOST + "page/ugc/follow";
    /** 阅读频道 */
    public static final String YueDuURL = WEB_HOST + "page/yuedu";
    /** 广播频道 */
    public static final String KEY_RADIO_CHANNEL = WEB_HOST + "page/radio";

    /**
     * Bundle key of the share title; ActivityUtils writes the same text under it.
     */
    public static final String KEY_SHARE_TITLE = "key_share_title";

    /**
     * Clicks on one view closer together than this many milliseconds are dropped.
     */
    public static final int DEFAULT_CLICK_THROTTLE_MS = 500;
}
