/*
 * Shows a web page in a WebView under a title bar whose colour comes from the theme. The view is
 * set up after layout inflation and then loads one fixed address; the back button finishes the
 * screen.
 */
package com.drabetro.cloud.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class DisclaimerActivity extends BaseActivity
{
    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;
    private WebView webView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.aty_disclaimer;
    }


    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }


    @Override
    protected void initView()
    {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton = (TextView) findView(R.id.tx_indicatorright);
        backButton.setOnClickListener(this);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        titleText.setText(R.string.disclaimer);
        webView = (WebView) findView(R.id.disclaimer_webview);

    }


    @Override
    protected void afterViewInit()
    {
        // Initial scale is given in percent, so 110 starts the page slightly enlarged.
        webView.setInitialScale(110);
        // Passing true also removes cached files on disk, so the page is fetched fresh each time
        // this screen opens.
        webView.clearCache(true);
        ActivityUtils.setWebViewSetting(webView);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {

                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // If the shared settings left automatic image loading off, it is switched on only
                // once the page has finished, so images load after the rest of the page.
                if (!webView.getSettings().getLoadsImagesAutomatically())
                {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
       webView.loadUrl("http://www.baidu.com");
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tx_indicatorright:
                finishActi(this, 1);
                break;
        }
    }
}
