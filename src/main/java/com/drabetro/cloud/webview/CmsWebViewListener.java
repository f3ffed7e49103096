package com.drabetro.cloud.webview;

/**
 * Hooks of a {@link CmsWebViewClient}; override the ones needed.
 */
public class CmsWebViewListener {

    /**
     * @return true when the listener handled the address and the page must not go there
     */
    public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
        return false;
    }

    public void onPageFinished(CmsWebView view, String url) {
    }
}
