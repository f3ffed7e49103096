/*
 * Shows a live feed in a pull-to-refresh list: it loads pages of posts from BrokeDataManager, pins
 * "staticed" posts in a list header and merges like data fetched through LiveApi. loadPage does
 * all the fetching. Position 0 asks for items newer than the top item and prepends them. Position
 * 1 asks for items older than the bottom item and appends them. Each finished request re-posts
 * refreshRunnable on the shared handler, so the newest page is polled every ten seconds, and
 * clearing that handler on pause or destroy stops the polling. LiveCallback tells the host when a
 * load starts, the latest publish id and, for type 2, the posts' texts.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.adapters.LiveAdapter;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.LiveContentEntity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.helper.LiveApi;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LiveFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView> {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LoadingView loadingView;
    private LiveAdapter adapter;
    private LinearLayout headerLayout;
    private int type;
    private boolean paused = false;
    /**
     * Holds the map from the latest what-101 message, which replaces the previous one, and hands
     * it on to the adapter.
     */
    private HashMap<Integer, Boolean> likedMap;
    private int liveId;
    private String contentId;
    private String title;
    private String shareSiteId;
    /**
     * Polling task. scheduleRefresh re-posts it after each completed load, so it keeps running
     * until the handler's callbacks are cleared or a load ends empty.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadPage(0);
        }
    };
    private com.loopj.android.http.RequestHandle requestHandle;
    /**
     * Stops onRefresh and onLoadMore from starting a second request. It is set before loadPage and
     * cleared in onLoadFinished.
     */
    private boolean loading;
    private final String refreshTimeKey = "LIVE_REFRESH_TIME";
    /**
     * Kept in seconds under refreshTimeKey, and multiplied by 1000 before it is formatted as the
     * "last updated" label.
     */
    private long lastRefreshTime;
    /**
     * True until the first response arrives. It selects the full loading screen over the silent
     * busy flag, and it lets that first response set hasMore whatever its position.
     */
    private boolean firstLoad = true;
    /**
     * Only ever set to false, once a page comes back empty or ends with publish id 1. From then on
     * onLoadMore just closes the footer.
     */
    private boolean hasMore = true;
    private LiveCallback callback;
    /**
     * Every call site checks callback for null first, so the fragment also works when no host has
     * set one.
     */
    public interface LiveCallback {
        void onLoadStateChanged(int type, boolean start);

        void onTitlesChanged(String[] titles);

        void onLatestIdChanged(int latestId);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without arguments, type and liveId stay 0 and the strings stay null. The adapter later
        // gets an empty string instead of a null title.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            liveId = getArguments().getInt("liveId");
            title = getArguments().getString("title");
            contentId = getArguments().getString("contentid");
            shareSiteId = getArguments().getString("shareSiteId");
        }
    }

    @Override
    protected void initView(View view) {
        loadingView = findView(R.id.loading_view);
        // Tapping the failure view retries the newest page, the same request the first load makes.
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void reloadData() {
                loadPage(0);
            }
        });
        refreshListView = findView(R.id.live_listview);
        // Pulling up is disabled, so older pages are requested only through scroll loading and
        // onLoadMore.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the top of a visible tab reports start=false for this type, so the host
                // can react to the user having caught up.
                if (firstVisibleItem == 0 && getUserVisibleHint() && callback != null)
                    callback.onLoadStateChanged(type, false);
            }
        });
        // Must exist before any load, because loadPage, the handler and showHeaderItems all read
        // the adapter without a null check (only the handler checks).
        adapter = new LiveAdapter(currentActivity, type == 1, liveId, StringUtils.isEmpty(title) ? "" : title, contentId, shareSiteId);
        listView.setAdapter(adapter);
        // Built once and reused. showHeaderItems detaches and refills it on every successful
        // response.
        headerLayout = new LinearLayout(currentActivity);
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        // Restores the saved time so the label shows the last successful refresh from an earlier
        // session. The default of 0 formats the epoch.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(refreshTimeKey, 0);
        if (refreshListView != null) {
            String refreshime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(refreshime);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_layout;
    }

    @Override
    protected void afterViewInit() {
        // Unregistering first keeps a recreated view from registering the subscriber twice. The
        // subscriber is registered by method name, so afterLogin must keep that name and its
        // parameter type.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        // The like requests report back through the handler while the first page loads. Whichever
        // finishes later, the adapter merges both.
        loadMemberLive();
        loadLive();
        loadPage(0);
    }

    public void afterLogin(final LoginAccountEntity event) {
        // Only a successful login refreshes the member's likes; failed logins and other login
        // types are ignored.
        if (event.loginType == LoginType.LOGIN && event.isSuccess) {
            loadMemberLive();
        }
    }

    private void loadMemberLive() {
        if (AccountUtils.isLogin(currentActivity)) {
            LiveApi.loadMemberLikes(currentActivity, shareSiteId, AccountUtils.getMemberId(currentActivity), contentId, liveId, handler);
        }
    }

    private void loadLive() {
        LiveApi.loadLikes(currentActivity, shareSiteId, contentId, handler);
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // Besides the flag, clearing the handler drops the pending refreshRunnable and any like
        // results not yet delivered.
        paused = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        paused = false;
        // Resuming fetches the newest page, which restarts the polling loop through
        // scheduleRefresh.
        loadPage(0);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The message codes are only matched here. A what-101 message carries a HashMap, a
            // what-103 message carries a list, and any other code is ignored.
            switch (msg.what) {
                case 101:
                    likedMap = (HashMap<Integer, Boolean>) msg.obj;
                    if (adapter != null) adapter.setLikedMap(likedMap);
                    break;
                case 103:
                    ArrayList likeList = (ArrayList) msg.obj;
                    if (adapter != null) adapter.setLikeList(likeList);
                    break;
            }
        }
    };

    private void handleContent(LiveContentEntity mEntity, int position) {
        // The header is rebuilt even when the page has no new posts, so changes to the pinned
        // posts still show.
        showHeaderItems(mEntity.getStaticed());
        if (mEntity.getData() != null && mEntity.getData().size() > 0) {
            // Position 0 means a refresh. The host is told a load started before the newer items
            // go on top; position 1 items are added at the bottom.
            if (position == 0) {
                if (callback != null)
                    callback.onLoadStateChanged(type, true);
                replaceItems(mEntity.getData());
            } else appendItems(mEntity.getData());
        }
        // Only type 2 reports texts and the top publish id. The texts come from this response,
        // even an empty one, while the id comes from the whole list.
        if (callback != null && type == 2) {
            callback.onTitlesChanged(collectTexts(mEntity));
            if (adapter.getCount() > 0) callback.onLatestIdChanged(adapter.getItem(0).getPublishid());
        }
    }

    private void appendItems(List<LiveMetaDataEntity> list) {
        if (list == null) return;
        // Only the first item of each day keeps its date label
        LiveMetaDataEntity prev = null;
        // Walks from the end toward the start and clears the later item's label whenever two
        // neighbours share a day. For a batch of days A, A, B, only items 0 and 2 keep a label.
        for (int i = list.size() - 1; i >= 0; i--) {
            LiveMetaDataEntity cur = list.get(i);
            cur.date = formatPublishTime(cur.getPublished_ts());
            if (prev != null) {
                if (prev.date.equals(cur.date)) {
                    prev.date = null;
                }
            }
            prev = cur;
        }
        LiveMetaDataEntity firstOld = null;
        // Scans backward for the bottom-most item in the shown list that still has a label, which
        // gives the day of the last visible group.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            firstOld = adapter.getItem(i);
            if (firstOld != null && firstOld.date != null) break;
        }

        // When the shown list's last labelled day equals the first appended item's day, the
        // appended item's label is cleared.
        if (firstOld != null && firstOld.date != null && firstOld.date.equals(prev.date)) {
            prev.date = null;
        }

        adapter.addItems(list);
    }

    private void replaceItems(List<LiveMetaDataEntity> list) {
        if (list == null) return;
        // Only the first item of each day keeps its date label
        LiveMetaDataEntity prev = null;
        LiveMetaDataEntity firstNew = null;
        boolean firstSet = true;
        // Same labelling pass as appendItems. firstNew catches the first item visited, the batch's
        // last element, which will sit just above the old list after prepending.
        for (int i = list.size() - 1; i >= 0; i--) {
            LiveMetaDataEntity cur = list.get(i);
            cur.date = formatPublishTime(cur.getPublished_ts());
            if (prev != null && prev.date.equals(cur.date)) {
                prev.date = null;
            } else if (firstSet) {
                firstNew = cur;
                firstSet = false;
            }
            prev = cur;
        }
        // The comparison below must use the bottom of the new batch, not list[0], which prev holds
        // after the loop.
        if (firstNew != null) prev = firstNew;

        LiveMetaDataEntity firstOld = null;
        // Finds the first labelled item of the current list, the top day heading that the new
        // batch lands above.
        for (int i = 0, N = adapter.getCount(); i < N; i++) {
            firstOld = adapter.getItem(i);
            if (firstOld != null && firstOld.date != null) break;
        }

        // When the new batch's bottom day equals the old top day, the old heading is dropped so
        // that day shows one label, on the new items.
        if (firstOld != null && firstOld.date != null && firstOld.date.equals(formatPublishTime(prev.getPublished_ts()))) {
            firstOld.date = null;
        }

        adapter.prependItems(list);
    }

    /**
     * Reads the value as epoch seconds and formats it as year-month-day. Timestamps of 10 and 20
     * seconds give the same string, so their items count as one day. Input that is not a number
     * comes back unchanged as its own label.
     */
    private String formatPublishTime(String publishid) {
        long ts = 0;
        try {
            ts = Long.parseLong(publishid);
        } catch (Exception e) {
            return publishid;
        }
        Date d = new Date(ts * 1000);
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /**
     * Returns one text per post, in the response's order. A null or empty response gives an empty
     * array, never null.
     */
    private String[] collectTexts(LiveContentEntity entity) {
        if (entity == null || entity.getData() == null || entity.getData().size() == 0) {
            return new String[0];
        }
        String[] array = new String[entity.getData().size()];
        for (int i = 0; i < entity.getData().size(); ++i) {
            array[i] = entity.getData().get(i).getText();
        }
        return array;
    }

    private void showHeaderItems(List<LiveMetaDataEntity> staticItems) {
        // Removes the old header before refilling it, so repeated responses never stack duplicate
        // headers.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerLayout);
            headerLayout.removeAllViews();
        }
        ArrayMap<Integer, LiveMetaDataEntity> staticedMap = null;
        if (staticItems != null && staticItems.size() > 0) {
            staticedMap = new ArrayMap<>();
            // Walks from the last pinned post to the first, so the header shows them in reverse of
            // the response order.
            for (int i = staticItems.size() - 1; i >= 0; i--) {
                staticedMap.put(staticItems.get(i).getPublishid(), staticItems.get(i));
                LiveAdapter.LiveItemView itemView = adapter.new LiveItemView(currentActivity);
                // Carries the liked state over from the matching feed item by publish id, so a
                // pinned copy matches what the list shows.
                LiveMetaDataEntity dynamicItem = adapter.getItemMap() != null ? adapter.getItemMap().get(staticItems.get(i).getPublishid()) : null;
                if (dynamicItem != null) staticItems.get(i).setLiked(dynamicItem.isLiked());
                itemView.bindData(staticItems.get(i), true);
                headerLayout.addView(itemView);
            }
            listView.addHeaderView(headerLayout);
        }
        // Passes null when there are no pinned posts, which clears the map set by an earlier
        // response.
        adapter.setStaticedMap(staticedMap);
    }

    private void loadPage(final int position) {
        // A load that is already showing progress, or a paused tab, drops the request rather than
        // queueing it.
        if (loadingView.isLoading() || paused) return;
        final boolean isLatest = type == 2;
        // The target is 0 when the list is empty. Otherwise it is the top item's publish id for
        // position 0, or the bottom item's for position 1.
        int targetId = 0;
        if (adapter.getCount() > 0) {
            if (position == 0) {
                targetId = adapter.getItem(0).getPublishid();
            } else {
                targetId = adapter.getItem(adapter.getCount() - 1).getPublishid();
            }
        }
        // Only the first request shows the full loading screen. Later ones just mark the view
        // busy, so polling does not flash the list.
        if (firstLoad) loadingView.startLoading();
        else loadingView.setIsLoading(true);
        requestHandle = BrokeDataManager.getInstance().requestLiveContent(currentActivity, liveId, targetId, position, null, shareSiteId, isLatest, new ApiCallbacks.LiveContentCallback() {
            @Override
            public void onFailure(String msg) {
                // A failure still finishes the load and re-schedules polling. The error screen
                // appears only when nothing has been shown yet.
                onLoadFinished(null, position);
                if (adapter.getCount() == 0)
                    loadingView.loadFailed();
                else loadingView.loadSuccess();
                scheduleRefresh();
            }

            @Override
            public void onSuccess(LiveContentEntity mEntity) {
                // Counts as success when the response has posts or pinned posts, or when the list
                // already has items to keep showing.
                if (mEntity != null && ((mEntity.getData() != null && mEntity.getData().size() != 0) || (mEntity.getStaticed() != null && mEntity.getStaticed().size() != 0))
                        || adapter.getCount() != 0) {
                    loadingView.loadSuccess();
                    onLoadFinished(mEntity, position);
                    handleContent(mEntity, position);
                    scheduleRefresh();
                    return;
                }
                // An empty first result shows the empty state and does not re-schedule, so polling
                // stops until a resume or retry.
                loadingView.loadEmpty();
                onLoadFinished(null, position);
            }
        });
    }

    private void scheduleRefresh() {
        // Removing first keeps at most one pending refresh, however many loads finish.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 10 * 1000);
    }

    private void onLoadFinished(LiveContentEntity entity, int position) {
        loading = false;
        // Closes whichever indicator the position opened; position 0 is a refresh, position 1 a
        // load-more.
        if (position == 0) refreshListView.onPullDownRefreshComplete();
        if (position == 1) refreshListView.onPullUpRefreshComplete();
        if (firstLoad) {
            firstLoad = false;
            if (entity != null) {
                // A page with no posts, or one whose last post has publish id 1, is taken as the
                // end of the history.
                if (entity.getData() == null || entity.getData().size() == 0 || entity.getData().get(entity.getData().size() - 1).getPublishid() == 1) {
                    refreshListView.setHasMoreData(false);
                    hasMore = false;
                } else {
                    refreshListView.setHasMoreData(true);
                }
            }
        } else {
            if (entity != null) {
                // After the first load, only position 1 responses can change whether more pages
                // exist.
                if (position == 1) {
                    if (entity.getData() == null || entity.getData().size() == 0 || entity.getData().get(entity.getData().size() - 1).getPublishid() == 1) {
                        refreshListView.setHasMoreData(false);
                        hasMore = false;
                    } else {
                        refreshListView.setHasMoreData(true);
                    }
                }
            }
        }
        // Runs on every finish, failures included, so the label shows when the last attempt ended.
        saveRefreshTime();
    }

    private void saveRefreshTime() {
        String refreshime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds; initView multiplies by 1000 when it restores the label.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(refreshTimeKey, lastRefreshTime);
        refreshListView.setLastUpdatedLabel(refreshime);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh(PullToRefreshBases<ListView> refreshView) {
        // The flag stops a pull from overlapping a load-more. Polling calls loadPage directly, so
        // it relies on loadPage's own guard instead.
        if (!loading) {
            loading = true;
            loadPage(0);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshBases<ListView> refreshView) {
        if (!loading) {
            // Once the end has been reached, both indicators are closed and the footer is told
            // there is no more data, without any request.
            if (!hasMore) {
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                refreshListView.setHasMoreData(false);
                return;
            }
            loading = true;
            loadPage(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the network request, drops pending polls and like results, releases the adapter
        // and unregisters, so no callback runs on the destroyed fragment.
        cancleApiRequest(currentActivity, requestHandle);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) adapter.release();
        EventBus.getDefault().unregister(this);
    }

    public void scrollToTop() {
        // Reports start=false before scrolling, the same signal onScroll sends on reaching the
        // top.
        if (callback != null) {
            callback.onLoadStateChanged(type, false);
        }
        listView.setSelection(0);
    }

    public void setCallback(LiveCallback mCallback) {
        this.callback = mCallback;
    }

}
