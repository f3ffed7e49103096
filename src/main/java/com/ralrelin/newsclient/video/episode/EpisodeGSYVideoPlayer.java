/*
 * Plays an ordered list of news entries as episodes in one GSY-based player, with mPlayPosition as
 * the index into mUriList. The list-based setUp checks the index and hands that entry's
 * attachvideo URL and listtitle to the base single-source setUp. playNext and playSelectNext move
 * the index and restart playback through it. While the index is inside the list, completion and
 * the normal-state UI are overridden, so switching episodes shows a loading spinner rather than
 * the idle cover. cloneParams passes the index and list to fullscreen copies, and their titles are
 * refreshed on entering and leaving fullscreen.
 */
package com.ralrelin.newsclient.video.episode;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.NewsListBean.GroupnewsBean;
import com.ralrelin.newsclient.video.gsy.TimeStandVideo;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;

public class EpisodeGSYVideoPlayer extends TimeStandVideo {

    /**
     * Title and info views come from the episode_video_land layout. They are bound in init and
     * exposed through getters for callers to fill.
     */
    private TextView mTitle;

    private TextView mContent;

    /**
     * Index into mUriList of the current episode. setUp stores it before its range check, so it
     * can hold an out-of-range value after a failed setUp.
     */
    protected int mPlayPosition;

    protected List<GroupnewsBean> mUriList = new ArrayList<>();

    public EpisodeGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EpisodeGSYVideoPlayer(Context context) {
        super(context);
    }

    public EpisodeGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // After a first playback, an in-range index means another episode is about to load. The
        // cover, controls and start button are hidden and the loading spinner is shown instead of
        // the base class's idle screen.
        if (mHadPlay) {
            if (mPlayPosition < mUriList.size()) {
                setViewShowState(mThumbImageViewLayout, GONE);
                setViewShowState(mTopContainer, INVISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                setViewShowState(mStartButton, GONE);
                setViewShowState(mLoadingProgressBar, VISIBLE);
                setViewShowState(mBottomProgressBar, INVISIBLE);
                setViewShowState(mLockScreen, GONE);

                // ENDownloadView needs start() to run its loading animation; other progress views
                // are only made visible.
                if (mLoadingProgressBar instanceof ENDownloadView) {
                    ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
                    enDownloadView.start();
                }
            }
        }
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        EpisodeGSYVideoPlayer sf = (EpisodeGSYVideoPlayer) from;
        EpisodeGSYVideoPlayer st = (EpisodeGSYVideoPlayer) to;
        st.mPlayPosition = sf.mPlayPosition;
        // The list is shared by reference, so the fullscreen or small-window copy plays from the
        // same entries and the same index as the original.
        st.mUriList = sf.mUriList;
    }

    public int getCurrentPosition() {
        return mPlayPosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.episode_video_land;
    }

    public TextView getTitle() {
        return mTitle;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mTitle = findViewById(R.id.tv_episode_title);
        mContent = findViewById(R.id.tv_episode_info);
    }

    @Override
    public void onCompletion() {
        releaseNetWorkState();
        // While the index is in range, completion only gives up audio focus and skips the base
        // class's completion handling. Only an out-of-range index falls through to the normal end
        // state.
        if (mPlayPosition < mUriList.size()) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        } else {
            super.onCompletion();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    public boolean playNext() {
        // Advances only if another entry follows. With 3 entries, index 1 moves to 2 and plays,
        // while index 2 returns false and leaves playback as it is.
        if (mPlayPosition < mUriList.size() - 1) {
            mPlayPosition++;
            GroupnewsBean uriBean = mUriList.get(mPlayPosition);
            mSaveChangeViewTIme = 0;
            // changeState false is passed, and the stored cache flag and headers are reused, after
            // mSaveChangeViewTIme is reset to 0.
            setUp(mUriList, mCache, mPlayPosition, null, mMapHeadData, false);
            startPlayLogic();
            return true;
        }
        return false;
    }

    public boolean playSelectNext(int selectPos) {
        // setUp stores selectPos as the new mPlayPosition, so later playNext calls continue from
        // the chosen entry.
        if (selectPos <= mUriList.size() - 1) {
            GroupnewsBean uriBean = mUriList.get(selectPos);
            mSaveChangeViewTIme = 0;
            setUp(mUriList, mCache, selectPos, null, mMapHeadData, false);
            if (!TextUtils.isEmpty(uriBean.getListtitle()) && mTitleTextView != null) {
                mTitleTextView.setText(uriBean.getListtitle());
            }
            startPlayLogic();
            return true;
        }
        return false;
    }

    @Override
    public void prepareVideo() {
        super.prepareVideo();
        // Same in-range check as changeUiToNormal: while a later episode prepares, the spinner and
        // top bar are shown.
        if (mHadPlay) {
            if (mPlayPosition < mUriList.size()) {
                setViewShowState(mLoadingProgressBar, VISIBLE);
                setViewShowState(mTopContainer, VISIBLE);

                if (mLoadingProgressBar instanceof ENDownloadView) {
                    ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
                    enDownloadView.start();
                }
            }
        }
    }

    @Override
    public void releaseVideos() {
        // Runs the base completion directly, because this class's onCompletion skips it while the
        // index is in range, and then releases.
        super.onCompletion();
        super.releaseVideos();
    }

    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // On the way back from fullscreen, the current entry's title is written before the base
        // class restores this view.
        if (gsyVideoPlayer != null) {
            GroupnewsBean uriBean = mUriList.get(mPlayPosition);
            if (!TextUtils.isEmpty(uriBean.getListtitle()) && mTitleTextView != null) {
                mTitleTextView.setText(uriBean.getListtitle());
            }
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public boolean setUp(List<GroupnewsBean> uriList, boolean cacheWithPlay, int defaultPosition) {
        // The shorter overloads fill in a null cache path, an empty header map and changeState
        // true, and all end in the six-argument setUp.
        return setUp(uriList, cacheWithPlay, defaultPosition, null, new HashMap<>());
    }

    public boolean setUp(List<GroupnewsBean> uriList, boolean cacheWithPlay, int defaultPosition, File cachePath) {
        return setUp(uriList, cacheWithPlay, defaultPosition, cachePath, new HashMap<>());
    }

    public boolean setUp(List<GroupnewsBean> uriList, boolean cacheWithPlay, int defaultPosition, File cachePath, Map<String, String> mapHeadData) {
        return setUp(uriList, cacheWithPlay, defaultPosition, cachePath, mapHeadData, true);
    }

    public boolean setUp(List<GroupnewsBean> uriList, boolean cacheWithPlay, int defaultPosition, File cachePath, Map<String, String> mapHeadData, boolean changeState) {
        // List, index and headers are stored before validation, so a null list or an out-of-range
        // index still replaces them and then returns false. For example, with 3 entries, index 3
        // returns false.
        mUriList = uriList;
        mPlayPosition = defaultPosition;
        mMapHeadData = mapHeadData;
        if (uriList != null && !uriList.isEmpty() && !(defaultPosition < 0 || defaultPosition >= uriList.size())) {
            GroupnewsBean uriBean = uriList.get(defaultPosition);
            // Passes the entry's attachvideo as the source URL and its listtitle as the title to
            // the base setUp, and returns its result.
            boolean setUp = setUp(uriBean.getAttachvideo(), cacheWithPlay, cachePath, uriBean.getListtitle(), changeState);
            if (!TextUtils.isEmpty(uriBean.getListtitle()) && mTitleTextView != null) {
                mTitleTextView.setText(uriBean.getListtitle());
            }
            return setUp;
        }
        return false;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // cloneParams has already given the fullscreen copy this list and index; its own title
        // view is then set from the current entry.
        EpisodeGSYVideoPlayer episodeGSYVideoPlayer = (EpisodeGSYVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        if (episodeGSYVideoPlayer != null) {
            GroupnewsBean uriBean = mUriList.get(mPlayPosition);
            if (!TextUtils.isEmpty(uriBean.getListtitle()) && mTitleTextView != null) {
                episodeGSYVideoPlayer.mTitleTextView.setText(uriBean.getListtitle());
            }
        }
        return episodeGSYVideoPlayer;
    }

    public TextView getContent() {
        return mContent;
    }
}
