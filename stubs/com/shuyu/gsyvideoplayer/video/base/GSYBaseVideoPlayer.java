// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the base of the player views. It holds
// the player's views, options and state fields, and shows or closes the fullscreen and small
// window copies. It decodes nothing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrelin.newsclient.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A FrameLayout that inflates getLayoutId() into itself and finds its parts by the app's ids
 * (start, surface_container, thumb, layout_top, layout_bottom, back, title, fullscreen, loading,
 * current, total, progress, bottom_progressbar, lock_screen, small_close); absent ones stay null.
 * All fields live here because init runs from this class's constructors, before the field
 * initialisers of subclasses.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    /** View id of the fullscreen copy inside the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    /** View id of the small window copy inside the activity's content view. */
    static final int SMALL_ID = View.generateViewId();

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    // Views of the layout (null when the layout lacks them)
    protected View mStartButton;
    protected ViewGroup mSurfaceContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mBackButton;
    protected TextView mTitleTextView;
    protected View mFullscreenButton;
    protected View mLoadingProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;
    protected View mSmallClose;

    // State: -1 until a source is set
    protected int mCurrentState = -1;
    /** Set once something has started playing in this player. */
    protected boolean mHadPlay;
    /** Where the next playback starts, in ms. */
    protected long mSaveChangeViewTIme;
    /** Played time of the current playback, in ms. */
    long mPlayedMillis;

    // Source
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;

    // Options
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    /** No animation is played, so the fullscreen animation has always ended. */
    protected boolean mFullAnimEnd = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected boolean mLooping;
    protected boolean mReleaseWhenLossAudio = true;
    protected OrientationUtils mOrientationUtils;

    // Listeners
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;

    // Audio focus: a lost focus pauses (or, with mReleaseWhenLossAudio, stops) the player
    protected AudioManager mAudioManager;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            post(this::onLossAudio);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            post(this::onVideoPause);
        }
    };

    /** On the normal player: its fullscreen copy while one is shown. */
    GSYVideoPlayer mFullPlayer;
    /** On a fullscreen or small window copy: the player it was copied from. */
    GSYBaseVideoPlayer mOriginPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** The player that is shown: the fullscreen copy while there is one, else this player. */
    public abstract GSYVideoPlayer getCurrentPlayer();

    /** Sets the state and shows the views that belong to it. */
    protected abstract void setStateAndUi(int state);

    public abstract void onVideoPause();

    public abstract void onVideoResume(boolean seek);

    /** Audio focus was lost for good. */
    protected abstract void onLossAudio();

    protected void init(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mSurfaceContainer = findViewById(R.id.surface_container);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mLoadingProgressBar = findViewById(R.id.loading);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mProgressBar = findViewById(R.id.progress);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        mLockScreen = findViewById(R.id.lock_screen);
        mSmallClose = findViewById(R.id.small_close);
        // A fullscreen copy closes itself with its back button; the app sets its own listener on
        // the normal player's back button.
        if (mIfCurrentIsFullscreen && mBackButton != null) {
            mBackButton.setOnClickListener(v -> clearFullscreenLayout());
        }
        if (mSmallClose != null) {
            mSmallClose.setOnClickListener(v -> closeSmallWindow());
        }
    }

    public void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        if (mapHeadData != null) {
            mMapHeadData = mapHeadData;
        }
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /** Shows the lock button in fullscreen. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** On a lost audio focus: true stops the player, false only pauses it. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    /** Tag handed to GSYVideoManager when this player starts. */
    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    /** List position handed to GSYVideoManager when this player starts. */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    /**
     * Copies source, options, listeners and play state from one player to another (normal player
     * to its fullscreen copy and back).
     */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData = from.mMapHeadData;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mCurrentState = from.mCurrentState;
        to.mHadPlay = from.mHadPlay;
        to.mSaveChangeViewTIme = from.mSaveChangeViewTIme;
        to.mPlayedMillis = from.mPlayedMillis;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mLooping = from.mLooping;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    public int getFullId() {
        return FULLSCREEN_ID;
    }

    /**
     * Shows a fullscreen copy of this player (same class, built with fullFlag true) over the
     * activity's content. The copy takes over GSYVideoManager if this player held it.
     * actionBar and statusBar are not acted on: the copy simply covers the content view.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = contentView(context);
        if (vp == null) {
            return null;
        }
        View old = vp.findViewById(getFullId());
        if (old != null) {
            vp.removeView(old);
        }
        GSYVideoPlayer full = newCopy(context, true);
        full.setViewId(getFullId());
        full.setBackgroundColor(Color.BLACK);
        full.mOriginPlayer = this;
        mFullPlayer = full;
        cloneParams(this, full);
        vp.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handOver(this, full);
        full.setStateAndUi(full.mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Leaves fullscreen. It may be called on the fullscreen copy (its back button,
     * GSYVideoManager.backFromWindowFull) or on the normal player.
     */
    public void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        backToNormal();
    }

    /** Removes the fullscreen copy and gives its state back to the normal player. */
    protected void backToNormal() {
        GSYBaseVideoPlayer normal = mOriginPlayer != null ? mOriginPlayer : this;
        ViewGroup vp = contentView(getContext());
        if (vp == null) {
            return;
        }
        View oldF = vp.findViewById(getFullId());
        normal.resolveNormalVideoShow(oldF, vp, oldF instanceof GSYVideoPlayer ? (GSYVideoPlayer) oldF : null);
    }

    /** Back on the normal player: drops the fullscreen view oldF and takes over its state. */
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() == vp) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
            handOver(gsyVideoPlayer, this);
            gsyVideoPlayer.mOriginPlayer = null;
        }
        mFullPlayer = null;
        mIfCurrentIsFullscreen = false;
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /**
     * Shows a small window copy of this player of the given size at the bottom end of the
     * activity's content; it takes over GSYVideoManager if this player held it. Its small_close
     * button stops it and removes it.
     */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup vp = contentView(getContext());
        if (vp == null) {
            return null;
        }
        View old = vp.findViewById(SMALL_ID);
        if (old != null) {
            vp.removeView(old);
        }
        GSYVideoPlayer small = newCopy(getContext(), false);
        small.setViewId(SMALL_ID);
        small.mOriginPlayer = this;
        cloneParams(this, small);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size.x, size.y);
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        vp.addView(small, lp);
        handOver(this, small);
        small.setStateAndUi(small.mCurrentState);
        // The small window plays now; this player goes back to its idle look.
        setStateAndUi(CURRENT_STATE_NORMAL);
        return small;
    }

    /**
     * Follows a configuration change of the activity: landscape shows the fullscreen copy,
     * portrait closes it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null && !mIfCurrentIsFullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mFullPlayer != null) {
            mFullPlayer.clearFullscreenLayout();
        }
    }

    /** Sets the real view id; subclasses may override setId for their own use. */
    void setViewId(int id) {
        super.setId(id);
    }

    private void closeSmallWindow() {
        // Only a small window copy closes; a fullscreen copy also has an origin but is full.
        if (mOriginPlayer == null || mIfCurrentIsFullscreen) {
            return;
        }
        if (GSYVideoManager.instance().getActivePlayer() == this) {
            GSYVideoManager.releaseAllVideos();
        }
        mOriginPlayer = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private GSYVideoPlayer newCopy(Context context, boolean fullFlag) {
        try {
            return (GSYVideoPlayer) getClass().getConstructor(Context.class, Boolean.class)
                    .newInstance(context, fullFlag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
    }

    /** Moves GSYVideoManager from one player to another if the first one held it. */
    private static void handOver(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getActivePlayer() == from && to instanceof GSYVideoPlayer) {
            manager.setActivePlayer((GSYVideoPlayer) to, to.mPlayTag, to.mPlayPosition);
        }
    }

    private static ViewGroup contentView(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }
}
