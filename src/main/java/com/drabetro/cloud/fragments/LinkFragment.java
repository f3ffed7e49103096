/*
 * Shows one web page in a CmsWebView, built in code and added to the layout's container, at the
 * address given in the "url" argument. initData reads the address. initView builds the view and
 * wires the progress bar and page callbacks. afterViewInit loads the address, which needs the view
 * that initView built. Each finished page hides the bar and tells the listener, and back, reload,
 * share and destroy each check that the view exists first.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.share.onekey.ShareSDKUtils;
import com.wondertek.cj_yun.R;

/**
 * A web page of the app, at the "url" argument. Links open in the same page; each page change is
 * told to the change listener, so the host can show its close button while there is history.
 */
public class LinkFragment extends BaseFragment {

    /**
     * Protected and null until initView runs, so every public method below checks it before use.
     */
    protected CmsWebView webView;
    private ProgressBar progressBar;
    private String url;
    private OnChangeViewListener changeViewListener;

    @Override
    protected int getLayoutId() {
        return R.layout.c_fragment_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments, or no "url" key, url stays null and afterViewInit then loads nothing.
        url = getArguments() == null ? null : getArguments().getString("url");
    }

    @Override
    protected void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.c_progress);
        webView = new CmsWebView(currentActivity);
        ((FrameLayout) view.findViewById(R.id.c_web_container)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ActivityUtils.setWebViewSetting(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Loading the link in this same view and returning true keeps taps inside the
                // page, so each one adds to the history that isNeedBack reads.
                view.loadUrl(link);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                // Hides the bar even when the last progress report was below 100.
                progressBar.setVisibility(View.GONE);
                if (changeViewListener != null) {
                    // Runs on every finished page, not only the first, so the host can update its
                    // close button after each link.
                    changeViewListener.onChangeView();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides; any lower value, such as 40, shows it again, which covers
                // a new page starting after an earlier one finished.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        if (url != null) {
            webView.loadWebUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Can be set before or after the view exists; it is read at each page finish, so a listener
     * set later still hears of later pages.
     */
    public void setChangeViewByLink(OnChangeViewListener listener) {
        this.changeViewListener = listener;
    }

    /** Back within the page's history first. */
    public boolean isNeedBack() {
        // A null view counts as having no history, so this returns false before initView or after
        // no navigation.
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /** Shares the page shown, under its title. */
    public void share() {
        if (webView == null || webView.getUrl() == null) {
            return;
        }
        // Passes the current url and the page title; the other values are fixed, and nothing is
        // shared while no page has loaded.
        ShareSDKUtils.showShare(currentActivity, false, null, "", webView.getUrl(), "", webView.getTitle());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // destroyWebView runs before super.onDestroy, while this fragment still holds the view.
        if (webView != null) {
            webView.destroyWebView();
        }
        super.onDestroy();
    }

    /** Told when the page changed. */
    public interface OnChangeViewListener {
        void onChangeView();
    }
}
