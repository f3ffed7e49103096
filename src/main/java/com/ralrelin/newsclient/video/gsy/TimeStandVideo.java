/*
 * Ties a shared playback-time timer to this video player's lifecycle callbacks. Preparing starts
 * the timer, pause and resume pause and resume it, and onCompletion stops it. Each step is logged
 * under one tag with the view's id. Every override calls the superclass first, so the player's own
 * state change happens before the singleton timer is touched.
 */
package com.ralrelin.newsclient.video.gsy;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrelin.newsclient.util.TimeStatisticsTimer;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class TimeStandVideo extends StandardGSYVideoPlayer {

    /**
     * Kept in its own field by the overrides below; in this class it only labels log lines.
     */
    private int id;

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    public TimeStandVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TimeStandVideo(Context context) {
        super(context);
    }

    public TimeStandVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Resumes the same singleton timer that onPrepared started, so all instances share one running
     * count.
     */
    @Override
    public void onVideoResume() {
        super.onVideoResume();
        TimeStatisticsTimer.INSTANCE.resumeTimer();
        Logger.t("统计时长").i(this.id + "恢复播放");
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        TimeStatisticsTimer.INSTANCE.pauseTimer();
        Logger.t("统计时长").i(this.id + "暂停播放");
    }

    /**
     * Stops the shared timer. Any other player instance using the same singleton is affected too.
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        TimeStatisticsTimer.INSTANCE.stopTimer();
        Logger.t("统计时长").i(this.id + "非正常结束");
    }

    /**
     * Only logs; the timer itself is left alone here.
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Logger.t("统计时长").i(this.id + "播完了");
    }

    /**
     * The timer starts once the media is prepared, not when play is requested, so loading time is
     * not counted.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        TimeStatisticsTimer.INSTANCE.startTimer();
        Logger.t("统计时长").i(this.id + "开始播放===总时间" +getDuration());
    }


}
