package com.netease.youliao.newsfeeds.remote.response;

import com.netease.youliao.newsfeeds.ads.AdLoader;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the listener of an article request. A received article has its advert settled (AdLoader)
 * before the listener gets it; the callback, when given, hears of it too.
 */
public class DetailsHttpListener implements NNFHttpRequestListener<NNFNewsDetails> {

    private final NNFHttpRequestListener<NNFNewsDetails> listener;
    private final DetailsCallback<NNFNewsDetails> callback;

    public DetailsHttpListener(NNFHttpRequestListener<NNFNewsDetails> listener, DetailsCallback<NNFNewsDetails> callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onHttpSuccessResponse(NNFNewsDetails entity) {
        if (entity == null) {
            listener.onHttpSuccessResponse(null);
            return;
        }
        AdLoader.loadAd(entity, new DetailsCallback<NNFNewsDetails>() {
            @Override
            public void onSuccess(NNFNewsDetails details) {
                listener.onHttpSuccessResponse(details);
                if (callback != null) {
                    callback.onSuccess(details);
                }
            }
        });
    }

    @Override
    public void onHttpErrorResponse(int errorCode, String errorInfo) {
        listener.onHttpErrorResponse(errorCode, errorInfo);
    }
}
