/*
 * Shows one news article. It fetches the article by id in a background task, renders it through an
 * Apache Velocity template into a WebView, and routes the page's JavaScript callbacks (image taps,
 * inline video, like and unlike, related news) to native code. Those bridge callbacks post
 * messages to myInterfaceHander, which opens the image pager, starts the inline video player or
 * sends a like request. Around the article sit a favorite checkbox stored in local FinalDb tables,
 * a comment dialog that posts to the server, sharing, and speech synthesis that reads the
 * tag-stripped text in 512-character chunks. handleIntent must run after initView because it
 * toggles views and starts the fetch whose result updateView consumes.
 */
package com.ralrelin.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.MainActivity;
import com.ralrelin.WebViewActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.CommentItem;
import com.ralrelin.model.news.ImageInfo;
import com.ralrelin.model.news.NewsDetailInfo;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.news.NewsLikeInfo;
import com.ralrelin.model.news.NewsLocalItem;
import com.ralrelin.model.news.ShareBean;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.news.adapter.MyNewsItemViewAdapter;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.news.adapter.ShareAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.RalreLinUtil;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.view.MyVideoView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.umeng.analytics.MobclickAgent;

import java.io.StringWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalDb;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements four listener interfaces itself. One onClick switch serves every view
 * registered with this, the checkbox callback drives favorites, onItemClick serves the
 * related-news list, and the SeekBar callbacks drive video seeking.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class NewsDetailActivity extends BaseWithShareActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener {

    // Holds the rendered article. JavaScript is enabled, and the page calls back into the app
    // through the nativeListener object registered in initView.
    private WebView mContentWebView;
    private ListView listView;
    private LinearLayout layout;
    private GridView gridView;
    private TextView text;
    // Column id taken from the intent. It is sent as chid in the detail request and stored on the
    // favorite item.
    private String news_column_id;
    private CheckBox mFavoriteCheckBox;
    private Button mShareBtn;
    private Button mVoiceBtn;
    private RelativeLayout mLoadingLayout;
    private RelativeLayout mBottomBarLayout;
    private RelativeLayout mCommentBtn;
    private Button mWriteCommentBtn;
    private TextView mComment_count;
    private ImageView mLoadingImageView;
    private Animation mRotateAnimation = null;
    private LinearLayout mClickLoadingLayout;
    // Set only when a fetch succeeds in updateView and null until then, which is why the comment
    // box and several handlers check it or wait for buttons that updateView enables.
    private NewsDetailInfo mDetailInfo = null;
    private boolean mIsPushMsg = false;
    private boolean mIsFromRelationsNews = false;
    private boolean mIsFromDigitalNewspaper = false;
    // Request parameters for the detail endpoint, filled in handleIntent with news_id and chid. A
    // TreeMap keeps the keys sorted.
    private Map<String, String> map = new TreeMap<String, String>();

    // Row that the favorite checkbox saves or deletes. updateView builds it, so it is null before
    // the article has loaded.
    private NewsItem mFavoriteNewsItem;

    private String newsId;
    private FinalDb mFinalDb;
    private NewsListAdapter listAdapter;
    private MyNewsItemViewAdapter myNewsItemViewAdapter;
    private TextView comment_text;
    private TextView relation_text;
    private RelativeLayout bottom_layout;
    private ShareAdapter adapter;
    private LinearLayout comment_layout;
    private Button mCommitCommentBtn;
    private RelativeLayout mBottomBarInputLayout;
    private EditText mInputCommentEditText;

    private SpeechSynthesizer mTts;
    private boolean isVoicePause = false;
    // Index of the next 512-character chunk to speak. It is reset to 0 when speech starts over or
    // when the whole text has been read.
    private int speechPartIndex = 0;
    // Article text with HTML tags removed, rebuilt each time speech starts from the beginning.
    private String contentWithoutHtml;
    private Dialog dialog;
    // When true, both the Back key and the back button open MainActivity before finishing instead
    // of only finishing.
    private boolean isAD = false;

    // Message codes for myInterfaceHander. ARG_LIKE and ARG_UNLIKE travel in arg1 of a
    // WHAT_IS_LIKE message.
    private final int WHAT_SHOW_IMAGE = 1;
    private final int WHAT_PLAY_VIDEO = 2;
    private final int WHAT_IS_LIKE = 3;
    private final int ARG_LIKE = 1;
    private final int ARG_UNLIKE = 2;
    private final int WHAT_SHOW_NEWS = 4;

    // Image URLs from the intent. The first becomes the share picture, and the whole list is
    // stored as JSON on the favorite item. handleIntent replaces the list with whatever the intent
    // holds, which can be null.
    private ArrayList<String> imgs = new ArrayList<String>();
    // Image descriptions decoded from the page's openImage call and handed to the image pager.
    private List<ImageInfo> list;
    private FrameLayout videoview_layout;
    private int layout_id = R.layout.activity_news_detail;

    private MyVideoView videoView;
    private int position = 0;
    private String videoUrl = "";
    private TextView fullTime, currentTime;
    private RelativeLayout loadLayout, title_layout;
    private ImageView backBtn, closeBtn, startBtn, screenSwitch;
    private SeekBar seekBar;
    private View video_buttom;
    // Playback position in milliseconds seen by the previous run of runnable. Comparing it with
    // the current position detects a stalled stream.
    private int old_duration = 0;

    // True while a like or unlike request is in flight. likeNews returns early while it is set,
    // and every response path clears it.
    private boolean isDoingLikeCommit = false;
    // Layout style from the intent, copied onto the favorite item so the saved entry shows with
    // the same style.
    private int news_style = 0;

    private int old_position = 0;

    // Fires once a second during video playback to refresh the time label and seek bar. A new
    // video cancels the previous timer, and onDestroy cancels the last one.
    private Timer timer;

    // Video frame size read from metadata in playVideo. While both are 0 (the size is unknown),
    // setNormalScreen falls back to a 16:9 frame.
    float width = 0, height = 0;

    // Reports the speech engine's start-up result. Any code other than 0 is shown to the user
    // together with the code.
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("NDA", "InitListener init() code = " + code);
            if (code != 0) {
                ToastHelper.showToast(getString(R.string.voice_init_error) + code);
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            ToastHelper.showToast(R.string.voice_start);
        }

        @Override
        public void onSpeakPaused() {
            ToastHelper.showToast(R.string.voice_pause);
        }

        @Override
        public void onSpeakResumed() {
            ToastHelper.showToast(R.string.voice_resume);
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        // Called when a chunk finishes. On success it moves on to the next chunk, so a long
        // article is read as a chain of startSpeaking calls. Once speechContentPartByPart reports
        // that nothing is left, the index and button state reset. An error stops the chain and
        // clears the pause flag.
        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                isVoicePause = false;
                if (mVoiceBtn != null) {
                    mVoiceBtn.setSelected(isVoicePause);
                }
                ToastHelper.showToast(error.getPlainDescription(true));
            } else {
                boolean speechAll = speechContentPartByPart();
                if (speechAll) {
                    speechPartIndex = 0;
                    isVoicePause = false;
                    if (mVoiceBtn != null) {
                        mVoiceBtn.setSelected(isVoicePause);
                    }
                    ToastHelper.showToast(R.string.voice_over);
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    // The order matters here. The layout must exist before initView looks up views, mTts must
    // exist before setParam configures it, and the adapter and views must be ready before
    // handleIntent starts the fetch and toggles buttons.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layout_id);
        /**
         * 初始化Tts；
         */
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        /**
         * 设置参数
         */
        setParam();

        myNewsItemViewAdapter = new MyNewsItemViewAdapter(this);
        initView();

        this.handleIntent(getIntent());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the analytics agent's page session paired with the onResume call.
        MobclickAgent.onPause(this);
    }

    // Stretches the player to the full window width and to the height minus the status bar, but
    // only while a video is playing; otherwise nothing changes. The FrameLayout and the video view
    // both get the same size, and the screen is kept on.
    public void setFullScreen() {
        if (videoView != null && videoView.isPlaying()) {
            // 首先取得当前窗体的信息
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight()
                    - Util.getStatusBarHeight(this);
            ViewGroup.LayoutParams lp = videoview_layout.getLayoutParams();

            // 设置窗体的宽度
            lp.height = height;
            lp.width = width;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            params.height = height;
            params.width = width;
            videoView.setLayoutParams(params);
            videoview_layout.setLayoutParams(lp);
            videoview_layout.setKeepScreenOn(true);
            screenSwitch.setImageResource(R.drawable.biz_video_shrink);
        }
    }

    // Fits the player to the screen width using the video's aspect ratio. Example: a
    // 1080-pixel-wide screen and a 640x360 video give 1080/640*360 = 607.5, so 607 pixels high.
    // With an unknown size the integer fallback gives 1080/16 = 67, then 67*9 = 603.
    public void setNormalScreen() {
        ViewGroup.LayoutParams lp = videoview_layout.getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        lp.width = Util.getScreentWidth(getApplicationContext());
        if (width != 0 && height != 0) {
            lp.height = (int) ((Util.getScreentWidth(getApplicationContext()) / width) * height);
            params.height = (int) ((Util.getScreentWidth(getApplicationContext()) / width) * height);
        } else {
            lp.height = Util.getScreentWidth(getApplicationContext()) / 16 * 9;
            params.height = Util.getScreentWidth(getApplicationContext()) / 16 * 9;
        }

        videoview_layout.setLayoutParams(lp);
        params.width = Util.getScreentWidth(getApplicationContext());
        videoView.setLayoutParams(params);
        videoview_layout.setKeepScreenOn(false);
        screenSwitch.setImageResource(R.drawable.biz_video_expand);
    }

    // Resizes the player for the new orientation before passing the change on. This runs only when
    // the platform delivers configuration changes to the activity instead of recreating it.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (videoView != null) {
            setVideoViewPosition();
        }
        super.onConfigurationChanged(newConfig);
    }

    // In landscape the title bar is hidden and the player fills the screen. In every other
    // orientation the player returns to width-fitted size and the title bar comes back.
    private void setVideoViewPosition() {
        switch (this.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                title_layout.setVisibility(View.GONE);
                setFullScreen();
                break;
            default:
                setNormalScreen();
                title_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is paused and stopped only when it is running. The stall-check runnable is
        // removed in any case, the timer is cancelled, and the speech engine is stopped and
        // released.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(runnable);
            videoView.stopPlayback();
        }
        mContentWebView.onPause();
        handler.removeCallbacks(runnable);
        if (timer != null) {
            timer.cancel();
        }

        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // A visible player means a video was open when the page left the foreground, so playback
        // restarts. The stall-check loop is removed before it is posted so that only one copy
        // runs.
        if (videoview_layout.getVisibility() == View.VISIBLE) {
            videoView.start();
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 500);
        }
    }

    // A new intent reuses this instance and loads the new article through the same handleIntent
    // path that onCreate uses.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }


    /**
     * 点击返回后退出程序的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cases are handled in order. An open comment dialog is dismissed first. Any key other
        // than the volume keys, while a video plays, turns landscape back to portrait, or in
        // portrait pauses and hides the player. Back on an ad page opens MainActivity. Each
        // handled case returns true; every other case goes to the default handling.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP
                && videoView != null && videoView.isPlaying()) {
            // 判断是否横竖屏
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // This only requests portrait; the player is resized when the orientation change
                // arrives in onConfigurationChanged.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                videoView.pause();
                handler.removeCallbacks(runnable);
                videoview_layout.setVisibility(View.GONE);
                title_layout.setVisibility(View.VISIBLE);
            }
        } else if (isAD && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;

    }

    // The comment dialog is closed before leaving. Ad pages route through MainActivity, and every
    // path ends in finish, which may also reopen MainActivity for push messages.
    @Override
    public void doBack(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (isAD) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Articles opened from a push message start MainActivity after finishing. CLEAR_TOP brings
        // an existing instance forward instead of stacking another copy.
        if (mIsPushMsg) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        Util.logD("NDA", "onClick() id:" + id);
        switch (id) {
            // The commit button lives in the comment dialog built by showDialog, which registers
            // this activity as its listener.
            case R.id.btn_comment_commit:
                commitComment();
                break;
            case R.id.btn_write_comment:
                showDialog();
                break;
            case R.id.videoview_back:
                // 判断是否横竖屏
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the back arrow only returns to portrait and resizes the player.
                    // In portrait it closes the page.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setVideoViewPosition();
                } else {
                    finish();
                }

                break;
            case R.id.videoview_close:
                // Closing hides the player and pauses the video rather than releasing it. The
                // stall-check loop is removed so it cannot restart playback.
                videoview_layout.setVisibility(View.GONE);
                title_layout.setVisibility(View.VISIBLE);
                videoView.pause();
                handler.removeCallbacks(runnable);
                // 判断是否横竖屏
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setVideoViewPosition();
                }

                break;
            case R.id.videoview_start_btn:
                // Toggles playback. The icon shows the action the next tap will take, and the
                // stall-check loop runs only while playing.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    handler.removeCallbacks(runnable);
                    startBtn.setImageResource(R.drawable.biz_video_play);
                } else {
                    videoView.start();
                    handler.postDelayed(runnable, 500);
                    startBtn.setImageResource(R.drawable.biz_video_pause);
                }
                break;
            case R.id.videoview_screen:
                // The orientation switches only once playback has actually begun, that is, while
                // playing with a position above 0.
                if (videoView.isPlaying() && videoView.getCurrentPosition() != 0) {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        screenSwitch.setImageResource(R.drawable.biz_video_expand);
                    } else {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        screenSwitch.setImageResource(R.drawable.biz_video_shrink);
                    }
                }
                break;

            case R.id.btn_comment:
                // Relies on mDetailInfo being loaded; the button stays disabled until updateView
                // enables it.
                Intent intent = new Intent(this, NewsCommentActivity.class);
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("news_id", String.valueOf(mDetailInfo.getNewsId()));
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            // The retry layout shown by againLoading routes here, so a failed load is retried with
            // the same newsId.
            case R.id.ll_click_loading_again:
                getNewsDetail(newsId);
                break;
            case R.id.btn_title_bar_voice:
                if (mTts != null) {
                    // While speech runs, the button toggles between pause and resume. Otherwise it
                    // starts over from the first chunk of freshly stripped text.
                    if (mTts.isSpeaking()) {
                        if (isVoicePause) {
                            isVoicePause = false;
                            mTts.resumeSpeaking();
                        } else {
                            isVoicePause = true;
                            mTts.pauseSpeaking();
                        }
                    } else {
                        isVoicePause = false;
                        if (mDetailInfo != null && mDetailInfo.getContent() != null) {
                            // Removes anything shaped like an opening or closing tag. Example:
                            // "<p>Hi <b>all</b></p>" becomes "Hi all".
                            contentWithoutHtml = mDetailInfo.getContent().replaceAll("</?[^<]+>", "");
                            speechPartIndex = 0;
                            speechContentPartByPart();
                        }
                    }

                    // The button shows as selected while speech is active and not paused.
                    mVoiceBtn.setSelected(!isVoicePause);
                }
                break;
            case R.id.btn_title_bar_share:
                showShareDialog(true);
                break;
            default:
                break;
        }
    }

    // Builds a new full-width dialog docked at the bottom on every call. It reassigns the input
    // fields, so commitComment always reads the EditText of the most recent dialog. The commit
    // button starts disabled until the user types something.
    public void showDialog() {
        dialog = new Dialog(this, R.style.Theme_UMDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.news_detail_bottom_bar3, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        mBottomBarInputLayout = (RelativeLayout) v.findViewById(R.id.rl_bottom_bar_input_layout);
        mCommitCommentBtn = (Button) v.findViewById(R.id.btn_comment_commit);
        mCommitCommentBtn.setEnabled(false);
        mCommitCommentBtn.setOnClickListener(this);
        mInputCommentEditText = (EditText) v.findViewById(R.id.et_user_input_comment);
        mInputCommentEditText.requestFocus();

        dialog.show();
        mInputCommentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Strips all whitespace before the emptiness test, so text of only spaces or
                // newlines keeps the button disabled. It is enabled only once mDetailInfo has
                // loaded.
                if (TextUtils.isEmpty(string.replaceAll("\\s*|\t|\r|\n", ""))) {
                    mCommitCommentBtn.setEnabled(false);
                } else {
                    if (mDetailInfo != null) {
                        mCommitCommentBtn.setEnabled(true);
                    }
                }
                // Text over 500 characters only triggers a warning toast. The text is neither cut
                // nor blocked here.
                if (string.length() > 500) {
                    ToastHelper.showToast(R.string.comment_max_length, Toast.LENGTH_LONG);
                }
            }
        });

    }

    /**
     * 分段语音合成，开始合成
     *
     * @return 如果合成完毕，返回true；否则，返回false
     */
    private boolean speechContentPartByPart() {
        // Speaks one slice per call. Example with 1200 characters: index 0 covers 0 to 512, index
        // 1 covers 512 to 1024, index 2 covers 1024 to 1200 (endPos is clamped), and at index 3
        // beginPos is 1536, which is at least 1200, so it returns true. It requires
        // contentWithoutHtml to be set, which the voice button does first.
        boolean speechAll = false;
        int beginPos = speechPartIndex * 512;
        if (beginPos >= contentWithoutHtml.length()) {
            speechAll = true;
            return speechAll;
        }
        int endPos = (speechPartIndex + 1) * 512;
        if (endPos > contentWithoutHtml.length()) {
            endPos = contentWithoutHtml.length();
        }
        // Speaks only this slice. mTtsListener.onCompleted calls back into this method for the
        // next one.
        mTts.startSpeaking(contentWithoutHtml.substring(beginPos, endPos), mTtsListener);
        speechPartIndex++;
        return speechAll;
    }

    private void commitComment() {
        String commentContent = mInputCommentEditText.getText().toString();
        // Only an empty string is refused here. Whitespace-only text does not reach this point
        // because the commit button stays disabled for it.
        if (TextUtils.isEmpty(commentContent)) {
            ToastHelper.showToast(R.string.plase_input_comment_content, Toast.LENGTH_LONG);
            return;
        }
        Map<String, String> data = new TreeMap<String, String>();
        // A user who is not signed in posts with empty id, nickname and icon strings.
        String uid = "";
        String nick = "";
        String img = "";
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            uid = userInfo.getId();
            nick = userInfo.getNickName();
            img = userInfo.getIconUrl();
        }
        data.put("news_id", String.valueOf(mDetailInfo.getNewsId()));
        data.put("user_id", uid);
        data.put("user_nick_name", nick);
        data.put("user_icon", img);
        data.put("user_content", commentContent);
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("message");
                    int rCode = object.optInt("code");
                    // Code 0 counts as success. Any other code shows the server's own message and
                    // leaves the dialog open with its text.
                    switch (rCode) {
                        case 0:
                            ToastHelper.showToast(R.string.news_comment_success);
                            mInputCommentEditText.clearFocus();
                            mInputCommentEditText.setText("");
                            // On success the input is cleared and the local news item is updated
                            // before the dialog closes.
                            updateCommentNewsItem(mDetailInfo.getNewsId());
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            break;
                        default:
                            ToastHelper.showToast(msg);
                            break;
                    }
                } catch (JSONException e) {
                    ToastHelper.showToast(R.string.news_comment_failed);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                // Failures are told apart only by whether the network is currently reachable.
                if (!Util.isNetworkOpen()) {
                    ToastHelper.showToast(R.string.network_ungeilivable);
                } else {
                    ToastHelper.showToast(R.string.request_data_exception);
                }

            }
        });

        request.post("http://m.data.news.example/v2/news/comment.html", data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            // Checking saves the prepared favorite row; unchecking deletes every favorite row with
            // this news_id.
            case R.id.cb_title_bar_favorite:
                FinalDb db = getFinalDb();
                if (isChecked) {
                    db.save(mFavoriteNewsItem);
                    ToastHelper.showToast(R.string.favorite_save);
                } else {
                    db.deleteByWhere(NewsItem.class,
                            "news_id=" + mFavoriteNewsItem.getNews_id());
                    ToastHelper.showToast(R.string.favorite_cancel);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (Util.isNetworkOpen()) {
            // The engine is chosen once, at creation, from the network state at that moment.
            // Online, it uses the cloud engine with an explicit voice, speed, pitch, volume and
            // stream type; offline, it uses the local engine with an empty voice name.
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", "xiaoyan");
            // 设置合成语速
            mTts.setParameter("speed", "50");
            // 设置合成音调
            mTts.setParameter("pitch", "50");
            // 设置合成音量
            mTts.setParameter("volume", "50");
            // 设置播放器音频流类型
            mTts.setParameter("stream_type", "3");
        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人，为空
            mTts.setParameter("voice_name", "");
        }

    }

    // Reads every extra, then starts the fetch. Flags that doInBackground reads must be set before
    // getNewsDetail runs; flags that templateHtml reads may follow, because the result is handled
    // in onPostExecute on the UI thread after this method returns.
    public void handleIntent(Intent intent) {
        if (intent != null) {
            mIsPushMsg = intent.getBooleanExtra("isPushMsg", false);
            isAD = intent.getBooleanExtra("isAD", false);
            news_style = intent.getIntExtra("news_style", 0);
            // Replaces the image list with the intent's list, so a missing extra leaves it null;
            // later uses check for null.
            imgs = intent.getStringArrayListExtra("news_img");
            newsId = intent.getStringExtra("url");
            news_column_id = intent.getStringExtra("news_column_id");
            // The same newsId is also kept in its own field for retries and for the favorite row.
            map.put("news_id", newsId);
            map.put("chid", news_column_id);
            // Set before getNewsDetail because the background task picks its endpoint and parser
            // from this flag.
            mIsFromDigitalNewspaper = intent.getBooleanExtra("isFromDigitalNewspaper", false);
            getNewsDetail(newsId);
            // Read after the fetch starts; only templateHtml uses it, and that runs later when the
            // task delivers its result.
            mIsFromRelationsNews = intent.getBooleanExtra(
                    "isFromRelationsNews", false);
            if (mIsPushMsg) {

            }

            // Digital-newspaper articles hide sharing, comments, favorites and speech; the null
            // checks cover views that may not exist in the layout or are created only by
            // showDialog.
            if (mIsFromDigitalNewspaper) {
                if (gridView != null) {
                    gridView.setVisibility(View.GONE);
                }
                if (bottom_layout != null) {
                    bottom_layout.setVisibility(View.GONE);
                }
                if (text != null) {
                    text.setVisibility(View.GONE);
                }
                if (mWriteCommentBtn != null) {
                    mWriteCommentBtn.setVisibility(View.GONE);
                }
                mCommentBtn.setVisibility(View.GONE);
                mShareBtn.setVisibility(View.GONE);
                mFavoriteCheckBox.setVisibility(View.GONE);
                mVoiceBtn.setVisibility(View.GONE);

                if (mBottomBarInputLayout != null) {
                    mBottomBarInputLayout.setVisibility(View.GONE);
                }


            } else {
                // Normal articles show the title-bar actions; they stay disabled until updateView
                // enables them.
                mCommentBtn.setVisibility(View.VISIBLE);
                mShareBtn.setVisibility(View.VISIBLE);
                mVoiceBtn.setVisibility(View.VISIBLE);
                mFavoriteCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }

    // Opens the database lazily on first use and reuses the same handle afterwards.
    private FinalDb getFinalDb() {
        if (mFinalDb == null) {
            mFinalDb = MyDBHelper.createDB();
        }
        return mFinalDb;
    }

    // Looks up and wires every view. It must run before handleIntent, which toggles these views
    // and starts the load that fills them.
    public void initView() {
        loadLayout = (RelativeLayout) findViewById(R.id.videoview_loading);
        backBtn = (ImageView) findViewById(R.id.videoview_back);
        backBtn.setOnClickListener(this);
        closeBtn = (ImageView) findViewById(R.id.videoview_close);
        closeBtn.setOnClickListener(this);
        startBtn = (ImageView) findViewById(R.id.videoview_start_btn);
        startBtn.setOnClickListener(this);

        title_layout = (RelativeLayout) findViewById(R.id.news_detail_title_bar);
        video_buttom = findViewById(R.id.videoview_butoom);
        fullTime = (TextView) findViewById(R.id.videoview_all_time);
        currentTime = (TextView) findViewById(R.id.videoview_current_time);
        seekBar = (SeekBar) findViewById(R.id.videoview_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        screenSwitch = (ImageView) findViewById(R.id.videoview_screen);
        screenSwitch.setOnClickListener(this);


        videoview_layout = (FrameLayout) findViewById(R.id.videoview_layout);
        comment_layout = (LinearLayout) findViewById(R.id.news_detail_comment_layout);
        videoView = (MyVideoView) findViewById(R.id.news_detail_video);
        // Any touch on the video toggles the control bar. Returning false lets the video view
        // still receive the event.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showOrHide();
                return false;
            }
        });
        bottom_layout = (RelativeLayout) findViewById(R.id.news_detail_bottom_bar);
        text = (TextView) findViewById(R.id.text);

        comment_text = (TextView) findViewById(R.id.news_detail_news_comment_text);
        relation_text = (TextView) findViewById(R.id.news_detail_news_relation);

        listView = (ListView) findViewById(R.id.news_detail_news_list);
        listAdapter = new NewsListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        Util.setListViewHeightBasedOnChildren(listView);

        layout = (LinearLayout) findViewById(R.id.news_detail_share_layout);
        layout.setVisibility(View.GONE);

        // Four share targets in a fixed order; the grid click handler below relies on the same
        // positions.
        List<ShareBean> list = new ArrayList<ShareBean>();
        ShareBean bean1 = new ShareBean();
        bean1.setImg(R.drawable.umeng_socialize_wechat);
        bean1.setText("微信");
        list.add(bean1);
        ShareBean bean2 = new ShareBean();
        bean2.setImg(R.drawable.umeng_socialize_wxcircle);
        bean2.setText("朋友圈");
        list.add(bean2);
        ShareBean bean3 = new ShareBean();
        bean3.setImg(R.drawable.umeng_socialize_sina_on);
        bean3.setText("微博");
        list.add(bean3);
        ShareBean bean4 = new ShareBean();
        bean4.setImg(R.drawable.ic_share_more);
        bean4.setText("更多");
        list.add(bean4);

        gridView = (GridView) findViewById(R.id.news_detail_share_gridview);
        adapter = new ShareAdapter(list, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions match the list built above: 0, 1 and 2 share directly, and 3 opens the
                // full share dialog.
                switch (position) {
                    case 0:
                        shareToWX(NewsDetailActivity.this);
                        break;
                    case 1:
                        shareToWXC(NewsDetailActivity.this);
                        break;
                    case 2:
                        shareToSina(NewsDetailActivity.this);
                        break;
                    case 3:
                        showShareDialog(true);
                        break;
                    default:
                        break;
                }

            }
        });

        mVoiceBtn = (Button) findViewById(R.id.btn_title_bar_voice);
        mVoiceBtn.setVisibility(View.VISIBLE);
        // The voice, share, comment and favorite controls stay disabled until updateView has an
        // article to act on.
        mVoiceBtn.setEnabled(false);
        mVoiceBtn.setOnClickListener(this);
        mShareBtn = (Button) findViewById(R.id.btn_title_bar_share);
        mShareBtn.setVisibility(View.VISIBLE);
        mShareBtn.setEnabled(false);
        mShareBtn.setOnClickListener(this);

        mBottomBarLayout = (RelativeLayout) findViewById(R.id.rl_bottom_bar_layout);
        mCommentBtn = (RelativeLayout) findViewById(R.id.btn_comment);
        mComment_count = (TextView) findViewById(R.id.comment_text);
        mCommentBtn.setOnClickListener(this);
        mCommentBtn.setEnabled(false);
        mComment_count.setText(String.valueOf(0));

        mWriteCommentBtn = (Button) findViewById(R.id.btn_write_comment);
        mWriteCommentBtn.setOnClickListener(this);

        mFavoriteCheckBox = (CheckBox) findViewById(R.id.cb_title_bar_favorite);
        mFavoriteCheckBox.setVisibility(View.VISIBLE);
        mFavoriteCheckBox.setEnabled(false);

        mContentWebView = (WebView) findViewById(R.id.wv_news_detail_content);
        WebSettings webSettings = mContentWebView.getSettings();
        // JavaScript must be on for the template's like, video and image callbacks. File access is
        // turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Exposes MyJavascriptInterface to page scripts as window.nativeListener, the name the
        // injected video markup calls.
        mContentWebView.addJavascriptInterface(new MyJavascriptInterface(
                this), "nativeListener");
        mContentWebView.loadUrl("new MyJavascriptInterface(this):(ahn_get_all_image_url_text)");
        // Link handling and page-finished work happen in MyWebViewClient.
        mContentWebView.setWebViewClient(new MyWebViewClient());
        mContentWebView.setWebChromeClient(new MyWebChromeClient());
        mContentWebView.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mContentWebView.getSettings().setLoadWithOverviewMode(true);
        mContentWebView.setVerticalScrollBarEnabled(false);
        mContentWebView.setVerticalScrollbarOverlay(false);
        mContentWebView.setHorizontalScrollBarEnabled(false);
        mContentWebView.setHorizontalScrollbarOverlay(false);

        // Spinner views for the load state. removeLoading drops the image reference after success,
        // which is why the helpers check it for null.
        mLoadingLayout = (RelativeLayout) findViewById(R.id.include_news_detail_loading);
        mLoadingImageView = (ImageView) findViewById(R.id.iv_news_detail_loading);
        mRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.base_loading);
        mClickLoadingLayout = (LinearLayout) findViewById(R.id.ll_click_loading_again);
        if (isAD) {
            mFavoriteCheckBox.setVisibility(View.GONE);
        }
    }

    // Formats a millisecond value as minutes and seconds; for example, 125000 gives "02:05". Hours
    // are not part of the pattern.
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    // Toggles the video control bar with a slide animation. Hiding sets GONE only when the exit
    // animation ends, so the slide is visible. Showing makes the bar visible and clears any
    // running animation before the entry animation starts.
    public void showOrHide() {
        if (video_buttom.getVisibility() == View.VISIBLE) {
            backBtn.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.option_leave_from_bottom);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    video_buttom.setVisibility(View.GONE);
                }
            });
            video_buttom.startAnimation(animation);
        } else {
            backBtn.setVisibility(View.VISIBLE);
            video_buttom.setVisibility(View.VISIBLE);
            video_buttom.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.option_entry_from_bottom);
            video_buttom.startAnimation(animation);
        }
    }

    // Positions map straight into mDetailInfo's related-news list, the same list onPageFinished
    // hands to listAdapter.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        myNewsItemViewAdapter.onItemClickAction(NewsDetailActivity.this,
                mDetailInfo.getNewsItems().get(position));
    }

    // Returns the first non-loopback address of the first interface that has one, in whatever
    // order the system lists them. It returns null when there is none or when listing the
    // interfaces fails.
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /**
     * 异步消息处理，用于做javascript交互接口的回调处理
     */
    @SuppressLint("HandlerLeak")
    private Handler myInterfaceHander = new Handler() {
        // Runs the bridge callbacks on the UI thread. JavaScript interface methods are called on a
        // background thread, so they only post messages here, and this handler touches the views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SHOW_IMAGE:
                    String img = (String) msg.obj;
                    Util.logD("NDA", "openImage:" + img);

                    // An empty source or a missing image list from the page both end in the same
                    // toast.
                    if (TextUtils.isEmpty(img)) {
                        ToastHelper.showToast(R.string.image_can_not_show);
                    } else if (list != null && list.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("news_img", img);
                        // The tapped image and the whole decoded list go to the pager so it can
                        // open at the tapped picture.
                        intent.putParcelableArrayListExtra("news_imgs", (ArrayList<? extends Parcelable>) list);
                        intent.setClass(NewsDetailActivity.this, ImagesViewPagerActivity.class);
                        startActivity(intent);
                    } else {
                        ToastHelper.showToast(R.string.image_can_not_show);
                    }

                    break;
                case WHAT_PLAY_VIDEO:
                    String video = (String) msg.obj;
                    Util.logD("NDA", "playVideo src:" + video);
                    if (TextUtils.isEmpty(video)) {
                        ToastHelper.showToast(R.string.video_can_not_play);
                    } else {
                        // Shows the player with a hidden MediaController, so only the custom
                        // controls remain visible. It then sizes the player with the dimensions
                        // playVideo read.
                        videoview_layout.setVisibility(View.VISIBLE);
                        MediaController mc = new MediaController(
                                NewsDetailActivity.this);
                        mc.setVisibility(View.INVISIBLE);
                        videoView.setMediaController(mc);
                        setNormalScreen();
                        // Plays from the URL that playVideo stored in the field; msg.obj is used
                        // only for the emptiness check above.
                        videoView.setVideoURI(Uri.parse(videoUrl));

                        fullTime.setText("00:00");
                        // Once the stream is prepared, the total duration replaces the "00:00"
                        // placeholder.
                        videoView
                                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        fullTime.setText(formatTime(videoView
                                                .getDuration()));
                                        loadLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                        videoView.requestFocus();
                        videoView.start();

                        // Restarts the stall-check loop so exactly one copy runs for the new
                        // video.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 500);
                        // Replaces any earlier timer. The task runs on the timer's thread, so it
                        // only messages mHandler while the video is playing.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (videoView.isPlaying()) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }, 0, 1000);
                    }
                    break;
                case WHAT_IS_LIKE:
                    int arg = msg.arg1;
                    // Like messages require a loaded article, because the news id comes from
                    // mDetailInfo.
                    int id = mDetailInfo.getNewsId();

                    NewsLocalItem likeNewsItem = fetchLikeInfoFromDB(id);
                    // A stored like or unlike for this article blocks both actions, so a reader
                    // can vote only once per article.
                    if (likeNewsItem != null && (likeNewsItem.isLiked() || likeNewsItem.isUnliked())) {
                        ToastHelper.showToast(R.string.news_already_liked, Toast.LENGTH_LONG);
                    } else {
                        int type = 0; // 0:like; 1:unlike
                        switch (arg) {

                            case ARG_LIKE:
                                type = 0;
                                break;
                            case ARG_UNLIKE:
                                type = 1;
                                break;
                            default:
                                break;
                        }

                        // likeNews checks isDoingLikeCommit before the flag is set here, so the
                        // first tap sends a request and later taps are ignored until the response
                        // clears it.
                        likeNews(id, type);
                        isDoingLikeCommit = true;
                    }

                    break;
                case WHAT_SHOW_NEWS:
                    // The index comes from the page and points into the same related-news list the
                    // template was given.
                    int index = (Integer) msg.obj;
                    NewsItem info = mDetailInfo.getNewsItems().get(index);
                    myNewsItemViewAdapter.onItemClickAction(NewsDetailActivity.this, info);
                    break;
                default:
                    break;
            }
        }
    };

    final Handler handler = new Handler();
    // Watches for stalls every 500 ms. If the position has not moved while playing, it shows the
    // loading layout and pauses; otherwise it calls start and hides the layout. It reposts itself,
    // so it runs until removeCallbacks is called.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getCurrentPosition();

            if (old_duration == duration && videoView.isPlaying()) {
                loadLayout.setVisibility(View.VISIBLE);
                videoView.pause();
            } else {
                videoView.start();
                loadLayout.setVisibility(View.GONE);
            }
            old_duration = duration;

            handler.postDelayed(runnable, 500);
        }
    };
    // Updates the time label and seek bar from the timer's message 1 on the UI thread.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // A zero position means nothing has played yet, so the label and bar reset.
                    if (videoView.getCurrentPosition() > 0) {
                        currentTime.setText(formatTime(videoView
                                .getCurrentPosition()));
                        // Progress is a percentage; for example, 30000 ms into a 120000 ms video
                        // gives 30000*100/120000 = 25.
                        int progress = videoView.getCurrentPosition()
                                * 100 / videoView.getDuration();
                        if (old_position / videoView.getDuration() * 100 < progress) {
                            seekBar.setProgress(progress);
                        }

                        // Within the last 100 ms the label and bar reset to the start.
                        if (videoView.getCurrentPosition() > videoView
                                .getDuration() - 100) {
                            currentTime.setText("00:00");
                            seekBar.setProgress(0);
                        }
                        // The secondary bar shows how much of the stream is buffered, as a
                        // percentage.
                        seekBar.setSecondaryProgress(videoView
                                .getBufferPercentage());
                    } else {
                        currentTime.setText("00:00");
                        seekBar.setProgress(0);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    // Converts the bar's percentage back to milliseconds and seeks only when the target is more
    // than 1% of the duration away. Example: a 120000 ms video at progress 50 gives 60000, and the
    // window is 1200 ms. The timer's own updates are derived from the current position, so they
    // usually fall inside the window and do not cause a seek.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        final int p = progress;
        int s = videoView.getDuration() * p / 100;

        if (s - videoView.getCurrentPosition() > videoView.getDuration() / 100
                || s - videoView.getCurrentPosition() < -(videoView
                .getDuration() / 100)) {
            videoView.seekTo(s);
            currentTime.setText(formatTime(s));
            videoView.start();
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 500);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // Methods marked JavascriptInterface are callable from the article page as
    // window.nativeListener. Each hands its work to myInterfaceHander instead of touching views.
    public class MyJavascriptInterface {

        @SuppressWarnings("unused")
        public MyJavascriptInterface(Activity context) {
        }

        @JavascriptInterface
        public void openImage(final String img, final String images) {
            // The page passes the image list as JSON. It is decoded here, before the message is
            // sent, so the handler sees the list that matches this tap.
            list = Util.decodeJSONARRAY(images, ImageInfo.class);

            Message msg = myInterfaceHander.obtainMessage();
            msg.what = WHAT_SHOW_IMAGE;
            msg.obj = img;
            myInterfaceHander.sendMessage(msg);

        }

        /**
         * Stores the URL and reads the frame size from the stream's metadata on this background
         * thread, so the UI thread does not wait for it. If reading or parsing fails, width and
         * height keep their previous values. The retriever is released in every case.
         */
        @JavascriptInterface
        public void playVideo(final String video) {
            videoUrl = video;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            try {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(videoUrl, headers);

                width = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            } catch (Exception ex) {
                Log.e("", "MediaMetadataRetriever exception " + ex);
            } finally {
                try {
                    mmr.release();
                } catch (java.io.IOException ex) {
                    Log.e("", "MediaMetadataRetriever exception " + ex);
                }
            }

            Message msg = myInterfaceHander.obtainMessage();
            msg.what = WHAT_PLAY_VIDEO;
            msg.obj = video;
            myInterfaceHander.sendMessage(msg);
        }

        /**
         * like and unlike differ only in arg1; the handler checks the local record before anything
         * is sent.
         */
        @JavascriptInterface
        public void like() {
            Message msg = myInterfaceHander.obtainMessage();
            msg.what = WHAT_IS_LIKE;
            msg.arg1 = ARG_LIKE;
            myInterfaceHander.sendMessage(msg);
        }

        @JavascriptInterface
        public void unlike() {
            Message msg = myInterfaceHander.obtainMessage();
            msg.what = WHAT_IS_LIKE;
            msg.arg1 = ARG_UNLIKE;
            myInterfaceHander.sendMessage(msg);
        }

        /**
         * The index is boxed into msg.obj and unboxed by the handler.
         */
        @JavascriptInterface
        public void showNews(final int index) {
            Message msg = myInterfaceHander.obtainMessage();
            msg.what = WHAT_SHOW_NEWS;
            msg.obj = index;
            myInterfaceHander.sendMessage(msg);
        }

        /**
         * Only prints what the page returns.
         */
        @JavascriptInterface
        public void getAllImages(final String result) {
            System.out.println(result);
        }

    }

    // Rebuilds the comment list from scratch: existing rows are removed, then one inflated row is
    // added per comment. An empty avatar URL shows the default portrait, and empty fields leave
    // the layout's defaults in place.
    private void addChild(List<CommentItem> comments) {

        comment_layout.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            CommentItem commentItem = comments.get(i);
            View v = LayoutInflater.from(this).inflate(
                    R.layout.news_comment_list_item, null);
            ImageView imageView = (ImageView) v
                    .findViewById(R.id.civ_user_photo);
            TextView title = (TextView) v.findViewById(R.id.tv_user_nick);
            TextView subTitle = (TextView) v.findViewById(R.id.tv_comment_time);
            TextView content = (TextView) v
                    .findViewById(R.id.tv_comment_content);

            if (!TextUtils.isEmpty(commentItem.getImg())) {
                HttpBitmap httpBitmap = new HttpBitmap(this,
                        R.drawable.portrait_default);
                httpBitmap.displayCircle(imageView,
                        commentItem.getImg());
            } else {
                imageView.setImageResource(R.drawable.portrait_default);
            }

            if (!TextUtils.isEmpty(commentItem.getNick())) {
                // Nicknames and comment bodies are rendered as HTML, so tags in them are
                // interpreted.
                title.setText(Html.fromHtml(commentItem.getNick()));
            }

            if (!TextUtils.isEmpty(commentItem.getDateTime())) {
                subTitle.setText(RalreLinUtil.newsTimeLabel(this,
                        commentItem.getDateTime()));
            }

            if (!TextUtils.isEmpty(commentItem.getContent())) {
                content.setText(Html.fromHtml(commentItem.getContent()));
            }


            comment_layout.addView(v);

        }

    }

    // A null result shows the retry state. Otherwise it stores the article, prepares the favorite
    // row and checkbox, sets up sharing, enables the controls and loads the templated HTML.
    // Related news and comments are filled later, when the page finishes loading.
    private void updateView(NewsDetailInfo detailInfo) {
        if (detailInfo == null) {
            updateLoadingView(false);
        } else {
            updateReadNewsItem(detailInfo.getNewsId());
            mDetailInfo = detailInfo;


            if (!mIsFromDigitalNewspaper) {

                mFavoriteNewsItem = new NewsItem();
                // Long.parseLong requires the news id from the intent to be numeric.
                mFavoriteNewsItem.setNews_id(Long.parseLong(newsId));
                mFavoriteNewsItem.setStyle(0);
                mFavoriteNewsItem.setCommentCount(mDetailInfo.getComment());
                mFavoriteNewsItem.setLikeCount(mDetailInfo.getLike());
                mFavoriteNewsItem.setType(0);
                mFavoriteNewsItem.setNews_column_id(news_column_id);
                mFavoriteNewsItem.setSummary(detailInfo.getSummary());
                mFavoriteNewsItem.getRemark();
                mFavoriteNewsItem.setTitle(detailInfo.getTitle());

                Gson gson = new Gson();
                // The intent's image list is stored as a JSON array string; a null list becomes
                // the JSON text null.
                mFavoriteNewsItem.setImgs(gson.toJson(imgs));
                mFavoriteNewsItem.setStyle(news_style);

                FinalDb db = getFinalDb();
                // An existing favorite row with this id means the article is already a favorite.
                List<NewsItem> items = db.findAllByWhere(NewsItem.class, "news_id=" + newsId);
                if (items != null && items.size() > 0) {
                    mFavoriteCheckBox.setChecked(true);
                } else {
                    mFavoriteCheckBox.setChecked(false);
                }
                // The listener is attached after setChecked, so restoring the saved state does not
                // save or delete anything.
                mFavoriteCheckBox.setOnCheckedChangeListener(this);
            }
            String picUrl = "";
            // The share picture is the first intent image, or an empty string when there is none.
            if (imgs != null && imgs.size() > 0) {
                picUrl = imgs.get(0);
            }
            initUmengShare(detailInfo.getTitle(), detailInfo.getSummary(), detailInfo.getmUrl(), picUrl);
            mVoiceBtn.setEnabled(true);
            mShareBtn.setEnabled(true);
            mFavoriteCheckBox.setEnabled(true);
            mCommentBtn.setEnabled(true);

            String htmlContent = templateHtml(mDetailInfo);
            if (!TextUtils.isEmpty(htmlContent)) {

                mComment_count.setText(String.valueOf(mDetailInfo.getComment()));
                // Loads the HTML with the app's asset folder as the base URL, so relative paths in
                // the template resolve to bundled files.
                mContentWebView.loadDataWithBaseURL("file:///android_asset/",
                        htmlContent, "text/html", "utf-8", null);
            }
            Util.logD("NDA", "updateView, htmlContent:" + htmlContent);
            updateLoadingView(true);
        }
    }

    // Sends links elsewhere and, once the article page has loaded, fills in the related-news list
    // and comments below it.
    private class MyWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links that Util.isUrl accepts open in WebViewActivity instead of replacing the
            // article; other schemes keep the default behavior.
            if (Util.isUrl(url)) {

                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Util.logD("NDA", "onPageFinished");
            super.onPageFinished(view, url);
            // Runs only once an article is loaded. The page load also fires for non-article loads,
            // and mDetailInfo is null before the first success.
            if (mDetailInfo != null) {
                layout.setVisibility(View.VISIBLE);

                if (mDetailInfo.getNewsItems() != null
                        && mDetailInfo.getNewsItems().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    relation_text.setVisibility(View.VISIBLE);
                    listAdapter.setData(mDetailInfo.getNewsItems());
                    // The list height is measured again after setData so it reflects the new rows.
                    Util.setListViewHeightBasedOnChildren(listView);
                } else {
                    listView.setVisibility(View.GONE);
                }

                // With no comments, both the header and the container are hidden.
                if (mDetailInfo.getComments() != null
                        && mDetailInfo.getComments().size() != 0) {
                    comment_text.setVisibility(View.VISIBLE);

                    addChild(mDetailInfo.getComments());
                } else {
                    comment_layout.setVisibility(View.GONE);
                    comment_text.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Util.logD("NDA", "onPageStarted" + Thread.currentThread().getId());
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Util.logD("NDA", "onReceivedError");
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    }

    // Success removes the spinner for good; failure stops it and offers a tap-to-retry layout.
    private void updateLoadingView(boolean loadingSuccess) {
        if (loadingSuccess) {
            removeLoading();
        } else {
            againLoading();
        }
    }

    // After the first success the spinner image reference is dropped, so later calls to
    // startLoading and againLoading skip it.
    private void removeLoading() {
        if (mLoadingImageView != null) {
            mLoadingImageView.clearAnimation();
            mLoadingImageView = null;
        }
        mLoadingLayout.setVisibility(View.GONE);
    }

    private void startLoading() {
        if (mLoadingImageView != null) {
            mLoadingImageView.setVisibility(View.VISIBLE);
            mLoadingImageView.startAnimation(mRotateAnimation);
        }
        if (mClickLoadingLayout != null) {
            mClickLoadingLayout.setVisibility(View.GONE);
        }
    }

    // The retry layout gets this activity as its click listener, and onClick reloads the same
    // newsId.
    private void againLoading() {
        if (mLoadingImageView != null) {
            mLoadingImageView.clearAnimation();
            mLoadingImageView.setVisibility(View.INVISIBLE);
        }
        if (mClickLoadingLayout != null) {
            mClickLoadingLayout.setVisibility(View.VISIBLE);
            mClickLoadingLayout.setOnClickListener(this);
        }
    }

    // Called after the server accepts a vote. It adds one to the displayed like or unlike count,
    // stores or updates the local vote row, and has the page redraw both counters. Counts come
    // from mDetailInfo, which this method does not change.
    private void updateLikeAndComment(NewsLocalItem locationItem, int type) {
        int likeCount = mDetailInfo.getLike();
        int unlikeCount = mDetailInfo.getUnlike();
        if (type == 0) {
            likeCount = likeCount + 1;
        } else {
            unlikeCount = unlikeCount + 1;
        }

        FinalDb finalDb = getFinalDb();
        String strWhere = "news_id=" + locationItem.getNewsId();
        List<NewsLocalItem> items = finalDb.findAllByWhere(NewsLocalItem.class, strWhere);
        boolean isLiked = locationItem.isLiked(); // ahn_like_news(是否数字报,是否已点赞,点赞数)
        boolean isUnliked = locationItem.isUnliked(); // ahn_unlike_news(是否数字报,是否已踩,踩的数量)
        // Updates the existing row for this news id, or inserts one the first time.
        if (items != null && items.size() > 0) {
            finalDb.update(locationItem, strWhere);
        } else {
            finalDb.save(locationItem);
        }


        // Example: with 10 likes, a like on a normal article builds
        // "javascript:ahn_like_news(false,true,'11')".
        final String jsLikedMethodString = "javascript:ahn_like_news(" + mIsFromDigitalNewspaper + "," + isLiked + ",'" + likeCount + "')";
        final String jsUnlikedMethodString = "javascript:ahn_unlike_news(" + mIsFromDigitalNewspaper + "," + isUnliked + ",'" + unlikeCount + "')";

        // Posting to the WebView runs the scripts on the UI thread, whichever thread the HTTP
        // callback used.
        mContentWebView.post(new Runnable() {

            @Override
            public void run() {
                mContentWebView.loadUrl(jsLikedMethodString);
                mContentWebView.loadUrl(jsUnlikedMethodString);
            }
        });

        if (mComment_count != null) {
            // The counter shows the size of the comment list loaded with the article.
            if (mDetailInfo.getComments() != null) {
                mComment_count.setText(String.valueOf(mDetailInfo.getComments().size()));
            }
        }
    }

    // Returns the first stored vote row for the article, or null when none exists.
    private NewsLocalItem fetchLikeInfoFromDB(int newsId) {
        FinalDb finalDb = getFinalDb();
        List<NewsLocalItem> items = finalDb.findAllByWhere(NewsLocalItem.class, "news_id=" + newsId);
        NewsLocalItem locallItem = null;
        if (items != null && !items.isEmpty()) {
            locallItem = items.get(0);
        }

        return locallItem;
    }

    // Fills a Velocity context from the article and renders the newspage.html asset with it. The
    // template receives title, source line, optional subtitle and shoulder flags, font size,
    // content with video overlays, vote state and counts (not for digital newspapers), and related
    // news.
    private String templateHtml(NewsDetailInfo detailInfo) {

        VelocityContext velocityContext = new VelocityContext();

        velocityContext.put("news_title", detailInfo.getTitle());

        // The time part becomes an empty string when missing, so the format never prints null for
        // it.
        String fromAndTime = String.format(getString(R.string.news_detail_from_and_time),
                detailInfo.getFrom(), TextUtils.isEmpty(detailInfo.getTime()) ? "" : detailInfo.getTime());

        velocityContext.put("news_from", fromAndTime);
        if (detailInfo.getNews_subtitle() != null
                && !detailInfo.getNews_subtitle().equals("")) {
            velocityContext.put("has_subtitle", true);
            velocityContext.put("news_subtitle", "this is subtitle!");
        } else {
            velocityContext.put("has_subtitle", false);
        }
        if (detailInfo.getNews_shoulder() != null
                && !detailInfo.getNews_shoulder().equals("")) {
            velocityContext.put("has_shoulder", true);
            velocityContext.put("news_shoulder", "this is subtitle!");
        } else {
            velocityContext.put("has_shoulder", false);
        }
        // The template key holds the inverse of the digital-newspaper flag.
        velocityContext.put("is_newspaper", !mIsFromDigitalNewspaper);

        // The stored font index defaults to 1 and falls back to 1 when it is out of range; for
        // example, index 5 with a four-entry array becomes 1.
        int[] fontSizes = getResources().getIntArray(R.array.news_content_font_size_array);
        int fontSizeIndex = Util.readPreferences(this, "newsContentFontSizeIndex", 1);
        if (fontSizeIndex >= fontSizes.length) {
            fontSizeIndex = 1;
        }
        velocityContext.put("news_fontsize", fontSizes[fontSizeIndex] + "px");

        velocityContext.put("news_content", modifyVideoTag(detailInfo.getContent()));

        // Vote data is added only outside the digital newspaper, matching the hidden controls
        // there.
        if (!mIsFromDigitalNewspaper) {
            boolean isLiked = false;
            boolean isUnliked = false;
            NewsLocalItem likeNewsItem = fetchLikeInfoFromDB(detailInfo.getNewsId());
            if (likeNewsItem != null) {
                isLiked = likeNewsItem.isLiked();
                isUnliked = likeNewsItem.isUnliked();
            }
            velocityContext.put("is_like", isLiked);
            velocityContext.put("like_count", detailInfo.getLike());
            velocityContext.put("is_unlike", isUnliked);
            velocityContext.put("unlike_count", detailInfo.getUnlike());
        }

        // Related news is shown only when this page was not opened from another article's related
        // list and there are items to show.
        if (!mIsFromRelationsNews
                && detailInfo.getNewsItems().size() > 0) {
            velocityContext.put("has_relative_news", true);
            velocityContext.put("news_relative", detailInfo.getNewsItems());
        } else {
            velocityContext.put("has_relative_news", false);
        }

        Properties p = new Properties();
        // Velocity's logging is routed to its null log system, so rendering writes no log output.
        p.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.NullLogSystem");
        VelocityEngine velocityEngine = new VelocityEngine();
        velocityEngine.init(p);

        StringWriter stringWriter = new StringWriter();
        String string = Util.getFromAssets(getApplicationContext(), "newspage.html");
        velocityEngine.evaluate(velocityContext, stringWriter, "NDA", string);
        return stringWriter.toString();

    }

    // Markup wrapped around each video tag. The closing part adds a play overlay whose click
    // passes the video's src to the native playVideo.
    private String videoDivStart = "<div class='div-relative'>";

    private String videoDivEnd = "<div class='div-play-icon' onclick=\"window.nativeListener.playVideo('%1$s')\"></div></div>";

    private String videoTagStart = "<video";
    private String videoTagEnd = "</video>";

    // Wraps each video tag in the overlay markup, pairing the tags in order with the sources
    // getSrc found. Example: a<video src="v.mp4"></video>b becomes a, the opening div, the
    // unchanged video element, the play icon div calling playVideo('v.mp4') with both closing
    // divs, then b. Content with no video sources is returned unchanged.
    private String modifyVideoTag(String htmlContent) {
        List<String> videoSrcs = getSrc(htmlContent);
        if (videoSrcs == null || videoSrcs.size() == 0) {
            return htmlContent;
        }
        int position = 0;
        int start = 0;
        StringBuilder builder = new StringBuilder();
        for (; position < videoSrcs.size(); position++) {
            // If an opening or closing tag cannot be found, the loop stops and the remaining
            // content is copied as it is.
            int videoStartIndex = htmlContent.indexOf(videoTagStart, start);
            if (videoStartIndex < 0) {
                break;
            }
            builder.append(htmlContent.substring(start, videoStartIndex));
            builder.append(videoDivStart);
            start = videoStartIndex;

            int videoEndIndex = htmlContent.indexOf(videoTagEnd, start);
            if (videoEndIndex < 0) {
                break;
            }

            builder.append(htmlContent.substring(start, videoEndIndex + videoTagEnd.length()));
            start = videoEndIndex + videoTagEnd.length();
            String videoDivWithOnclick = String.format(videoDivEnd, videoSrcs.get(position));
            builder.append(videoDivWithOnclick);
        }
        // Copies whatever follows the last handled video tag.
        builder.append(htmlContent.substring(start, htmlContent.length()));

        return builder.toString();
    }

    // Collects the src value of each opening video tag, in document order, matching tag names
    // without regard to case. The value ends at a quote, a > or whitespace; for example, <video
    // src="a.mp4" controls> yields a.mp4. Null input returns null.
    public ArrayList<String> getSrc(String htmlStr) {
        if (htmlStr == null) return null;
        ArrayList<String> videos = new ArrayList<String>();
        String img = "";

        String regex;
        Pattern p_image;
        Matcher m_image;

        regex = "<video(.*?)>";
        p_image = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = m_image.group();
            Matcher m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (m.find()) {
                videos.add(m.group(1));
            }
        }
        return videos;
    }

    // An empty address goes straight to the retry state with a toast; otherwise the spinner starts
    // and the background fetch begins.
    private void getNewsDetail(final String url) {
        if (TextUtils.isEmpty(url)) {
            againLoading();
            ToastHelper.showToast(R.string.invalid_news_address);
            return;
        }
        startLoading();
        getNewsDetailFromServer(url);
    }

    // Empty text or the literal text null mean there is no article. A JSON syntax error shows a
    // toast on the UI thread, because this runs in the background task, and also returns null.
    private NewsDetailInfo decodeNewsDetailJSON(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        } else if (result.equals("null")) {
            return null;
        }

        NewsDetailInfo info = new NewsDetailInfo();
        try {
            info = Util.decodeNewsJSONWithCode(result, NewsDetailInfo.class);
        } catch (JsonSyntaxException e) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    requestFailureToast();
                }
            });
            info = null;
        }
        return info;
    }

    // Unlike the detail decoder, this never returns null for empty or malformed input: it falls
    // back to a new empty NewsLikeInfo.
    private NewsLikeInfo decodeLikeJSON(String result) {

        NewsLikeInfo info = new NewsLikeInfo();
        if (TextUtils.isEmpty(result)) {
            return info;
        }
        try {
            info = Util.decodeJSON(result, NewsLikeInfo.class);
        } catch (JsonSyntaxException e) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    jsonExceptionToast();
                }
            });
            e.printStackTrace();
        }
        return info;

    }

    // Fetches and decodes the article in the background and hands the result, possibly null, to
    // updateView on the UI thread.
    public void getNewsDetailFromServer(String url) {
        AsyncTask<String, Integer, NewsDetailInfo> mGetFromServerTask = new AsyncTask<String, Integer, NewsDetailInfo>() {

            @Override
            protected void onPreExecute() {
                // With no network, the retry state appears and the task is cancelled before the
                // request runs.
                if (!Util.isNetworkOpen()) {
                    ToastHelper.showToast(R.string.network_ungeilivable);
                    updateLoadingView(false);
                    this.cancel(true);
                }
                super.onPreExecute();
            }

            @Override
            protected NewsDetailInfo doInBackground(String... params) {
                HttpRequest request = new HttpRequest();
                NewsDetailInfo info = new NewsDetailInfo();
                String newsURL = params[0];
                String result = "";
                // Normal articles post the prepared parameter map. Digital-newspaper articles
                // fetch newsId directly as an address and read four fields from the response.
                if (!mIsFromDigitalNewspaper) {
                    // String.valueOf turns a null response into the text null, which
                    // decodeNewsDetailJSON maps to null.
                    result = String.valueOf(request.postSync("http://m.data.news.example/v2/news/detail.html", map));
                    Util.logD("NAPF", "request url:" + newsURL + ", result:" + result);
                    info = decodeNewsDetailJSON(result);
                } else {
                    result = String.valueOf(request.getSync(newsId));
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        String title = jsonObject.optString("news_title");
                        String resouce = jsonObject.optString("news_from");
                        String time = jsonObject.optString("news_time");
                        String content = jsonObject.optString("news_content");
                        info.setContent(content);
                        info.setFrom(resouce);
                        info.setTitle(title);
                        info.setTime(time);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response that is not valid JSON yields null, so updateView shows the
                        // retry state.
                        info = null;
                    }
                    Util.logD("NAPF", "request url:" + newsURL + ", result:" + result);
                }
                return info;
            }

            @Override
            protected void onPostExecute(NewsDetailInfo result) {
                // Runs on the UI thread, so the view updates are allowed here. A network that has
                // dropped in the meantime still gets a toast.
                updateView(result);
                if (!Util.isNetworkOpen()) {
                    ToastHelper.showToast(R.string.network_ungeilivable);
                }
                super.onPostExecute(result);
            }

        };

        mGetFromServerTask.execute(url);

    }

    // Sends a vote for an article, where type 0 is a like and type 1 an unlike. It returns without
    // sending while another vote is in flight. Code 0 records the vote locally and updates the
    // page; other codes show the server's message.
    private void likeNews(final int newsId, final int type) {
        if (isDoingLikeCommit) {
            return;
        }

        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

            @Override
            public void onSuccess(String url, String result) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        boolean isLiked = false;
                        boolean isUnliked = false;
                        if (type == 0) {
                            isLiked = true;
                        } else {
                            isUnliked = true;
                        }
                        NewsLocalItem item = new NewsLocalItem(newsId, isLiked, isUnliked, true);
                        updateLikeAndComment(item, type);
                    } else {
                        ToastHelper.showToast(message);
                    }
                    // The in-flight flag is cleared on every outcome, so a failed vote can be
                    // retried.
                    isDoingLikeCommit = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    isDoingLikeCommit = false;
                }
            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                requestFailureToast();
                isDoingLikeCommit = false;
            }

        });

        Map<String, String> data = new TreeMap<String, String>();
        data.put("news_id", String.valueOf(newsId));
        // The user id is added only for signed-in users; anonymous votes send just the news id and
        // type.
        data.put("user_type", "" + type);
        if (getUserInfo() != null && getUserInfo().getId() != null) {
            data.put("user_id", getUserInfo().getId());
        }
        request.post("http://m.data.news.example/v2/news/praise.html", data);
    }

    // Empty implementation of the animation listener, so callers override only the callback they
    // need.
    private class AnimationImp implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }

}
