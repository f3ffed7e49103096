/*
 * Shows one public-platform article. It loads the article and its account by content id, fills the
 * header, renders the body in a web view, and lets the user praise it, follow or unfollow the
 * account, share it, or open the account page. Setup runs initData, initView and afterViewInit in
 * turn; afterViewInit starts loadNews, whose success callback stores platformDetail and
 * platformNewsDetail for the share, follow and account-page actions to read. Praise state is read
 * from a local table and written back after a successful praise, while follow state comes from the
 * server's issubscribed flag. A follow tapped while logged out goes through the login screen and
 * resumes in afterLogin.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.PlatformCommon;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.drabetro.cloud.entities.PlatformNewsDetailEntity;
import com.drabetro.cloud.entities.PlatformNewsEntity;
import com.drabetro.cloud.entities.PlatformPraise;
import com.drabetro.cloud.helper.WebHelper;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.UrlPatterns;
import com.drabetro.cloud.views.ArticleWebView;
import com.drabetro.cloud.views.CircleImageView;
import com.drabetro.cloud.views.DetailTopView;
import com.drabetro.cloud.views.NewsDetailBottomViewNew;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.drabetro.cloud.webview.CmsWebViewListener;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Matcher;

public class PlatformNewsDetailActivity extends BaseActivity {
    private RelativeLayout bigImageLayout, titleLayout;
    private TextView loadText;
    private TextView titleText, backText, closeText;
    private ArticleWebView contentWebView;
    private ImageView loadImage, shareView, zanView;
    private ProgressBar loadProgress;
    private String contentId;
    private NewsDetailBottomViewNew bottomView;
    private PlatformDetailEntity platformDetail;
    private CircleImageView platformAvatar;
    private WebHelper webHelper;
    private TextView newsTitleView, resourceView, createdTimeView, readNumView, platformNameView,
            zanSumView, attentionView;
    /**
     * Praise total parsed from the server when the article loads; praise() shows this plus one on
     * success and never writes it back, and isPraised blocks a second praise.
     */
    private int praiseCount;
    /**
     * isFollowed mirrors the button state; isFollowing is true while a follow or unfollow request
     * is in flight and makes further taps return early until that request's callback clears it.
     */
    private boolean isFollowed, isFollowing;
    /**
     * True once this article is praised, either found in the local table at startup or set by a
     * successful praise(); both praise entry points check it and show the zan_over toast instead
     * of sending again.
     */
    boolean isPraised;
    private ImageView readNumIcon;
    /**
     * Handles for the requests this screen starts, kept so onDestroy can cancel each of them.
     */
    private RequestHandle contentRequest, followRequest, unfollowRequest, praiseRequest;
    private PlatformNewsDetailEntity platformNewsDetail;
    private NewsDetailEntity shareEntity;
    private EntityDao<PlatformPraise> praiseDbHelper;
    /**
     * Screen height in pixels, used by onFling to ignore flings whose end point lies at or below
     * it.
     */
    private float screenHeight;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // DAO for the PlatformPraise table, shared by isPraisedLocally and savePraise.
        praiseDbHelper = new EntityDao<>(this);
        // Article id from the launching intent; every request and the local praise lookup are
        // keyed by it.
        contentId = getIntent().getStringExtra("contentid");
        screenHeight = ScreenUtils.getScreenHeight(this);
    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backText = (TextView) findView(R.id.tx_indicatorright);
        closeText = (TextView) findView(R.id.close_text);
        // The close button and the centre title start hidden; showNewsDetail later writes the
        // account name into the title but does not make it visible.
        closeText.setVisibility(View.GONE);
        closeText.setOnClickListener(this);
        backText.setOnClickListener(this);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        titleText.setText("");
        titleText.setVisibility(View.GONE);
        BgTool.setTextBgIcon(this, backText, R.string.txicon_top_back_48);
        shareView = (ImageView) findView(R.id.iv_indicatorleft);
        shareView.setImageResource(R.drawable.platform_share);
        shareView.setOnClickListener(this);
        new DetailTopView(this, this, 3, 308);
        newsTitleView = (TextView) findView(R.id.news_title);
        platformNameView = (TextView) findView(R.id.platform_name);
        findView(R.id.rl_platform).setOnClickListener(this);
        platformAvatar = (CircleImageView) findView(R.id.platform_img);
        resourceView = (TextView) findView(R.id.news_resource);
        createdTimeView = (TextView) findView(R.id.news_created_time);
        readNumView = (TextView) findView(R.id.news_read_num);
        readNumIcon = (ImageView) findView(R.id.read_num_icon);
        zanView = (ImageView) findView(R.id.platform_zan);
        zanView.setOnClickListener(this);
        zanSumView = (TextView) findView(R.id.platform_zan_sum);
        attentionView = (TextView) findView(R.id.tv_attention);
        attentionView.setOnClickListener(this);
        contentWebView = (ArticleWebView) findView(R.id.platform_detail_content);
        contentWebView.setOnTouchListener(this);
        contentWebView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        // bigImageLayout is the loading/failure overlay, and loadImage doubles as the retry button
        // handled in onClick as add_load_image.
        bigImageLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadText = (TextView) findView(R.id.add_load_text);
        initBottomView();
    }

    private void initBottomView() {
        bottomView = (NewsDetailBottomViewNew) findView(R.id.view_newsdetail_bottom);
        bottomView.setAppId(308);
        // The bottom bar starts with its views hidden and only gets share data later, through bind
        // in prepareShare.
        bottomView.hideBottomViews();
        initBottomListener();
    }

    private void initBottomListener() {
        NewsDetailBottomViewNew.NewsDetailBottomListener newsDetailBottomListener =
                bottomView.new NewsDetailBottomListener() {

            @Override
            public void onPraiseStarted() {
                // Same guard as the praise icon in onClick, so a second praise from the bottom bar
                // shows zan_over instead of calling the server.
                if (!isPraised) {
                    praise();
                } else {
                    showToast(R.string.zan_over);
                }
            }

            @Override
            public void onMoreClosed() {
                // Closing the bar's more panel reloads the whole article from the server.
                loadNews();
            }
        };
        bottomView.setNewsDetailBottomViewListener(newsDetailBottomListener);
    }

    @Override
    protected void afterViewInit() {
        // Subscribes afterLogin to LoginAccountEntity events so a login started from checkLogin
        // can resume the follow.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        loadNews();
        // Reads the praise flag from the local table, so an article praised in an earlier visit
        // refuses another praise; showNewsDetail also reads this flag to choose the praise icon.
        isPraised = isPraisedLocally();
    }

    /**
     * 加载数据
     */
    final void loadNews() {
        // Requests the article with the current member id, which is empty when logged out. A null
        // entity on success is treated the same as a failure and shows the load_fail state with
        // the retry image.
        contentRequest = BrokeDataManager.getInstance().getPlatformNewsDetail(this, getMemberId(), contentId,
                new ApiCallbacks.PlatformNewsDetailCallback() {

            @Override
            public void onFailure(String msg) {
                showLoadState(R.drawable.loading_cup, R.string.load_fail);
            }

            @Override
            public void onSuccess(PlatformNewsEntity newsEntity) {
                if (newsEntity != null) {
                    showNewsDetail(newsEntity);
                } else {
                    showLoadState(R.drawable.loading_cup, R.string.load_fail);
                }
            }
        });
    }

    /**
     * 准备分享数据
     */
    private void prepareShare() {
        // Share data is built only when the article has a share URL; otherwise shareEntity stays
        // null and the bottom bar is never bound.
        if (platformNewsDetail != null && !StringUtils.isEmpty(platformNewsDetail.getShareurl())) {
            shareEntity = new NewsDetailEntity();
            shareEntity.setTitle(platformNewsDetail.getTitle());
            // The content id string must be numeric, e.g. "1024" becomes 1024; Integer.parseInt
            // throws NumberFormatException for anything else.
            shareEntity.setContentid(Integer.parseInt(platformNewsDetail.getContentId()));
            shareEntity.setShare_url(platformNewsDetail.getShareurl());
            shareEntity.setShare_image(platformNewsDetail.getShareimg());
            bottomView.bind(contentWebView, shareEntity, (View) titleLayout.getParent());
        }
    }

    /**
     * 展示加载状态
     */
    private void showLoadState(int imgRes, int textRes) {
        // The loading drawable only acts as a marker that selects the spinner, so it is never
        // displayed itself; any other drawable is shown in the retry image.
        if (imgRes == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(imgRes);
        }
        loadText.setText(textRes);
    }

    /**
     * 展示数据
     */
    private void showNewsDetail(PlatformNewsEntity newsEntity) {
        // Both halves of the response are stored in fields first, because prepareShare, follow,
        // unfollow and the account click read them afterwards.
        PlatformNewsDetailEntity newsDetailEntity = newsEntity.getContent();
        PlatformDetailEntity detailEntity = newsEntity.getAccount();
        platformDetail = detailEntity;
        platformNewsDetail = newsDetailEntity;
        prepareShare();
        platformNameView.setText(detailEntity.getAccountName());
        resourceView.setText(detailEntity.getPlatformName());
        createdTimeView.setText(newsDetailEntity.getCreatedStr());
        titleText.setText(detailEntity.getAccountName());
        // A read count of exactly the string "0" hides both the counter and its icon; any other
        // value is shown as text.
        if ("0".equals(newsDetailEntity.getPv())) {
            readNumIcon.setVisibility(View.GONE);
            readNumView.setVisibility(View.GONE);
        } else {
            readNumView.setText(newsDetailEntity.getPv());
        }
        platformAvatar.setBackgroundResource(R.drawable.platform_default_img);
        AppImageUtils.setNewsItemImage(this, platformDetail.getAvatar(), platformAvatar,
                ImageOptionsUtils.getListOptions(1),
                R.drawable.platform_default_img);
        zanSumView.setText(newsDetailEntity.getPraise());
        // Only the pressed state is set here; when isPraised is false the icon keeps its layout
        // default.
        if (isPraised) {
            zanView.setImageResource(R.drawable.platform_zan_touch);
        }
        // Integer.valueOf needs a numeric praise string, e.g. "12" gives 12, while "12a" throws
        // NumberFormatException.
        praiseCount = Integer.valueOf(newsDetailEntity.getPraise());
        // A subscription flag of "1" means already followed: the button takes the grey followed
        // style and a later tap calls unfollow. Any other value keeps the default style with a "+"
        // prefix.
        if ("1".equals(platformDetail.getIssubscribed())) {
            isFollowed = true;
            attentionView.setText(getString(R.string.attentioned_label));
            attentionView.setTextColor(getResources().getColor(R.color.color_c6c6c6));
            attentionView.setBackgroundResource(R.drawable.platform_attention_bg_gray);
        } else {
            attentionView.setText("+ " + getString(R.string.attention_label));
        }
        // WebHelper wraps the article web view and is handed to the client built in initWebView.
        webHelper = new WebHelper(this, contentWebView);
        newsTitleView.setText(newsDetailEntity.getTitle());
        // Loads the article HTML, then registers this activity under the MediaClient name so page
        // scripts can call isClient, and only then installs the web clients.
        contentWebView.loadContent(null, newsDetailEntity.getContent());
        contentWebView.addJsInterface(this, "MediaClient");
        initWebView();
    }

    private void initWebView() {
        CmsWebViewClient webViewClient = new CmsWebViewClient(this, webHelper, null);
        webViewClient.setWebViewListener(new CmsWebViewListener() {

            @Override
            public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
                final Matcher urlMatcher = Patterns.WEB_URL.matcher(url);  //判断是否是网络地址
                final Matcher linkMatcher = UrlPatterns.LINK_PATTERN.matcher(url);
                // A URL that matches Android's web-URL pattern or the app's link pattern opens in
                // LinkActivity, and returning true stops the article view from navigating; other
                // URLs fall through to CmsWebViewClient.
                if (urlMatcher.matches() || linkMatcher.matches()) {
                    final Intent intent = new Intent(PlatformNewsDetailActivity.this, LinkActivity.class);
                    intent.putExtra("url", url);
                    PlatformNewsDetailActivity.this.startActivity(intent);
                    AnimationUtil.setAcitiityAnimation(PlatformNewsDetailActivity.this, 0);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(CmsWebView view, String url) {
                super.onPageFinished(view, url);
                // The loading overlay stays up until the article page has finished loading.
                bigImageLayout.setVisibility(View.GONE);
            }
        });
        contentWebView.setWebViewClient(webViewClient);
        CmsWebChromeClient webChromeClient = new CmsWebChromeClient(this, null, contentWebView);
        contentWebView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsdetail_top_back:
                finishActi(this, 1);
                break;
            case R.id.three_newsdetail_top_more:
                bottomView.showSharePopup();
                break;
            case R.id.add_load_image:
                // The retry image first switches the overlay to the spinner and ongoing text, then
                // reloads; onPageFinished hides the overlay again, or the callback sets load_fail.
                showLoadState(R.drawable.loading, R.string.pushmsg_center_load_more_ongoing_text);
                loadNews();
                break;
            case R.id.tv_attention:
                // Logged-out users get a login dialog instead; after login, afterLogin calls
                // follow() directly, whatever the current follow state.
                if (!checkLogin()) {
                    return;
                }
                if (isFollowed) {
                    unfollow();
                } else {
                    follow();
                }
                break;
            case R.id.platform_zan:
                if (!isPraised) {
                    praise();
                } else {
                    showToast(R.string.zan_over);
                }
                break;
            case R.id.rl_platform:
                // Ignored until the article has loaded, since the account id comes from
                // platformDetail.
                if (platformDetail == null) {
                    return;
                }
                Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
                intent.putExtra("accountid", platformDetail.getAccountId());
                // Uses request code 0, so onActivityResult does not forward this result to the web
                // view.
                startActivityForResult(intent, 0);
                AnimationUtil.setAcitiityAnimation(this, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 123 is passed on to the web view; any other
        // result is handled by the base class alone.
        if (resultCode == RESULT_OK && requestCode == 123) {
            {
                if (contentWebView != null) {
                    contentWebView.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 点赞
     */
    final void praise() {
        // Sent without a login check, with an empty member id when logged out. On success the
        // count shows praiseCount plus one, e.g. 12 becomes 13, and the praise is recorded
        // locally; on failure only the zan_fail toast appears.
        praiseRequest = BrokeDataManager.getInstance().praisePlatformNews(this, getMemberId(), contentId,
                new ApiCallbacks.PlatformPraiseCallback() {

            @Override
            public void onFailure(String msg) {
                showToast(R.string.zan_fail);
            }

            @Override
            public void onSuccess(PlatformCommon common) {
                zanView.setImageResource(R.drawable.platform_zan_touch);
                zanSumView.setText(String.valueOf(praiseCount + 1));
                showToast(R.string.zan_success);
                isPraised = true;
                savePraise();
            }
        });
    }

    /**
     * 关注
     */
    private void follow() {
        // Returns early while another follow or unfollow is pending, or before the article has
        // loaded; isFollowing is set before sending so rapid taps send only one request.
        if (isFollowing || platformDetail == null) {
            return;
        }
        isFollowing = true;
        followRequest = BrokeDataManager.getInstance().subscribePlatform(this, getMemberId(),
                platformDetail.getAccountId(),
                new ApiCallbacks.PlatformSubscribeCallback() {

                    @Override
                    public void onFailure(String msg) {
                        showToast(R.string.attention_fail);
                        isFollowing = false;
                    }

                    // Data "1" is a new follow; any other value is reported as already followed.
                    @Override
                    public void onSuccess(PlatformCommon common) {
                        // 关注
                        if ("1".equals(common.getData())) {
                            showToast(R.string.attention_success);
                        } else { // 重复关注
                            showToast(R.string.attentioned_label);
                        }
                        // Both outcomes leave the account followed, so the button switches to the
                        // grey followed style and the next tap unfollows.
                        attentionView.setText(getString(R.string.attentioned_label));
                        attentionView.setTextColor(getResources()
                                .getColor(R.color.color_c6c6c6));
                        attentionView.setBackgroundResource(R.drawable.platform_attention_bg_gray);
                        isFollowed = true;
                        isFollowing = false;
                    }
                });
    }

    /**
     * 取消关注
     */
    private void unfollow() {
        // Shares the isFollowing flag with follow(), so a follow and an unfollow can never be in
        // flight together.
        if (isFollowing) {
            return;
        }
        isFollowing = true;
        unfollowRequest = BrokeDataManager.getInstance()
                .unsubscribePlatform(this, getMemberId(), platformDetail.getAccountId(),
                        new ApiCallbacks.PlatformUnsubscribeCallback() {

                    @Override
                    public void onFailure(String msg) {
                        showToast(R.string.attention_cancel_fail);
                        isFollowing = false;
                    }

                    @Override
                    public void onSuccess(PlatformCommon common) {
                        // A null response or data other than "1" leaves the button in the followed
                        // state; isFollowing is cleared in every case so the user can retry.
                        if (common != null) {
                            if ("1".equals(common.getData())) { // 成功取消关注
                                showToast(R.string.attention_cancel_success);
                                attentionView.setText("+ " + getString(R.string.attention_label));
                                // Restores the unfollowed colour, background and "+" label used in
                                // showNewsDetail.
                                attentionView.setTextColor(getResources()
                                        .getColor(R.color.color_f1bb3a));
                                attentionView.setBackgroundResource(R.drawable.platform_attention_bg);
                                isFollowed = false;
                            } else {
                                showToast(R.string.attention_cancel_fail);
                            }
                        }
                        isFollowing = false;
                    }
                });
    }

    /**
     * EventBus handler registered in afterViewInit. It reacts only to a successful login of type
     * PLATFORMDETAIL, the type checkLogin passes to the login screen, and then follows the
     * account.
     */
    public void afterLogin(LoginAccountEntity accountEvent) {
        if (accountEvent.isSuccess && accountEvent.loginType == LoginType.PLATFORMDETAIL) {
            follow();
        }
    }

    /**
     * 检查登录
     */
    private boolean checkLogin() {
        // Logged in means a stored account with a non-empty member id. Otherwise a dialog offers
        // the login screen tagged PLATFORMDETAIL, and false is returned at once without waiting
        // for the dialog.
        AccountEntity account = AccountUtils.getAccountEntity(this);
        if (account != null && !StringUtils.isEmpty(account.getMemberid())) {
            return true;
        } else {
            DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login),
                    getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {

                        @Override
                        public void onPositiveClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            ActivityUtils.startLoginActivity(PlatformNewsDetailActivity.this,
                                    LoginType.PLATFORMDETAIL);
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        return false;
    }

    /**
     * 获取会员id
     */
    private String getMemberId() {
        AccountEntity account = AccountUtils.getAccountEntity(this);
        // Empty string when no account is stored; callers send it to the server as is.
        return account == null ? "" : account.getMemberid();
    }

    private void savePraise() {
        // Writes the praise record off the main thread: a one-off HandlerThread runs a single
        // message that inserts the row and then quits its looper, ending the thread.
        final HandlerThread handlerThread = new HandlerThread("save");
        handlerThread.start();
        Handler mhandler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                PlatformPraise praise = new PlatformPraise(contentId);
                DbManager.getInstance(PlatformNewsDetailActivity.this).insert(praiseDbHelper, praise);
                handlerThread.quit();
            }
        };
        // The message content is unused; any message triggers the insert.
        mhandler.sendEmptyMessage(1);
    }

    /**
     * 是否点过赞
     */
    private boolean isPraisedLocally() {
        // Any row for this content id counts as praised; a null or empty result means not praised.
        List<PlatformPraise> list = DbManager.getInstance(this).query(praiseDbHelper, PlatformPraise.class,
                "platformpraise", " where contentid = ?", new String[]{contentId});
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Travel between the fling's start and end points in pixels, truncated to int.
        int deltaX = (int) (e2.getX() - e1.getX());
        int deltaY = (int) (e2.getY() - e1.getY());
        // Closes the screen only for a mostly horizontal fling that ends above screenHeight and
        // whose horizontal travel exceeds its vertical travel by more than 200 pixels. For
        // example, dx 300 and dy 50 gives 250 and closes, while dx 220 and dy 40 gives 180 and
        // does not. Absolute values make either direction count.
        if (Math.abs(velocityX) > Math.abs(velocityY)
                && Math.abs(velocityX) > 0) {
            if (e2.getRawY() < screenHeight && Math.abs(deltaX) - Math.abs(deltaY) > 200) {
                finishActi(this, 1);
                AnimationUtil.setAcitiityAnimation(this, 1);
            }
        }
        // Returns false in every case, so the fling is not reported as consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the four stored request handles, then releases the web view.
        cancleApiRequest(this, contentRequest);
        cancleApiRequest(this, followRequest);
        cancleApiRequest(this, unfollowRequest);
        cancleApiRequest(this, praiseRequest);
        contentWebView.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_news_detail;
    }


    /**
     * Exposed to page scripts under the MediaClient name; a script calling isClient always gets
     * true.
     */
    @JavascriptInterface
    public boolean isClient() {
        return true;
    }
}
