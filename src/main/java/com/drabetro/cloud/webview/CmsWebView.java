package com.drabetro.cloud.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralrelin.newsclient.net.Network;

/**
 * The web view of the app's article and link pages, with JavaScript and DOM storage on.
 */
public class CmsWebView extends WebView {

    public CmsWebView(Context context) {
        super(context);
        init();
    }

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Runs a script in the page, e.g. "javascript:collected()".
     */
    public void callJs(String script) {
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        evaluateJavascript(code, null);
    }

    /**
     * Whether the page shown is a web address (not content loaded as a string).
     */
    public boolean isShowingLink() {
        String url = getUrl();
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Loads the address, moved to the app's server when the setting names one (Network.url). */
    public void loadWebUrl(String url) {
        loadUrl(Network.url(url));
    }

    public boolean canGoBackward() {
        return canGoBack();
    }

    public void goBackward() {
        goBack();
    }

    /**
     * Shows the HTML text; relative links resolve against baseUrl.
     */
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Stops the page and frees what it holds, keeping the view usable.
     */
    public void releaseResources() {
        stopLoading();
        clearHistory();
        loadUrl("about:blank");
    }

    /**
     * Removes the view from its parent and destroys it; it cannot be used afterwards.
     */
    public void destroyWebView() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
