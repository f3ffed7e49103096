// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the WebViewClient that sets up the page side
// of the bridge.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Installs the page-side bridge object once a page has finished loading. Every other method is
 * WebViewClient's own and may be overridden; subclasses that override onPageFinished call super.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectPageBridge();
    }
}
