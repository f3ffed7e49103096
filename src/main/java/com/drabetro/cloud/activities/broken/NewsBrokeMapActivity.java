/*
 * Lets the user pick a location on a web map page and returns it to the caller. The page is loaded
 * with a localized title and a completion address on the app's custom scheme. The WebViewClient
 * intercepts every navigation. On the bare scheme it just finishes. For a scheme query holding
 * lat, lng and address, it finishes with RESULT_OK and those three values URL-decoded as string
 * extras. A progress bar is shown from page start to page finish.
 */
package com.drabetro.cloud.activities.broken;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.ralrelin.newsclient.net.Network;
import com.wondertek.cj_yun.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NewsBrokeMapActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void initView() {
        webView = (WebView) findView(R.id.newsbrokemap_webview);
        progressBar = (ProgressBar) findView(R.id.newsbrokemap_progress);
    }

    @Override
    protected void afterViewInit() {
        // Sets a 110 percent initial zoom, and clears the cache so the map page is fetched fresh
        // each time.
        webView.setInitialScale(110);
        webView.clearCache(true);
        ActivityUtils.setWebViewSetting(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below means the WebView never follows an intercepted URL itself,
                // so only the two scheme forms have any effect and other links are ignored.
                if (url.equals("drabetro://")) {
                    finishActi(NewsBrokeMapActivity.this, 1);
                } else {
                    // All three names only need to appear somewhere in the URL, but the split
                    // reads the values by position, so the query must give lat first, lng second
                    // and address third. For lat=30.5&lng=114.3&address=A%20B the extras become
                    // 30.5, 114.3 and A B.
                    if (url.startsWith("drabetro://?") && url.contains("lat") && url.contains("lng") && url.contains("address")) {
                        String param = url.replace("drabetro://?", "");
                        String objs[] = param.split("&");
                        String lat = objs[0].replace("lat=", "");
                        String lng = objs[1].replace("lng=", "");
                        String address = objs[2].replace("address=", "");

                        Intent intent = new Intent();
                        try {
                            intent.putExtra("address", URLDecoder.decode(address, "UTF-8"));
                            intent.putExtra("lat", URLDecoder.decode(lat, "UTF-8"));
                            intent.putExtra("lng", URLDecoder.decode(lng, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        NewsBrokeMapActivity.this.setResult(RESULT_OK, intent);
                        finishActi(NewsBrokeMapActivity.this, 1);
                    }
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Images are switched on after the first page finishes if the settings had them
                // off.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

                progressBar.setVisibility(View.GONE);
            }
        });
        // The title parameter is the localized location string, and the complete parameter is the
        // bare scheme URL the page navigates to when done; the whole address goes through
        // Network.url before loading.
        webView.loadUrl(Network.url("http://cloud.api.example/map/index/index?title=" + getString(R.string.location) + "&complete=drabetro://"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newsbrokemap;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }
}
