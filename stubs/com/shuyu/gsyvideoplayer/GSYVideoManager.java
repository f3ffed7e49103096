// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the shared manager of the one active
// player. It decodes nothing; it tracks which player holds it and acts on that player.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Only one player plays at a time: the one that last started (see GSYVideoPlayer.prepareVideo).
 * It keeps that player with the play tag and play position it was given; with no player the tag
 * is "" and the position -1.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    /** Nothing is decoded, so the picture size is unknown (0 x 0). */
    private final IPlayerManager mPlayer = new IPlayerManager() {
        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }
    };

    private GSYVideoPlayer mActivePlayer;

    private String mPlayTag = "";

    private int mPlayPosition = -1;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** True while the active player is in the playing state. */
    public boolean isPlaying() {
        return mActivePlayer != null
                && mActivePlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public IPlayerManager getPlayer() {
        return mPlayer;
    }

    /**
     * Stand-in wiring, used by the players: the player now holding the manager (null for none),
     * with its tag and position.
     */
    public void setActivePlayer(GSYVideoPlayer player, String playTag, int playPosition) {
        mActivePlayer = player;
        mPlayTag = player == null || playTag == null ? "" : playTag;
        mPlayPosition = player == null ? -1 : playPosition;
    }

    /** Stand-in wiring, used by the players: the player holding the manager, or null. */
    public GSYVideoPlayer getActivePlayer() {
        return mActivePlayer;
    }

    /** Pauses the active player. */
    public static void onPause() {
        GSYVideoPlayer player = instance().mActivePlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    /** Resumes the active player if it was paused. */
    public static void onResume(boolean seek) {
        GSYVideoPlayer player = instance().mActivePlayer;
        if (player != null) {
            player.onVideoResume(seek);
        }
    }

    /**
     * Stops the active player (its onCompletion runs, which puts it back to the normal state) and
     * frees the manager.
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoPlayer player = manager.mActivePlayer;
        manager.setActivePlayer(null, "", -1);
        if (player != null) {
            player.onCompletion();
        }
    }

    /** True while the activity shows a fullscreen player. */
    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity) != null;
    }

    /**
     * Closes the fullscreen player of the context's activity, if any.
     *
     * @return true if one was closed
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = findFullPlayer(CommonUtil.scanForActivity(context));
        if (full == null) {
            return false;
        }
        full.clearFullscreenLayout();
        return true;
    }

    private static GSYBaseVideoPlayer findFullPlayer(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View full = content.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        return full instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) full : null;
    }
}
