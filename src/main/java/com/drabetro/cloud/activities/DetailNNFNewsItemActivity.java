package com.drabetro.cloud.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

/**
 * A news item of the youliao feed ("newsItem", with "nnfNewsInfo"): its page.
 */
public class DetailNNFNewsItemActivity extends MediaScreen {

    private NewItem item() {
        return (NewItem) getIntent().getSerializableExtra("newsItem");
    }

    @Override
    protected CharSequence title() {
        return item() == null ? "" : item().getTitle();
    }

    @Override
    protected void afterViewInit() {
        status.setVisibility(View.GONE);
        action1.setVisibility(View.GONE);
        action2.setVisibility(View.GONE);
        WebView webView = new WebView(this);
        ActivityUtils.setWebViewSetting(webView);
        webView.setWebViewClient(new WebViewClient());
        media.addView(webView);
        if (item() != null && item().getUrl() != null) {
            webView.loadUrl(item().getUrl());
        }
    }
}
