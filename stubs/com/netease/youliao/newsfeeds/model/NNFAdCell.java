package com.netease.youliao.newsfeeds.model;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the advert slot of an article.
 */
public class NNFAdCell {
    public NNFAdInfo adInfo;
}
