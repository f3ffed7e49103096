/*
 * Audio broadcast page for one channel, passed in the intent as tvLiveItem. It hands playback to
 * an audio service over EventBus and shows the channel's program schedule in a pull-to-refresh
 * list. Schedule pages come from CTMediaCloudRequest and are merged into contentItems: prepended
 * on pull-down and appended on pull-up, with the cursor taken from the first or last loaded item's
 * start time. Clicking a program with a video URL plays it instead of the live stream, and when
 * the service reports audio over, the page goes back to the live channel. A connectivity receiver
 * registered in initData is unregistered in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.drabetro.cloud.utils.ListUtils;
import com.drabetro.cloud.adapters.ProgramAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.EBAudioItemEntity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.entities.Rate;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.entities.TvLivesEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.views.BroadcastView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.share.onekey.ShareSDKUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.views.refresh.CustomPullToRefreshListView;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BroadcastDetailActivity extends BaseActivity implements ProgramAdapter.OnItemClickListener {
    private CustomPullToRefreshListView newsListView;
    private ListView listView;
    /**
     * Every program loaded so far, with pull-down pages added at the front and pull-up pages at
     * the end; displayItems is rebuilt from it.
     */
    private List<TvLivesDetailEntity.ContentItem> contentItems;
    /**
     * List handed to the adapter; markSelected changes selection flags on its items in place.
     */
    private List<TvLivesDetailEntity.ContentItem> displayItems;
    private BroadcastView broadcastView;
    private ProgramAdapter adapter;
    private ImageView shareView;
    private ImageView backView;
    private TvLivesEntity.TvLiveItem tvLiveItem;
    private LoadingView loadingView;
    /**
     * Direction of the current or last page request; RefreshListener sets it before
     * requestPrograms reads it to choose the control word and cursor.
     */
    private boolean isPullDown;

    //请求是否是第一次
    private boolean firstLoad = true;
    /**
     * Starts false, so a pull-up before any page has loaded requests nothing; the first successful
     * load goes through the append branch and sets it from the response's pull_up flag.
     */
    private boolean hasMoreBottom;
    /**
     * Starts true so the first pull-down is allowed; afterwards it follows the pull_down flag of
     * the latest pull-down response.
     */
    private boolean hasMoreTop = true;
    /**
     * Set from the isFromTvb extra; playback is paused on destroy only when this is true.
     */
    private boolean fromTvb = false;
    private boolean isPlayingContent;
    /**
     * On each connectivity change it re-checks the network and resumes playback, but only once
     * both the player view and the channel exist.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 网络改变
            if (broadcastView != null && tvLiveItem != null) {
                broadcastView.checkNetworkAndPlay();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_videoback:
                finishActi(this, 1);
                break;
            case R.id.brocast_share:
                ShareSDKUtils.showShare(this,
                        true, null, "", tvLiveItem.getShareurl(),
                        tvLiveItem.getThumb(), tvLiveItem.getName());
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the channel and the isFromTvb flag; a missing channel closes the page, but setup
        // continues, so later steps check tvLiveItem themselves.
        if (getIntent() != null) {
            tvLiveItem = (TvLivesEntity.TvLiveItem) getIntent().getSerializableExtra("tvLiveItem");
            fromTvb = getIntent().getBooleanExtra("isFromTvb", false);
        }
        if (tvLiveItem == null) {
            finishActi(this, 1);
        }
        // Registered whether or not a channel was found, which matches the unconditional
        // unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
        contentItems = new ArrayList<>();
        displayItems = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broadcast_detailive;
    }

    @Override
    protected void initView() {
        newsListView = findView(R.id.newslistview);
        newsListView.setPullLoadEnabled(false);
        newsListView.setScrollLoadEnabled(true);
        listView = newsListView.getRefreshableView();
        newsListView.setOnRefreshListener(new RefreshListener());
        // Universal Image Loader stops loading images while the list scrolls and flings (the two
        // true arguments) and resumes when scrolling stops.
        newsListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        listView.setSelector(new BitmapDrawable());
        adapter = new ProgramAdapter(this, new ArrayList<>(), 2);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        broadcastView = findView(R.id.broadcast_view);
        // Sized only when a channel exists, since the page may already be finishing.
        if (tvLiveItem != null)
            broadcastView.updateLayoutSize(tvLiveItem.getRate(), new Rate(16, 9));
        shareView = broadcastView.findViewById(R.id.brocast_share);
        shareView.setOnClickListener(this);
        backView = broadcastView.findViewById(R.id.iv_videoback);
        backView.setOnClickListener(this);
        loadingView = findView(R.id.loading_view);
        // Tapping the failed state retries with the full loading view; requestPrograms drops the
        // tap while a request is in flight.
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                requestPrograms(true);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // Without a channel, nothing is registered, bound or requested.
        if (tvLiveItem == null) return;
        // Registers onUpdateUI as the handler for EBAudioUIEntity events sent by the audio
        // service.
        EventBus.getDefault().register(this, "onUpdateUI", EBAudioUIEntity.class);
        broadcastView.bindAudio(tvLiveItem.getThumb(), tvLiveItem.getVideo(), tvLiveItem.getName());
        // The live stream is started first and the schedule loaded after; both read tvLiveItem.
        playNext();
        requestPrograms(true);
    }

    private void playNext() {
        // Asks the audio service to play the channel's live stream as the next item.
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PLAY_NEXT, new EBAudioItemEntity(tvLiveItem)));
    }

    private void pausePlayback() {
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PAUSE));
    }

    /**
     * Closes both refresh indicators, whichever direction was pulled; the last-updated label
     * changes only after a successful response.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        // Playback continues after the page closes unless the page was opened with isFromTvb.
        if (fromTvb) pausePlayback();
    }

    /**
     * The player view sees each event; only SERVICE_AUDIO_OVER also rebuilds the list from
     * contentItems and rebinds and replays the channel's live stream.
     */
    public void onUpdateUI(EBAudioUIEntity entity) {
        if (broadcastView != null) broadcastView.onAudioEvent(entity);
        if (entity.cmdType == AudioPlayerType.SERVICE_AUDIO_OVER) {
            isPlayingContent = false;
            displayItems.clear();
            displayItems = ListUtils.toDisplayList(ListUtils.arrange(contentItems));
            adapter.setList(displayItems);
            broadcastView.bindAudio(tvLiveItem.getThumb(), tvLiveItem.getVideo(), tvLiveItem.getName());
            playNext();
        }
    }

    /**
     * Loads one schedule page. With first true it shows the full loading view (initial load,
     * retry, bottom listener); with false it only marks loading, so the list stays visible during
     * pull refreshes. A call made while a request is in progress returns at once, which keeps a
     * page from being merged twice.
     */
    public void requestPrograms(final boolean first) {
        if (loadingView.isLoading()) return;
        if (first) loadingView.startLoading();
        else loadingView.setIsLoading(true);
        // Before any page has loaded, the control is null and the cursor is 0. Later, with start
        // times 100, 200 and 300 loaded, a pull-up sends "up" with 300 and a pull-down sends
        // "down" with 100.
        String control = isPullDown ? "down" : "up";
        control = firstLoad ? null : control;
        long starttime = 0;
        if (contentItems != null && contentItems.size() > 0 && !isPullDown) {
            starttime = contentItems.get(contentItems.size() - 1).getStarttime();
        } else if (contentItems != null && contentItems.size() > 1 && isPullDown) {
            starttime = contentItems.get(0).getStarttime();
        }
        CTMediaCloudRequest.getInstance().requestTvBroadcastProgramList(tvLiveItem.getId(), control, starttime,
                TvLivesDetailEntity.class, new CmsSubscriber<TvLivesDetailEntity>(this) {
                    @Override
                    public void onSuccess(TvLivesDetailEntity o) {
                        // The indicators close before the body is checked, so a null response
                        // still stops the spinner and updates the label.
                        finishRefresh(true);
                        if (o != null && o.getList() != null) {
                            // firstLoad clears only on a response that has a list, so an empty or
                            // failed first load is asked for again with a null control.
                            firstLoad = false;
                            loadingView.stopLoading();
                            appendPrograms(o);
                        } else
                            loadingView.showEmpty();
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        finishRefresh(false);
                        loadingView.loadFailed();
                    }
                });
    }

    /**
     * Merges one page into contentItems in the requested direction and records whether more exists
     * that way, then rebuilds displayItems from the whole of contentItems, not just the new page.
     */
    private void appendPrograms(TvLivesDetailEntity o) {
        if (isPullDown) {
            contentItems.addAll(0, o.getList());
            // A response without pull_down turns off further pull-down requests and tells the list
            // there is nothing more above.
            if (!o.isPull_down()) {
                newsListView.setHasMore(false);
                hasMoreTop = false;
            } else hasMoreTop = true;
        } else {
            contentItems.addAll(o.getList());
            if (!o.isPull_up()) {
                hasMoreBottom = false;
                newsListView.setHasMoreData(false);
            } else hasMoreBottom = true;
        }
        displayItems.clear();
        displayItems = ListUtils.toDisplayList(ListUtils.arrange(contentItems));
        // The empty state appears only when nothing has been loaded in either direction, e.g. a
        // first page that arrives with an empty list.
        if (contentItems != null && contentItems.size() > 0)
            adapter.setList(displayItems);
        else
            loadingView.showEmpty();
    }

    @Override
    public void onItemClick(TvLivesDetailEntity.ContentItem item, int position) {
        if (position < 0) {
            isPlayingContent = false;
            broadcastView.bindAudio(tvLiveItem.getThumb(), tvLiveItem.getVideo(), tvLiveItem.getName());
            adapter.setList(ListUtils.toDisplayList(ListUtils.arrange(contentItems)));
        } else {
            if (item.getVideo_url() == null || item.getVideo_url().length() <= 0) return;
            isPlayingContent = true;
            broadcastView.bindAudio(tvLiveItem.getThumb(), item.getVideo_url(), item.getName());
            markSelected(position);
            adapter.setList(displayItems);
        }
        // Both branches post the clicked item's own video URL and name to the audio service.
        playItem(item);
    }

    /**
     * Marks exactly the row at position and clears the rest; for example, position 2 among four
     * rows leaves only index 2 selected. Indexes refer to displayItems, the list the adapter
     * shows.
     */
    private void markSelected(int position) {
        for (int i = 0; i < displayItems.size(); i++) {
            TvLivesDetailEntity.ContentItem program = displayItems.get(i);
            if (i == position) program.setSelected(true);
            else program.setSelected(false);
            displayItems.set(i, program);
        }
    }

    private void playItem(TvLivesDetailEntity.ContentItem item) {
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PLAY_NEXT, new EBAudioItemEntity(item.getVideo_url(), item.getName())));
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("tvLiveItem", tvLiveItem);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
            // When the last pull-down reported nothing more above, the indicator is closed at once
            // instead of sending a request.
            isPullDown = true;
            if (hasMoreTop)
                requestPrograms(false);
            else
                newsListView.onPullDownRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
            // hasMoreBottom is false until the first page arrives, so an early pull-up only closes
            // the indicator.
            isPullDown = false;
            if (hasMoreBottom)
                requestPrograms(false);
            else
                newsListView.onPullUpRefreshComplete();
        }
    }
}
