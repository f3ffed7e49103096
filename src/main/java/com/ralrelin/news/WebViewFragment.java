/*
 * Shows one web page whose address comes from the fragment arguments. The WebView client keeps
 * every link in this view, and the chrome client drives the progress bar and answers file fields.
 * A file request opens the system picker, and the pending callback is kept until onActivityResult
 * answers it. The host forwards back presses through onKeyDown, and onDestroyView releases the
 * WebView.
 */
package com.ralrelin.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ralrelin.BaseFragment;

/**
 * Shows one web page (an outside link) inside the app: links open in the same view, back goes
 * back through the pages, and a page's file field opens the system picker (the host forwards the
 * result through onActivityResult).
 */
public class WebViewFragment extends BaseFragment {

    private static final String ARG_URL = "url";

    /**
     * onActivityResult consumes only results carrying this request code. Any other code goes on to
     * the superclass.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 0x5746;

    private WebView mWebView;

    private ProgressBar mProgressBar;

    /**
     * Holds the page's file callback between onShowFileChooser and onActivityResult. At most one
     * is pending, and it is cleared once it has been answered.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Stores the url in the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mWebView = new WebView(inflater.getContext());
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The horizontal style draws progress as a bar. A max of 100 matches the 0 to 100 range of
        // onProgressChanged.
        mProgressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        root.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps each link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next page starts loading with
                // lower progress.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier request gets null, which cancels it,
                // before it is replaced, so that earlier request is not left waiting.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Accepts any MIME type. CATEGORY_OPENABLE limits the picker to content that can
                // be opened as a stream.
                intent.setType("*/*");
                startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                // Returning true tells the WebView that this fragment will answer the callback.
                return true;
            }
        });

        // With no arguments or no url, the view stays blank.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && mFilePathCallback != null) {
            Uri[] result = null;
            // A cancelled pick or a result without a Uri leaves result null, which the page takes
            // as no file. Only data.getData() is used, so at most one Uri is returned.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                result = new Uri[] { data.getData() };
            }
            mFilePathCallback.onReceiveValue(result);
            // Cleared so that a later result with the same code does not answer a callback that
            // was already used.
            mFilePathCallback = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back goes to the previous page when there is one; true when the key was used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets no key events of its own, so the host has to call this. A false return
        // lets the host handle back in its usual way.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            // Set to null after destroy, so a later onKeyDown returns false instead of touching
            // the destroyed view.
            mWebView = null;
        }
        super.onDestroyView();
    }
}
