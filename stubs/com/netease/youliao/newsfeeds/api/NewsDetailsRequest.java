package com.netease.youliao.newsfeeds.api;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.remote.response.DetailsHttpListener;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the request of an article ("news/details").
 */
public class NewsDetailsRequest {

    private final String appKey;
    private final String infoId;
    private final String infoType;
    private final String producer;
    private final int version;

    public NewsDetailsRequest(String appKey, String infoId, String infoType, String producer, int version) {
        this.appKey = appKey;
        this.infoId = infoId;
        this.infoType = infoType;
        this.producer = producer;
        this.version = version;
    }

    public void execute(final DetailsHttpListener listener) {
        NNewsFeedsSDK.getInstance().request("news/details", NNFNewsDetails.class, new NNFHttpRequestListener<NNFNewsDetails>() {
            @Override
            public void onHttpSuccessResponse(NNFNewsDetails entity) {
                if (entity != null && entity.infoId == null) {
                    entity.infoId = infoId;
                }
                listener.onHttpSuccessResponse(entity);
            }

            @Override
            public void onHttpErrorResponse(int errorCode, String errorInfo) {
                listener.onHttpErrorResponse(errorCode, errorInfo);
            }
        }, "infoId", infoId,
                "infoType", infoType, "producer", producer, "version", String.valueOf(version), "key", appKey);
    }
}
