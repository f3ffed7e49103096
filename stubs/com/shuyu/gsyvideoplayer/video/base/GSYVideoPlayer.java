// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the play logic of a player view. It
// decodes nothing: it keeps the source it is given and moves through the play states
// (normal, preparing, playing, paused, complete, error) as it is told to, firing the callbacks.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Locale;

/**
 * Play states: startPlayLogic goes to preparing, and on the next main-loop turn to playing
 * (onPrepared, then the callback's onPrepared). onVideoPause / onVideoResume switch between
 * playing and paused; onAutoCompletion (the end of the video, called from outside as nothing is
 * decoded) goes to complete; release, onCompletion and GSYVideoManager.releaseAllVideos go back to
 * normal. A source with no URL gives the error state.
 * While playing, the played time advances by real time: about once a second the progress listener
 * gets it, with a duration of 0 (unknown).
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    private static final long TICK_MS = 1000;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** The player was paused while preparing: resuming prepares again. */
    private boolean mPrepareOnResume;

    private final Runnable mPrepared = () -> {
        if (mCurrentState == CURRENT_STATE_PREPAREING && GSYVideoManager.instance().getActivePlayer() == this) {
            onPrepared();
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING || GSYVideoManager.instance().getActivePlayer() != GSYVideoPlayer.this) {
                return;
            }
            mPlayedMillis += TICK_MS;
            showProgress();
            if (mGSYVideoProgressListener != null) {
                mGSYVideoProgressListener.onProgress(percentPlayed(), 0, mPlayedMillis, getDuration());
            }
            HANDLER.postDelayed(this, TICK_MS);
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /** Length of the video in ms: 0, as nothing is decoded. */
    public long getDuration() {
        return 0;
    }

    /**
     * Keeps the source. With changeState the player goes back to the normal state, and if it was
     * playing another source, that playback stops. Giving the source that is already playing
     * changes nothing and returns false.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        boolean active = GSYVideoManager.instance().getActivePlayer() == this;
        if (active && TextUtils.equals(url, mOriginUrl) && (mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_PREPAREING)) {
            return false;
        }
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        if (changeState) {
            if (active) {
                releasePlayback();
            }
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mOriginUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        prepareVideo();
    }

    /**
     * Takes over GSYVideoManager (stopping the player that held it) and starts preparing.
     */
    public void prepareVideo() {
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYVideoPlayer previous = manager.getActivePlayer();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setActivePlayer(this, mPlayTag, mPlayPosition);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        mPrepareOnResume = false;
        HANDLER.removeCallbacks(mPrepared);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        HANDLER.post(mPrepared);
    }

    /** The source is prepared: playback starts. */
    public void onPrepared() {
        startAfterPrepared();
    }

    public void startAfterPrepared() {
        mHadPlay = true;
        mPlayedMillis = mSaveChangeViewTIme;
        mSaveChangeViewTIme = 0;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            HANDLER.removeCallbacks(mPrepared);
            mPrepareOnResume = true;
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes a paused player (every resume path ends here). */
    public void onVideoResume() {
        if (mCurrentState != CURRENT_STATE_PAUSE || GSYVideoManager.instance().getActivePlayer() != this) {
            return;
        }
        if (mPrepareOnResume) {
            mPrepareOnResume = false;
            setStateAndUi(CURRENT_STATE_PREPAREING);
            HANDLER.post(mPrepared);
        } else {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** seek is not needed: the played time is kept while paused. */
    @Override
    public void onVideoResume(boolean seek) {
        onVideoResume();
    }

    /**
     * The video reached its end: the complete state, then the callback's onAutoComplete. The
     * player keeps GSYVideoManager (its tag and position) until another player starts or it is
     * released. With looping it plays again from the start instead.
     */
    public void onAutoCompletion() {
        if (mLooping && mCurrentState == CURRENT_STATE_PLAYING) {
            mPlayedMillis = 0;
            showProgress();
            return;
        }
        mSaveChangeViewTIme = 0;
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    /** Playback was stopped before its end (released): back to the normal state. */
    public void onCompletion() {
        mSaveChangeViewTIme = 0;
        releasePlayback();
        releaseNetWorkState();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Nothing to do: the stand-in watches no network state. */
    public void releaseNetWorkState() {
    }

    /** Frees what this player holds of GSYVideoManager and shows the normal state. */
    public void releaseVideos() {
        releasePlayback();
        if (mCurrentState != CURRENT_STATE_NORMAL) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
    }

    public void release() {
        mSaveChangeViewTIme = 0;
        releaseVideos();
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        HANDLER.removeCallbacks(mTick);
        if (state == CURRENT_STATE_PLAYING && GSYVideoManager.instance().getActivePlayer() == this) {
            HANDLER.postDelayed(mTick, TICK_MS);
        }
        if (state == CURRENT_STATE_NORMAL) {
            mPlayedMillis = 0;
        }
        showProgress();
    }

    @Override
    protected void onLossAudio() {
        if (mReleaseWhenLossAudio && GSYVideoManager.instance().getActivePlayer() == this) {
            GSYVideoManager.releaseAllVideos();
        } else {
            onVideoPause();
        }
    }

    private void releasePlayback() {
        HANDLER.removeCallbacks(mPrepared);
        HANDLER.removeCallbacks(mTick);
        mPrepareOnResume = false;
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getActivePlayer() == this) {
            manager.setActivePlayer(null, "", -1);
        }
    }

    /** Shows the played time and length (m:ss) and the progress bars. */
    private void showProgress() {
        long duration = getDuration();
        int percent = percentPlayed();
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(mPlayedMillis));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(duration));
        }
        if (mProgressBar != null && !mProgressBar.isPressed()) {
            mProgressBar.setProgress(percent);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(percent);
        }
    }

    private int percentPlayed() {
        long duration = getDuration();
        return duration > 0 ? (int) Math.min(100, mPlayedMillis * 100 / duration) : 0;
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
