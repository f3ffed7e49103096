/*
 * Shows one user-submitted report on a single screen: its basic info, a mixed list of text, image,
 * audio and video items, the staff reply, related reports and a comment bar. The report handed
 * over in the Intent supplies the id, and initData, initView and afterViewInit run in that order
 * through BaseActivity. afterViewInit sets up the bottom comment view first and then starts the
 * detail request. A successful response fills the page and then loads the comment topic, whose
 * callback refreshes the comment count. Audio players and their views live in maps on the shared
 * AppData singleton, which this screen clears on each rebind, pauses on pause and clears on
 * destroy.
 */
package com.drabetro.cloud.activities.broken;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.api.callback.BrokeDetailCallback;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.helper.CommentLoader;
import com.drabetro.cloud.entities.BrokeDetailItem;
import com.drabetro.cloud.entities.BrokeItem;
import com.drabetro.cloud.entities.BrokeItemMediaData;
import com.drabetro.cloud.entities.BrokeMedia;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.utils.ClickAnimationUtils;
import com.drabetro.cloud.utils.ImageLoader2;
import com.drabetro.cloud.views.AudioTimeView;
import com.drabetro.cloud.views.NewsDetailBottomViewNew;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.loopj.android.http.RequestHandle;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Screen for one report. The loading flag makes sure only one detail request runs at a time, and
 * detailItem holds the last successful response, which the share, comment and comment-count code
 * all read from.
 */
public class BrokeDetailActivity extends BaseActivity {
    /**
     * Display settings passed in the Intent. When this is null, the comment controls and the read
     * count are hidden.
     */
    private NewsBrokeSettingItem settingItem;
    private LinearLayout commentLayout;
    private LinearLayout contentLayout;
    /**
     * Image URLs in the order they appear in the content, rebuilt on each bindMedia. Each image's
     * click listener stores its index into this list, and the list is handed to the preview
     * screen.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private AppData appData;
    /**
     * Handle for the in-flight detail request, kept so that onDestroy can cancel it.
     */
    private RequestHandle request;
    /**
     * True when the report belongs to the viewer. For statuses 2 and 3 it picks the "ing" status
     * tag instead of the "wait" tag.
     */
    private boolean isMine = false;
    //返回时打开我的爆料列表
    private boolean fromEdit = false;
    /**
     * Report summary from the Intent extra "entity". Its report id drives the detail request, the
     * click record and the bottom comment item.
     */
    private BrokeItem brokeItem;
    private BrokeDetailItem detailItem;
    private RelativeLayout loadingLayout;
    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;
    private ImageView loadImage;
    private ProgressBar loadProgress;
    private TextView loadText;
    /**
     * Set while a detail request is pending and cleared by both callbacks. The retry tap and
     * requestDetail both check it, so repeated taps start only one request.
     */
    private boolean loading;
    /**
     * Side length in pixels of the play icon drawn over each video thumbnail.
     */
    private int imageSize;
    /**
     * Vertical margin in pixels used around text, image and video items.
     */
    private int padding;
    private NewsDetailEntity newsDetail;
    /**
     * Whether commenting is allowed at all, read once in initData. When false, both comment taps
     * show a toast instead of opening anything.
     */
    private boolean commentEnabled;
    private NewsDetailBottomViewNew bottomView;
    private TextView commentCountView;
    private View commentsClickView;

    @Override
    public void onClick(View v) {
        // All click listeners on this screen point here, and the view id picks the action.
        switch (v.getId()) {
            case R.id.tx_indicatorleft:
                // Sends a synthetic back key through onKeyDown so the title bar button also runs
                // the fromEdit redirect before closing.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.add_load_image:
                // Retrying is only possible after the state image has replaced the spinner. The
                // loading guard stops a tap while a request is pending.
                if (!loading) {
                    showLoadState(R.drawable.loading, R.string.loading);
                    requestDetail();
                }
                break;
            case R.id.broke_comment_operation_layout:
                if (commentEnabled) {
                    // A topic id of 0 means the comment topic has not been loaded yet.
                    // loadTopic(true) loads it first instead of opening the reply box straight
                    // away.
                    if (bottomView.getTopicId() == 0) {
                        bottomView.loadTopic(true);
                    } else {
                        bottomView.openReply();
                    }
                } else {
                    showToast(getString(R.string.notcomment));
                }
                break;
            case R.id.broke_comment_share:
                bottomView.showSharePopup();
                break;
            case R.id.broke_comments_click:
                if (commentEnabled) {
                    bottomView.openCommentFloor();
                } else {
                    showToast(getString(R.string.notcomment));
                }
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the Intent extras. If there is no Intent, the item fields stay null and both flags
        // stay false, and loadData then shows the no-data state.
        appData = AppData.getInstance();
        commentEnabled = ActivityUtils.isOpenChangYan(this);
        if (getIntent() != null) {
            brokeItem = (BrokeItem) getIntent().getSerializableExtra("entity");
            settingItem = (NewsBrokeSettingItem) getIntent().getSerializableExtra("settingsEntity");
            isMine = getIntent().getBooleanExtra("isMyBroke", false);
            fromEdit = getIntent().getBooleanExtra("isFromEdit", false);
        }
        // Pixel sizes are resolved once here, because createMediaView reads them for every video
        // and text item.
        imageSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_64PX);
        padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10PX);
    }

    @Override
    protected void initView() {
        //标题栏颜色
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        //返回按钮
        backButton = (TextView) findView(R.id.tx_indicatorleft);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        backButton.setOnClickListener(this);
        //标题
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        titleText.setText(getString(R.string.broke_newsdetail));
        //加载状态
        loadingLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        //加载图片
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        //加载状态文字提示
        loadText = (TextView) findView(R.id.add_load_text);
        //加载等待进度
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        //内容
        contentLayout = (LinearLayout) findView(R.id.broke_detail_content);
        //评论内容
        commentLayout = (LinearLayout) findView(R.id.broke_detail_comment);
        commentCountView = (TextView) findView(R.id.broke_comments_count);
        commentsClickView = findView(R.id.broke_comments_click);
        //评论
        View commentOperationLayout = findView(R.id.broke_comment_operation_layout);
        commentOperationLayout.setOnClickListener(this);
        //评论内容点击
        commentsClickView.setOnClickListener(this);
        //分享
        findView(R.id.broke_comment_share).setOnClickListener(this);
        //底部评论栏目
        if (brokeItem != null && ("2".equals(brokeItem.getStatus()) || "3".equals(brokeItem.getStatus()) || "4".equals(brokeItem.getStatus()))) {
            findView(R.id.broke_detail_bottom).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.broke_detail_bottom).setVisibility(View.GONE);
        }
        // Tints the comment-click background with the theme color. SRC_ATOP keeps the drawable's
        // shape and replaces its colors.
        commentsClickView.getBackground().setColorFilter(ActivityUtils.getThemeColor(this), PorterDuff.Mode.SRC_ATOP);
        BgTool.setTextBgIcon(this, (TextView) findView(R.id.broke_comment_write_mode), R.string.txicon_edit, R.color.color_999999);
        // Comment controls appear only when the settings flag equals 1. Otherwise they are made
        // INVISIBLE rather than GONE, so the bar keeps its layout.
        if (settingItem != null && settingItem.getEnable_comment() == 1) {
            commentOperationLayout.setVisibility(View.VISIBLE);
            commentsClickView.setVisibility(View.VISIBLE);
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setTextColor(ActivityUtils.getThemeColor(this));
        } else {
            commentOperationLayout.setVisibility(View.INVISIBLE);
            commentsClickView.setVisibility(View.INVISIBLE);
            commentCountView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void afterViewInit() {
        // The bottom view must exist before loadData, because the success callback calls
        // fillNewsDetail and bindDetail, and both use bottomView.
        initBottomView();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broke_detail_layout;
    }

    private void initBottomView() {
        // Sets up the shared bottom comment/share view with a minimal item: a fixed app id of 210
        // and the report id as content id. The report title goes through setThumb. The view's own
        // bottom controls are hidden because this layout has its own comment bar.
        bottomView = (NewsDetailBottomViewNew) findView(R.id.view_newsdetail_bottom);
        NewItem item = new NewItem();
        item.setAppid(210);
        if (brokeItem != null) {
            item.setContentid(brokeItem.getReportid());
            item.setThumb(brokeItem.getTitle());
        }
        bottomView.setItem(item);
        bottomView.hideBottomViews();
        setBottomListener();
    }

    private void setBottomListener() {
        // onMoreClosed reloads the whole detail, and the page rebinds from scratch. onTopicLoaded
        // fires after loadTopic completes and refreshes the comment count through loadComments.
        bottomView.setNewsDetailBottomViewListener(bottomView.new NewsDetailBottomListener() {
            @Override
            public void onMoreClosed() {
                loadData();
            }

            @Override
            public void onTopicLoaded() {
                loadComments();
            }
        });
    }

    /**
     * Entry point for a full load, called by afterViewInit and onMoreClosed. The click is recorded
     * whenever a report exists, even when there is no network.
     */
    final void loadData() {
        loadingLayout.setVisibility(View.VISIBLE);
        showLoadState(R.drawable.loading, R.string.loading);
        if (brokeItem != null) {
            ClickAnimationUtils.recordClick(this, brokeItem.getReportid());
        }
        // A request is made only with a report, a non-empty id and an available network. Otherwise
        // the no-data state is shown and loading is cleared so that a later retry is allowed.
        if (brokeItem != null && !StringUtils.isEmpty(brokeItem.getReportid()) && AppUtil.isNetworkAvailable(this)) {
            requestDetail();
        } else {
            loading = false;
            showLoadState(R.drawable.comment_nodata, R.string.load_fail_null);
        }
    }

    private void requestDetail() {
        // A second call while one request is pending returns right away.
        if (loading) {
            return;
        }
        loading = true;
        if (brokeItem == null) {
            return;
        }
        // Only one request handle is kept. It is replaced on each call and canceled in onDestroy.
        request = BrokeDataManager.getInstance().requestBrokeDetail(this, brokeItem.getReportid(), new BrokeDetailCallback() {
            @Override
            public void onFailure(String message) {
                // On failure the flag is cleared, the server message is shown and the retryable
                // failure image is displayed.
                loading = false;
                ToastUtils.show(BrokeDetailActivity.this, message);
                showLoadState(R.drawable.loading_cup, R.string.load_fail);
            }

            @Override
            public void onSuccess(BrokeDetailItem item) {
                // Order matters here. detailItem is set before fillNewsDetail reads it. If the
                // item is null, the loading layout is hidden and then bindDetail shows the failure
                // state again.
                detailItem = item;
                fillNewsDetail();
                loadingLayout.setVisibility(View.GONE);
                loading = false;
                //统计上报tjurl
                if (item != null && !TextUtils.isEmpty(item.getStat_url())) {
                    // The statistics URL is requested only when the response provides a non-empty
                    // one.
                    CTMediaCloudRequest.getInstance().requestStartTJ(item.getStat_url());
                }
                bindDetail(item);
            }
        });
    }

    //绑定详情
    private void bindDetail(BrokeDetailItem item) {
        // Binds info, media and reply, then loads the comment topic without opening the reply box.
        // That load's callback leads to loadComments.
        if (item != null) {
            //基本信息
            bindDetailInfo(item);
            //内容
            bindMedia(item);
            //我们的回复和相关报料
            bindReply(item);
            bottomView.loadTopic(false);
        } else {
            ToastUtils.show(BrokeDetailActivity.this, getString(R.string.load_fail));
            showLoadState(R.drawable.loading_cup, R.string.load_fail);
        }
    }

    /**
     * Fills the header fields from the response. A report with enable_anonymity "0" shows a
     * placeholder name instead of the author. A null pv is shown as 0. The read-count view is
     * hidden unless the settings flag equals 1.
     */
    private void bindDetailInfo(BrokeDetailItem item) {
        //地点
        findView(R.id.broke_detail_location_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.broke_detail_location)).setText(item.getLocation());
        //作者
        if ("0".equals(item.getEnable_anonymity())) {
            ((TextView) findViewById(R.id.broke_detail_author)).setText(R.string.broke_no_name);
        } else {
            ((TextView) findViewById(R.id.broke_detail_author)).setText(item.getAuthor());
        }
        //标题
        ((TextView) findViewById(R.id.broke_detail_title)).setText(item.getTitle());
        //品牌
        ((TextView) findViewById(R.id.broke_detail_brand)).setText(item.getBrand());
        //阅读量
        if (settingItem != null && settingItem.getIs_show_pv() == 1) {
            ((TextView) findViewById(R.id.broke_detail_readcounts)).setText(String.format(getString(R.string.broke_read_count), item.getPv() == null ? 0 : item.getPv()));
        } else {
            ((TextView) findViewById(R.id.broke_detail_readcounts)).setVisibility(View.GONE);
        }
        //时间
        ((TextView) findViewById(R.id.broke_detail_created)).setText(item.getPublished());
        //状态
        if (!StringUtils.isEmpty(item.getStatus())) {
            // The status must be a numeric string, because Integer.valueOf throws
            // NumberFormatException otherwise. Values 1 and 4 each have their own tag. Values 2
            // and 3 pick the tag by isMine. Any other number gets the check tag. An empty status
            // leaves the tag image unchanged.
            int imageResId;
            switch (Integer.valueOf(item.getStatus())) {
                case 1:
                    imageResId = R.drawable.broke_deal_tag_no_ver2;
                    break;
                case 2:
                    if (isMine) {
                        imageResId = R.drawable.broke_deal_tag_ing_ver2;
                    } else {
                        imageResId = R.drawable.broke_deal_tag_wait_ver2;
                    }
                    break;
                case 3:
                    if (isMine) {
                        imageResId = R.drawable.broke_deal_tag_ing_ver2;
                    } else {
                        imageResId = R.drawable.broke_deal_tag_wait_ver2;
                    }
                    break;
                case 4:
                    imageResId = R.drawable.broke_deal_tag_had_ver2;
                    break;
                default:
                    imageResId = R.drawable.broke_deal_tag_check_ver2;
                    break;
            }
            ((ImageView) findViewById(R.id.broke_detail_status)).setImageResource(imageResId);
        }
    }

    //绑定媒体信息
    private void bindMedia(BrokeDetailItem item) {
        // Both the view list and the image URL list are cleared first, so reloading through
        // onMoreClosed does not append duplicates.
        contentLayout.removeAllViews();
        imageUrls.clear();
        List<BrokeMedia> medias = item.getDatainfo();
        // A null media list returns before releaseMedia, so players from an earlier bind stay in
        // the AppData maps.
        if (medias == null) {
            return;
        }
        // Pauses and clears the shared player and view maps before new players are registered for
        // this bind.
        releaseMedia();
        // Separate counters number audio and image items in their own order. For example, media
        // [text, image, audio, image] gives the images indices 0 and 1 and the audio index 0.
        int audioIndex = 0;
        int imageIndex = 0;
        for (int i = 0; i < medias.size(); i++) {
            // The four types are checked with independent ifs on the type string. Any type other
            // than "1" to "4" adds no view.
            String type = medias.get(i).getType();
            //文字
            if ("1".equals(type)) {
                TextView textView = (TextView) createMediaView(1, medias.get(i));
                textView.setText(medias.get(i).getText());
                //调整大小
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.DIMEN_34PX));
                contentLayout.addView(textView);
            }
            //图片
            if ("2".equals(type)) {
                LinearLayout layout = new LinearLayout(this);
                layout.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
                ImageView imageView = (ImageView) createMediaView(2, medias.get(i));
                String url = medias.get(i).getUrl();
                // The image is loaded asynchronously into the view, with a default background
                // shown until it arrives.
                ImageLoader2.displayImage(this, url, imageView, R.drawable.loading_more_default_bg, ImageOptionsUtils.getListOptions(1));
                layout.addView(imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layout.setLayoutParams(params);
                contentLayout.addView(layout);
                // imageIndex matches the URL's position in imageUrls because both change together.
                // In the example above, the second image opens the preview at index 1.
                imageView.setOnClickListener(new ReferenceClickListener(2, imageIndex));
                imageUrls.add(url);
                imageIndex++;
            }
            //音频
            if ("3".equals(type) && medias.get(i).getData() != null) {
                BrokeItemMediaData audioData = medias.get(i).getData();
                MediaPlayer player = new MediaPlayer();
                AudioTimeView broke_audio = new AudioTimeView(this, audioIndex);
                broke_audio.setMediaData(audioData);
                // The player is registered under the audio URL with the index appended, for
                // example "a.mp3" and index 0 give "a.mp30". The view is registered under the bare
                // URL. pauseAllAudio and releaseMedia find them through these maps.
                appData.addPlayerMap(audioData.getAudio() + audioIndex, player);
                broke_audio.setPlayer(player, audioData.getAudio());
                appData.addBrokeAudioViewMap(audioData.getAudio(), broke_audio);
                contentLayout.addView(broke_audio);
                audioIndex++;
            }
            //视频
            if ("4".equals(type)) {
                RelativeLayout layout = (RelativeLayout) createMediaView(4, medias.get(i));
                // Child 0 is the thumbnail ImageView, because createMediaView adds it before the
                // play icon.
                ImageView imageView = (ImageView) layout.getChildAt(0);
                // A video whose data or thumb is null gets no view at all.
                if (medias.get(i).getData() != null && medias.get(i).getData().getThumb() != null) {
                    String url = medias.get(i).getData().getThumb().getUrl();
                    String transcode = medias.get(i).getData().getTranscode();
                    String video = medias.get(i).getData().getVideo();
                    //视频转码中
                    if ("0".equals(transcode)) {
                        imageView.setImageResource(R.drawable.broke_video_transcoding);
                        contentLayout.addView(layout);
                    } else {
                        // For a finished video, the tile is added only when a thumbnail URL
                        // exists. The click opens the video URL, not the thumbnail.
                        if (!TextUtils.isEmpty(url)) {
                            ImageLoader2.displayImage(this, url, imageView, R.drawable.loading_more_default_bg, ImageOptionsUtils.getListOptions(1));
                            layout.setOnClickListener(new ReferenceClickListener(4, video));
                            contentLayout.addView(layout);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds only what each target needs, chosen by the constructor used. Type 2 needs an image
     * position, type 1 needs a list and position, and type 4 needs a video URL.
     */
    private class ReferenceClickListener implements View.OnClickListener {
        private int type;
        private String url;
        private List<NewItem> items;
        private int position;

        public ReferenceClickListener(int type, int position, List<NewItem> items) {
            this.type = type;
            this.items = items;
            this.position = position;
        }

        public ReferenceClickListener(int type, String url) {
            this.type = type;
            this.url = url;
        }

        public ReferenceClickListener(int type, int position) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Type 2 opens the picture preview, type 1 opens the related report, and type 4 opens
            // the video player. Any other type does nothing.
            switch (type) {
                case 2:
                    openPicPreview(position);
                    break;
                case 1:
                    openNewsDetail(items, position);
                    break;
                case 4:
                    openLiveVideo(url);
                    break;
            }
        }
    }

    /**
     * The loading drawable is treated as a marker for the spinner. Any other drawable is shown in
     * loadImage, which is also the retry button wired in initView.
     */
    private void showLoadState(int stateImage, int stateText) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadText.setText(stateText);
        if (stateImage == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(stateImage);
        }
    }

    /**
     * Builds an empty container for a media type. The caller fills in the content. Unknown types
     * get a plain View.
     */
    private View createMediaView(int type, BrokeMedia item) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        switch (type) {
            case 1:
                TextView textView = new TextView(this);
                params.setMargins(0, padding, 0, padding);
                textView.setLayoutParams(params);
                return textView;
            case 2:
                ImageView imageView = new ImageView(this);
                // With a wrap-content height, adjustViewBounds resizes the view to the bitmap's
                // aspect ratio. That way FIT_XY fills the width without stretching the image.
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
                params.setMargins(0, 0, 0, padding);
                imageView.setScaleType(ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(params);
                return imageView;
            case 3:
                TextView audioView = new TextView(this);
                LinearLayout.LayoutParams audio_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                audio_params.gravity = Gravity.CENTER_HORIZONTAL;
                audioView.setGravity(Gravity.CENTER);
                audioView.setLayoutParams(audio_params);
                return audioView;
            case 4:
                RelativeLayout rl = new RelativeLayout(this);
                params.setMargins(0, padding, 0, padding);
                rl.setLayoutParams(params);
                rl.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
                // The thumbnail has a fixed height and is fitted inside it. The play icon, added
                // second, is drawn centered on top of it.
                RelativeLayout.LayoutParams image_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.DIMEN_450PX));
                image_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView = new ImageView(this);
                imageView.setScaleType(ScaleType.FIT_CENTER);
                imageView.setLayoutParams(image_params);
                rl.addView(imageView);
                RelativeLayout.LayoutParams play_params = new RelativeLayout.LayoutParams(imageSize, imageSize);
                play_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ImageView play = new ImageView(this);
                play.setImageResource(R.drawable.album_pause);
                play.setLayoutParams(play_params);
                rl.addView(play);
                return rl;
        }
        return new View(this);
    }

    //绑定回复
    private void bindReply(BrokeDetailItem item) {
        commentLayout.removeAllViews();
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.broke_detail_comment, null);
        //回复
        boolean hasData = false;
        LinearLayout dealLayout = (LinearLayout) layout.findViewById(R.id.broke_detail_deal);
        TextView dealTime = (TextView) layout.findViewById(R.id.broke_deal_time);
        TextView dealStatus = (TextView) layout.findViewById(R.id.broke_deal_status);
        TextView dealMessage = (TextView) layout.findViewById(R.id.broke_deal_message);
        if (item.getReply() != null && !TextUtils.isEmpty(item.getReply().getStatus())) {
            String status = item.getReply().getStatus();
            // A reply with status "2" or "5" is hidden and does not count as data. Any other
            // non-empty status shows the block. The time, status and message are still filled in
            // either case.
            if ("2".equals(status) || "5".equals(status)) {
                dealLayout.setVisibility(View.GONE);
            } else {
                dealLayout.setVisibility(View.VISIBLE);
                hasData = true;
            }
            String time = item.getReply().getReplied();
            if (StringUtils.isEmpty(time)) {
                dealTime.setVisibility(View.GONE);
            } else {
                dealTime.setVisibility(View.VISIBLE);
                // The reply time string is converted to a friendly display form by TimerUtils.
                // Empty times hide the view instead.
                dealTime.setText(TimerUtils.friendly_time_broke(time));
            }
            dealStatus.setText(ActivityUtils.getBrokeTagString(this, status));
            if (StringUtils.isEmpty(item.getReply().getMessage())) {
                dealMessage.setVisibility(View.GONE);
            } else {
                dealMessage.setVisibility(View.VISIBLE);
                dealMessage.setText(item.getReply().getMessage());
            }
        } else {
            dealLayout.setVisibility(View.GONE);
        }
        //相关报料
        LinearLayout referenceLayout = (LinearLayout) layout.findViewById(R.id.broke_detail_reference);
        LinearLayout.LayoutParams referenceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        referenceLayout.removeAllViews();
        // getJoininfo must be non-null here, because size() is called on it directly. An empty
        // list adds no rows.
        List<NewItem> lists = item.getJoininfo();
        for (int j = 0; j < lists.size(); j++) {
            View referenceItem = LayoutInflater.from(this).inflate(R.layout.view_broke_reference, null);
            View topLine = referenceItem.findViewById(R.id.broke_reference_top_line);
            TextView nameView = (TextView) referenceItem.findViewById(R.id.broke_reference_name);
            TextView topTag = (TextView) referenceItem.findViewById(R.id.broke_reference_top_tag);
            hasData = true;
            // Only the first row shows the top line and the section tag, so the header appears
            // once above the list.
            if (j == 0) {
                topLine.setVisibility(View.VISIBLE);
                topTag.setVisibility(View.VISIBLE);
            } else {
                topLine.setVisibility(View.GONE);
                topTag.setVisibility(View.GONE);
            }
            nameView.setText(lists.get(j).getTitle());
            referenceItem.setLayoutParams(referenceParams);
            // Each row's listener keeps the whole list and its own index, so the clicked report
            // can be found from that list later.
            referenceItem.setOnClickListener(new ReferenceClickListener(1, j, lists));
            referenceLayout.addView(referenceItem);
        }
        if (hasData) {
            commentLayout.addView(layout);
        }
    }

    /**
     * Passes the full image list and the tapped index, so the preview can page through every image
     * on this report.
     */
    private void openPicPreview(int position) {
        Intent intent = new Intent(this, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", imageUrls);
        intent.putExtra("index", position);
        startActivity(intent);
        AnimationUtil.setAcitiityAnimation(this, 0);
    }

    private void openLiveVideo(String url) {
        Intent intent = new Intent(this, LiveVideoPalyActivity.class);
        intent.putExtra("url", url);
        // The player gets an empty title, because a report video carries no title of its own.
        intent.putExtra("title", "");
        startActivity(intent);
    }

    private void openNewsDetail(List<NewItem> lists, int position) {
        // Without a network, only a toast is shown and nothing opens.
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.nonet));
            return;
        }
        // The whole related list and the clicked position are wrapped and passed under "entity".
        // The clicked item's app id is passed to the shared launcher together with the item.
        NewsItemEntity newsItemEntity = new NewsItemEntity();
        newsItemEntity.setPosition(position);
        newsItemEntity.setLists(lists);
        NewItem item = lists.get(position);
        int appid = item.getAppid();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", newsItemEntity);
        ActivityUtils.startNewsDetailActivity(this, appid, intent, bundle, item, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 500 with RESULT_OK counts as a submitted comment. It shows a
        // confirmation and refreshes the count.
        if (resultCode == RESULT_OK && requestCode == 500) {
            ToastUtils.show(BrokeDetailActivity.this, getResources().getString(R.string.broke_comment_commit));
            loadComments();
        }
    }

    /**
     * Builds the share and comment entity from detailItem and binds it to the bottom view. A null
     * title becomes "" and is used for both the title and the summary.
     */
    private void fillNewsDetail() {
        String temp;
        if (detailItem != null) {
            if (detailItem.getTitle() == null) {
                temp = "";
            } else {
                temp = detailItem.getTitle();
            }
            newsDetail = new NewsDetailEntity();
            newsDetail.setTitle(temp);//你的标题
            newsDetail.setShare_url(detailItem.getUrl());//你的地址
            newsDetail.setSummary(temp);//跟你标题一样
            newsDetail.setShare_image(detailItem.getThumb());//你的缩略图
            // The report id must parse as an int, because Integer.parseInt throws
            // NumberFormatException otherwise.
            newsDetail.setContentid(Integer.parseInt(detailItem.getReportid()));//你的新闻id
            bottomView.bind(null, newsDetail, findViewById(R.id.root_view));
        }
    }

    /**
     * Refreshes only the comment count. It asks the comment loader for page 1 with 15 entries,
     * using the topic id, the report id and the same app id 210 as the bottom view.
     */
    public void loadComments() {
        // Without a loaded detail there is no id to query, so a parameter error toast is shown
        // instead.
        if (detailItem == null) {
            ToastUtils.show(activity, getResources().getString(R.string.baoliao_parameter_wrong));
            return;
        }
        String id = detailItem.getReportid();
        id = id + "";
        CommentLoader.loadComments(activity, false, bottomView.getTopicId(), id, 1, 15, 210, new CommentLoader.CommentLoadCallback() {
            @Override
            public void onSuccess(boolean isLoadingMore, TopicLoadResp resp) {
                // Responses are ignored when commenting is currently not allowed, so the count
                // stays unchanged.
                if (!ActivityUtils.isCanComment(activity)) {
                    return;
                }
                if (resp != null) {
                    // cmt_sum is the total comment count for the topic. It is shown as plain text.
                    commentCountView.setText(resp.cmt_sum + "");
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When opened from the edit flow, back first launches the viewer's report list. super then
        // still handles the key, so this screen closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromEdit) {
            openMine();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openMine() {
        Intent intent = new Intent(this, BrokeMineActivity.class);
        startActivity(intent);
        // Argument 5 selects the transition used when opening the list.
        AnimationUtil.setAcitiityAnimation(this, 5);
    }

    // 暂停所有播放的Audio
    private void pauseAllAudio() {
        // Pauses every player in the shared map, then tells every registered view to stop, so both
        // the audio and its on-screen state are paused.
        Iterator iterator = appData.getPlayerMap().keySet().iterator();
        while (iterator.hasNext()) {
            MediaPlayer mediaPlayer = appData.getPlayerMap().get(iterator.next());
            mediaPlayer.pause();
        }
        Iterator broke_audio_iterator = appData.getBrokeAudioViewMap().keySet().iterator();
        while (broke_audio_iterator.hasNext()) {
            AudioTimeView mediaPlayer = appData.getBrokeAudioViewMap().get(broke_audio_iterator.next());
            mediaPlayer.pausePlay();
        }
    }

    // 释放MediaPlay
    public void releaseMedia() {
        // Pauses and then empties both shared maps. MediaPlayer.pause throws IllegalStateException
        // in invalid states. If that happens, the catch runs before the clear calls and both maps
        // keep their entries.
        try {
            pauseAllAudio();
            appData.clearBrokeAudioViewMap();
            appData.clearPlayerMap();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    ////////////////////生命周期
    //////////////////////////////////////////////////////////////////////////

    @Override
    protected void onPause() {
        // Audio stops whenever the screen leaves the foreground.
        pauseAllAudio();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the audio maps and cancels any pending detail request, so its callback does not
        // run after this screen is gone.
        releaseMedia();
        cancleApiRequest(this, request);
        super.onDestroy();
    }
}
