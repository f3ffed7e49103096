/*
 * Base activity that inflates a view-binding layout, adds a WebView built in code to its
 * container, and loads the URL passed under "key_url" with JavaScript on and a JXRBWebObject
 * exposed to page scripts. initBundle reads the URL and initWidget looks up the views, adds the
 * WebView and calls initWeb, so initBundle must already have run for anything to load. initWeb
 * sets the settings, the bridge, an SSL-rejecting client and a chrome client that drives the
 * progress bar, then starts the load. Activity results go to the bridge first and then the share
 * SDK, and onDestroy tears down the WebView and then the bridge.
 */
package com.ralrelin.newsclient.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.databinding.ActivityOriginWebviewLayoutBinding;
import com.ralrelin.newsclient.js.JXRBWebObject;
import com.ralrelin.newsclient.js.WebShareInfo;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.umeng.socialize.UMShareAPI;

/**
 * 原生视图的WebView基类
 */
@SuppressLint("Registered")
public class BaseOriginWebViewActivity extends BaseVbActivity {

    public FrameLayout webViewContainer;

    public WebView webView;

    public ToolBarLayout toolBar;

    /**
     * Progress bar updated by onProgressChanged and hidden when progress reaches 100.
     */
    private ProgressBar mShowLoading;

    /**
     * setWebShareInfo only stores the value; nothing in this class reads it.
     */
    public WebShareInfo shareInfo;

    public String url;

    /**
     * Created in initWeb only when url is non-empty, so it can be null; onActivityResult and
     * onDestroy check for that.
     */
    public JXRBWebObject jsBridge;

    public int loadStatus;

    public ActivityOriginWebviewLayoutBinding binding;

    @Override
    public View getLayoutId() {
        // The binding is kept in a field and cleared in onDestroy.
        binding = ActivityOriginWebviewLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The empty default means a missing key gives "" rather than null, and initWeb then
        // returns without loading.
        url = bundle.getString("key_url", "");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The bridge sees each result before the superclass and UMShareAPI handle it.
        if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // JavaScript is switched off, the view is detached from its parent, its children
            // removed and it is destroyed, and the field nulled so this block runs at most once.
            webView.getSettings().setJavaScriptEnabled(false);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
            jsBridge.onDestroy();
        }
        binding = null;
        super.onDestroy();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWeb() {
        // With no URL there are no settings, no bridge and no clients, and the WebView stays
        // blank.
        if (TextUtils.isEmpty(url)) {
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
        mWebSettings.setLoadsImagesAutomatically(true);
        // Page scripts reach the bridge under the name "appJSBridge", so that string and the page
        // code must agree.
        jsBridge = new JXRBWebObject(this, webView);
        webView.addJavascriptInterface(jsBridge, "appJSBridge");
        String sysVer = Build.VERSION.RELEASE;
        String mid = AppUtil.getUniqueId(MyApplication.getInstance());
        mWebSettings.setUserAgentString("cpapp;zaxw;zaxw" + AppUtil.getVersion(MyApplication.getInstance()) + ";" + mid + ";MOBILE;Android;" + sysVer);
        if (AppUtil.hasInternet()) {
            // 根据cache-control获取数据。
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 没网，则从本地获取，即离线加载
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Only SSL errors are overridden: an invalid certificate cancels the load, while other
        // navigation uses the default client behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, progress 40 sets the bar to 40 and progress 100 hides it.
                if (newProgress == 100) {
                    mShowLoading.setVisibility(View.GONE);
                } else {
                    mShowLoading.setProgress(newProgress);
                }
            }
        });
        // runOnUiThread runs the load at once when already on the UI thread and otherwise posts it
        // there.
        runOnUiThread(() -> {
            webView.loadUrl(url);
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        webViewContainer = findViewById(R.id.webView_container);
        mShowLoading = findViewById(R.id.showLoading);
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(webView);
        toolBar = findViewById(R.id.view_top);
        // Called last because the chrome client uses mShowLoading and the bridge needs webView,
        // both set above.
        initWeb();
    }

    @Override
    public void setWebShareInfo(WebShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
