/*
 * Shows a live TV and radio listing. It fetches a TvLivesEntity and reads its type: 1 has streams
 * only, 2 has radio only, and 3 has both. The type decides which player view sits in the list's
 * first header and which items fill the list. TV plays inline through LivePlayerView. Radio is
 * controlled by posting EventBus messages, and its UI state comes back through onUpdateUI into
 * BroadcastView. Two TV/radio switches, one in a list header and one floating at the top, are kept
 * in step by onClick and onScroll. Lifecycle and tab callbacks pause and resume the inline video,
 * and full-screen mode rotates the screen and hides the host's bars.
 */
package com.drabetro.cloud.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.drabetro.cloud.activities.BroadcastDetailActivity;
import com.drabetro.cloud.activities.BroadcastTvDetailLiveActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HomeAppCardActivity;
import com.drabetro.cloud.activities.HomeAppTabActivity;
import com.drabetro.cloud.activities.NewServiceActivity;
import com.drabetro.cloud.activities.PersonalToActivity;
import com.drabetro.cloud.adapters.TvLiveListAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.EBAudioItemEntity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.entities.Rate;
import com.drabetro.cloud.entities.TvLivesEntity;
import com.drabetro.cloud.entities.TvLivesEntity.TvLiveItem;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.service.AudioPlayerService;
import com.drabetro.cloud.views.BroadcastView;
import com.drabetro.cloud.views.LivePlayerView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SlideViewPager;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Serves as the inner list's scroll and row-click listener, as the adapter's item callback through
 * playItem, and as the click listener for the player controls and both switches through onClick.
 */
public class TelevisionFragment extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, TvLiveListAdapter.ItemClickListener {

    private PullToRefreshListView pullRefreshListView;
    private ListView refreshableListView;
    private TvLiveListAdapter adapter;
    /**
     * Main-thread handler that defers the first radio play request; onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Handle of the latest data request, kept so onDestroy can cancel it.
     */
    private OpenCmsClient requestClient;

    /**
     * Floating switch shown above the list only while the player header is scrolled out of view
     * (see onScroll); tvButton and broadcastButton belong to it.
     */
    private RadioGroup topRadioGroup;
    private RadioButton tvButton;
    private RadioButton broadcastButton;
    /**
     * This pair sits inside radioGroupHeader; its checked state is what the rest of the class
     * reads to decide whether TV or radio is active.
     */
    private RadioButton tvRadioButton;
    private RadioButton broadcastRadioButton;
    private ImageView liveBackButton;
    private ImageView broadcastBackButton;

    private LoadingView loadingView;
    /**
     * Holds whichever of livePlayerView or broadcastView is showing, and is added as the list's
     * first header.
     */
    private LinearLayout playerContainer;
    private ImageView zoomButton;
    /**
     * Second list header, left in the list only for type 3 data.
     */
    private View radioGroupHeader;

    private String categoryId;
    /**
     * Time of the last successful refresh in seconds; it is also saved under categoryId.
     */
    private long lastUpdateTime = 0;
    private RelativeLayout topTabLayout;
    private SlideViewPager slideViewPager;
    /**
     * Radio item last bound to broadcastView. It is replaced on load, by playItem, or by a detail
     * result.
     */
    private TvLiveItem currentBroadcastItem;
    private TvLivesEntity tvLivesData;
    private LivePlayerView livePlayerView;
    private BroadcastView broadcastView;
    private TvLiveItem currentTvItem;

    private WakeLockManager wakeLockManager;
    /**
     * Set when the video should stay paused: on tab pause, or by pausePlayback when the video was
     * not playing. While set, it blocks auto start in showTvContent and resumePlayback.
     */
    private boolean isPaused = false;
    private boolean isFullScreen;
    private View surfaceContainer;
    /**
     * True while the fragment is in front. showTvContent starts video only when this is true and
     * isPaused is false.
     */
    private boolean isResumed = false;

    /**
     * Registered in initData and unregistered in onDestroy. On a connectivity change it tells the
     * active player to react, but only when the loaded data has that kind of content: types 1 or 3
     * for TV, types 2 or 3 for radio.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (livePlayerView != null && tvLivesData != null && tvRadioButton.isChecked()) {
                if (tvLivesData.getType() == 3 || tvLivesData.getType() == 1) {
                    livePlayerView.onNetworkChanged();
                }
            }
            if (broadcastView != null && tvLivesData != null && broadcastRadioButton.isChecked()) {
                if (tvLivesData.getType() == 3 || tvLivesData.getType() == 2) {
                    broadcastView.checkNetworkAndPlay();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Two id pairs perform the same switch: tv_button and broadcast_button from the floating
        // group, btn_tv and btn_broadcast from the header group. Each case checks the chosen side,
        // disables it so it cannot be pressed again, and re-enables the other side.
        switch (v.getId()) {
            // The video back button is visible only in full screen.
            case R.id.iv_videoback: {
                exitFullScreen();
            }
            break;
            case R.id.viewzoom: {
                if (isFullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
            }
            break;
            case R.id.tv_button: {

                // Both groups are checked so they agree. Video restarts from currentTvItem, and
                // pauseAudioService stops radio before video plays.
                tvButton.setChecked(true);
                tvRadioButton.setChecked(true);
                adapter.setList(tvLivesData.getStream());

                playerContainer.removeAllViews();
                playerContainer.addView(livePlayerView);
                livePlayerView.setVideoSource(currentTvItem.getVideo(), currentTvItem.getName());
                livePlayerView.startPlay();

                if (tvButton.isChecked()) {
                    pauseAudioService();
                    tvButton.setEnabled(false);
                    tvRadioButton.setEnabled(false);
                    broadcastButton.setEnabled(true);
                    broadcastRadioButton.setEnabled(true);
                }
            }
            break;
            // The floating group is hidden here until onScroll shows it again. Video is released
            // before broadcastView replaces it at index 0 of the container, and playRadioNext asks
            // for the current station to play.
            case R.id.broadcast_button: {
                broadcastRadioButton.setChecked(true);
                broadcastButton.setChecked(true);
                topRadioGroup.setVisibility(View.GONE);
                adapter.setList(tvLivesData.getRadio());

                if (broadcastButton.isChecked()) {
                    livePlayerView.onDestroy();
                    broadcastButton.setEnabled(false);
                    broadcastRadioButton.setEnabled(false);
                    tvRadioButton.setEnabled(true);
                    tvButton.setEnabled(true);
                }

                playerContainer.removeAllViews();
                playerContainer.addView(broadcastView, 0);
                broadcastView.bindAudio(currentBroadcastItem.getThumb(),
                        currentBroadcastItem.getVideo(), currentBroadcastItem.getName());
                playRadioNext(currentBroadcastItem);
            }
            break;
            // Same switch as tv_button, but from the header group; onScroll resyncs the floating
            // group later.
            case R.id.btn_tv: {
                tvRadioButton.setChecked(true);
                playerContainer.removeAllViews();
                playerContainer.addView(livePlayerView);
                livePlayerView.setVisibility(View.VISIBLE);

                if (tvRadioButton.isChecked()) {
                    pauseAudioService();
                    tvRadioButton.setEnabled(false);
                    broadcastRadioButton.setEnabled(true);
                }

                livePlayerView.setVideoSource(currentTvItem.getVideo(), currentTvItem.getName());
                livePlayerView.startPlay();
                adapter.setList(tvLivesData.getStream());
            }
            break;
            // Radio switch from the header group. It mirrors broadcast_button but does not touch
            // the floating buttons.
            case R.id.btn_broadcast: {
                broadcastRadioButton.setChecked(true);

                if (broadcastRadioButton.isChecked()) {
                    livePlayerView.onDestroy();
                    tvRadioButton.setEnabled(true);
                    broadcastRadioButton.setEnabled(false);
                }

                adapter.setList(tvLivesData.getRadio());
                playerContainer.removeAllViews();
                playerContainer.addView(broadcastView, 0);
                broadcastView.bindAudio(currentBroadcastItem.getThumb(),
                        currentBroadcastItem.getVideo(), currentBroadcastItem.getName());
                playRadioNext(currentBroadcastItem);
            }
            break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments, categoryId is "-1"; it is only used as the key for saving the refresh
        // time.
        categoryId = getArguments() != null ? getArguments().getString("catID") : "-1";
        wakeLockManager = new WakeLockManager(currentActivity);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the activity, not the fragment, so onDestroy must unregister it there.
        currentActivity.registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void initView(View view) {
        // These host views are used only in setTopBarVisible, and only for HomeAppTabActivity and
        // HomeAppCardActivity hosts.
        topTabLayout = (RelativeLayout) currentActivity.findViewById(R.id.top_tap);
        slideViewPager = (SlideViewPager) currentActivity.findViewById(
                R.id.card_news_container_slideViewPager);

        topRadioGroup = findView(R.id.list_top_radio_group);
        tvButton = findView(R.id.tv_button);
        broadcastButton = findView(R.id.broadcast_button);
        broadcastButton.setChecked(false);
        tvButton.setOnClickListener(this);
        broadcastButton.setOnClickListener(this);

        pullRefreshListView = findView(R.id.newslistview);
        // Only pull-down refresh is used, which is why onPullUpToRefresh stays empty.
        pullRefreshListView.setPullLoadEnabled(false);
        pullRefreshListView.setScrollLoadEnabled(false);

        refreshableListView = pullRefreshListView.getRefreshableView();
        pullRefreshListView.setOnRefreshListener(new PullRefreshListener());
        // This listener is on the pull-to-refresh wrapper and pauses image loading during scroll.
        // The inner list's own listener, set to this fragment further down, drives the floating
        // switch.
        pullRefreshListView.setOnScrollListener(
                new PauseOnScrollListener(imageLoader, true, true));

        // Built in code rather than in the layout; it becomes the first header and starts out
        // holding the video player.
        playerContainer = new LinearLayout(currentActivity);

        livePlayerView = new LivePlayerView(currentActivity);
        livePlayerView.setClickListener(this);
        playerContainer.addView(livePlayerView);

        // The zoom button toggles full screen through onClick's viewzoom case. surfaceContainer is
        // hidden and shown on tab pause and resume.
        zoomButton = (ImageView) livePlayerView.findViewById(R.id.viewzoom);
        zoomButton.setImageResource(R.drawable.broadcast_zoom);
        surfaceContainer = livePlayerView.findViewById(R.id.surface_container);

        broadcastView = new BroadcastView(currentActivity);
        // The radio view's back button is always hidden, because full screen applies only to
        // video.
        broadcastBackButton = (ImageView) broadcastView.findViewById(R.id.iv_videoback);
        broadcastBackButton.setVisibility(View.GONE);

        radioGroupHeader = LayoutInflater.from(currentActivity)
                .inflate(R.layout.tvb_radiogroup_layout, null);
        tvRadioButton = (RadioButton) radioGroupHeader.findViewById(R.id.btn_tv);
        tvRadioButton.setOnClickListener(this);
        // Disabled at start, the same way onClick disables whichever switch is chosen.
        tvRadioButton.setEnabled(false);
        broadcastRadioButton = (RadioButton) radioGroupHeader.findViewById(R.id.btn_broadcast);
        broadcastRadioButton.setOnClickListener(this);

        liveBackButton = (ImageView) livePlayerView.findViewById(R.id.iv_videoback);
        liveBackButton.setOnClickListener(this);
        liveBackButton.setVisibility(View.GONE);

        adapter = new TvLiveListAdapter(currentActivity, new ArrayList<TvLiveItem>());
        adapter.setItemClickListener(this);
        // Header order matters: player first, switch second. onItemClick subtracts the header
        // count from the row position.
        refreshableListView.addHeaderView(playerContainer);
        refreshableListView.addHeaderView(radioGroupHeader);
        // An empty drawable removes the visible row selection highlight.
        refreshableListView.setSelector(new BitmapDrawable());
        refreshableListView.setAdapter(adapter);
        refreshableListView.setOnItemClickListener(this);
        refreshableListView.setVerticalScrollBarEnabled(false);
        refreshableListView.setOnScrollListener(this);

        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retry only reissues the request; requestTvData's loading guard stops duplicates.
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onRetry() {
                requestTvData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_television;
    }

    @Override
    protected void afterViewInit() {
        // onUpdateUI is registered by name for EBAudioUIEntity events and unregistered in
        // onDestroy. Data is requested only now because handleTvLives writes into the views built
        // in initView.
        EventBus.getDefault().register(this, "onUpdateUI", EBAudioUIEntity.class);
        requestTvData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(adapter.getCount() >= 0)) {
            return;
        }
        TvLiveItem item;
        // Positions include headers. Types 1 and 2 keep only the player header, since
        // showTvContent removes the switch header. Type 3 keeps both. Example: type 3 at position
        // 2 maps to adapter item 0, and type 1 at position 1 maps to item 0. Header rows return
        // early.
        if (1 == tvLivesData.getType() || 2 == tvLivesData.getType()) {
            if (position < 1)
                return;
            item = adapter.getItem(position - 1);
        } else {
            if (position < 2)
                return;
            item = adapter.getItem(position - 2);
        }

        // Items with live_type 1 open the live TV detail. Others pause radio and open the radio
        // detail under request code 301, whose result onActivityResult handles.
        if (item.getLive_type() == 1) {
            Intent intent = new Intent(currentActivity, BroadcastTvDetailLiveActivity.class);
            intent.putExtra("tvLiveItem", item);
            startActivityForResult(intent, 300);
        } else {
            pauseAudioService();
            Intent intent = new Intent(currentActivity, BroadcastDetailActivity.class);
            intent.putExtra("tvLiveItem", item);
            intent.putExtra("isFromTvb", true);
            startActivityForResult(intent, 301);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors setup: cancel the pending request, drop deferred runnables such as the
        // posted playRadioNext, release video, and unregister the receiver and EventBus.
        cancelApiRequest(requestClient);
        handler.removeCallbacksAndMessages(null);

        if (livePlayerView != null) {
            livePlayerView.onDestroy();
        }

        currentBroadcastItem = null;
        currentTvItem = null;
        currentActivity.unregisterReceiver(connectivityReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Completes both pull directions. The refresh time is recorded only when refresh is true, i.e.
     * after a successful load or a tab pause.
     */
    private void finishRefresh(boolean refresh) {
        if (pullRefreshListView == null)
            return;
        pullRefreshListView.onPullDownRefreshComplete();
        pullRefreshListView.onPullUpRefreshComplete();
        if (refresh)
            updateLastRefreshTime();
    }

    private void updateLastRefreshTime() {
        // Milliseconds are cut to seconds: 1,700,000,000,123 ms is stored as 1,700,000,000.
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(categoryId, lastUpdateTime);
        pullRefreshListView.setLastUpdatedLabel(label);
    }

    private void requestTvData() {
        // Skips the call while a load is already showing, such as a double retry tap or a pull
        // during the first load.
        if (loadingView.isLoading())
            return;
        loadingView.showLoading();
        requestClient = CTMediaCloudRequest.getInstance()
                .requestTvBroadcast(TvLivesEntity.class, new CmsSubscriber<TvLivesEntity>(
                        currentActivity) {
                    @Override
                    public void onSuccess(TvLivesEntity data) {
                        handleTvLives(data);
                    }

                    public void handleTvLives(TvLivesEntity data) {
                        tvLivesData = data;
                        // finishRefresh runs before the content check, so the pull indicator stops
                        // even when the result is empty.
                        finishRefresh(true);
                        // Passes when at least one of radio and stream is non-null and non-empty.
                        // For example, radio empty with stream null shows empty, radio null with
                        // stream [a, b] shows content, and both empty shows empty.
                        if (tvLivesData != null && ((tvLivesData.getRadio() != null || tvLivesData.getStream
                                () != null) && (!(tvLivesData
                                .getRadio() != null && tvLivesData.getRadio().size() == 0 &&
                                tvLivesData.getStream() == null)) && (!(tvLivesData.getRadio() ==
                                null && tvLivesData.getStream() != null && tvLivesData.getStream()
                                .size() == 0)) && (!(tvLivesData
                                .getRadio() != null && tvLivesData.getStream() != null && tvLivesData
                                .getStream().size() == 0 && tvLivesData.getRadio().size() == 0)))) {

                            loadingView.showSuccess();
                            showTvContent();
                        } else
                            loadingView.showEmpty();
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure records no refresh time and releases the video player.
                        finishRefresh(false);
                        loadingView.showFailed();
                        livePlayerView.onDestroy();
                    }
                });
    }

    /**
     * Called by EventBus through the registration in afterViewInit; it forwards audio UI state to
     * broadcastView.
     */
    public void onUpdateUI(EBAudioUIEntity entity) {
        if (broadcastView == null)
            return;
        broadcastView.onAudioEvent(entity);
    }

    private class PullRefreshListener implements com.cytero.librarys.views.refresh
            .PullToRefreshBases.OnRefreshListener<ListView> {

        @Override
        public void onPullDownToRefresh(com.cytero.librarys.views.refresh.PullToRefreshBases<ListView>
                              refreshView) {
            // Skips the refresh when the fragment is no longer attached.
            if (getActivity() != null)
                requestTvData();
        }

        @Override
        public void onPullUpToRefresh(com.cytero.librarys.views.refresh.PullToRefreshBases<ListView>
                              refreshView) {

        }
    }

    /**
     * The list is emptied and the switch header removed, leaving only the video header on screen;
     * pull refresh is disabled meanwhile.
     */
    private void enterFullScreen() {
        isFullScreen = true;
        currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        livePlayerView.enterFullScreen();
        liveBackButton.setVisibility(View.VISIBLE);
        setTopBarVisible(View.GONE, false);
        zoomButton.setVisibility(View.GONE);
        adapter.setList(new ArrayList<TvLiveItem>());
        pullRefreshListView.setPullRefreshEnabled(false);
        refreshableListView.removeHeaderView(radioGroupHeader);
        // With FLAG_FULLSCREEN as both value and mask, the fullscreen bit is set.
        currentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
    }

    private void exitFullScreen() {
        isFullScreen = false;
        currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTopBarVisible(View.VISIBLE, true);
        pullRefreshListView.setPullRefreshEnabled(true);
        liveBackButton.setVisibility(View.GONE);
        zoomButton.setVisibility(View.VISIBLE);
        livePlayerView.exitFullScreen();
        // The stream list comes back, and the switch header is re-added only for type 3, since
        // types 1 and 2 never show it.
        adapter.setList(tvLivesData.getStream());
        if (3 == tvLivesData.getType())
            refreshableListView.addHeaderView(radioGroupHeader);
        // The mask is FLAG_FULLSCREEN, so only that bit changes. Because FLAG_LAYOUT_NO_LIMITS
        // lies outside the mask, the result is that fullscreen is cleared and the no-limits flag
        // is not set.
        currentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setTopBarVisible(int visible, boolean isScanScroll) {
        // Each host type hides its own bars. The two home hosts also hide the tab strip and pass
        // isScanScroll to the pager: false in full screen, true after.
        if (currentActivity instanceof HomeAppTabActivity) {
            ((HomeAppTabActivity) currentActivity).setHeaderVisibility(visible);
            topTabLayout.setVisibility(visible);
            slideViewPager.setScanScroll(isScanScroll);
        } else if (currentActivity instanceof PersonalToActivity) {
            ((PersonalToActivity) currentActivity).setContainerVisibility(visible);
        } else if (currentActivity instanceof NewServiceActivity) {
            ((NewServiceActivity) currentActivity).setTabBarVisibility(visible);
        } else if (currentActivity instanceof FindNewsContainersActivity) {
            ((FindNewsContainersActivity) currentActivity).setTabBarVisibility(visible);
        } else if (currentActivity instanceof HomeAppCardActivity) {
            ((HomeAppCardActivity) currentActivity).setNavVisibility(visible);
            topTabLayout.setVisibility(visible);
            slideViewPager.setScanScroll(isScanScroll);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // A first visible position of 1 or more means the player header has scrolled off the top.
        // Only type 3 has a header switch, so only then does the floating group copy its choice
        // and disable the selected button.
        if (refreshableListView.getFirstVisiblePosition() >= 1 && tvLivesData
                .getType() == 3) {
            if (broadcastRadioButton.isChecked()) {
                broadcastButton.setChecked(true);
                broadcastButton.setEnabled(false);
                tvButton.setEnabled(true);
            } else {
                tvButton.setChecked(true);
                tvButton.setEnabled(false);
                broadcastButton.setEnabled(true);
            }
            topRadioGroup.setVisibility(View.VISIBLE);
        } else {
            topRadioGroup.setVisibility(View.GONE);
        }
    }

    private void showTvContent() {
        // The data type decides which player fills the header and which list is shown.
        switch (tvLivesData.getType()) {
            // Video only. The switch header is removed and the first stream is chosen. The player
            // is released before getting the new source, so a refresh restarts on the fresh URL.
            // It starts only if the fragment is in front and not paused.
            case 1:
                if (tvLivesData.getStream() == null || tvLivesData.getStream().size() == 0) {
                    return;
                }
                playerContainer.removeAllViews();
                playerContainer.addView(livePlayerView);

                refreshableListView.removeHeaderView(radioGroupHeader);
                tvRadioButton.setChecked(true);
                currentTvItem = tvLivesData.getStream().get(0);

                livePlayerView.onDestroy();
                livePlayerView.setVideoSource(currentTvItem.getVideo(), currentTvItem.getName());
                if (!isPaused && isResumed) {
                    livePlayerView.startPlay();
                }
                adapter.setList(tvLivesData.getStream());
                break;
            // Radio only. Video is released, the audio service is started, and the play request is
            // posted so it runs on a later main-loop pass after startAudioService.
            case 2:
                if (tvLivesData.getRadio() == null || tvLivesData.getRadio().size() == 0) {
                    return;
                }
                refreshableListView.removeHeaderView(radioGroupHeader);

                playerContainer.removeAllViews();
                playerContainer.addView(broadcastView, 0);

                if (livePlayerView != null) {
                    livePlayerView.onDestroy();
                }

                broadcastRadioButton.setChecked(true);
                currentBroadcastItem = tvLivesData.getRadio().get(0);
                startAudioService();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playRadioNext(currentBroadcastItem);
                    }
                });
                broadcastView.bindAudio(currentBroadcastItem.getThumb(),
                        currentBroadcastItem.getVideo(), currentBroadcastItem.getName());
                adapter.setList(tvLivesData.getRadio());
                break;
            case 3:
                // Removing then adding the switch header keeps exactly one copy at the end across
                // repeated refreshes. Video is switched only while the TV side is checked.
                if (tvLivesData.getStream() != null && tvLivesData.getStream().size() != 0) {
                    refreshableListView.removeHeaderView(radioGroupHeader);
                    refreshableListView.addHeaderView(radioGroupHeader);
                    currentTvItem = tvLivesData.getStream().get(0);
                    livePlayerView.updateLayoutSize(currentTvItem.getRate(), new Rate(16, 9));
                    if (tvRadioButton.isChecked()) {
                        if (broadcastView != null) {
                            pauseAudioService();
                        }

                        playerContainer.removeAllViews();
                        playerContainer.addView(livePlayerView);
                        livePlayerView.onDestroy();
                        livePlayerView.setVideoSource(currentTvItem.getVideo(), currentTvItem.getName());
                        if (!isPaused && isResumed) {
                            livePlayerView.startPlay();
                        }
                        adapter.setList(tvLivesData.getStream());
                    }
                }

                // The radio part runs even when the stream list is empty, and returns early when
                // there are no radio items.
                if (tvLivesData.getRadio() == null || tvLivesData.getRadio().size() == 0) {
                    return;
                }
                currentBroadcastItem = tvLivesData.getRadio().get(0);
                broadcastView.updateLayoutSize(currentBroadcastItem.getRate(), new Rate(16, 9));
                startAudioService();
                // Rebinding happens only when radio is chosen and its view is paused, so a refresh
                // does not restart a station that is already playing.
                if (broadcastRadioButton.isChecked() && broadcastView.isPaused()) {
                    broadcastView.bindAudio(currentBroadcastItem.getThumb(),
                            currentBroadcastItem.getVideo(), currentBroadcastItem.getName());
                    playRadioNext(currentBroadcastItem);
                }
                if (broadcastRadioButton.isChecked()) {
                    adapter.setList(tvLivesData.getRadio());
                }
                break;
            default:
                loadingView.showEmpty();
                break;
        }
    }

    /**
     * Radio is controlled by posting EBAudioServiceEntity messages on EventBus, not by calling the
     * service directly.
     */
    private void pauseAudioService() {
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PAUSE));
    }

    private void playRadioNext(TvLiveItem item) {
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PLAY_NEXT,
                new EBAudioItemEntity(item)));
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // Tab pause hides the video surface, ends any refresh indicator while recording the time,
        // and marks the fragment paused.
        if (surfaceContainer != null) {
            surfaceContainer.setVisibility(View.GONE);
        }
        finishRefresh(true);
        isPaused = true;
        isResumed = false;
        pausePlayback();
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (surfaceContainer != null) {
            surfaceContainer.setVisibility(View.VISIBLE);
        }

        isPaused = false;
        isResumed = true;

        // Resume applies only to TV. With no data yet, the data is fetched and showTvContent
        // handles playback. A released player restarts, and otherwise resumePlayback continues the
        // video.
        if (tvRadioButton.isChecked()) {
            if (tvLivesData == null) {
                requestTvData();
                return;
            }
            if (livePlayerView.isReleased()) {
                livePlayerView.startPlay();
            } else {
                resumePlayback();
            }
        }
    }

    /**
     * Asks for the audio service to run with its notification, through the hasNotification extra.
     */
    private void startAudioService() {
        Intent intent = new Intent(currentActivity, AudioPlayerService.class);
        intent.putExtra("hasNotification", true);
        currentActivity.startService(intent);
    }

    /**
     * Adapter callback: switches radio to the tapped item without leaving the page.
     */
    @Override
    public void playItem(TvLiveItem item) {
        currentBroadcastItem = item;
        broadcastView.updateLayoutSize(currentBroadcastItem.getRate(), new Rate(16, 9));
        broadcastView.bindAudio(item.getThumb(), item.getVideo(), item.getName());
        playRadioNext(item);
    }

    private void pausePlayback() {
        if (isPlayable()) {
            // Records whether the video was already stopped, so a stream that was not playing
            // stays stopped on resume.
            isPaused = !livePlayerView.isPlaying();
            livePlayerView.pausePlay();
        }
    }

    private void resumePlayback() {
        if (isPlayable()) {
            if (!isPaused) {
                livePlayerView.resumePlay();
            }
        }
    }

    /**
     * Only types 1 and 3 carry video.
     */
    private boolean isPlayable() {
        return livePlayerView != null && tvLivesData != null && (1 == tvLivesData.getType() || 3 == tvLivesData.getType());
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // The wake lock is held only while the fragment is resumed.
        wakeLockManager.releaseWakeLock();
        isResumed = false;
        pausePlayback();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        wakeLockManager.acquireWakeLock();

        // Unlike onTabResumeFragment, isPaused is not cleared here, so a video that was stopped
        // before stays stopped.
        isResumed = true;
        if (tvRadioButton.isChecked()) {
            if (tvLivesData == null) {
                requestTvData();
                return;
            }
            if (livePlayerView.isReleased()) {
                livePlayerView.startPlay();
            } else {
                resumePlayback();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible sets isResumed; hiding does not clear it.
        if (isVisibleToUser) {
            isResumed = true;
        }
    }

    @Override
    public boolean isNeedBack() {
        // Tells the host to route back presses here only in full screen; goBack then leaves full
        // screen.
        if (isFullScreen) {
            return true;
        }
        return false;
    }

    @Override
    public void goBack() {
        if (isFullScreen) {
            exitFullScreen();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are used, and request 300 has no case.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 301: {
                // Reads the item returned under the same key used when launching. A null item is
                // ignored, and anything else is rebound and played.
                currentBroadcastItem = (TvLiveItem) data.getSerializableExtra(
                        "tvLiveItem");
                if (null == currentBroadcastItem)
                    return;
                broadcastView.updateLayoutSize(currentBroadcastItem.getRate(), new Rate(16, 9));
                broadcastView.bindAudio(currentBroadcastItem.getThumb(),
                        currentBroadcastItem.getVideo(), currentBroadcastItem.getName());
                playRadioNext(currentBroadcastItem);
            }
            break;
            default:
                break;
        }
    }
}
