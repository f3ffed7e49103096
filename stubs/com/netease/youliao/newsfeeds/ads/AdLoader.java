package com.netease.youliao.newsfeeds.ads;

import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.remote.response.DetailsCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): adverts. The advert service is not rebuilt: no advert is ever loaded, so loadedAds stays
 * empty and articles are shown without their advert.
 */
public class AdLoader {

    /** The adverts loaded, by the hash code of their info. */
    public static final Map<Integer, NNFAdInfo> loadedAds = new HashMap<>();

    /**
     * Hands the article on at once; its advert is not loaded.
     */
    public static void loadAd(NNFNewsDetails details, DetailsCallback<NNFNewsDetails> callback) {
        callback.onSuccess(details);
    }
}
