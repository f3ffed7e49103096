package com.ralrelin.newsclient.video.gsy;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Decides which item of a scrolling video list plays. While the list scrolls, the playing video is
 * stopped once its item has left the visible rows (unless it is fullscreen). When scrolling stops,
 * the first visible item whose player (the view with playId) has its centre between rangeTop and
 * rangeBottom starts, unless it is already playing, paused, finished or failed.
 */
public class ScrollCalculatorHelper {

    private final int playId;

    /** Top and bottom of the band that starts a video, in screen pixels. */
    private final int rangeTop;
    private final int rangeBottom;

    // Adapter positions of the first and last visible rows, from the last onScroll
    private int firstVisible = RecyclerView.NO_POSITION;
    private int lastVisible = RecyclerView.NO_POSITION;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /**
     * Keeps the visible rows. If a video holds the shared player but no visible row shows it (its
     * item scrolled away), that video is stopped, unless it is fullscreen. The rows are read from
     * firstVisibleItem to lastVisibleItem, so visibleItemCount is not needed.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        if (GSYVideoManager.instance().getPlayPosition() < 0) {
            return;
        }
        for (int position = firstVisible; position <= lastVisible && position >= 0; position++) {
            GSYVideoPlayer player = playerAt(view, position);
            if (player != null && holdsPlayer(player.getCurrentPlayer().getCurrentState())) {
                return;
            }
        }
        Activity activity = CommonUtil.scanForActivity(view.getContext());
        if (activity == null || !GSYVideoManager.isFullState(activity)) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    private void playVideo(RecyclerView view) {
        for (int position = firstVisible; position <= lastVisible && position >= 0; position++) {
            GSYVideoPlayer player = playerAt(view, position);
            if (player == null || player.getVisibility() != View.VISIBLE) {
                continue;
            }
            int[] location = new int[2];
            player.getLocationOnScreen(location);
            int centre = location[1] + player.getHeight() / 2;
            if (centre < rangeTop || centre > rangeBottom) {
                continue;
            }
            int state = player.getCurrentPlayer().getCurrentState();
            if (state == GSYVideoPlayer.CURRENT_STATE_NORMAL || state == -1) {
                player.startPlayLogic();
            }
            return;
        }
    }

    private GSYVideoPlayer playerAt(RecyclerView view, int position) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        View item = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        View player = item == null ? null : item.findViewById(playId);
        return player instanceof GSYVideoPlayer ? (GSYVideoPlayer) player : null;
    }

    /** States of a player that has started and not been released. */
    private static boolean holdsPlayer(int state) {
        return state == GSYVideoPlayer.CURRENT_STATE_PREPAREING
                || state == GSYVideoPlayer.CURRENT_STATE_PLAYING
                || state == GSYVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START
                || state == GSYVideoPlayer.CURRENT_STATE_PAUSE
                || state == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE;
    }
}
