package com.drabetro.listvideoplayer;

import android.widget.VideoView;

/**
 * The one video that plays in a news list at a time.
 */
public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoView player;
    private int position = -1;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * The list item at position starts playing in the view; a video playing elsewhere stops.
     */
    public void setCurrentPlayer(VideoView view, int position) {
        if (player != null && player != view) {
            player.stopPlayback();
        }
        player = view;
        this.position = position;
    }

    /** The list position of the playing video, -1 when none plays. */
    int getPosition() {
        return player == null ? -1 : position;
    }

    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Stops the video and forgets it.
     */
    public void release() {
        if (player != null) {
            player.stopPlayback();
        }
        player = null;
        position = -1;
    }
}
