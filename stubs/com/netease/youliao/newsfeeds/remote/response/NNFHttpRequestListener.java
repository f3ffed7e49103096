package com.netease.youliao.newsfeeds.remote.response;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the outcome of a request, told on the main thread.
 */
public interface NNFHttpRequestListener<T> {
    void onHttpSuccessResponse(T entity);

    void onHttpErrorResponse(int errorCode, String errorInfo);
}
