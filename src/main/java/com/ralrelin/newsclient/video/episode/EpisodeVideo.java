/*
 * Extends the standard GSY player with an episode layout: a cover image, an intro, a source label,
 * select and next texts, and four counted action buttons, all looked up in init and handed out
 * through getters. During preparing, buffering and playing, the bottom controls and start button
 * stay hidden unless the user tapped the video or dragged the seek bar. That tap or drag is
 * tracked in byStartedClick, which is cleared on return to the normal state. setViewShowState
 * refuses to hide the cover, so only direct setVisibility calls in the surface callbacks remove
 * it. Leaving fullscreen waits for any orientation-restore delay before going back to the normal
 * window.
 */
package com.ralrelin.newsclient.video.episode;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.view.ImageNumberButton;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

public class EpisodeVideo extends StandardGSYVideoPlayer {

    // 是否由用户点击触发了控制层显示
    protected boolean byStartedClick;

    // 视频封面图
    private ImageView mCoverImage;

    // 收藏、评论、分享、点赞按钮
    private ImageNumberButton mCollect, mComment, mShare, mLike;

    // 视频播放器控制层简介，视频来源，选集和下一集按钮
    private TextView mContent, mSource, mSelectVideo, mNextVideo;

    public EpisodeVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EpisodeVideo(Context context) {
        super(context);
    }

    public EpisodeVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the base normal-state UI rather than extending it. The top bar and cover stay
     * visible, and the lock shows only in fullscreen when locking is needed. Clearing
     * byStartedClick makes the next playback start with its controls hidden.
     */
    @Override
    public void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
        // Resets the ENDownloadView loading animation.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        byStartedClick = false;
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Without a user tap, the bottom bar and start button shown by the base class are hidden
        // again at once.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, GONE);
            setViewShowState(mStartButton, GONE);
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, GONE);
            setViewShowState(mStartButton, GONE);
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        // Preparing hides them whether or not the user tapped.
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, GONE);
    }

    /**
     * 退出全屏到正常状态，全屏化的布局移除到显示到普通窗口模式
     */
    @Override
    public void clearFullscreenLayout() {
        // Nothing happens until the fullscreen animation has finished.
        if (!mFullAnimEnd) {
            return;
        }
        mIfCurrentIsFullscreen = false;

        int delay = 0;
        if (mOrientationUtils != null) {
            // backToProtVideo returns how long to wait while the orientation goes back. The
            // orientation listener is then released and the utility dropped.
            delay = mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener();
                mOrientationUtils = null;
            }
        }
        // Without the fullscreen animation there is nothing to wait for, so the return to the
        // normal window happens at once.
        if (!mShowFullAnimation) {
            delay = 0;
        }
        ViewGroup vp = (CommonUtil.scanForActivity(getContext())).findViewById(android.R.id.content);
        final View oldF = vp.findViewById(getFullId());
        if (oldF != null) {
            // The view found under getFullId must be an EpisodeVideo, or this cast throws.
            EpisodeVideo mGsyVideoPlayer = (EpisodeVideo) oldF;
            mGsyVideoPlayer.mIfCurrentIsFullscreen = false;
        }
        if (delay == 0) {
            backToNormal();
        } else {
            postDelayed(() -> backToNormal(), delay);
        }
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        EpisodeVideo sf = (EpisodeVideo) from;
        EpisodeVideo st = (EpisodeVideo) to;
        // Fullscreen and small-window copies keep this player's mShowFullAnimation, which
        // clearFullscreenLayout reads.
        st.mShowFullAnimation = sf.mShowFullAnimation;
    }

    public ImageNumberButton getCollect() {
        return mCollect;
    }

    public ImageNumberButton getComment() {
        return mComment;
    }

    public TextView getContent() {
        return mContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_episode;
    }

    public ImageNumberButton getLike() {
        return mLike;
    }

    public TextView getNextVideo() {
        return mNextVideo;
    }

    public TextView getSelectVideo() {
        return mSelectVideo;
    }

    public ImageNumberButton getShare() {
        return mShare;
    }

    public TextView getSource() {
        return mSource;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mSelectVideo = findViewById(R.id.tv_select_video);
        mNextVideo = findViewById(R.id.tv_next_video);
        mCoverImage = findViewById(R.id.thumbImage);
        mContent = findViewById(R.id.tv_content);
        mSource = findViewById(R.id.tv_source);
        mCollect = findViewById(R.id.video_collect);
        mComment = findViewById(R.id.video_comment);
        mShare = findViewById(R.id.video_share);
        mLike = findViewById(R.id.video_like);
        // The cover is made visible at startup when the state is -1, normal or error.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    public void loadCoverImage(String url) {
        GlideUtil.createGlideEngine().loadVideoImg(getContext().getApplicationContext(), url, mCoverImage);
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // In locked fullscreen, a tap only shows the lock icon; the controls do not toggle and
        // byStartedClick is left unchanged.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // Marks the controls as user-requested, so later playing and buffering updates leave them
        // on screen.
        byStartedClick = true;
        super.onClickUiToggle(e);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // For render types other than TEXTURE, the cover is removed as soon as the surface exists;
        // with TEXTURE it waits for onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
                mThumbImageViewLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Calls setVisibility directly, because setViewShowState would ignore a request to hide
        // the cover.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // Any request to set the cover to something other than VISIBLE is dropped, so base-class
        // state changes cannot hide it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // 处理显示大小屏的按键显示
        EpisodeVideo episodeVideo = (EpisodeVideo) super.showSmallVideo(size, actionBar, statusBar);
        // The small-window copy gets no start button: the button is hidden and the copy's field is
        // cleared.
        episodeVideo.mStartButton.setVisibility(GONE);
        episodeVideo.mStartButton = null;
        return episodeVideo;
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        // Once playback starts, the controls are hidden and only the thin bottom progress bar
        // remains.
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }
}
