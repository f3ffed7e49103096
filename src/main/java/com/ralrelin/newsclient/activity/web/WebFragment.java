/*
 * Shows one URL, taken from the fragment arguments, in a WebView built in code inside a container,
 * while a StateView covers it with loading, content or retry states. getInstance stores the URL
 * under "key_url", readArguments copies it into mUrl, and initWidget builds the views, wires retry
 * and calls initWeb, which configures the settings and client and starts the load. The isError
 * flag is shared by the client callbacks and the retry listener: an HTTP error on the main URL or
 * any SSL error sets it, onPageFinished reads it to choose content or retry, and retry clears it
 * before reloading.
 */
package com.ralrelin.newsclient.activity.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseFragment;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.github.nukc.stateview.StateView;
import com.orhanobut.logger.Logger;

public class WebFragment extends BaseFragment {
    /**
     * Stays null if the arguments lack "key_url", in which case initWeb returns before configuring
     * or loading anything.
     */
    private String mUrl;

    public WebView webView;

    public FrameLayout webViewContainer;

    public StateView stateView;

    /**
     * Only the retry listener sets this back to false, so one error keeps later page finishes on
     * the retry view until the user retries.
     */
    private boolean isError = false;

    public static WebFragment getInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        // The key must match the one readArguments reads, otherwise mUrl stays null.
        bundle.putString("key_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWeb() {
        // Because initWidget calls this, an empty URL leaves the WebView with default settings, no
        // client and no load.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setTextZoom(100);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setBlockNetworkImage(false);// 解决图片不显示
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);// 将图片调整到适合webView的大小
        mWebSettings.setLoadWithOverviewMode(true);// 缩放
        mWebSettings.setSavePassword(false);
        mWebSettings.setLoadsImagesAutomatically(true);
        String sysVer = android.os.Build.VERSION.RELEASE;
        String mid = AppUtil.getUniqueId(MyApplication.getInstance());
        // The user agent is a fixed prefix with the app version appended, then the device id,
        // "MOBILE", "Android" and the OS release, joined by semicolons.
        mWebSettings.setUserAgentString("cpapp;zaxw;zaxw" + AppUtil.getVersion(MyApplication.getInstance()) + ";" + mid + ";MOBILE;Android;" + sysVer);
        // The cache mode is chosen once, when the page is set up, so later connectivity changes do
        // not switch it.
        if (AppUtil.hasInternet()) {
            // 根据cache-control获取数据。
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 没网，则从本地获取，即离线加载
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, so the flag, not this callback,
                // decides between showing the page and the retry view.
                if (!isError) {
                    stateView.showContent();
                    webViewContainer.setVisibility(View.VISIBLE);
                } else {
                    webViewContainer.setVisibility(View.GONE);
                    stateView.showRetry();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including a retry load, puts the StateView back into loading.
                stateView.showLoading();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                Logger.e("statusCode===" + statusCode + errorResponse.getReasonPhrase());
                // Only these five codes count, and only for the main URL, so a 404 on an image or
                // a 403 on the page is just logged. For example, a 503 on mUrl sets isError, shows
                // a toast with 503, and onPageFinished then shows retry.
                if (401 == statusCode || 404 == statusCode || 500 == statusCode || 502 == statusCode || 503 == statusCode) {
                    // This is an exact string comparison, so a request whose URL string differs
                    // from mUrl in any character does not set the flag.
                    if (request.getUrl().toString().equals(mUrl)) {
                        isError = true;
                        ToastUtil.show("错误:" + statusCode + "!!!");
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
                // The handler cancels the load and the flag makes the following onPageFinished
                // show the retry view.
                isError = true;
            }
        });
        webView.loadUrl(mUrl);
        Logger.e(mUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        mUrl = bundle.getString("key_url");
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        webViewContainer = root.findViewById(R.id.webView_container);
        // The WebView is created in code with the activity as context so onDestroy can detach and
        // destroy it itself.
        webView = new WebView(getActivity());
        stateView = root.findViewById(R.id.loading_layout);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(webView);
        // The flag is cleared before reloading so the next onPageFinished shows content unless a
        // new error sets it again.
        stateView.setOnRetryClickListener(() -> {
            isError = false;
            webView.loadUrl(mUrl);
        });
        // Called last because the client callbacks use stateView and webViewContainer, which must
        // already be looked up.
        initWeb();
    }


    @Override
    public void onDestroy() {
        // Loading stops and the view leaves its container before destroy, and the field is nulled
        // so the block cannot run twice.
        if (webView != null) {
            webView.stopLoading();
            if (webViewContainer != null) {
                webViewContainer.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
