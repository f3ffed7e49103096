package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.cloud.entities.Rate;
import com.cytero.librarys.utils.AppUtil;

/**
 * The player of a TV channel or programme, on top of the video view: it is given a source, plays
 * it, pauses and resumes with its screen, and is released when the screen goes.
 */
public class LivePlayerView extends TvExoplayerView {

    private boolean released = true;

    public LivePlayerView(Context context) {
        super(context);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSource(String url, String title) {
        setVideoSource(url, title, true);
    }

    /** isLive: a running channel rather than a recorded programme. */
    public void setVideoSource(String url, String title, boolean isLive) {
        play(url, title, isLive);
    }

    public void startPlay() {
        released = false;
        playVideo();
    }

    public boolean isReleased() {
        return released;
    }

    public void onDestroy() {
        stop();
        released = true;
    }

    public void pause() {
        if (isPlaying()) {
            togglePlayback(false);
        }
    }

    public void pausePlay() {
        pause();
    }

    public void resume() {
        if (!released && !isPlaying()) {
            checkWifiAndResume();
        }
    }

    public void resumePlay() {
        resume();
    }

    /** Sizes the video by its own ratio, or by the fallback where it has none. */
    public void updateLayoutSize(Rate rate, Rate fallback) {
        boolean usable = rate != null && rate.getX() != 0 && rate.getY() != 0;
        setR(usable ? rate : fallback);
    }

    public void enterFullScreen() {
        setLandscapeLayout();
    }

    public void exitFullScreen() {
        setPortraitLayout();
    }

    public void onEnterFullscreen() {
        setLandscapeLayout();
    }

    public void onExitFullscreen() {
        setPortraitLayout();
    }

    /** Pauses when the network went away; playing resumes on the user's tap. */
    public void onNetworkChanged() {
        if (!AppUtil.isNetworkAvailable(getContext())) {
            pause();
        }
    }
}
