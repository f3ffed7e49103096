/*
 * A bottom action bar for a news detail screen. It inflates one layout and shows one of several
 * rows chosen by an integer mode: an operation row for 1, a "more" row for 2, a "four" row for 4,
 * and a "three" row for 3 and any other value. Callers first set the item through setItemWithMode,
 * setItem or setAppId, which resolve the views. They then call bind, which computes the enabled
 * state, reads the collected and praised flags from local stores and builds the share popup. Taps
 * reach onClick, which writes comments, opens the comment list, collects, praises, shares or
 * finishes the activity. The view also serves as the share popup's panel listener, and it mirrors
 * collect, praise and text-size changes into the bound web view through JavaScript calls.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.cloud.activities.DetailNewsAudioActivity;
import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.CollectData;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.helper.CollectRequest;
import com.drabetro.cloud.helper.CommentLoader;
import com.drabetro.cloud.helper.CommentLoader.CommentLoadCallback;
import com.drabetro.cloud.helper.ZanRequest;
import com.drabetro.cloud.listener.BottomPanelListener;
import com.drabetro.cloud.webview.CmsWebView;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Acts as its own click, radio-group, seek-bar and BottomPanelListener handler, so every child
 * view and the share popup route back into the methods below.
 */
public class NewsDetailBottomViewNew extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, BottomPanelListener {
    private LinearLayout threeModeWriteLayout;
    private TextView threeModeIcon;
    private TextView threeModeWrite;
    private TextView threeModeComments;
    private TextView threeModeCommentsClick;
    private TextView threeModeInit;
    private LinearLayout rootLayout;
    private LinearLayout fourModeLayout;
    private RelativeLayout writeLayout;
    private TextView backView4;
    private TextView shareView4;
    private TextView collectView4;
    private TextView commentClickView4;
    private TextView commentCountView4;
    private TextView writeTextView4;
    private LinearLayout fourLinearLayout;
    private LinearLayout threeModeLayout;
    private LinearLayout lightLayout;
    private SeekBar brightnessSeekBar;
    private ImageView lightBackView;
    private LinearLayout textSizeLayout;
    private RadioGroup textSizeGroup;
    private ImageView textSizeBackView;
    private LinearLayout moreLayout;
    private LinearLayout bottomLayout;
    private TextView moreBackView;
    private RelativeLayout operationLayout;
    private TextView moreLastView;
    private TextView moreNextView;
    private TextView moreView;
    private ImageView operationCollectView;
    private TextView operationShareView;
    private TextView operationZanView;
    private LinearLayout operationWriteLayout;
    private TextView modeWriteView;
    /**
     * Local collected flag: read from collectStore in initCollectState, flipped by toggleCollect,
     * and pushed to the share popup and icons.
     */
    private boolean collected;
    private NewItem newsItem;
    /**
     * Copied from the item. It picks the share type, is passed to the reply and comment
     * activities, and when equal to 1 it makes canComment depend on the detail's comment switch.
     */
    private int appId;
    /**
     * Both stores are created only by initCollectState with a non-null item; toggleCollect does
     * nothing while collectStore is null.
     */
    private EntityDao<CollectData> collectStore;
    private EntityDao<ZanData> zanStore;
    /**
     * Once true, praise() returns early, so a news item can be praised only once per view.
     */
    private boolean praised;
    private SharePopup shareDialog;
    private View anchorView;
    private NewsDetailEntity newsDetail;
    /**
     * Zero means no comment topic is known yet; a write tap then goes through loadTopic before
     * opening the reply screen.
     */
    private long topicId;
    private boolean canComment;
    private NewsDetailBottomListener listener;
    /**
     * Gate for openCommentFloor: cleared on open and set again 500 ms later, so repeated taps in
     * that window are dropped.
     */
    private boolean commentClicked = true;
    /**
     * Defaults to 3, so a view that never receives a mode uses the three row.
     */
    private int mode = 3;
    /**
     * Set by applyMode and cleared by hideBottomViews; setShowView(0) restores the three or four
     * row only while this is true.
     */
    private boolean showing;
    /**
     * Guards loadTopic against overlapping topic requests; both callback paths reset it.
     */
    private boolean commentLoading = false;
    private Context context;
    private CmsWebView webView;

    public NewsDetailBottomViewNew(Context context) {
        // Delegates so every constructor inflates the same layout.
        this(context, null);
    }

    public NewsDetailBottomViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NewsDetailBottomViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout and returns the root, so rootLayout
        // is this view itself and findChild searches the whole inflated tree.
        View view = inflate(context, R.layout.view_newsdetail_bottom, this);
        rootLayout = (LinearLayout) view;
    }

    public void setItemWithMode(int mode, NewItem newsItem) {
        // The mode must be stored before applyMode, which branches on it; newsItem must be
        // non-null here because getAppid is called unchecked.
        this.mode = mode;
        this.newsItem = newsItem;
        appId = newsItem.getAppid();
        applyMode();
    }

    public void setItem(NewItem newsItem) {
        // Unlike setItemWithMode, a null item is accepted here and keeps the previous appId.
        this.newsItem = newsItem;
        if (newsItem != null) {
            appId = newsItem.getAppid();
        }
        // Views are resolved and then hidden straight away, so showing stays false until applyMode
        // runs again.
        applyMode();
        hideBottomViews();
    }

    public void setAppId(int appId) {
        // Same resolve-then-hide sequence as setItem, using only the given appId.
        this.appId = appId;
        applyMode();
        hideBottomViews();
    }

    public void bind(CmsWebView webView, NewsDetailEntity newsDetail, View anchorView) {
        this.webView = webView;
        this.newsDetail = newsDetail;
        this.anchorView = anchorView;
        // Order matters: the enabled state needs the views resolved by applyMode, and
        // initCollectState must set collected and praised before initShareDialog hands them to the
        // popup.
        updateEnabledState();
        initCollectState();
        initShareDialog(appId);
    }

    private void applyMode() {
        // Marks the bar as showing and re-resolves the shared panels on every call; listeners are
        // attached again at the end.
        showing = true;
        findViews();
        if (mode == 1 || mode == 2) {
            // Modes 1 and 2 have no row of their own. setShowView(0) shows the operation layout
            // for 1 and the more layout for 2.
            setShowView(0);
        } else if (mode == 4) {
            // threeModeLayout is still null on a first call in this mode, so findChild resolves
            // these ids through the root layout.
            fourModeLayout = findChild(R.id.newsdetail_bottom_four);
            fourLinearLayout = findChild(R.id.bottom_four_linearLayout);
            fourLinearLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.color_f0f0f0));
            backView4 = findChild(R.id.bottom_fourmode_back);
            shareView4 = findChild(R.id.four_mode_share);
            collectView4 = findChild(R.id.four_mode_operation_collect);
            commentClickView4 = findChild(R.id.fourmode_comments_click);
            commentCountView4 = findChild(R.id.fourmode_comments);
            // The count stays hidden until setCommentNums gives a non-zero value; INVISIBLE keeps
            // its space in the row.
            commentCountView4.setVisibility(INVISIBLE);
            writeLayout = findChild(R.id.fourmode_write);
            writeTextView4 = findChild(R.id.four_mode_writes);
            writeLayout.setBackgroundResource(R.drawable.article_comment_bg_gray);

            BgTool.setTextColorAndIcon(context, backView4, R.string.text_icon_back,
                    R.color.color_666666, true);
            BgTool.setTextColorAndIcon(context, shareView4, R.string.text_icon_share,
                    R.color.color_666666, true);
            BgTool.setTextColorAndIcon(context, collectView4, R.string.text_icon_collect,
                    R.color.color_666666, true);
            BgTool.setTextColorAndIcon(context, commentClickView4, R.string.text_icon_comment,
                    R.color.color_666666, true);
            BgTool.setTextColorAndIcon(context, writeTextView4, R.string.text_icon_comment_microphone,
                    R.color.color_666666, true);

            backView4.setOnClickListener(this);
            shareView4.setOnClickListener(this);
            collectView4.setOnClickListener(this);
            commentClickView4.setOnClickListener(this);
            writeLayout.setOnClickListener(this);

            // Only the four row is left visible; the brightness, text-size, more and operation
            // panels start hidden.
            fourModeLayout.setVisibility(VISIBLE);
            lightLayout.setVisibility(GONE);
            moreLayout.setVisibility(GONE);
            textSizeLayout.setVisibility(GONE);
            operationLayout.setVisibility(GONE);
        } else {
            // Once threeModeLayout is assigned, findChild() searches it first and falls back to
            // the root layout for ids outside it, including those in findViews().
            threeModeLayout = findChild(R.id.newsdetail_bottom_three);
            threeModeWriteLayout = findChild(R.id.threemode_ll);
            threeModeComments = findChild(R.id.threemode_comments);
            // Same rule as the four row: the count appears only after setCommentNums receives a
            // non-zero number.
            threeModeComments.setVisibility(INVISIBLE);
            threeModeCommentsClick = findChild(R.id.threemode_comments_click);
            threeModeCommentsClick.setOnClickListener(this);
            threeModeIcon = findChild(R.id.three_mode_iv);
            BgTool.setTextBgIcon(context, threeModeIcon, R.string.txicon_three_msg,
                    R.color.color_999999);
            threeModeWrite = findChild(R.id.three_mode_writes);
            BgTool.setTextColorAndIcon(context, threeModeWrite, R.string.text_icon_comment_microphone,
                    R.color.color_999999, true);
            threeModeWriteLayout.setOnClickListener(this);
            threeModeIcon.setOnClickListener(this);
            threeModeLayout.setVisibility(VISIBLE);
            lightLayout.setVisibility(GONE);
            moreLayout.setVisibility(GONE);
            textSizeLayout.setVisibility(GONE);
            operationLayout.setVisibility(GONE);
        }
        // Runs after findViews so every listener target is already resolved.
        bindListeners();
    }

    private void updateEnabledState() {
        // A non-empty info type on either the detail or the item marks the content, and the shared
        // controls are then disabled and dimmed to 40% opacity.
        boolean disableByLink = newsDetail != null && !StringUtils.isEmpty(newsDetail.getInfoType());
        if (newsItem != null && !StringUtils.isEmpty(newsItem.getInfotype())) {
            disableByLink = true;
        }
        if (disableByLink) {
            operationWriteLayout.setEnabled(false);
            // The praise view is disabled but keeps full opacity, unlike the three controls dimmed
            // below.
            operationZanView.setEnabled(false);
            operationShareView.setEnabled(false);
            operationCollectView.setEnabled(false);
            operationShareView.setAlpha(0.4F);
            operationWriteLayout.setAlpha(0.4F);
            operationCollectView.setAlpha(0.4F);
        }
        // collectView4 is non-null only after applyMode ran with mode 4, so this block needs the
        // four row to have been wired.
        if (mode == 4 && disableByLink && collectView4 != null) {
            collectView4.setEnabled(false);
            collectView4.setTextColor(ContextCompat.getColor(context,R.color.color_bdbdbd));
            writeLayout.setEnabled(false);
            writeLayout.setAlpha(0.4F);
            commentClickView4.setEnabled(false);
            commentClickView4.setTextColor(ContextCompat.getColor(context,R.color.color_bdbdbd));
            shareView4.setEnabled(false);
            shareView4.setTextColor(ContextCompat.getColor(context,R.color.color_bdbdbd));
        }
        // For mode 3 the three row's write area, message icon and comment-count tap target are
        // disabled and dimmed the same way.
        if (mode == 3 && disableByLink && operationCollectView != null) {
            threeModeWriteLayout.setEnabled(false);
            threeModeIcon.setEnabled(false);
            threeModeCommentsClick.setEnabled(false);
            threeModeWriteLayout.setAlpha(0.4F);
            threeModeIcon.setAlpha(0.4F);
            threeModeCommentsClick.setAlpha(0.4F);
        }
    }

    private void initCollectState() {
        // Without an item the stores stay null, so toggleCollect does nothing and canComment keeps
        // its previous value.
        if (this.newsItem == null) {
            return;
        }
        collectStore = new EntityDao<>(context);
        zanStore = new EntityDao<>(context);
        if (!StringUtils.isEmpty(this.newsItem.getContentid())) {
            // Content ids "0" or starting with "#" are looked up by URL when a URL exists, and all
            // others by content id and site id. For example "#abc" with a URL goes by URL, while
            // "123" goes by id.
            if (!StringUtils.isEmpty(this.newsItem.getUrl())
                    && ("0".equals(this.newsItem.getContentid()) || this.newsItem.getContentid().startsWith("#"))) {
                collected = CollectRequest.queryCollectedByUrl(context, collectStore, this.newsItem.getUrl());
                praised = ZanRequest.queryZanByUrl(context, zanStore, this.newsItem.getUrl());
            } else {
                collected = CollectRequest.queryCollected(context, collectStore, this.newsItem.getContentid(), this.newsItem.getSiteid());
                praised = ZanRequest.queryZan(context, zanStore, this.newsItem.getContentid(), this.newsItem.getSiteid());
            }
            // An empty content id skips both lookups, so collected and praised keep their earlier
            // values and the icon is not refreshed.
            setCollected(collected);
        }
        // Commenting needs the global switch on. After that it is allowed when system comments are
        // off or appId is not 1. Otherwise the detail must report comments on: with system
        // comments on, appId 1 and comment_on false, the result is false.
        canComment = ActivityUtils.isCanComment(context) && (!ActivityUtils.isOpenSysComment(context) || appId != 1 || this.newsDetail != null && this.newsDetail.isComment_on());
    }

    private void initShareDialog(int appId) {
        // No popup is built without a detail, and showSharePopup then does nothing.
        if (newsDetail != null) {
            int shareType;
            if (mode == 2) {
                // Mode 2 uses special share types, -8 for appId 2 and -7 otherwise; other modes
                // pass appId straight through, so mode 2 with appId 5 gives -7.
                shareType = appId == 2 ? -8 : -7;
            } else {
                shareType = appId;
            }
            shareDialog = new SharePopup(context, shareType);
            shareDialog.setAppId(appId);
            shareDialog.bindNewsDetail(newsDetail, collected);
            // Registers this view as the popup's panel listener, so popup buttons come back
            // through onCollectToggle, onPraise, showTextSizePanel and the other callbacks below.
            shareDialog.setOnPanelListener(this);
            shareDialog.setupViews();
            shareDialog.setPraised(praised);
            shareDialog.setCollected(collected);
        }
    }

    /**
     * 专门设置newsDetail
     *
     * @param _newsDetail NewsDetail
     */
    public void setNewsDetail(NewsDetailEntity _newsDetail, int appId) {
        // A null detail is ignored. Otherwise the popup is rebuilt with the given appId, which
        // does not update the appId field, and with the collected and praised values held at this
        // moment.
        if (null != _newsDetail) {
            this.newsDetail = _newsDetail;
            shareDialog = null;
            initShareDialog(appId);
        }
    }

    /**
     * Must follow findViews; every target here is dereferenced unchecked.
     */
    private void bindListeners() {
        lightBackView.setOnClickListener(this);
        textSizeBackView.setOnClickListener(this);
        moreBackView.setOnClickListener(this);
        moreLastView.setOnClickListener(this);
        moreNextView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        operationWriteLayout.setOnClickListener(this);
        operationCollectView.setOnClickListener(this);
        operationShareView.setOnClickListener(this);
        operationZanView.setOnClickListener(this);
        textSizeGroup.setOnCheckedChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
    }

    private void findViews() {
        bottomLayout = findChild(R.id.newsdetail_bottom_layout);
        lightLayout = findChild(R.id.newsdetail_bottom_light_layout);
        brightnessSeekBar = findChild(R.id.newsdetail_bottom_light_seekBar);
        lightBackView = findChild(R.id.newsdetail_bottom_light_back);
        try {
            // Seeds the seek bar with the current system brightness; when the setting is absent
            // the bar keeps its existing progress.
            int brightValue = android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            brightnessSeekBar.setProgress(brightValue);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        textSizeLayout = findChild(R.id.newsdetail_bottom_textsize_layout);
        textSizeGroup = findChild(R.id.newsdetail_bottom_textsize_radio);
        textSizeBackView = findChild(R.id.newsdetail_bottom_textsize_back);
        // The saved index defaults to 2 and selects the radio child at that position, so the
        // group's child order must match the 0 to 3 values saved in onCheckedChanged.
        int textSizeInt = XmlUtils.getInstance(context).getKeyIntValue("textSize", 2);
        RadioButton childView = (RadioButton) textSizeGroup.getChildAt(textSizeInt);
        // On the first call the group's listener is not attached yet, because bindListeners runs
        // afterwards, so this check does not reach onCheckedChanged.
        childView.setChecked(true);

        moreLayout = findChild(R.id.newsdetail_bottom_more_layout);
        moreBackView = findChild(R.id.newsdetail_bottom_more_back);
        BgTool.setTextBgIcon(context, moreBackView, R.string.txicon_bottom_back,
                R.color.color_666666);
        moreLastView = findChild(R.id.newsdetail_bottom_more_last);
        BgTool.setTextBgIcon(context, moreLastView, R.string.txicon_last_item,
                R.color.color_666666);
        moreNextView = findChild(R.id.newsdetail_bottom_more_next);
        BgTool.setTextBgIcon(context, moreNextView, R.string.txicon_next_item,
                R.color.color_666666);
        moreView = findChild(R.id.newsdetail_bottom_more);
        BgTool.setTextBgIcon(context, moreView, R.string.txicon_more,
                R.color.color_666666);

        operationLayout = findChild(R.id.newsdetail_bottom_operation_layout);
        operationWriteLayout = findChild(R.id.newsdetail_bottom_operation_write_layout);
        modeWriteView = findChild(R.id.detail_mode_write);
        BgTool.setTextColorAndIcon(context, modeWriteView, R.string.text_icon_comment_microphone,
                R.color.color_999999, true);
        threeModeInit = findChild(R.id.three_mode_init);
        threeModeInit.setText(R.string.write_comment);
        operationCollectView = findChild(R.id.newsdetail_bottom_operation_collect);
        operationShareView = findChild(R.id.newsdetail_bottom_operation_share);
        operationZanView = findChild(R.id.newsdetail_bottom_operation_zan);
    }

    private void setShowView(int type) {
        // Every call first hides all four panels. Type 1 then shows brightness, type 2 shows text
        // size, and any other value restores the mode's main row.
        lightLayout.setVisibility(GONE);
        textSizeLayout.setVisibility(GONE);
        moreLayout.setVisibility(GONE);
        operationLayout.setVisibility(GONE);
        switch (type) {
            case 1:
                if (mode == 3) {
                    threeModeLayout.setVisibility(GONE);
                }
                if (mode == 4) {
                    fourModeLayout.setVisibility(GONE);
                }
                lightLayout.setVisibility(VISIBLE);
                // The brightness panel also checks the write-settings permission, which may start
                // the system settings screen.
                checkBrightnessPermission();
                break;
            case 2:
                if (mode == 3) {
                    threeModeLayout.setVisibility(GONE);
                }
                if (mode == 4) {
                    fourModeLayout.setVisibility(GONE);
                }
                textSizeLayout.setVisibility(VISIBLE);
                break;
            default:
                if (mode == 1) {
                    operationLayout.setVisibility(VISIBLE);
                } else if (mode == 2) {
                    moreLayout.setVisibility(VISIBLE);
                } else if (mode == 3) {
                    operationLayout.setVisibility(GONE);
                    moreLayout.setVisibility(GONE);
                    // The three and four rows come back only while showing is true, so after
                    // hideBottomViews they stay hidden.
                    if (showing) {
                        threeModeLayout.setVisibility(VISIBLE);
                    }
                } else if (mode == 4) {
                    operationLayout.setVisibility(GONE);
                    moreLayout.setVisibility(GONE);
                    if (showing) {
                        fourModeLayout.setVisibility(VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Searches threeModeLayout first when it holds the id, otherwise the first non-null of the
     * remaining containers in this order.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findChild(int id) {
        // A null from the root lookup is returned as is, and callers dereference results without
        // checks, so every id used must exist in the inflated layout.
        if (threeModeLayout != null && threeModeLayout.findViewById(id) != null) {
            return (T) threeModeLayout.findViewById(id);
        } else if (rootLayout != null) {
            return (T) rootLayout.findViewById(id);
        } else if (fourModeLayout != null) {
            return (T) fourModeLayout.findViewById(id);
        }
        return null;
    }

    /**
     * The three write targets share one path: the listener may veto, then the comment system in
     * use decides between loading a topic, opening the reply screen or showing the not-allowed
     * toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.threemode_ll:
            case R.id.newsdetail_bottom_operation_write_layout:
            case R.id.fourmode_write:
                if (listener != null && listener.isWriteBlocked()) {
                    return;
                }
                if (ActivityUtils.isOpenChangYan(context)) {
                    // With no topic yet, loadTopic(true) fetches one and opens the reply screen
                    // only if the fetch succeeds.
                    if (0 == topicId) {
                        loadTopic(true);
                    } else {
                        openReply();
                    }
                } else if (ActivityUtils.isOpenSysComment(context)) {
                    if (listener != null) {
                        listener.isWriteBlocked();
                    }
                    // For system comments the canComment value computed in initCollectState
                    // decides between the reply screen and a toast.
                    if (canComment) {
                        openReply();
                    } else {
                        ToastUtils.show(context, context.getString(R.string.notcomment));
                    }
                } else {
                    ToastUtils.show(context, context.getString(R.string.notcomment));
                }
                break;
            case R.id.newsdetail_bottom_more_last:
                if (listener != null) {
                    listener.onLastItem();
                }
                break;
            case R.id.newsdetail_bottom_more_next:
                if (listener != null) {
                    listener.onNextItem();
                }
                break;
            case R.id.threemode_comments:
            case R.id.threemode_comments_click:
            case R.id.three_mode_iv:
            case R.id.fourmode_comments_click:
                // The listener can veto opening the comment list by returning true.
                if (listener != null && listener.isCommentBlocked()) {
                    return;
                }
                openCommentFloor();
                break;
            case R.id.newsdetail_bottom_operation_collect:
            case R.id.four_mode_operation_collect:
                toggleCollect();
                break;
            case R.id.newsdetail_bottom_light_back:
            case R.id.newsdetail_bottom_textsize_back:
                setShowView(0);// 进入 主界面
                break;
            case R.id.bottom_fourmode_back:
            case R.id.newsdetail_bottom_more_back:
                ((Activity) context).finish();
                break;
            case R.id.newsdetail_bottom_more:
                // The more button and both share buttons open the same popup, subject to the
                // checks in showSharePopup.
                showSharePopup();
                break;
            case R.id.newsdetail_bottom_operation_share:
            case R.id.four_mode_share:
                showSharePopup();
                break;
            case R.id.newsdetail_bottom_operation_zan:
                praise();
                break;
            default:
                break;
        }
    }

    public void loadTopic(final boolean isOpen) {
        // Returns silently when commenting is off. While a request is running it returns with a
        // loading toast instead of sending another request.
        if (!canComment) {
            return;
        }
        if (commentLoading) {
            ToastUtils.show(context, context.getString(R.string.loading_news_comment));
            return;
        }
        // With no item nothing is sent and commentLoading stays false.
        if (newsItem != null) {
            commentLoading = true;
            String srcId = "" + newsItem.getContentid();
            // The current topicId (zero when unknown) and the content id are sent, and the result
            // arrives through the callback below.
            CommentLoader.requestTopic(context, true, topicId, srcId, 1, 10, appId, new CommentLoadCallback() {
                // commentLoading is cleared on every outcome so later taps can retry. Only a
                // successful, non-null response stores the topic id, notifies the listener and,
                // when requested, opens the reply screen.
                @Override
                public void onLoaded(boolean succeeded, TopicLoadResp resp) {
                    commentLoading = false;
                    if (!succeeded || resp == null) {
                        return;
                    }
                    topicId = resp.topic_id;
                    if (listener != null) {
                        listener.onTopicLoaded();
                    }
                    if (isOpen) {
                        openReply();
                    }
                }

                @Override
                public void onLoadFailed(String message) {
                    commentLoading = false;
                }
            });
        }
    }

    public void openReply() {
        // Needs the bound detail for its content id; without it nothing opens.
        if (newsDetail == null) {
            return;
        }
        Intent intent = new Intent(context, ReplyCommentActivity.class);
        // The new-task flag is added only when the host is DetailNewsAudioActivity.
        if (context instanceof DetailNewsAudioActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("topic_id", topicId);
        intent.putExtra("content_id", "" + newsDetail.getContentid());
        // Request code 500 is shared with the comment list, so the host sees both results under
        // the same code.
        intent.putExtra("app_id", appId);
        ((Activity) context).startActivityForResult(intent, 500);
    }

    public void praise() {
        // The listener hears of the attempt before any check, so it is notified even when the item
        // is missing or already praised.
        if (listener != null) {
            listener.onPraiseStarted();
        }
        if (newsItem == null || praised) {
            return;
        }
        // Sends the praise for the item's content, site and member, then tells the page and
        // records a ZanData row so initCollectState finds it next time.
        BrokeDataManager.getInstance().sendPraise(context, newsItem.getContentid(), newsItem.getSiteid(),
                AccountUtils.getMemberId(context), null);
        if (webView != null) {
            webView.callJs("javascript:praised()");
        }
        ZanData data = new ZanData(newsItem.getContentid(), newsItem.getUrl(), newsItem.getSiteid());
        DbManager.getInstance(context).insert(zanStore, data);
        // The guard above ensures praised was false here, so this always sets it to true; there is
        // no path back to unpraised.
        praised = !praised;
        if (shareDialog != null) {
            shareDialog.setPraised(praised);
        }
        // Awards points for a like, then confirms with a toast.
        ActivityUtils.getIntegarl(context, "SYS_LIKE");
        ToastUtils.show(context, getResources().getString(R.string.zan_success));
    }

    public void openCommentFloor() {
        // The not-allowed toast is shown before the content id check, so both failures give
        // feedback.
        if (!canComment) {
            ToastUtils.show(context, context.getString(R.string.notcomment));
            return;
        }
        if (!checkContentId()) {
            return;
        }
        // Debounce: a tap at 0 ms opens the list, a tap at 300 ms is ignored, and a tap after the
        // 500 ms reset opens it again.
        if (commentClicked) {
            commentClicked = false;
            String srcId = "" + newsItem.getContentid();
            Intent intent = new Intent(context, CommentFloorListFourActivity.class);
            intent.putExtra("app_id", appId);
            intent.putExtra("topicSourceId", srcId);
            if (listener != null) {
                listener.onReplyFloorOpening();
            }
            ((Activity) context).startActivityForResult(intent, 500);
            // The Activity cast is also needed for the transition animation applied right after
            // the start.
            AnimationUtil.setAcitiityAnimation((Activity) context, 0);

            // The Handler is created on the calling thread, so the reset runs on that thread's
            // looper.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentClicked = true;
                    handler.removeCallbacks(this);
                }
            }, 500);
        }
    }

    public void setCommentNums(int nums) {
        if (threeModeComments != null) {
            // Zero hides the count while keeping its space. For example, 12 shows the text "12" on
            // both rows that exist.
            threeModeComments.setVisibility(0 == nums ? INVISIBLE : VISIBLE);
            threeModeComments.setText(nums + "");
        }
        if (commentCountView4 != null) {
            commentCountView4.setVisibility(0 == nums ? INVISIBLE : VISIBLE);
            commentCountView4.setText(nums + "");
        }
    }

    public void toggleCollect() {
        // Does nothing until initCollectState has created the store.
        if (collectStore != null) {
            try {
                CollectData collect = buildCollectData();
                // A non-null record from the listener replaces the one built from the item, so the
                // host controls what is saved or deleted.
                if (listener != null && listener.getCollectOverride() != null) {
                    collect = listener.getCollectOverride();
                }
                // The current flag decides the direction: when collected, the page is told and the
                // row is deleted; otherwise the page is told, the row is inserted and collect
                // points are awarded.
                if (collected) {
                    if (webView != null) {
                        webView.callJs("javascript:uncollect()");
                    }
                    if (collect != null) {
                        DbManager.getInstance(context).delete(collectStore, collect);
                    }
                    ToastUtils.show(context, context.getString(R.string.uncollectsuccess));
                } else {
                    if (webView != null) {
                        webView.callJs("javascript:collected()");
                    }
                    if (collect != null) {
                        DbManager.getInstance(context).insert(collectStore, collect);
                    }
                    ActivityUtils.getIntegarl(context, "SYS_COLLECT");
                    ToastUtils.show(context, context.getString(R.string.collectsuccess));
                }
                // The flag is flipped only after the store call, then the icon and the popup are
                // updated.
                collected = !collected;
                setCollected(collected);
                shareDialog.setCollected(collected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean checkContentId() {
        // Fails with the same parameter toast for a missing item or a content id that is blank
        // after trimming.
        if (newsItem == null) {
            ToastUtils.show(context, context.getString(R.string.article_parameter_wrong));
            return false;
        }
        String contentid = "" + newsItem.getContentid();
        if (contentid.trim().equals("")) {
            ToastUtils.show(context, context.getString(R.string.article_parameter_wrong));
            return false;
        }

        return true;
    }

    private boolean hasInfoType() {
        // Same info-type test as updateEnabledState; true means the controls were disabled.
        return (newsDetail != null && !StringUtils.isEmpty(newsDetail.getInfoType())) || (newsItem != null && !StringUtils.isEmpty(newsItem.getInfotype()));
    }

    public void setCollected(boolean isCollect) {
        // Leaves the icons untouched when the controls are disabled by info type.
        if (hasInfoType()) {
            return;
        }
        // Mode 4 swaps the collect glyph and its color, mode 3 has no collect icon to update, and
        // every other mode swaps the operation row's image.
        if (mode == 4) {
            if (isCollect) {
                BgTool.setTextColorAndIcon(context, collectView4, R.string.text_icon_collected,
                        R.color.color_fcb600, true);
            } else {
                BgTool.setTextColorAndIcon(context, collectView4, R.string.text_icon_collect,
                        R.color.color_666666, true);
            }
        } else if (mode != 3) {
            if (isCollect) {
                operationCollectView.setImageResource(R.drawable.had_collection);
            } else {
                operationCollectView.setImageResource(R.drawable.collection);
            }
        }
    }

    /**
     * 获取收藏的状态
     *
     * @return boolean
     */
    public boolean isCollected() {
        return collected;
    }

    /**
     * 获取是否已经点赞
     *
     * @return boolean
     */
    public boolean isPraised() {
        return praised;
    }

    /**
     * Inner class with no-op defaults that hosts subclass to override. Being non-static, an
     * instance needs an enclosing bar, as in view.new NewsDetailBottomListener() {...}.
     */
    public class NewsDetailBottomListener {
        public void onTopicLoaded() {
        }

        public void onPraiseStarted() {
        }

        public void onReplyFloorOpening() {
        }

        public void onReplyFloorOpened() {
        }

        public void onMoreClosed() {
        }

        public void onLastItem() {
        }

        public void onNextItem() {
        }

        /**
         * Returning null keeps the record built from the item; any other value is saved or deleted
         * instead.
         */
        public CollectData getCollectOverride() {
            return null;
        }

        /**
         * Returning true stops the comment-list taps in onClick.
         */
        public boolean isCommentBlocked() {
            return false;
        }

        /**
         * Returning true stops the write taps in onClick.
         */
        public boolean isWriteBlocked() {
            return false;
        }
    }

    /* 收藏数据的封装 */
    private CollectData buildCollectData() {
        // Returns null without an item, and toggleCollect then only flips the flag without
        // touching the store.
        CollectData collectSave = null;
        if (newsItem != null) {
            StringBuffer thumbsBuffUrl = null;
            if (newsItem.getThumbs() != null) {
                List<String> thumbslist = newsItem.getThumbs();
                // Thumbs are joined with "$" and no trailing separator, so ["a.jpg", "b.jpg"]
                // becomes "a.jpg$b.jpg"; a null or empty list stores "".
                if (thumbslist.size() > 0) {
                    thumbsBuffUrl = new StringBuffer();
                    for (int i = 0; i < thumbslist.size(); i++) {
                        thumbsBuffUrl.append(thumbslist.get(i));
                        if (i != thumbslist.size() - 1) {
                            thumbsBuffUrl.append("$");
                        }
                    }

                }
            }

            collectSave = new CollectData(newsItem.getContentid(), newsItem.getTitle(),
                    newsItem.getSummary(), newsItem.getThumb(), newsItem.getAppid(),
                    newsItem.getComments(), newsItem.getMenuID(), thumbsBuffUrl == null ? "" : thumbsBuffUrl.toString(),
                    newsItem.getWapurl(), newsItem.getPalytime(), newsItem.getSiteid());
            collectSave.setCreated(newsItem.getCreated());
            collectSave.setPoster_id(newsItem.getPoster_id());
            collectSave.setVideo(newsItem.getVideo());
            collectSave.setAudio_url(newsItem.getAudio_url());
            collectSave.setLive_is_start(newsItem.getLive_is_start());
            collectSave.setLive_starttime(newsItem.getLive_starttime());
            collectSave.setLive_stat(newsItem.getLive_stat());
            collectSave.setThumb_ratio(newsItem.getThumb_ratio());
            // Items with appid 10 are saved with type 1; other items keep the record's default
            // type.
            if (newsItem.getAppid() == 10) {
                collectSave.setType(1);
            }
        }
        return collectSave;
    }

    private boolean checkBrightnessPermission() {
        // From API 23 onwards, writing the system brightness needs the write-settings grant.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(context)) {
                // Opens this package's write-settings screen with request code 102 and returns
                // false; since each seek bar change checks again, each change without the grant
                // opens it again.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                ((Activity) context).startActivityForResult(intent, 102);
                return false;
            }
        }
        return true;
    }

    public void showSharePopup() {
        // The popup exists only if a detail was bound when it was built, which keeps the
        // newsDetail dereference after it non-null.
        if (shareDialog != null && anchorView != null && !StringUtils.isEmpty(newsDetail.getShare_url())) {
            shareDialog.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /* 关闭面板 */
    public boolean dismissPanels() {
        // Returns false after closing an open brightness or text-size panel, so the caller can
        // consume a back press; returns true when nothing was open.
        if (lightLayout.getVisibility() == VISIBLE || textSizeLayout.getVisibility() == VISIBLE) {
            setShowView(0);
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each size tells the page and saves index 0 to 3, the child index findViews reads back.
        // Without a web view the choice is neither applied nor saved.
        switch (checkedId) {
            case R.id.newsdetail_bottom_textsize_small:
                if (webView != null) {
                    webView.callJs("javascript:smallSize()");
                    XmlUtils.getInstance(context).saveKey("textSize", 0);
                }
                break;
            case R.id.newsdetail_bottom_textsize_middle:
                if (webView != null) {
                    webView.callJs("javascript:middleSize()");
                    XmlUtils.getInstance(context).saveKey("textSize", 1);
                }
                break;
            case R.id.newsdetail_bottom_textsize_big:
                if (webView != null) {
                    webView.callJs("javascript:bigSize()");
                    XmlUtils.getInstance(context).saveKey("textSize", 2);
                }
                break;
            case R.id.newsdetail_bottom_textsize_biger:
                if (webView != null) {
                    webView.callJs("javascript:biggerSize()");
                    XmlUtils.getInstance(context).saveKey("textSize", 3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress value is written as the system brightness only when the grant is
        // present.
        if (checkBrightnessPermission()) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    progress);
        }
    }

    @Override
    public void onCollectToggle() {
        // Popup callbacks reuse the bar's own handlers so both entry points share state.
        toggleCollect();
    }

    @Override
    public void copyShareLink() {
        ClipboardManager clip = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (webView != null) {
            // The page's current URL is copied only when the web view shows a link with an http or
            // https URL; otherwise the detail's share URL is copied.
            if (webView.isShowingLink() && !StringUtils.isEmpty(webView.getUrl())
                    && (webView.getUrl().startsWith("http://") || webView.getUrl().startsWith("https://"))) {
                clip.setText(webView.getUrl());
            } else {
                clip.setText(newsDetail.getShare_url());
            }
        } else if (newsDetail != null) {
            clip.setText(newsDetail.getShare_url());
        }
        // The confirmation toast appears even when neither source was available and nothing was
        // copied.
        ToastUtils.show(context, context.getString(R.string.copyto));
    }

    @Override
    public void showTextSizePanel() {
        // Type 2 in setShowView is the text-size panel.
        setShowView(2);
    }

    @Override
    public void closeMorePanel() {
        if (listener != null) {
            listener.onMoreClosed();
        }
    }

    @Override
    public void showBrightnessPanel() {
        // Type 1 in setShowView is the brightness panel, which also runs the permission check.
        setShowView(1);
    }

    @Override
    public void onPraise() {
        praise();
    }

    @Override
    public void openComments() {
        openCommentFloor();
    }

    @Override
    public void onReplyFloor() {
        // Only forwards to the listener; no view state changes here.
        if (listener != null) {
            listener.onReplyFloorOpened();
        }
    }

    public void setNewsDetailBottomViewListener(NewsDetailBottomListener listener) {
        this.listener = listener;
    }

    public void setTopicId(long id) {
        // A non-zero value set here lets write taps open the reply screen directly without loading
        // a topic.
        topicId = id;
    }

    public long getTopicId() {
        return topicId;
    }

    public void hideBottomViews() {
        // Clearing showing keeps setShowView(0) from bringing the rows back. The text-size, more
        // and operation panels are not hidden here.
        showing = false;
        if (threeModeLayout != null) {
            threeModeLayout.setVisibility(GONE);
        }
        if (fourModeLayout != null) {
            fourModeLayout.setVisibility(GONE);
        }
        if (lightLayout != null) {
            lightLayout.setVisibility(GONE);
        }
    }
}
