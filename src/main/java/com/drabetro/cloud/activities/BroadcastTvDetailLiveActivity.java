/*
 * Video live page for one channel, passed in the intent as tvLiveItem. It plays the live stream in
 * a LivePlayerView and lists the channel's schedule below it, paging through CTMediaCloudRequest
 * on pull-down and pull-up refreshes. Clicking a program with a video URL tears down the player
 * and starts that program, while a negative position returns to the live stream. The zoom button
 * and back key request an orientation, and onConfigurationChanged enters or leaves fullscreen to
 * match. The bottom news view handles sharing, and its listener reloads the schedule when its more
 * panel closes; a wake lock is held from onResume to onPause.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.drabetro.cloud.utils.ListUtils;
import com.drabetro.cloud.adapters.ProgramAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.Rate;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.entities.TvLivesEntity;
import com.drabetro.cloud.views.LivePlayerView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.NewsDetailBottomViewNew;
import com.drabetro.cloud.views.TvExoplayerView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.views.refresh.CustomPullToRefreshListView;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BroadcastTvDetailLiveActivity extends BaseActivity implements ProgramAdapter.OnItemClickListener, TvExoplayerView.OnStateChangeListener {

    private CustomPullToRefreshListView newsListView;
    private ListView listView;
    /**
     * Every program loaded so far, with pull-down pages at the front and pull-up pages at the end;
     * displayItems is rebuilt from it.
     */
    private List<TvLivesDetailEntity.ContentItem> contentItems;
    /**
     * List handed to the adapter; markSelected changes selection flags on its items in place.
     */
    private List<TvLivesDetailEntity.ContentItem> displayItems;
    private LivePlayerView playerView;
    private ProgramAdapter adapter;
    private ImageView shareView;
    private ImageView zoomView;
    private ImageView backView;
    private TvLivesEntity.TvLiveItem tvLiveItem;
    private LoadingView loadingView;
    /**
     * Acquired in onResume and released in onPause.
     */
    private WakeLockManager wakeLock;
    private NewsDetailBottomViewNew bottomView;

    /**
     * Set only by enterFullscreen and exitFullscreen; the zoom button and the back key read it.
     */
    private boolean isFullscreen;
    private boolean isPullDown;

    //请求是否是第一次
    private boolean firstLoad = true;

    /**
     * Starts false, so a pull-up before the first page arrives requests nothing; afterwards it
     * follows each pull-up response's pull_up flag.
     */
    private boolean hasMoreBottom;

    /**
     * Starts true so the first pull-down is allowed; afterwards it follows the latest pull-down
     * response.
     */
    private boolean hasMoreTop = true;
    private boolean isPlayingContent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_videoback:
                // In landscape, back only requests portrait rather than closing the page; in
                // portrait it closes the page.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finishActi(this, 1);
                } else {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.viewzoom:
                if (isFullscreen) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.video_share:
                // Sharing goes through the bottom view, which holds the share data set in
                // bindNewsDetail.
                bottomView.showSharePopup();
                break;
        }
    }

    /**
     * Builds the bottom view's share data from the channel: an empty name becomes an empty title
     * and summary, and the share URL and image come straight from the channel.
     */
    private void bindNewsDetail() {
        NewsDetailEntity newsDetailEntity = new NewsDetailEntity();
        newsDetailEntity.setTitle(StringUtils.isEmpty(tvLiveItem.getName()) ? "" : tvLiveItem.getName());
        newsDetailEntity.setShare_url(tvLiveItem.getShareurl());
        newsDetailEntity.setSummary(StringUtils.isEmpty(tvLiveItem.getName()) ? "" : tvLiveItem.getName());
        newsDetailEntity.setShare_image(tvLiveItem.getThumb());
        //加载底栏数据
        bottomView.bind(null, newsDetailEntity, (View) playerView.getParent());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing channel closes the page, but the wake lock and lists are still created, since
        // onResume and onPause use the wake lock without a check.
        tvLiveItem = (TvLivesEntity.TvLiveItem) getIntent().getSerializableExtra("tvLiveItem");
        if (tvLiveItem == null) {
            finishActi(this, 1);
        }
        wakeLock = new WakeLockManager(this);
        contentItems = new ArrayList<>();
        displayItems = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broadcast_tvdetail;
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquireWakeLock();
        // playerView stays null when initView returned early, and a player that is already playing
        // is not resumed again.
        if (playerView != null && !playerView.isPlaying()) {
            playerView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.releaseWakeLock();
        // Pauses the player whenever the page leaves the foreground, together with releasing the
        // wake lock.
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    protected void initView() {
        // Without a channel initData has closed the page, so nothing is set up.
        if (tvLiveItem == null) return;
        playerView = findViewById(R.id.tv_exoplayer_view);
        zoomView = playerView.findViewById(R.id.viewzoom);
        zoomView.setImageResource(R.drawable.broadcast_zoom);
        shareView = playerView.findViewById(R.id.video_share);
        shareView.setOnClickListener(this);
        newsListView = findView(R.id.newslistview);
        newsListView.setPullLoadEnabled(false);
        newsListView.setScrollLoadEnabled(true);
        // The list starts out reporting more data; appendPrograms turns this off when a pull-down
        // response says nothing remains above.
        newsListView.setHasMore(true);
        listView = newsListView.getRefreshableView();
        newsListView.setOnRefreshListener(new RefreshListener());
        newsListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        backView = playerView.findViewById(R.id.iv_videoback);
        backView.setOnClickListener(this);
        // The live stream starts here, before afterViewInit requests the schedule; the live source
        // passes true as its third argument, while programs pass their own isOss_open.
        playerView.setVideoSource(tvLiveItem.getVideo(), tvLiveItem.getName(), true);
        playerView.startPlay();
        playerView.updateLayoutSize(tvLiveItem.getRate(), new Rate(16, 9));
        // Clicks on the player's back, zoom and share buttons reach onClick, and play state
        // changes reach onPlayStarted.
        playerView.setClickListener(this);
        playerView.setOnStateChangeListener(this);
        playerView.setVideoShareVisibility(View.VISIBLE);
        adapter = new ProgramAdapter(this, new ArrayList<>(), 1);
        adapter.setOnItemClickListener(this);
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                requestPrograms(true);
            }
        });

        // The bottom view is configured and its views hidden before the listener and share data
        // are attached.
        bottomView = (NewsDetailBottomViewNew) findView(R.id.view_newsdetail_bottom);
        bottomView.setAppId(-6);
        bottomView.hideBottomViews();
        setupBottomView();
        bindNewsDetail();
    }

    private void setupBottomView() {
        // requireNonNull fails at once if the layout has no bottom view, because the listener's
        // constructor makes the bottom view the outer instance of its superclass.
        BottomViewListener bottomViewListener = new BottomViewListener(this, Objects.requireNonNull(bottomView));
        bottomView.setNewsDetailBottomViewListener(bottomViewListener);
    }


    @Override
    public void onItemClick(TvLivesDetailEntity.ContentItem item, int position) {
        // A negative position returns to the live stream and redraws the list from contentItems,
        // and a program without a video_url is ignored. In every other case the running player is
        // destroyed before the new source is set, and startPlay runs last.
        if (position < 0) {
            isPlayingContent = false;
            playerView.onDestroy();
            playerView.setVideoSource(tvLiveItem.getVideo(), tvLiveItem.getName(), true);
            adapter.setList(ListUtils.toDisplayList(ListUtils.arrange(contentItems)));
        } else {
            if (item.getVideo_url() == null || item.getVideo_url().length() <= 0) return;
            isPlayingContent = true;
            playerView.onDestroy();
            markSelected(position);
            playerView.setVideoSource(item.getVideo_url(), item.getName(), item.isOss_open());
            adapter.setList(displayItems);
        }
        playerView.startPlay();
    }

    /**
     * Marks only the row at position and clears every other row; for example, position 0 among
     * three rows leaves only index 0 selected.
     */
    private void markSelected(int position) {
        for (int i = 0; i < displayItems.size(); i++) {
            TvLivesDetailEntity.ContentItem program = displayItems.get(i);
            if (i == position) program.setSelected(true);
            else program.setSelected(false);
            displayItems.set(i, program);
        }
    }

    @Override
    public void onPlayStarted() {
        isPlayingContent = false;
        displayItems.clear();
        displayItems = ListUtils.toDisplayList(ListUtils.arrange(contentItems));
        adapter.setList(displayItems);
        playerView.onDestroy();
        playerView.setVideoSource(tvLiveItem.getVideo(), tvLiveItem.getName(), true);
        playerView.startPlay();
    }

    @Override
    public void onPlayFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // playerView is null when initView returned early for a missing channel.
        if (playerView != null) playerView.onDestroy();
    }

    @Override
    protected void afterViewInit() {
        // Without a channel, no schedule is requested.
        if (tvLiveItem == null) return;
        requestPrograms(true);
    }

    private void finishRefresh(boolean success) {
        newsListView.onPullDownRefreshComplete();
        newsListView.onPullUpRefreshComplete();
        if (success) {
            updateRefreshTime();
        }
    }

    private void updateRefreshTime() {
        String freshTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        newsListView.setLastUpdatedLabel(freshTime);
    }

    /**
     * Loads one schedule page. The bottom view listener and the failed-state tap call it with
     * first true, which shows the full loading view, and refreshes pass false. A call made while a
     * request is in progress is dropped.
     */
    public void requestPrograms(final boolean first) {
        if (this.loadingView.isLoading()) return;
        if (first) this.loadingView.startLoading();
        else this.loadingView.setIsLoading(true);
        // The first load sends a null control and cursor 0. With start times 10, 20 and 30 loaded,
        // a pull-up sends "up" with 30, and a pull-down sends "down" with 10 only when at least
        // two items exist, otherwise 0.
        String control = this.isPullDown ? "down" : "up";
        control = this.firstLoad ? null : control;
        long starttime = 0;
        if (this.contentItems != null && this.contentItems.size() > 0 && !this.isPullDown) {
            starttime = this.contentItems.get(this.contentItems.size() - 1).getStarttime();
        } else if (this.contentItems != null && this.contentItems.size() > 1 && this.isPullDown) {
            starttime = this.contentItems.get(0).getStarttime();
        }
        CTMediaCloudRequest.getInstance().requestTvBroadcastProgramList(this.tvLiveItem.getId(), control, starttime,
                TvLivesDetailEntity.class, new CmsSubscriber<TvLivesDetailEntity>(this) {
                    @Override
                    public void onSuccess(TvLivesDetailEntity o) {
                        finishRefresh(true);
                        // firstLoad clears only when the response has a list, so a null or failed
                        // first page is requested again with a null control.
                        if (o != null && o.getList() != null) {
                            firstLoad = false;
                            loadingView.stopLoading();
                            appendPrograms(o);
                        } else {
                            loadingView.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        finishRefresh(false);
                        loadingView.loadFailed();
                    }
                });
    }

    /**
     * Adds one page in the requested direction and records whether more exists that way, then
     * rebuilds displayItems from all loaded programs.
     */
    private void appendPrograms(TvLivesDetailEntity o) {
        if (this.isPullDown) {
            this.contentItems.addAll(0, o.getList());
            if (!o.isPull_down()) {
                this.newsListView.setHasMore(false);
                this.hasMoreTop = false;
            } else {
                this.hasMoreTop = true;
            }
            // After a pull-down, the bottom end state is applied again, so a list already known to
            // have nothing below keeps showing that.
            if (!this.hasMoreBottom) {
                this.newsListView.setHasMoreData(false);
            }
        } else {
            this.contentItems.addAll(o.getList());
            if (!o.isPull_up()) {
                this.hasMoreBottom = false;
                this.newsListView.setHasMoreData(false);
            } else {
                this.hasMoreBottom = true;
            }
        }
        this.displayItems.clear();

        this.displayItems = ListUtils.toDisplayList(ListUtils.arrange(this.contentItems));
        // The empty state is shown only when no programs have been loaded at all.
        if (this.contentItems != null && this.contentItems.size() > 0) {
            this.adapter.setList(this.displayItems);
        } else
            this.loadingView.showEmpty();
    }

    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
            // Sets the direction before requesting, because requestPrograms reads isPullDown for
            // both the control word and the cursor; nothing is sent once a pull-down reported no
            // more.
            BroadcastTvDetailLiveActivity.this.isPullDown = true;
            if (BroadcastTvDetailLiveActivity.this.hasMoreTop)
                BroadcastTvDetailLiveActivity.this.requestPrograms(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
            // hasMoreBottom is false until the first page arrives, so a pull-up before that sends
            // nothing.
            BroadcastTvDetailLiveActivity.this.isPullDown = false;
            if (BroadcastTvDetailLiveActivity.this.hasMoreBottom)
                BroadcastTvDetailLiveActivity.this.requestPrograms(false);
        }
    }


    /**
     * Only requests the orientation; fullscreen is entered or left in onConfigurationChanged.
     */
    private void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the activity's current configuration rather than newConfig; any other orientation
        // value leaves the fullscreen state unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        }
    }

    /**
     * Hides share and zoom and sets FLAG_FULLSCREEN to hide the status bar; isFullscreen is set
     * first so later zoom clicks and back presses see it.
     */
    private void enterFullscreen() {
        isFullscreen = true;
        playerView.onEnterFullscreen();
        shareView.setVisibility(View.GONE);

        zoomView.setVisibility(View.GONE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows share and zoom again and clears only the fullscreen bit. setFlags keeps bits outside
     * its mask, and FLAG_LAYOUT_NO_LIMITS lies outside the FLAG_FULLSCREEN mask, so the call only
     * removes FLAG_FULLSCREEN.
     */
    private void exitFullscreen() {
        zoomView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        isFullscreen = false;
        playerView.onExitFullscreen();
        //显示状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen, back requests portrait and leaves fullscreen at once instead of waiting
        // for the configuration change; otherwise it closes the page. Either way the key is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                exitFullscreen();
            } else {
                finishActi(this, 1);
            }
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("tvLiveItem", tvLiveItem);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
