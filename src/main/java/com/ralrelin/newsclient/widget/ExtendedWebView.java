package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The web view of fragment_web (webView_container). It is a BridgeWebView, because the web
 * fragments hand it to WebViewInitUtil.setupWebView and register their JS handlers on it.
 */
public class ExtendedWebView extends BridgeWebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
