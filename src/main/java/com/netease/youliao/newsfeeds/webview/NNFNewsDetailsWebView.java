/*
 * Shows one news article's details in a WebView. It checks the news info, reads cached details or
 * requests them over HTTP, fills an asset HTML template with title, source, date and content
 * (turning image placeholders into img tags), and after the page loads hands the data to the
 * page's JavaScript. Two JavaScript bridges carry page events back: image loads and clicks, ad
 * clicks, related news, sharing and issue reports, each forwarded to the listener on the UI thread
 * through post. While the view is attached, an EventTimer measures visible time, and on detach the
 * duration and scroll progress go to the tracker.
 */
package com.netease.youliao.newsfeeds.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.youliao.newsfeeds.ads.AdLoader;
import com.netease.youliao.newsfeeds.api.NewsDetailsRequest;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.core.SdkConfig;
import com.netease.youliao.newsfeeds.model.NNFAdCell;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.DetailsCallback;
import com.netease.youliao.newsfeeds.remote.response.DetailsHttpListener;
import com.netease.youliao.newsfeeds.remote.response.NNFDownloadRequestListener;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.utils.DateUtils;
import com.netease.youliao.newsfeeds.utils.DeviceUtils2;
import com.netease.youliao.newsfeeds.utils.IoUtils;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.netease.youliao.newsfeeds.utils.NewsCache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the HTTP listener for its own details request, so a network result arrives in
 * onHttpSuccessResponse or onHttpErrorResponse on this instance.
 */
public class NNFNewsDetailsWebView extends WebView implements NNFHttpRequestListener<NNFNewsDetails> {

    private static final String TAG = "NNFNewsDetailsWebView";

    /**
     * Error code passed to onWebViewPageFailure when a successful response carries a null entity.
     */
    public static final int DEFAULT_FLAG = 0x0;

    /**
     * Largest top scroll offset seen in onScrollChanged; onDetachedFromWindow uses it so scrolling
     * back up does not lower the reported progress.
     */
    private int maxScrollOffset = 0;
    private NNFNewsInfo newsInfo;
    /**
     * Set in showNewsDetails before the page loads, because PageClient and both bridges read it
     * once the page is running.
     */
    private NNFNewsDetails newsDetails;
    private NNFWebViewListener listener;
    private EventTimer eventTimer;
    /**
     * True while the view is not visible; onDetachedFromWindow then reports the accumulated
     * duration instead of a live one that would include hidden time.
     */
    private boolean timerPaused = false;
    private boolean trackBrowse = true;
    private boolean showShare = false;

    /**
     * Placeholders are matched by order of appearance, not by the number inside them: the n-th
     * match uses imageInfos[n]. Matches beyond the array, or whose entry is null, stay in the text
     * unchanged but still advance the index. Empty or null text gives an empty string.
     */
    private String replaceImagePlaceholders(String newsDetails, NNFImageInfo[] imageInfos) {
        if (TextUtils.isEmpty(newsDetails)) return "";

        if (imageInfos == null || imageInfos.length == 0) {
            return newsDetails;
        }

        Pattern imagePattern = Pattern.compile("\\$\\{\\{(\\d+)\\}\\}\\$");
        Matcher imageMatcher = imagePattern.matcher(newsDetails);
        // Screen width in density-independent pixels, matching the CSS px units used in the
        // generated style. For example, 1080 pixels at density 3.0 gives 360.
        int maxDisplayWidth = Math.round(getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);

        String replacedText = newsDetails;
        int imageIndex = 0;
        while (imageMatcher.find()) {
            if (imageIndex < imageInfos.length) {
                NNFImageInfo imageInfo = imageInfos[imageIndex];
                if (imageInfo != null) {
                    String imageUrl = TextUtils.htmlEncode(imageInfo.url == null ? "" : imageInfo.url);
                    int imageWidth = imageInfo.width;
                    int imageHeight = imageInfo.height;

                    // 适配，图片宽度大于屏幕宽度的情况
                    if (imageWidth > maxDisplayWidth) {
                        // Scales height by the same ratio as width. For example, a 1080x720 image
                        // on a 360-wide screen becomes round(720 / 1080 * 360) = 240 high and 360
                        // wide.
                        imageHeight = Math.round(1.0f * imageHeight / imageWidth * maxDisplayWidth);
                        imageWidth = maxDisplayWidth;
                    }

                    // 图片寻址
                    String imageAddress = NewsCache.getImagePath(getContext(), newsInfo.infoId, imageInfo.url);

                    String imageHtmlTag;
                    if (imageAddress == null) {
                        // 本地没有图片时使用占位图，并指定图片宽高
                        if (imageWidth == 0) imageWidth = 100;
                        if (imageHeight == 0) imageHeight = 100;

                        // The real URL goes in data-src so page script can load it later; src
                        // points at a transparent asset and the explicit size keeps the layout
                        // steady until then.
                        imageHtmlTag = String.format("<span class=\"imgWrap\"><img src=\"%s\" data-src=\"%s\" style=\"width: %dpx;height: %dpx;\"/>" +
                                "<span class='tip'>[点击加载]</span></span>", "file:///android_asset/default/transparent.png", imageUrl, imageWidth, imageHeight);
                    } else {
                        imageHtmlTag = String.format("<span class=\"imgWrap\"><img src=\"%s\" data-src=\"%s\" style=\"width: auto;height: auto;\"/>" +
                                "<span class='tip'>[点击加载]</span></span>", TextUtils.htmlEncode(imageAddress), imageUrl);
                    }

                    String oldText = imageMatcher.group();
                    if (oldText == null) oldText = "";
                    // Replaces every copy of this placeholder text in the output, so repeated
                    // identical placeholders all receive the tag built for the first of them. The
                    // matcher keeps scanning the original string, so match order is not affected.
                    replacedText = replacedText.replace(oldText, imageHtmlTag);
                }
            }

            imageIndex++;
        }

        return replacedText;
    }

    private void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // File access stays on because the template, assets and cached images are loaded from file
        // URLs. On API 16 and above, script in file pages is still kept from reading other file or
        // cross-origin URLs.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setAppCacheEnabled(true);
        // Cached HTTP responses are not used; article and image caching is handled by NewsCache
        // instead.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // The JavaScript in the page calls these objects by exactly these names, so renaming
        // either one breaks the page calls.
        addJavascriptInterface(new ImageBridge(), "imagelistner");
        addJavascriptInterface(new NewsBridge(), "newslistner");
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new PageClient());
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 自动加载图片
            view.getSettings().setBlockNetworkImage(false);

            try {
                // 3、依赖html页面，激活JS代码，同时传递数据
                injectNewsData(view);

                // 4、上报广告曝光
                if (newsDetails.ad != null && newsDetails.ad.adInfo != null) {
                    // Ad exposure is reported only once the page that shows the ad has loaded.
                    newsDetails.ad.adInfo.reportExposure(NNFNewsDetailsWebView.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    class ImageBridge {
        // data由js传递过来
        @JavascriptInterface
        public void loadImage(final int index, final String imgUrl) {
            if (!SdkConfig.getInstance().isCacheEnabled()) {
                sendLocalPath(index, imgUrl, false);
                NNFLogUtil.d(TAG, "缓存未开启，直接返回原url->" + imgUrl);
                return;
            }

            NewsCache.downloadImage(getContext(), newsInfo.infoId, imgUrl, new NNFDownloadRequestListener() {
                @Override
                public void onDownloadProgressUpdate(long read, long count) {
                }

                @Override
                public void onDownloadSuccess(File response) {
                    NNFLogUtil.d(TAG, "图片获取成功->" + response.getAbsolutePath());
                    loadLocalImage(index, response.getAbsolutePath());
                }

                @Override
                public void onDownloadFailure(Exception exception) {
                    NNFLogUtil.e(TAG, "图片获取失败->" + exception.getMessage());
                    notifyImageError(index);
                }
            }, false);
        }

        @JavascriptInterface
        public void openImage(final int index, final String imageUrl) {

            NNFLogUtil.v(TAG, "JsBridge 点击图片 @index = " + index);
            NNFLogUtil.v(TAG, "JsBridge 点击图片 @src = " + imageUrl);

            post(new Runnable() {
                public void run() {
                    // 1. 图片查看
                    if (listener != null && newsDetails != null) {
                        listener.onWebImageClick(index, imageUrl, newsDetails.imgs);
                    }
                }
            });
        }
    }

    class NewsBridge {

        @JavascriptInterface
        public void onAdClick() {
            NNFLogUtil.d(TAG, "onAdClick");
            post(new Runnable() {
                public void run() {
                    NNFAdCell ad = newsDetails.ad;
                    if (ad != null && ad.adInfo != null) {
                        ad.adInfo.reportAdClickAndOpenLandingPage(NNFNewsDetailsWebView.this);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onRelatedNewsClick(String newsData) {
            NNFLogUtil.d(TAG, "onRelatedNewsClick@newsData = " + newsData);

            // The JSON is parsed on the bridge thread and the result is handed to the UI thread.
            // If parsing yields null, the listener is not called. This local variable hides the
            // newsInfo field.
            final NNFNewsInfo newsInfo = NNFJsonUtils.fromJson(newsData, NNFNewsInfo.class);
            post(new Runnable() {
                @Override
                public void run() {
                    if (newsInfo != null && listener != null) {
                        listener.onRelatedNewsClick(newsInfo);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onPageFinished() {
            NNFLogUtil.d(TAG, "onPageFinished 表明占位图替换成功");
            post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onWebViewPageFinished();
                        listener.onWebViewPageFinished(newsDetails);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onIssueReporting(final String issueDescription) {
            NNFLogUtil.d(TAG, "reportIssue@issueDescription = " + issueDescription);

            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onIssueReporting(issueDescription);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onIssueReportFinished() {
            NNFLogUtil.d(TAG, "finishIssueReport");
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onIssueReportFinished();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onShareClick(String infoJson) {
            NNFLogUtil.d(TAG, "onShareClick->" + infoJson);

            try {
                JSONObject infoJsonObj = new JSONObject(infoJson);
                final int type = infoJsonObj.optInt("type");
                post(new Runnable() {
                    @Override
                    public void run() {
                        NNFTracker.getInstance().trackNewsShare(newsInfo);
                        if (listener != null) {
                            listener.onWebShareClick(newsDetails, type);
                        }
                    }
                });
            } catch (JSONException e) {
                NNFLogUtil.e(TAG, "JsBridge onShareClick Json解析出错->" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void share(final int index) {
            NNFLogUtil.d(TAG, "JsBridge 分享 @index = " + index);
        }

        @JavascriptInterface
        public void origin() {
            NNFLogUtil.d(TAG, "JsBridge 查看原文");
        }
    }

    private void notifyImageError(final int imageIndex) {
        post(new Runnable() {
            public void run() {
                // Tells page script which image index failed. Like every loadUrl call here, it is
                // posted because WebView methods must run on the UI thread, while download
                // callbacks may not.
                String imageJs = "javascript:loadImageError(" + imageIndex + ")";
                loadUrl(imageJs);
            }
        });
    }

    private void loadLocalImage(int imageIndex, String localAddress) {
        sendLocalPath(imageIndex, localAddress, true);
    }

    /**
     * Builds a javascript: URL that calls loadLocalPath with the index, the path in single quotes
     * and the flag. A true flag marks a downloaded local file; a false flag marks the unchanged
     * remote URL used when caching is off.
     */
    private void sendLocalPath(final int imageIndex, final String localAddress, final boolean needLoadBitmap) {
        post(new Runnable() {
            public void run() {
                String imageJs = "javascript:" + "loadLocalPath(" + imageIndex + ", '" + localAddress + "' , " + needLoadBitmap + ")";
                loadUrl(imageJs);
            }
        });
    }

    public NNFNewsDetailsWebView(Context context) {
        this(context, null);
    }

    public NNFNewsDetailsWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * All constructors end here, so settings, bridges and clients are set up for every way the
     * view is created.
     */
    public NNFNewsDetailsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        configureSettings();
    }

    /**
     * 注入新闻json数据，激活js代码
     */
    private void injectNewsData(WebView webView) {
        // Page data object with appInfo, adInfo (only when an ad is present), newsData, producer,
        // showShare as 1 or 0, and host. Its toString output is inserted directly as the
        // JavaScript argument.
        JSONObject newsInfo = new JSONObject();
        try {
            // newsDetails is serialized after showNewsDetails rewrote its content, so the page
            // receives the content with img tags, not the raw placeholders.
            JSONObject newsDetailsJson = new JSONObject(NNFJsonUtils.toJson(newsDetails));
            JSONObject appInfoJson = new JSONObject();
            JSONObject adInfoJson = new JSONObject();

            appInfoJson.put("appkey", SdkConfig.getInstance().getAppKey());
            appInfoJson.put("appsecret", SdkConfig.getInstance().getAppSecret());
            appInfoJson.put("deviceid", DeviceUtils2.getDeviceId(getContext()));

            newsInfo.put("appInfo", appInfoJson);
            if (newsDetails.ad != null && newsDetails.ad.adInfo != null) {
                adInfoJson.put("title", newsDetails.ad.adInfo.desc);
                adInfoJson.put("imageUrl", newsDetails.ad.adInfo.imgUrl);

                newsInfo.put("adInfo", adInfoJson);
            }
            newsInfo.put("newsData", newsDetailsJson);
            newsInfo.put("producer", this.newsInfo.producer);  // 产品id
            newsInfo.put("showShare", showShare ? 1 : 0); // 是否展示分享
            newsInfo.put("host", SdkConfig.getInstance().getHost());

        } catch (JSONException e) {
            // If building the object fails partway, whatever was added so far is still passed to
            // initLoadData below.
            e.printStackTrace();
        }
        // 走JS，通过参数传递解析
        webView.loadUrl("javascript:initLoadData(" + newsInfo + ")");
    }

    /**
     * 通过html静态模板，只关注html模板内容和数据的融合，输出完整的html给webview
     */
    private void showNewsDetails(NNFNewsDetails newsDetailsInfo) {
        // 0、保存详情数据
        this.newsDetails = newsDetailsInfo;

        try {
            // If the template cannot be read, the IOException is only logged and the listener is
            // not told of a failure.
            String html = IoUtils.readString(getContext().getAssets().open("html/index.html"));
            if (html != null) {
                // 1、处理html<head>标签
                html = html.replace("<--title-->", TextUtils.htmlEncode(newsDetailsInfo.title))
                        .replace("<--src-->", TextUtils.htmlEncode(newsDetailsInfo.source))
                        .replace("<--datetime-->", DateUtils.formatDate(newsDetailsInfo.publishTime));

                // 2、图文混排，占位替换
                newsDetailsInfo.content = replaceImagePlaceholders(newsDetailsInfo.content, newsDetailsInfo.imgs);

                // 3、html<body>中的<article>填充
                loadDataWithBaseURL("file:///android_asset/", html.replace("<--content-->", newsDetailsInfo.content), "text/html", "utf-8", null);
            }
        } catch (IOException e) {
            NNFLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Tracks browsing by default and hides sharing; unlike the four-argument form, these overloads
     * drop the success result.
     */
    public void loadNewsDetails(NNFNewsInfo newsInfo, NNFWebViewListener listener) {
        loadNewsDetails(newsInfo, true, listener);
    }

    public void loadNewsDetails(NNFNewsInfo newsInfo, boolean trackBrowse, NNFWebViewListener listener) {
        loadNewsDetails(newsInfo, trackBrowse, false, listener);
    }

    /**
     * Returns false, and loads nothing, when the news info, its type or its id is null, or when
     * the SDK instance is null. Otherwise it stores the options and listener, and returns true
     * before the content has arrived.
     */
    public boolean loadNewsDetails(NNFNewsInfo newsInfo, boolean trackBrowse, boolean showShare, NNFWebViewListener listener) {
        if (newsInfo == null) {
            NNFLogUtil.e(TAG, "NewsInfo不能为null");
            return false;
        } else if (newsInfo.infoType == null) {
            NNFLogUtil.e(TAG, "infoType不能为null");
            return false;
        } else if (newsInfo.infoId == null) {
            NNFLogUtil.e(TAG, "infoId不能为null");
            return false;
        }

        if (NNewsFeedsSDK.getInstance() == null) return false;

        this.showShare = showShare;
        this.trackBrowse = trackBrowse;
        this.newsInfo = newsInfo;
        this.listener = listener;

        // 1、读取缓存
        NNFNewsDetails newsDetails = NewsCache.getNewsDetails(getContext(), this.newsInfo.infoId);
        // A cache miss starts a network request, and its result comes back through this view's
        // NNFHttpRequestListener methods.
        if (newsDetails == null) {
            // 没有缓存时拉取数据
            NewsDetailsRequest request = new NewsDetailsRequest(SdkConfig.getInstance().getAppKey(), this.newsInfo.infoId, this.newsInfo.infoType, this.newsInfo.producer, 1);
            // The request's response is routed to this view's onHttpSuccessResponse or
            // onHttpErrorResponse.
            request.execute(new DetailsHttpListener(this, null));
        } else {
            AdLoader.loadAd(newsDetails, new DetailsCallback<NNFNewsDetails>() {
                @Override
                public void onSuccess(NNFNewsDetails newsDetails) {
                    NNFLogUtil.d(TAG, "从缓存中读取新闻详情->" + NNFJsonUtils.toJson(newsDetails));
                    // Keeps the cached ad only if its adInfo exists and AdLoader.loadedAds holds
                    // an entry for its hashCode; otherwise the ad is cleared, so neither the page
                    // nor exposure reporting sees it.
                    if (newsDetails.ad != null && (newsDetails.ad.adInfo == null || AdLoader.loadedAds.get(newsDetails.ad.adInfo.hashCode()) == null)) {
                        newsDetails.ad = null;
                        NNFLogUtil.d(TAG, "广告拉取失败，这种情况不展示广告->" + NNFJsonUtils.toJson(newsDetails));
                    }
                    showNewsDetails(newsDetails);
                }
            });
        }
        return true;
    }

    /**
     * Measures time in milliseconds, including a running total from earlier visible periods. The
     * view keeps the total current by calling setAccumulatedDuration and setStartTime when it is
     * hidden, and setStartTime when it is shown again.
     */
    public static class EventTimer {
        /**
         * 表示此事件发生的时间
         */
        private long occurTime;
        /**
         * 表示此事件开始计时的时间
         */
        private long startTime;
        /**
         * 事件上一次暂停使用，截止到暂停，已经累计使用的时间
         */
        private long accumulatedDuration;

        private final TimeUnit timeUnit;

        EventTimer(TimeUnit timeUnit) {
            occurTime = System.currentTimeMillis();
            startTime = System.currentTimeMillis();

            this.timeUnit = timeUnit;
            this.accumulatedDuration = 0;
        }

        public void restart() {
            this.occurTime = System.currentTimeMillis();
            this.startTime = System.currentTimeMillis();
            this.accumulatedDuration = 0;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        long getEventDuration() {
            // Live duration is now minus start plus the accumulated total, converted into timeUnit
            // and clamped at zero. For example, 3000 ms accumulated and a start 2000 ms ago gives
            // 5000.
            long timeInterval = timeUnit.convert((System.currentTimeMillis() - startTime + accumulatedDuration), TimeUnit.MILLISECONDS);
            return timeInterval < 0 ? 0 : timeInterval;
        }

        public void setAccumulatedDuration(long accumulatedDuration) {
            this.accumulatedDuration = accumulatedDuration;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getOccurTime() {
            return occurTime;
        }

        public long getAccumulatedDuration() {
            return accumulatedDuration;
        }

        @Override
        public String toString() {
            return "\"EventTimer\":{" +
                    "\"timeUnit\":" + timeUnit +
                    ", \"occurTime\":" + occurTime +
                    ", \"startTime\":" + startTime +
                    ", \"eventAccumulatedDuration\":" + accumulatedDuration +
                    '}';
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //创建一个EventTimer
        NNFLogUtil.v(TAG, "onAttachedToWindow");
        // Restarting also clears the accumulated total, so each attach measures from zero.
        if (eventTimer == null) {
            eventTimer = new EventTimer(TimeUnit.MILLISECONDS);
        } else {
            eventTimer.restart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        NNFLogUtil.v(TAG, "onDetachedFromWindow");
        // While the view is paused, the accumulated total already holds all visible time, and
        // adding now minus start would count hidden time. Without a timer, the duration is 0.
        long duration = eventTimer == null ? 0 : (timerPaused ? eventTimer.getAccumulatedDuration() : eventTimer.getEventDuration());
        double progress = 0;
        int vScrollOffset = computeVerticalScrollOffset();
        // Uses the deepest offset reached, not only the current one.
        vScrollOffset = Math.max(maxScrollOffset, vScrollOffset);
        int vScrollRange = computeVerticalScrollRange();
        long contentHeight = getContentHeight();
        long measuredHeight = getMeasuredHeight();

        // 计算停留网页进度
        if (vScrollRange > 0 && contentHeight > 0) {
            // vScrollOffset是页面顶部距离，算停留进度补加上当前定位用户所在页面的底部，即算页面底部距离
            progress = 1.0 * (vScrollOffset + measuredHeight) / vScrollRange;
        }

        NNFLogUtil.v(TAG, "@vScrollOffset = " + vScrollOffset);
        NNFLogUtil.v(TAG, "@vScrollRange = " + vScrollRange);
        NNFLogUtil.v(TAG, "@contentHeight = " + contentHeight);
        NNFLogUtil.v(TAG, "@measuredHeight = " + measuredHeight);
        NNFLogUtil.v(TAG, "@progress = " + progress);
        if (trackBrowse && this.newsInfo != null) {
            NNFTracker.getInstance().trackNewsBrowse(this.newsInfo, duration, progress);
        }

        // Cleared so the next attach creates a fresh timer.
        eventTimer = null;
    }

    @Override
    public void onHttpErrorResponse(int errorCode, String errorInfo) {
        NNFLogUtil.e(TAG, "onHttpErrorResponse：" + errorInfo);
        if (listener != null) {
            listener.onWebViewPageFailure(errorCode, errorInfo);
        }
    }

    /**
     * @param entity 如果entity为null，表示内容被偷走了
     */
    @Override
    public void onHttpSuccessResponse(NNFNewsDetails entity) {
        // A null entity counts as failure and is reported with DEFAULT_FLAG. A non-null entity is
        // saved to the cache only when caching is enabled, then shown.
        if (entity == null) {
            NNFLogUtil.e(TAG, "内容被偷走了");
            if (listener != null) {
                listener.onWebViewPageFailure(DEFAULT_FLAG, "内容被偷走了");
            }
        } else {
            if (SdkConfig.getInstance().isCacheEnabled()) {
                NewsCache.saveNewsDetails(getContext(), entity);
            }
            showNewsDetails(entity);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 记录最大偏移量
        maxScrollOffset = Math.max(maxScrollOffset, t);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Showing moves the start to now so hidden time is skipped. Hiding adds now minus start to
        // the total and then moves the start. For example, 3 s visible, hidden, then 2 s visible
        // gives 5000 ms at detach.
        if (visibility == View.VISIBLE) {
            NNFLogUtil.v(TAG, "可见" + " - onVisibilityChanged: @visibility = " + visibility);
            // 恢复计时
            timerPaused = false;
            if (eventTimer != null) {
                eventTimer.setStartTime(System.currentTimeMillis());
            }
        } else {
            NNFLogUtil.v(TAG, "不可见" + " - onVisibilityChanged: @visibility = " + visibility);
            timerPaused = true;
            if (eventTimer != null) {
                long duration = eventTimer.getAccumulatedDuration() + System.currentTimeMillis() - eventTimer.getStartTime();

                eventTimer.setAccumulatedDuration(duration);
                eventTimer.setStartTime(System.currentTimeMillis());

                NNFLogUtil.d(TAG, String.format("EventTimer: eventAccumulatedDuration = %d", duration));
            }
        }
    }
}
