package com.drabetro.cloud.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * Shows an article's html (a {@link CmsWebView}); pages may call the object given to addJsInterface.
 */
public class ArticleWebView extends CmsWebView {

    @SuppressLint("SetJavaScriptEnabled")
    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object bridge, String name) {
        addJavascriptInterface(bridge, name);
    }

    /** Shows html text; baseUrl (may be null) resolves its relative links. */
    public void loadContent(String baseUrl, String html) {
        loadDataWithBaseURL(baseUrl, html == null ? "" : html, "text/html", "utf-8", null);
    }

    /**
     * Handed the host screen's results. A page here asks for no files, so no result is awaited and
     * the page is left as it is.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}
