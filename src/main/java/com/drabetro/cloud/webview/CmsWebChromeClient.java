package com.drabetro.cloud.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the page's loading progress and title.
 */
public class CmsWebChromeClient extends WebChromeClient {

    private final Activity activity;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final CmsWebView webView;

    /**
     * @param titleView shows the page's title; may be null
     */
    public CmsWebChromeClient(Activity activity, TextView titleView, CmsWebView webView) {
        this(activity, titleView, null, webView);
    }

    /**
     * @param titleView   shows the page's title; may be null
     * @param progressBar shows the loading progress (0-100); may be null
     */
    public CmsWebChromeClient(Activity activity, TextView titleView, ProgressBar progressBar, CmsWebView webView) {
        this.activity = activity;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null && view == webView) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleView != null && !activity.isFinishing()) {
            titleView.setText(title);
        }
    }
}
