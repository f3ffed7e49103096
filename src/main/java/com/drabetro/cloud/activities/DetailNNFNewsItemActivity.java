/*
 * Shows one feed item in a WebView placed in the media area and hides the status line and both
 * action buttons. When the intent's news item has a URL, that page is loaded. Otherwise, if feed
 * info was passed, the article is requested from the feed SDK, and its title and HTML content are
 * rendered directly. A failed request shows the error text in the status view.
 */
package com.drabetro.cloud.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.netease.youliao.newsfeeds.api.NewsDetailsRequest;
import com.netease.youliao.newsfeeds.core.SdkConfig;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.DetailsHttpListener;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;

/**
 * A news item of the youliao feed ("newsItem", with "nnfNewsInfo"): its page, or, for a feed item
 * without one, its article from the feed service.
 */
public class DetailNNFNewsItemActivity extends MediaScreen {

    /**
     * Read again from the intent on each call; null when the extra is absent.
     */
    private NewItem item() {
        return (NewItem) getIntent().getSerializableExtra("newsItem");
    }

    @Override
    protected CharSequence title() {
        // Empty title when no item was passed.
        return item() == null ? "" : item().getTitle();
    }

    @Override
    protected void afterViewInit() {
        status.setVisibility(View.GONE);
        action1.setVisibility(View.GONE);
        action2.setVisibility(View.GONE);
        // Final so that the request callback can load into it.
        final WebView webView = new WebView(this);
        ActivityUtils.setWebViewSetting(webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        media.addView(webView);
        NNFNewsInfo info = (NNFNewsInfo) getIntent().getSerializableExtra("nnfNewsInfo");
        // A URL takes precedence over feed info; with neither, the page stays blank.
        if (item() != null && item().getUrl() != null) {
            webView.loadUrl(item().getUrl());
        } else if (info != null) {
            new NewsDetailsRequest(SdkConfig.getInstance().getAppKey(), info.infoId, info.infoType, info.producer, 1)
                    .execute(new DetailsHttpListener(new NNFHttpRequestListener<NNFNewsDetails>() {
                        @Override
                        public void onHttpSuccessResponse(NNFNewsDetails details) {
                            if (details != null) {
                                // Loaded with no base URL, with the title as an h1 heading above
                                // the article's HTML body.
                                webView.loadDataWithBaseURL(null, "<h1>" + details.title + "</h1>" + details.content,
                                        "text/html", "UTF-8", null);
                            }
                        }

                        @Override
                        public void onHttpErrorResponse(int errorCode, String errorInfo) {
                            // The status view hidden earlier is shown again, but only for this
                            // error text.
                            status.setText(errorInfo);
                            status.setVisibility(View.VISIBLE);
                        }
                    }, null));
        }
    }
}
