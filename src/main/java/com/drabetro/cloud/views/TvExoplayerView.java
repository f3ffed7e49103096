/*
 * Embeds a video player in a LinearLayout: it inflates a layout with a texture view, loading,
 * failure and replay overlays, top and bottom control bars, a seek bar and a danmaku overlay. A
 * caller first calls play(...) to store the URI, title, live flag and danmaku flag, then
 * playVideo(), which validates the URI, clears overlays, checks the network and Wi-Fi (asking by
 * dialog on other networks) and starts the player through preparePlayer. The overridden a(...)
 * methods react to playback states, errors and video size, partly directly and partly by sending
 * the handler's message codes, which show or hide overlays and start or stop a one-second progress
 * tick. The isLive flag gates the seek bar, progress ticks, replay overlay and saved position;
 * stopped blocks resuming after stop(); autoPlay makes pause and resume save and restore a
 * seek-bar percentage under the "videoPosition" key.
 */
package com.drabetro.cloud.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.Rate;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.player.DashDrmCallback;
import com.drabetro.cloud.utils.player.DashRendererBuilder;
import com.drabetro.cloud.utils.player.ExtractorRendererBuilder;
import com.drabetro.cloud.utils.player.HlsRendererBuilder;
import com.drabetro.cloud.utils.player.SmoothStreamingDrmCallback;
import com.drabetro.cloud.utils.player.SmoothStreamingRendererBuilder;
import com.drabetro.cloud.utils.player.VideoPlayer;
import com.drabetro.common.EBVideoPlayStatusEntity;
import com.drabetro.common.VoiceReadStateEvent;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.ralrelin.newsclient.util.ViewUtil;
import com.cytero.librarys.utils.XmlUtils;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.Util;
import com.wondertek.cj_yun.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

import jp.satorufujiwara.player.VideoTextureView;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class TvExoplayerView extends LinearLayout implements View.OnClickListener, jp.satorufujiwara.player.h.a,
        jp.satorufujiwara.player.h.b, jp.satorufujiwara.player.h.c {
    /**
     * Shared by every instance; the static block sets its policy to ACCEPT_ORIGINAL_SERVER and
     * init installs it as the process-wide default CookieHandler, so cookies apply to all java.net
     * HTTP traffic in the process, not only this view's.
     */
    private static final CookieManager cookieManager;
    private Context context;
    private LinearLayout loadingLayout;
    private AspectRatioFrameLayout surfaceFrame;
    private View.OnTouchListener surfaceTouchListener;
    private RelativeLayout topLayout = null;
    private RelativeLayout failLayout = null;
    private LinearLayout bottomLayout = null;
    private ImageView playButton = null;
    private ImageView backButton = null;
    private ImageView zoomButton = null;
    private ImageView shareButton = null;
    private TextView titleText = null;
    private TextView playTimeText = null;
    private TextView totalTimeText = null;
    private LinearLayout seekbarLayout = null;
    private RelativeLayout resumeLayout = null;
    private IOSSwitchView danmakuSwitch = null;
    /**
     * Its a() builds a new e instance; play() hands this adapter and danmakuContext to the danmaku
     * view only while danmakuView.g() is false.
     */
    private master.flame.danmaku.danmaku.a.a danmakuAdapter = new master.flame.danmaku.danmaku.a.a() {
        @Override
        protected master.flame.danmaku.danmaku.model.l a() {
            return new master.flame.danmaku.danmaku.model.android.e();
        }
    };
    private DanmakuContext danmakuContext = null;
    private DanmakuView danmakuView = null;
    private SeekBar seekBar = null;
    private AspectRatioFrameLayout videoFrame = null;
    /**
     * Both sizes are read once at construction and are not refreshed on rotation, so
     * setLandscapeLayout swaps them by hand and setR(boolean) derives both orientations from
     * screenWidth alone.
     */
    private float screenWidth = ScreenUtils.getScreenWidth(getContext());
    private float screenHeight = ScreenUtils.getScreenHeight(getContext());
    private Rate rate = null;
    private String owner = null;
    /**
     * Read by preparePlayer at the next start: 2 takes the b.d source branch, any other value the
     * a.c branch.
     */
    private int videoType = 2;
    private Uri videoUri = null;
    private String username = null;
    private String password = null;
    /**
     * Assigned once in initVideoView during construction; releasePlayer calls b() on it but keeps
     * the reference, so later calls still go to the same instance.
     */
    private jp.satorufujiwara.player.h player = null;
    /**
     * Starts true; while true, progress ticks, the seek bar, the replay overlay hiding and saving
     * or restoring the position are all skipped.
     */
    private boolean isLive = true;
    /**
     * Only setLiveMode writes this; when false, reaching playback state 4 does not bring up the
     * top and bottom bars.
     */
    private boolean showControls = true;
    /**
     * Handler message codes: the two negative ones are failure paths, the positive ones are the
     * pre-play reset, the progress tick and end of playback.
     */
    private final int msgNoNetwork = -2;
    private final int msgError = -1;
    private final int msgResume = 1;
    private final int msgProgress = 2;
    private final int msgEnded = 3;
    /**
     * Set by stop() and cleared by play(); while set, togglePlayback does nothing when the player
     * is not playing.
     */
    private boolean stopped = false;
    private boolean autoDetectSize = false;
    private boolean danmakuEnabled = false;
    private VideoTextureView videoTextureView = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the view, so messages
     * sent from player callbacks and the tick are handled there one at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // No network: shows a toast and the failure overlay, pauses via showPlayingState,
                // releases the player, hides both bars and the spinner, then tells the listener
                // the play failed.
                case msgNoNetwork:
                    ToastUtils.show(TvExoplayerView.this.getContext(), TvExoplayerView.this.getContext().getString(R.string.nonet));
                    TvExoplayerView.this.failLayout.setVisibility(View.VISIBLE);
                    TvExoplayerView.this.showPlayingState();
                    TvExoplayerView.this.releasePlayer();
                    TvExoplayerView.this.hideBottomBar();
                    TvExoplayerView.this.hideTitleBar();
                    TvExoplayerView.this.hideLoading();
                    if (TvExoplayerView.this.onStateChangeListener != null) {
                        TvExoplayerView.this.onStateChangeListener.onPlayFailed();
                        return;
                    }
                    return;
                // Playback error: notifies the listener first, then stops ticking, releases the
                // player, shows the failure overlay and hides the bottom bar and spinner; the top
                // bar is left as it is.
                case msgError:
                    if (TvExoplayerView.this.onStateChangeListener != null) {
                        TvExoplayerView.this.onStateChangeListener.onPlayFailed();
                    }
                    TvExoplayerView.this.stopProgressUpdates();
                    TvExoplayerView.this.releasePlayer();
                    TvExoplayerView.this.failLayout.setVisibility(View.VISIBLE);
                    TvExoplayerView.this.hideBottomBar();
                    TvExoplayerView.this.hideLoading();
                    return;
                // Sent before every play attempt so a leftover replay or failure overlay from an
                // earlier run is cleared and the seek bar matches the live flag.
                case msgResume:
                    if (TvExoplayerView.this.resumeLayout.getVisibility() == View.VISIBLE) {
                        TvExoplayerView.this.hideResume();
                    }
                    TvExoplayerView.this.failLayout.setVisibility(View.INVISIBLE);
                    TvExoplayerView.this.updateSeekbarVisibility();
                    return;
                case msgProgress:
                    TvExoplayerView.this.updateProgress();
                    return;
                // End of playback: stops ticking, shows the replay overlay, sets the video_pause
                // icon and zeroes the progress; the listener is then called through onPlayStarted.
                case msgEnded:
                    ActivityUtils.getIntegarl(TvExoplayerView.this.context, "");
                    TvExoplayerView.this.stopProgressUpdates();
                    TvExoplayerView.this.resumeLayout.setVisibility(View.VISIBLE);
                    TvExoplayerView.this.setPlayBtnBack(R.drawable.video_pause);
                    TvExoplayerView.this.resetProgress();
                    if (TvExoplayerView.this.onStateChangeListener != null) {
                        TvExoplayerView.this.onStateChangeListener.onPlayStarted();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    private OnStateChangeListener onStateChangeListener = null;
    boolean autoPlay = false;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek; setProgress calls made by this class pass fromUser
            // false and so do not loop back into a seek.
            if (TvExoplayerView.this.player != null && fromUser) {
                // The progress is treated as a percentage of player.e(); for example e() of 200000
                // and progress 25 give predictTime (200000*25)/100 = 50000 passed to player.a.
                int predictTime = (int) ((TvExoplayerView.this.player.e() * progress) / 100);
                TvExoplayerView.this.seekBar.setProgress(progress);
                TvExoplayerView.this.player.a(predictTime);
                // The spinner is shown when player.g() is below the target percentage; state 4
                // later hides it again.
                if (TvExoplayerView.this.player.g() < progress) {
                    TvExoplayerView.this.showLoading();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Each run sends one progress message and reposts itself one second later, so the chain keeps
     * going until stopProgressUpdates or detaching removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            TvExoplayerView.this.handler.sendEmptyMessage(msgProgress);
            TvExoplayerView.this.handler.postDelayed(this, 1000L);
        }
    };

    /**
     * The touch listener is built before init because init attaches it to videoFrame and the
     * texture view; built afterwards, those views would get null.
     */
    public TvExoplayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Controls toggle only on finger-up and only when the replay overlay is hidden;
                // the listener returns true on both paths, so it consumes the whole touch stream
                // either way.
                if (event.getAction() == MotionEvent.ACTION_UP && (TvExoplayerView.this.resumeLayout.getVisibility() == View.INVISIBLE || TvExoplayerView.this.resumeLayout.getVisibility() == View.GONE)) {
                    TvExoplayerView.this.toggleControls();
                    return true;
                }
                return true;
            }
        };
        init(context);
    }

    /**
     * Same setup as the two-argument constructor: the listener must exist before init runs.
     */
    public TvExoplayerView(Context context) {
        super(context);
        this.surfaceTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same rule as the other constructor: toggle on finger-up while the replay overlay
                // is hidden, and consume every event.
                if (event.getAction() == MotionEvent.ACTION_UP && (TvExoplayerView.this.resumeLayout.getVisibility() == View.INVISIBLE || TvExoplayerView.this.resumeLayout.getVisibility() == View.GONE)) {
                    TvExoplayerView.this.toggleControls();
                    return true;
                }
                return true;
            }
        };
        init(context);
    }

    /**
     * Subscribes by method name, so onVoiceReadStateChanged must keep that exact name and its
     * VoiceReadStateEvent parameter for events to arrive.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this, "onVoiceReadStateChanged", VoiceReadStateEvent.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        stopProgressUpdates();
    }

    /**
     * State 1 pauses the video and danmaku and shows the pause icon; any other state is ignored.
     */
    public void onVoiceReadStateChanged(VoiceReadStateEvent state) {
        if (state.state == 1) {
            showPlayingState();
        }
    }

    /**
     * Inflates into this view with attachToRoot true, so views can be looked up on either this or
     * the returned root; videoFrame and the player are wired first, the danmaku last.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.tv_exoplayer_layout, this, true);
        this.videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        this.videoFrame.setOnTouchListener(this.surfaceTouchListener);
        initVideoView();
        this.surfaceFrame = (AspectRatioFrameLayout) findViewById(R.id.surface_frame);
        this.failLayout = (RelativeLayout) view.findViewById(R.id.fail_layout);
        this.loadingLayout = (LinearLayout) findViewById(R.id.loading_progress_layout);
        this.bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        this.seekbarLayout = (LinearLayout) view.findViewById(R.id.ll_seekbar);
        this.topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
        this.resumeLayout = (RelativeLayout) view.findViewById(R.id.video_resume);
        this.resumeLayout.setOnClickListener(this);
        this.shareButton = (ImageView) findViewById(R.id.video_share);
        this.backButton = (ImageView) view.findViewById(R.id.iv_videoback);
        this.playButton = (ImageView) view.findViewById(R.id.play_btn);
        this.playButton.setOnClickListener(this);
        this.zoomButton = (ImageView) view.findViewById(R.id.viewzoom);
        this.titleText = (TextView) view.findViewById(R.id.videotitle);
        this.playTimeText = (TextView) view.findViewById(R.id.play_time);
        this.totalTimeText = (TextView) view.findViewById(R.id.total_time);
        this.seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.seekBar.setPressed(true);
        // Installs the shared manager only when another handler is current, so building many views
        // does not reset it.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        initDanmaku(view);
    }

    /**
     * The texture view gets the same toggle listener as videoFrame, and the player is built on it;
     * setLiveMode and setSurfaceViewListener later replace that listener.
     */
    private void initVideoView() {
        this.videoTextureView = (VideoTextureView) findViewById(R.id.video_textureview);
        this.videoTextureView.setOnTouchListener(this.surfaceTouchListener);
        this.player = new jp.satorufujiwara.player.h(this.videoTextureView);
    }

    /**
     * The switch only shows or hides the danmaku view; whether the switch itself appears is
     * decided by setDanmakuVisi.
     */
    private void initDanmaku(View rootView) {
        this.danmakuSwitch = (IOSSwitchView) rootView.findViewById(R.id.danmaku_switch);
        this.danmakuSwitch.setOnToggleListener(new IOSSwitchView.OnToggleListener() {
            @Override
            public void onToggle(boolean swithOn) {
                if (swithOn) {
                    TvExoplayerView.this.danmakuView.setVisibility(View.VISIBLE);
                } else {
                    TvExoplayerView.this.danmakuView.setVisibility(View.GONE);
                }
            }
        });
        this.danmakuView = (DanmakuView) rootView.findViewById(R.id.danmuku_view);
        this.danmakuView.a(true);
        // One map sends key 1 to 5, the other marks keys 1 and 5 true; both go into the context
        // chain on the next lines with the other values as given.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        this.danmakuContext = DanmakuContext.a();
        this.danmakuContext.a(2, 3.0f).a(false).b(2.0f).a(1.2f).a(maxLinesPair).b(overlappingEnablePair).a(40);
        // Only a() does work, calling danmakuView.l(); the other three callbacks are left empty.
        this.danmakuView.setCallback(new master.flame.danmaku.a.c.a() {
            @Override
            public void a() {
                TvExoplayerView.this.danmakuView.l();
            }

            @Override
            public void a(master.flame.danmaku.danmaku.model.d danmaku) {
            }

            @Override
            public void b() {
            }

            @Override
            public void a(master.flame.danmaku.danmaku.model.f timer) {
            }
        });
    }

    /**
     * Acts only when danmaku is enabled for this video and danmakuView.g() is true, so pausing a
     * video without danmaku leaves the danmaku view alone.
     */
    public void pauseDanmaku() {
        if (this.danmakuEnabled && this.danmakuView != null && this.danmakuView.g()) {
            this.danmakuView.h();
        }
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * One listener serves zoom, back and share, so it must tell them apart by view id; this
     * replaces any listener set earlier on those buttons.
     */
    public void setClickListener(OnClickListener listner) {
        this.zoomButton.setOnClickListener(listner);
        this.backButton.setOnClickListener(listner);
        this.shareButton.setOnClickListener(listner);
    }

    /**
     * Needs a prior play(...) call to set the URI; without one, validateAndPlay sends the error
     * message.
     */
    public void playVideo() {
        validateAndPlay();
    }

    /**
     * Decides by the bottom bar alone; the top bar just follows it in or out.
     */
    private void toggleControls() {
        if (this.bottomLayout.getVisibility() == View.VISIBLE) {
            hideControlsBar();
        } else {
            showControlsBar();
        }
    }

    private void showControlsBar() {
        ViewUtil.setMarqueeText(this.titleText);
        ViewUtil.EntryFromButtom(this.context, this.bottomLayout);
        ViewUtil.EntryFromTop(this.context, this.topLayout);
    }

    private void hideControlsBar() {
        ViewUtil.LeaveFromButtom(this.context, this.bottomLayout);
        ViewUtil.LeaveFromTop(this.context, this.topLayout);
    }

    /**
     * Whatever the mode, this detaches the texture view's toggle listener and hides the seek bar,
     * zoom button and top bar; the argument is only stored in showControls, so false also stops
     * state 4 from showing the bars.
     */
    public void setLiveMode(boolean mode) {
        this.showControls = mode;
        this.videoTextureView.setOnTouchListener(null);
        this.seekbarLayout.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.topLayout.setVisibility(View.GONE);
        this.playButton.setVisibility(View.VISIBLE);
        this.zoomButton.setVisibility(View.GONE);
    }

    /**
     * Shorthand for a live video without danmaku.
     */
    public void play(String videoUrl, String title) {
        play(videoUrl, title, true);
    }

    /**
     * Shorthand with danmaku off.
     */
    public void play(String videoUrl, String title, boolean isLiveVideo) {
        play(videoUrl, title, isLiveVideo, false);
    }

    /**
     * Stores settings and resets the replay overlay, icon and stopped flag but does not start
     * playback; a null URL keeps the URI from the previous call.
     */
    public void play(String videoUrl, String title, boolean isLiveVideo, boolean isDanmakuOn) {
        this.resumeLayout.setVisibility(View.GONE);
        setPlayBtnBack(R.drawable.video_paly);
        this.stopped = false;
        if (videoUrl != null) {
            this.videoUri = Uri.parse(videoUrl);
        }
        this.titleText.setText(title);
        this.isLive = isLiveVideo;
        this.danmakuEnabled = isDanmakuOn;
        setDanmakuVisi(isDanmakuOn);
        if (!this.danmakuView.g()) {
            this.danmakuView.a(this.danmakuAdapter, this.danmakuContext);
        }
    }

    public void setDanmakuOn(boolean isDanmakuOn) {
        this.danmakuEnabled = isDanmakuOn;
        setDanmakuVisi(isDanmakuOn);
    }

    /**
     * The switch shows whenever danmaku is enabled; the danmaku view shows only when it is enabled
     * and the switch is also on.
     */
    private void setDanmakuVisi(boolean isVisi) {
        this.danmakuSwitch.setVisibility(isVisi ? View.VISIBLE : View.GONE);
        this.danmakuView.setVisibility(isVisi && this.danmakuSwitch.getSwitchState() ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting stopped first makes later togglePlayback calls do nothing until play(...) clears it.
     */
    public void stop() {
        this.stopped = true;
        releasePlayer();
    }

    /**
     * Rejects a null URI and one whose path is empty, for example a bare host with no path; the
     * reset message is sent before the network check, so overlays clear even when the check then
     * fails.
     */
    private void validateAndPlay() {
        if (this.videoUri == null || StringUtils.isEmpty(this.videoUri.getPath())) {
            this.handler.sendEmptyMessage(msgError);
            return;
        }
        this.handler.sendEmptyMessage(msgResume);
        checkWifiAndPlay();
    }

    /**
     * The spinner stays up until state 4 arrives in a(boolean, int) and hides it.
     */
    private void startPlayer() {
        this.username = "";
        this.password = "";
        setPlayBtnBack(R.drawable.video_paly);
        preparePlayer();
        showLoading();
    }

    /**
     * Builds the source from the stored URI with the sizes as given, passes this view to the
     * player in two registration calls, hands it the source, calls c() and then posts the play
     * status event.
     */
    private void preparePlayer() {
        jp.satorufujiwara.player.g source;
        if (this.videoType == 2) {
            source = jp.satorufujiwara.player.b.d.a(this.videoUri, Util.getUserAgent(this.context, "")).a(65536).b(512).a();
        } else {
            source = jp.satorufujiwara.player.a.c.a(this.videoUri, Util.getUserAgent(this.context, "")).a(65536).b(512).a();
        }
        this.player.a((jp.satorufujiwara.player.h.b) this);
        this.player.a((jp.satorufujiwara.player.h.a) this);
        this.player.a(source);
        this.player.c();
        postPlayStatus();
    }

    /**
     * Leaves the UI untouched; callers hide bars and overlays themselves.
     */
    private void releasePlayer() {
        if (this.player != null) {
            this.player.b();
        }
    }

    private VideoPlayer.RendererBuilder getRendererBuilder() {
        String userAgent = Util.getUserAgent(this.context, "MediaApp");
        switch (this.videoType) {
            case 0:
                return new DashRendererBuilder(this.context, userAgent, this.videoUri.toString(), new DashDrmCallback(this.username, this.password));
            case 1:
                return new SmoothStreamingRendererBuilder(this.context, userAgent, this.videoUri.toString(), new SmoothStreamingDrmCallback());
            case 2:
                return new HlsRendererBuilder(this.context, userAgent, this.videoUri.toString());
            case 3:
                return new ExtractorRendererBuilder(this.context, userAgent, this.videoUri);
            default:
                throw new IllegalStateException("Unsupported type: " + this.videoType);
        }
    }

    /**
     * State 4 shows the texture view, hides the spinner, starts ticking and brings up the bars
     * when showControls is set; state 5 posts the end message; other states are ignored.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 4:
                this.videoTextureView.setVisibility(View.VISIBLE);
                hideLoading();
                startProgressUpdates();
                if (!this.showControls) {
                    return;
                }
                showInfoBar();
                return;
            case 5:
                this.handler.sendEmptyMessage(msgEnded);
                return;
            default:
                return;
        }
    }

    /**
     * DRM failures pick a message by SDK level and reason: below 18 it is not supported, reason 1
     * means an unsupported scheme, any other reason is unknown. Decoder init failures without a
     * decoder name report a query failure, a missing secure decoder or a missing decoder with the
     * MIME type; with a name they report that decoder. Other exceptions get no toast but still
     * take the error path.
     */
    @Override
    public void a(Exception e) {
        String errorString = null;
        if (e instanceof UnsupportedDrmException) {
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            errorString = this.context.getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported : unsupportedDrmException.reason == 1 ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
        } else if ((e instanceof ExoPlaybackException) && (e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException)) {
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = this.context.getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString = this.context.getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                } else {
                    errorString = this.context.getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                }
            } else {
                errorString = this.context.getString(R.string.error_instantiating_decoder, decoderInitializationException.decoderName);
            }
        }
        if (errorString != null) {
            Toast.makeText(this.context.getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
        }
        this.handler.sendEmptyMessage(msgError);
        this.videoTextureView.setVisibility(View.GONE);
    }

    /**
     * With auto-detect on, the surface frame takes width times pixel ratio over height, e.g.
     * 1920x1080 at ratio 1.0 gives 1.777..., and 1.0 when height is 0; otherwise the frame just
     * fills its parent.
     */
    @Override
    public void a(int width, int height, float pixelWidthHeightRatio) {
        if (this.autoDetectSize) {
            this.surfaceFrame.setAspectRatio(height == 0 ? 1.0f : (width * pixelWidthHeightRatio) / height);
            ViewGroup.LayoutParams lpp = this.videoTextureView.getLayoutParams();
            lpp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lpp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.videoTextureView.setLayoutParams(lpp);
            return;
        }
        ViewGroup.LayoutParams lp = this.surfaceFrame.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.surfaceFrame.setLayoutParams(lp);
    }

    private void showLoading() {
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        this.loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The play button toggles; the replay overlay hides itself, rewinds to 0, toggles playback and
     * restarts the progress tick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                togglePlayback(false);
                return;
            case R.id.video_resume:
                hideResume();
                seekTo(0);
                togglePlayback(false);
                startProgressUpdates();
                return;
            default:
                return;
        }
    }

    /**
     * When playing this pauses; when not, it resumes unless stopped. The autoPlay flag is kept for
     * pausePlayer and resumePlayback to save or restore the position.
     */
    public void togglePlayback(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!isPlaying()) {
            if (!this.stopped) {
                checkWifiAndResume();
                return;
            }
            return;
        }
        showPlayingState();
    }

    /**
     * Despite the name this pauses: it sets the video_pause icon and pauses both the player and
     * the danmaku.
     */
    public void showPlayingState() {
        setPlayBtnBack(R.drawable.video_pause);
        pausePlayer();
        pauseDanmaku();
    }

    private void setPlayBtnBack(int id) {
        this.playButton.setImageDrawable(getResources().getDrawable(id));
    }

    /**
     * Does nothing unless player.h() is true; on non-live autoPlay pauses it saves the seek bar's
     * current percentage for resumePlayback.
     */
    private void pausePlayer() {
        if (this.player != null && this.player.h()) {
            this.player.d();
            if (this.autoPlay && !this.isLive) {
                XmlUtils.getInstance(this.context).saveKey("videoPosition", this.seekBar.getProgress());
            }
        }
    }

    private void seekTo(int position) {
        if (this.player != null) {
            this.player.a(position);
        }
    }

    /**
     * Shared end of both resume paths, run directly on Wi-Fi or after the mobile-data dialog is
     * confirmed.
     */
    private void resumeAfterConfirm() {
        setPlayBtnBack(R.drawable.video_paly);
        resumePlayback();
    }

    /**
     * After c() it restores a saved percentage when autoPlay is set and the video is not live; -1
     * means nothing was saved. For example 40 saved with e() at 300000 seeks to (300000*40)/100 =
     * 120000.
     */
    private void resumePlayback() {
        if (this.player == null) {
            return;
        }
        this.player.c();
        postPlayStatus();
        if (this.autoPlay && !this.isLive) {
            int videoPosition = XmlUtils.getInstance(this.context).getKeyIntValue("videoPosition", -1);
            if (videoPosition != -1) {
                int predictTime = (int) ((this.player.e() * videoPosition) / 100);
                this.seekBar.setProgress(videoPosition);
                this.player.a(predictTime);
                if (this.player.g() < videoPosition) {
                    showLoading();
                }
                this.seekBar.setProgress(videoPosition);
            }
        }
    }

    /**
     * Tags the event with owner so subscribers can tell which view started; owner stays null
     * unless setOwner was called.
     */
    private void postPlayStatus() {
        EventBus.getDefault().post(new EBVideoPlayStatusEntity(this.owner, true));
    }

    /**
     * The total time text is only set for non-live videos.
     */
    private void showInfoBar() {
        this.topLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        if (!this.isLive) {
            this.totalTimeText.setText(" / " + formatTime(this.player.e()));
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    private String formatTime(long time) {
        SimpleDateFormat df = new SimpleDateFormat("");
        return df.format(new Date(time));
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    /**
     * For a rate with both sides nonzero, the texture view and videoFrame take screen width and
     * width*y/x height, e.g. 1080 with 16:9 gives (int)607.5 = 607, and this view wraps its
     * content. A zero side stores the rate but leaves layouts alone; null clears the rate and sets
     * videoFrame to 200dp high.
     */
    public void setR(Rate rate) {
        int x;
        int y;
        if (rate != null) {
            this.rate = rate;
            x = rate.getX();
            y = rate.getY();
            if (x == 0 || y == 0) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = this.videoTextureView.getLayoutParams();
            layoutParams.width = (int) this.screenWidth;
            layoutParams.height = (int) (this.screenWidth * ((float) y / x));
            this.videoTextureView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams surfaceFrameViewParams = this.videoFrame.getLayoutParams();
            surfaceFrameViewParams.width = (int) this.screenWidth;
            surfaceFrameViewParams.height = (int) (this.screenWidth * ((float) y / x));
            this.videoFrame.setLayoutParams(surfaceFrameViewParams);
            ViewGroup.LayoutParams tvExoplayerLayoutParams = getLayoutParams();
            tvExoplayerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tvExoplayerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(tvExoplayerLayoutParams);
            return;
        }
        this.rate = null;
        ViewGroup.LayoutParams lp = this.videoFrame.getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(R.dimen.DIMEN_200DP);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.videoFrame.setLayoutParams(lp);
    }

    /**
     * Runs only with a stored rate whose sides are nonzero. The cast needs
     * FrameLayout.LayoutParams on the texture view, or it throws ClassCastException. Landscape
     * sets height to screenWidth and width to screenWidth*x/y, e.g. 1080 at 16:9 gives 1920;
     * portrait matches setR(Rate).
     */
    public void setR(boolean isLanscape) {
        int x;
        int y;
        if (this.rate != null && (x = this.rate.getX()) != 0 && (y = this.rate.getY()) != 0) {
            ViewGroup.LayoutParams lp = this.videoFrame.getLayoutParams();
            FrameLayout.LayoutParams tvLp = (FrameLayout.LayoutParams) this.videoTextureView.getLayoutParams();
            if (isLanscape) {
                tvLp.width = (int) (this.screenWidth * ((float) x / y));
                tvLp.height = (int) this.screenWidth;
                tvLp.gravity = Gravity.CENTER;
                this.videoTextureView.setLayoutParams(tvLp);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = (int) this.screenWidth;
                this.videoFrame.setLayoutParams(lp);
                return;
            }
            tvLp.width = (int) this.screenWidth;
            tvLp.height = (int) (this.screenWidth * ((float) y / x));
            tvLp.gravity = Gravity.CENTER;
            this.videoTextureView.setLayoutParams(tvLp);
            lp.width = (int) this.screenWidth;
            lp.height = (int) (this.screenWidth * ((float) y / x));
            this.videoFrame.setLayoutParams(lp);
        }
    }

    /**
     * With a rate, landscape sizing goes through setR(true); without one the frame takes the
     * captured sizes swapped.
     */
    public void setLandscapeLayout() {
        if (this.rate != null) {
            setR(true);
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.videoFrame.getLayoutParams();
        layoutParams.width = (int) this.screenHeight;
        layoutParams.height = (int) this.screenWidth;
        this.videoFrame.setLayoutParams(layoutParams);
    }

    /**
     * Without a rate the frame gets fresh LinearLayout params 200dp high, replacing any earlier
     * ones.
     */
    public void setPortraitLayout() {
        if (this.rate != null) {
            setR(false);
        } else {
            this.videoFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.DIMEN_200DP)));
        }
    }

    /**
     * Live videos never start the tick; the first tick comes one second after this call.
     */
    private void startProgressUpdates() {
        if (!this.isLive) {
            this.handler.postDelayed(this.progressRunnable, 1000L);
        }
    }

    /**
     * Live videos skip removal too.
     */
    private void stopProgressUpdates() {
        if (!this.isLive) {
            this.handler.removeCallbacks(this.progressRunnable);
        }
    }

    /**
     * With f() above 0 the seek bar gets f()*100/e(), e.g. 30000 and 120000 give 25, and g() as
     * secondary progress; within 100 of e() the display resets to 00:00 and 0, and f() of 0 or
     * less resets it as well.
     */
    private void updateProgress() {
        if (this.player != null && !this.isLive) {
            if (this.player.f() > 0) {
                this.playTimeText.setText(formatTime(this.player.f()));
                int progress = (int) ((this.player.f() * 100) / this.player.e());
                this.seekBar.setProgress(progress);
                this.seekBar.setSecondaryProgress(this.player.g());
                if (this.player.f() > this.player.e() - 100) {
                    this.playTimeText.setText("00:00");
                    this.seekBar.setProgress(0);
                    return;
                }
                return;
            }
            this.playTimeText.setText("00:00");
            this.seekBar.setProgress(0);
        }
    }

    /**
     * Live videos keep the overlay as it is.
     */
    private void hideResume() {
        if (!this.isLive) {
            this.resumeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the seek bar's space in the layout for live videos rather than collapsing
     * it.
     */
    private void updateSeekbarVisibility() {
        if (!this.isLive) {
            this.seekbarLayout.setVisibility(View.VISIBLE);
        } else {
            this.seekbarLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * No network sends the no-network message; a non-Wi-Fi network asks first, where confirming
     * starts the player and cancelling only closes the dialog, leaving the spinner and player
     * untouched; Wi-Fi starts at once.
     */
    private void checkWifiAndPlay() {
        if (!AppUtil.isNetworkAvailable(getContext())) {
            this.handler.sendEmptyMessage(msgNoNetwork);
        } else if (!AppUtil.isWifi(getContext())) {
            DialogUtils.showIsWifi(getContext(), getContext().getString(R.string.ts), getContext().getString(R.string.ts_wifi), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    TvExoplayerView.this.startPlayer();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            startPlayer();
        }
    }

    /**
     * Same checks as checkWifiAndPlay, but it skips the prompt when already playing and its
     * confirm path resumes the existing player instead of preparing a new source.
     */
    public void checkWifiAndResume() {
        if (!AppUtil.isNetworkAvailable(getContext())) {
            this.handler.sendEmptyMessage(msgNoNetwork);
        } else if (!isPlaying()) {
            if (!AppUtil.isWifi(getContext())) {
                DialogUtils.showIsWifi(getContext(), getContext().getString(R.string.ts), getContext().getString(R.string.ts_wifi), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TvExoplayerView.this.resumeAfterConfirm();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                resumeAfterConfirm();
            }
        }
    }

    /**
     * Null-safe wrapper over player.h(), which pausePlayer also uses to decide whether to pause.
     */
    public boolean isPlaying() {
        return this.player != null && this.player.h();
    }

    /**
     * Stores the rate without any layout change, unlike setR(Rate); it takes effect on the next
     * orientation layout call.
     */
    public void setRatio(Rate r) {
        this.rate = r;
    }

    /**
     * Read on the next size callback to choose between aspect-ratio fitting and filling the
     * parent.
     */
    public void setAutoDetectedVideoSize(boolean autoDetectSize) {
        this.autoDetectSize = autoDetectSize;
    }

    public void setVideoBackIcon(int resId) {
        this.backButton.setImageResource(resId);
    }

    public void setVideoBackVisibility(int visi) {
        this.backButton.setVisibility(visi);
    }

    public void setVideoShareVisibility(int visi) {
        this.shareButton.setVisibility(visi);
    }

    public void hideTitleBar() {
        this.topLayout.setVisibility(View.GONE);
    }

    public void hideBottomBar() {
        this.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the built-in control toggle on the texture view and frame, so taps no longer show
     * or hide the bars unless the new listener does it.
     */
    public void setSurfaceViewListener(View.OnTouchListener listener) {
        this.videoTextureView.setOnTouchListener(listener);
        this.videoFrame.setOnTouchListener(listener);
        this.danmakuView.setOnTouchListener(listener);
    }

    /**
     * Loads the image with the no-disk-cache options.
     */
    public void setSurfaceViewBackground(String path) {
        AppImageUtils.setImageForView(this.videoTextureView, path, ImageOptionsUtils.getNoDiskCacheOption());
    }

    /**
     * Takes effect on the next preparePlayer; an already prepared source is not rebuilt.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    /**
     * Resets only the seek bar and time text; the player position is not changed.
     */
    public void resetProgress() {
        this.seekBar.setProgress(0);
        this.playTimeText.setText("00:00");
    }

    public void setVideoStatusVisi(int visibility) {
        findViewById(R.id.video_status).setVisibility(visibility);
    }

    /**
     * Shows the count layout and icon; the count is written as a plain decimal string.
     */
    public void setPvCount(int pvCount) {
        findViewById(R.id.pv_layout).setVisibility(View.VISIBLE);
        TextView icon = (TextView) findViewById(R.id.pv_icon);
        BgTool.setTextColorAndIcon(this.context, icon, R.string.text_icon_percon, R.color.color_ffffff, true);
        ((TextView) findViewById(R.id.pv_count)).setText("" + pvCount);
    }

    /**
     * onPlayFailed comes from the error and no-network messages; onPlayStarted is called from the
     * end-of-playback message.
     */
    public interface OnStateChangeListener {
        void onPlayFailed();

        void onPlayStarted();
    }

    static {
        // Built once when the class loads, so every instance installs the same manager.
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
}
