/*
 * Shows an item's HTML content, fetched by the "contentid" extra, in a CmsWebView under a themed
 * title bar. initData starts the request, and its success callback loads the returned HTML.
 * initView finds the views, and afterViewInit attaches clients that drive the progress bar. The
 * back key and the top-left button both step back through the web history before closing the
 * screen.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class WeChatActivity extends BaseActivity {

    private TextView titleView, backView;
    private RelativeLayout titleLayout;
    private CmsWebView webView;
    private ProgressBar progressBar;

    Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.twowei_wechat_detail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in both branches, so the default back handling
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBackward()) {
                webView.goBackward();
            } else {
                finishActi(this, 1);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_indicatorright: {
                if (webView.canGoBackward()) {
                    webView.goBackward();
                } else {
                    finishActi(this, 1);
                }
            }
            break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        // A missing extra sends 0 as the content id.
        int contentid = intent.getIntExtra("contentid", 0);
        BrokeDataManager.getInstance().getTwoWeiDetail(this, contentid,
                new ApiCallbacks.TwoWeiCallback() {
                    @Override
                    public void onFailure(String error) {
                    }

                    @Override
                    public void onSuccess(TwoWeiEntity twoweiDetails) {
                        // "liangwei" is passed as both the base URL and the history URL, and the
                        // content is declared as UTF-8 HTML. initView must already have found the
                        // web view when this callback arrives.
                        webView.loadDataWithBaseUrl("liangwei",
                                twoweiDetails.getContent(),
                                "text/html", "UTF-8", "liangwei");
                    }
                });
    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backView = (TextView) findView(R.id.tx_indicatorright);
        backView.setOnClickListener(this);
        titleView = (TextView) findView(R.id.tx_indicatorcentra);
        titleView.setText(getResources().getString(R.string.wechat_title));
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48);
        webView = (CmsWebView) findView(R.id.twowei_webview);
        progressBar = (ProgressBar) findView(R.id.wechat_loading_progress);
    }

    @Override
    protected void afterViewInit() {
        webView.setWebViewClient(new CmsWebViewClient(this, null,
                progressBar));
        webView.setWebChromeClient(new CmsWebChromeClient(this, null,
                progressBar, webView));
    }

    @Override
    protected void onDestroy() {
        // The web view's resources are released before super.onDestroy tears down the activity.
        webView.releaseResources();
        webView.destroyWebView();
        super.onDestroy();
    }

}
