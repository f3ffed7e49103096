/*
 * Routes page loads and link taps for a web view: shouldOverrideUrlLoading offers each address to
 * the web helper first, then to the listener (for CmsWebView instances only), and otherwise lets
 * the web view load it. onPageStarted shows the progress bar and onPageFinished hides it before
 * notifying the listener. Until setWebViewListener is called, the listener hooks are skipped.
 */
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabetro.cloud.helper.WebHelper;

/**
 * Shows the progress bar while a page loads, lets the web helper open the addresses of other
 * apps (phone, mail...) and hands the rest to the listener.
 */
public class CmsWebViewClient extends WebViewClient {

    private final Activity activity;
    private final WebHelper webHelper;
    private final ProgressBar progressBar;
    /**
     * Not final: it may be set or replaced after the client is attached to a view.
     */
    private CmsWebViewListener webViewListener;

    /**
     * @param webHelper   may be null
     * @param progressBar may be null
     */
    public CmsWebViewClient(Activity activity, WebHelper webHelper, ProgressBar progressBar) {
        this.activity = activity;
        this.webHelper = webHelper;
        this.progressBar = progressBar;
    }

    public void setWebViewListener(CmsWebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true return from the helper ends routing here, so the listener never sees that
        // address.
        if (webHelper != null && webHelper.handleUrl(url)) {
            return true;
        }
        if (webViewListener != null && view instanceof CmsWebView) {
            return webViewListener.shouldOverrideUrlLoading((CmsWebView) view, url);
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The listener is not called once the activity is finishing, so it never updates a screen
        // that is being torn down.
        if (webViewListener != null && view instanceof CmsWebView && !activity.isFinishing()) {
            webViewListener.onPageFinished((CmsWebView) view, url);
        }
    }
}
