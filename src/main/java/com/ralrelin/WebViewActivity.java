/*
 * Shows a web page in a WebView, loading the "url" intent extra, keeping link navigation inside
 * the view and putting each loaded page's title in the title bar. The back key and the title-bar
 * back action step back through WebView history first and leave the activity only when there is
 * nothing to go back to. Going back also reveals a close button that finishes at once. A download
 * started by the page opens a dialog with the file name, and confirming hands the URL to another
 * app through an ACTION_VIEW intent. The close button and both dialog buttons share one onClick
 * dispatched by view id.
 */
package com.ralrelin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.ralrelin.view.CustomDialog;

/**
 * 用来展现Webview的Activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first download and reused for later ones.
     */
    private CustomDialog mCustomDialog;

    private WebView mWebView;
    private TextView mTitleTextView;
    private Button mLeftCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtn = false;
        // The back key is consumed only when goBackWebView actually moved back; otherwise
        // BaseActivity's default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goBackWebView()) {
            rtn = true;
        } else {
            rtn = super.onKeyDown(keyCode, event);
        }
        return rtn;
    }

    @Override
    public void doBack(View view) {
        if (!goBackWebView()) {
            super.doBack(view);
        }
    }

    /**
     * Returns true only after navigating back; it also shows the close button so the user can
     * leave in one tap instead of stepping through the whole history.
     */
    private boolean goBackWebView() {
        if (mWebView != null && mWebView.canGoBack()) {
            mLeftCloseBtn.setVisibility(View.VISIBLE);
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private void initView() {
        Intent intent = getIntent();
        // When the extra is missing, url is null and no page is loaded.
        String url = intent.getStringExtra("url");

        mTitleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        //左边按钮, 用来关闭页面
        mLeftCloseBtn = (Button) findViewById(R.id.btn_top_title_bar_left_2);
        mLeftCloseBtn.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.wv_webview);

        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互,则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // DOM storage lets pages that use localStorage or sessionStorage work inside the view.
        webSettings.setDomStorageEnabled(true);
        //如果访问的是网络URL,则使用WebViewClient控制，不加的话默认直接跳转至浏览器
        mWebView.setWebViewClient(new MyWebViewClient());

        //Webview下载监听
        mWebView.setDownloadListener(new DownloadListener() {
            // Only URLs accepted by Util.isUrl open the dialog; other download requests are
            // ignored.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //需要判断url的有效性
                if (Util.isUrl(url)) {
                    showDownloadDialog(url);
                }
            }
        });

        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    private void showDownloadDialog(String uri) {
        String fileName = "";
        //分割得到文件名字
        String[] strings = uri.split("/");
        // The file name is the text after the last "/", e.g. "a/b/report.pdf" gives "report.pdf";
        // split drops trailing empty strings, so a URL ending in "/" gives its last non-empty
        // segment.
        int lengthOfStrings = 0;
        if (strings != null && strings.length >= lengthOfStrings) {
            fileName = strings[strings.length - 1];
        }

        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(this, R.style.DialogTheme);
        }
        // The dialog's views are looked up after show() and their text and listeners are set again
        // on every download.
        mCustomDialog.show();

        TextView titleTextView = (TextView) mCustomDialog.findViewById(R.id.layout_content);
        titleTextView.setText(fileName);

        Button positiveButton = (Button) mCustomDialog.findViewById(R.id.positive);
        String positiveButtonText = getResources().getString(R.string.download);
        positiveButton.setText(positiveButtonText);
        // The download URL travels on the positive button's tag, replacing any earlier one, and
        // onClick reads it back from the clicked view.
        positiveButton.setTag(uri);
        positiveButton.setOnClickListener(this);

        Button negativeButton = (Button) mCustomDialog.findViewById(R.id.negative);
        negativeButton.setOnClickListener(this);
    }

    /**
     * Webview的自定义WebViewClient, 用来重写加载页面的行为,同时还能监听加载网页的其他行为
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //复写shouldOverrideUrlLoading()方法,
            // 使得打开网页时不调用系统浏览器， 而是在本WebView中显示
            view.loadUrl(url);
            // Returning true after loading the URL itself tells the WebView that the navigation
            // has been handled.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String title = view.getTitle();
            if (mTitleTextView != null) {
                // The title is read when the page finishes, so the bar shows whatever title the
                // page has by then.
                mTitleTextView.setText(title);
            }
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_title_bar_left_2:
                finish();
                break;
            case R.id.negative:
                if (mCustomDialog != null) {
                    mCustomDialog.dismiss();
                }
                break;
            case R.id.positive:
                // The tag was set in showDownloadDialog, so it always holds the URL of the most
                // recent download request.
                String downloadPath = (String) v.getTag();
                //交给外部应用(浏览器)处理下载
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadPath));
                startActivity(intent);

                if (mCustomDialog != null) {
                    mCustomDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

}
