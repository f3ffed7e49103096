/*
 * Audio player panel: a cover image, title, play button, loading indicator and top and bottom bars
 * inflated from a layout into this view. Taps on the play button post EBAudioServiceEntity
 * commands on the default EventBus, while onAudioEvent takes EBAudioUIEntity updates and sets the
 * indicator, button icon and the shared active and paused flags to match. Those two flags decide
 * what each tap, pause, resume and network check sends. Touching the cover slides both bars in or
 * out together.
 */
package com.drabetro.cloud.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBAudioItemEntity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.entities.Rate;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.utils.ImageLoader2;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.ralrelin.newsclient.util.ViewUtil;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * 广播view
 * 
 */
public class BroadcastView extends LinearLayout implements View.OnClickListener {
  /**
   * Kept from init for toasts and the bar slide animations.
   */
  private Context context;
  /* 主视频view */
  private View contentView;
  /* 底部栏 */
  private LinearLayout bottomLayout;
  /* 头部栏 */
  private RelativeLayout topLayout;
  /* 播放图标 */
  private ImageView playButton;
  /* 视频标题 */
  private TextView titleText;
  private TextView loadingText;
  private ImageView coverImage;
  /* 系统大小 */
  private float screenWidth;
  /* 播放暂停状态 */
  private boolean paused = false;
  private ProgressBar loadingProgress;
  private String audioUrl;
  /** 不能还网络 */
  private final int noNetworkCode = -2;
  /**
   * True once playback of the bound audio has been requested; while false, a tap sends the URL and
   * title rather than a bare resume, and checkNetworkAndPlay may ask before playing on mobile
   * data.
   */
  public boolean active = false;
  private String audioTitle;
  /**
   * Consumes every event so that ACTION_UP arrives; only that action toggles the bars.
   */
  private OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        toggleControls();
      }
      return true;
    }
  };

  public BroadcastView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BroadcastView(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    removeAllViews();
    this.context = context;
    screenWidth = ScreenUtils.getScreenWidth(context);
    setVisibility(View.VISIBLE);
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // With this view as root the layout's children are attached here and inflate returns this
    // view, so contentView is the panel itself.
    contentView = layoutInflater.inflate(R.layout.broadcast_view, this);
    initViews();
  }

  private void initViews() {
    titleText = findView(R.id.videotitle);
    loadingText = findView(R.id.tv_loading);
    playButton = findView(R.id.play_btn);
    playButton.setOnClickListener(this);
    coverImage = findView(R.id.iv_rl_bg);
    coverImage.setOnTouchListener(touchListener);
    loadingProgress = findView(R.id.loading_progress);
    bottomLayout = findView(R.id.bottom_layout);
    topLayout = findView(R.id.top_layout);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.play_btn:
        // An empty URL only shows an error toast; nothing is sent.
        if (!StringUtils.isEmpty(audioUrl)) {
          // Once started, a tap flips between pause and resume, sending only the command type.
          if (active) {
            //判断当前播放
            if (paused) {
              updatePlayState(false, R.drawable.broadcast_playing,
                  AudioPlayerType.SERVICE_RESUME_PLAYING);
            } else {
              updatePlayState(true, R.drawable.video_pause, AudioPlayerType.SERVICE_PAUSE);
            }
          } else {
            //第一次
            active = true;
            paused = false;
            playButton.setImageResource(R.drawable.video_paly);
            // The first request carries the URL and title so the receiver learns what to play; the
            // icon above is set before any reply.
            EventBus.getDefault()
                .post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RESUME_PLAYING,
                    new EBAudioItemEntity(audioUrl, audioTitle)));
          }
        } else {
          ToastUtils.show(context, getResources().getString(R.string.erroradress));
        }
        break;
    }
  }

  public void bindAudio(String thumbUrl, String audioUrl, String audioTitle) {
    this.audioTitle = audioTitle;
    this.audioUrl = audioUrl;
    titleText.setText(audioTitle);
    ImageLoader2.loadImage(getContext(), thumbUrl, coverImage, R.drawable.album_bg,
        ImageOptionsUtils.getListOptions(5));
  }

  /** 播放暂停状态改变 */
  private void updatePlayState(boolean paused, int playButtonImageResId, AudioPlayerType cmdType) {
    // Sets the flag and icon at once, before any reply; onAudioEvent may set them again when state
    // updates come back.
    this.paused = paused;
    playButton.setImageResource(playButtonImageResId);
    EventBus.getDefault().post(new EBAudioServiceEntity(cmdType));
  }

  /**
   * Maps each reported state to the loading indicator, button icon and flags; unlisted types are
   * ignored.
   */
  public void onAudioEvent(EBAudioUIEntity entity) {
    switch (entity.cmdType) {
      case SERVICE_PREPARING:
        loadingText.setVisibility(VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        break;
      case SERVICE_PREPARED:
        //播放中
        loadingText.setVisibility(View.GONE);
        playButton.setImageResource(R.drawable.video_paly);
        loadingProgress.setVisibility(View.INVISIBLE);
        break;
      case SERVICE_UPDATE_NAME:
        // Passed to audioStateHandler, which runs on the looper of the thread that built this
        // view, so these flag updates happen there.
        audioStateHandler.obtainMessage(0, entity).sendToTarget();
        break;
      case SERVICE_AUDIO_OVER:
        // Finished audio keeps active true, so the next tap sends a resume command instead of
        // re-sending the URL.
        active = true;
        paused = true;
        loadingText.setVisibility(VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.video_pause);
        break;
      case SERVICE_RESUME_PLAYING:
        //播放中
        paused = false;
        loadingText.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.video_paly);
        break;
      case SERVICE_PAUSE:
        paused = true;
        loadingProgress.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.video_pause);
        break;
      case SERVICE_UNAVAILABLE:
        // Clearing active makes the next tap start over with the URL.
        active = false;
        loadingText.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.video_pause);
        ToastUtils.show(context, getContext().getString(R.string.stateError));
        break;
      case SERVICE_NOTI_ONDESTORY:
        //释放
        release();
        break;
      default:
        break;
    }
  }

  /**
   * One-shot latches for audioStateHandler; nothing in this class resets them, so each branch acts
   * at most once per view.
   */
  private boolean stateHandled = false;
  private boolean overHandled = false;

  @SuppressLint("HandlerLeak")
  private android.os.Handler audioStateHandler = new android.os.Handler() {
    @Override
    public void handleMessage(Message msg) {
      EBAudioUIEntity entity = (EBAudioUIEntity) msg.obj;
      // The first finished report also asks for SERVICE_NOTI_PAUSE; repeats are ignored.
      if (entity.isOver) {
        if (!overHandled) {
          overHandled = true;
          active = true;
          paused = true;
          EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_NOTI_PAUSE));
        }
      } else {
        if (!stateHandled) {
          stateHandled = true;
          // Only the first non-finished report copies isPlaying into paused; active becomes true
          // either way.
          if (!entity.isPlaying) {
            paused = true;
            active = true;
          } else {
            paused = false;
            active = true;
          }
        }
      }
    }
  };

  /** 点击隐藏或者显示 */
  private void toggleControls() {
    // The bottom bar's visibility alone decides; the top bar just follows it.
    if (bottomLayout.getVisibility() == View.VISIBLE) {
      hideControls();
    } else {
      showControls();
    }
  }

  /** 显示播放条 */
  private void showControls() {
    ViewUtil.EntryFromButtom(context, bottomLayout);
    ViewUtil.EntryFromTop(context, topLayout);
  }

  /** 隐藏播放条 */
  private void hideControls() {
    ViewUtil.LeaveFromButtom(context, bottomLayout);
    ViewUtil.LeaveFromTop(context, topLayout);
  }

  private <T extends View> T findView(int id) {
    return (T) findViewById(id);
  }

  public boolean isPaused() {
    return paused;
  }

  /** 解除service */
  public void release() {
    active = false;
    paused = true;
    EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RELEASE));
  }

  /**
   * 设置播放控件的尺寸
   * screenWidth 以宽度为基准，按照视频宽高比例计算高度
   */
  public void updateLayoutSize(Rate rate1, Rate rate2) {
    // rate1 wins when present; if both are null this throws NullPointerException.
    int videoWidth = rate1 == null ? rate2.getX() : rate1.getX();
    int videoHeight = rate1 == null ? rate2.getY() : rate1.getY();
    // A zero side returns early, keeping the current size.
    if (videoWidth == 0 || videoHeight == 0) {
      return;
    }
    int width = (int) screenWidth;
    // Height follows the video aspect ratio at full screen width: 1080 wide with a 16x9 rate gives
    // 9/16 x 1080 = 607.5, cut to 607. The float cast keeps 9/16 from becoming 0.
    int height = (int) (((float) videoHeight / videoWidth) * screenWidth);
    ViewGroup.LayoutParams params = contentView.getLayoutParams();
    // Params are null until a parent has assigned them, so fresh LinearLayout params are made
    // then.
    if (params == null) {
      params = new LinearLayout.LayoutParams(width, height);
    } else {
      params.width = width;
      params.height = height;
    }
    setLayoutParams(params);
  }

  @SuppressLint("HandlerLeak")
  private android.os.Handler noNetHandler = new android.os.Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case noNetworkCode:
          ToastUtils.show(getContext(), getContext().getString(R.string.nonet));
          updatePlayState(true, R.drawable.video_pause, AudioPlayerType.SERVICE_PAUSE);
          break;
      }
    }
  };

  /**
   * Two checks in order: if playing with no network, pause through noNetHandler and stop;
   * otherwise, if playback has not started and the device is off Wi-Fi, pause and ask first, and
   * confirming calls confirmPlay(true), which posts a resume. In other cases nothing is sent.
   */
  public void checkNetworkAndPlay() {
    if (!paused && !AppUtil.isNetworkAvailable(getContext())) {
      noNetHandler.sendEmptyMessage(noNetworkCode);
      return;
    }
    if (!active && !AppUtil.isWifi(getContext())) {
      // Sets paused first because sendPause only posts while paused is true.
      forcePause();
      DialogUtils.showIsWifi(getContext(), getContext().getString(R.string.warm_prompt),
          getContext().getString(R.string.ts_wifi), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              confirmPlay(true);
            }
          }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
    }
  }

  /** 强制暂停 */
  private void forcePause() {
    paused = true;
    sendPause();
  }

  @SuppressWarnings("deprecation")
  private void setPlayBtnBack(int resid) {
    playButton.setImageDrawable(getResources().getDrawable(resid));
  }

  /** 暂停播放 */
  public void sendPause() {
    // Posts only when paused is already true; forcePause sets the flag before calling.
    if (paused) {
      updatePlayState(true, R.drawable.video_pause, AudioPlayerType.SERVICE_PAUSE);
    }
  }

  /** 确定播放 */
  private void confirmPlay(boolean paused) {
    // Passing true lets sendResume's guard pass, so a resume is posted and paused becomes false.
    this.paused = paused;
    setPlayBtnBack(R.drawable.video_paly);
    sendResume();
  }

  /** 恢复播放 */
  public void sendResume() {
    // Only acts while paused; the icon and flag then switch to playing.
    if (paused)
      updatePlayState(false, R.drawable.video_paly, AudioPlayerType.SERVICE_RESUME_PLAYING);
  }
}
