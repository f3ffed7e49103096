package com.netease.youliao.newsfeeds.webview;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

/**
 * What {@link NNFNewsDetailsWebView} tells its host: page load, image, share, related-news and
 * issue-report events of the article page.
 */
public interface NNFWebViewListener {

    void onWebViewPageFinished();

    void onWebViewPageFinished(NNFNewsDetails newsDetails);

    void onWebViewPageFailure(int errorCode, String errorInfo);

    void onWebImageClick(int index, String imageUrl, NNFImageInfo[] images);

    /**
     * @param type the share target the page chose
     */
    void onWebShareClick(NNFNewsDetails newsDetails, int type);

    void onRelatedNewsClick(NNFNewsInfo newsInfo);

    void onIssueReporting(String issueDescription);

    void onIssueReportFinished();
}
