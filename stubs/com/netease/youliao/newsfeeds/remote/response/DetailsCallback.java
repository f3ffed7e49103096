package com.netease.youliao.newsfeeds.remote.response;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): receives an article once its advert is settled.
 */
public abstract class DetailsCallback<T> {
    public abstract void onSuccess(T details);
}
