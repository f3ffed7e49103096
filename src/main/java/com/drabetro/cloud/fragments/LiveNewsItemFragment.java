/*
 * Shows the news list of one live event, starting from items passed in the "entity" argument when
 * present and loading more pages through BrokeDataManager.requestLiveNews. A pull to refresh
 * reloads page 1 and replaces the list, while scrolling to the end requests pageIndex, which
 * updatePaging advances only while the server reports a next page. Item clicks and
 * ItemPositionEvent events mark items read through ReadedItemUtils and ClickAnimationUtils, and a
 * click opens the detail screen with a copy of the whole list. One loading flag lets a single
 * request run at a time.
 */
package com.drabetro.cloud.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.adapters.NewsAdapter;
import com.drabetro.cloud.adapters.NewsGridAdapter;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.listener.ItemPositionEvent;
import com.drabetro.cloud.utils.ClickAnimationUtils;
import com.drabetro.cloud.views.ChildViewPager;
import com.drabetro.cloud.views.LoadingView;
import com.cytero.librarys.utils.AppUtil;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class LiveNewsItemFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        ChildViewPager.OnPageClickListener, LoadingView.LoadingFailedListener {
    private LoadingView loadingView;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private NewsAdapter adapter;

    private Context context;
    private NewsItemEntity newsEntity;
    private boolean loading;
    private int liveId;
    private String shareSiteId;
    /**
     * 0 until a response with a next page arrives. onLoadMore treats 0 as unknown and keeps
     * requesting.
     */
    private int totalPages;
    /**
     * Number of the next page to request. It starts at 2, so scroll loading after items from the
     * entity argument asks for page 2 first, and requestFirstPage resets it to 1.
     */
    private int pageIndex = 2;
    private int pageSize = 15;
    private int currentPage = 1;
    /**
     * Scratch flag: set by hasCachedItems and cleared by finishLoading.
     */
    private boolean hasData;
    private com.loopj.android.http.RequestHandle firstPageRequest;
    private com.loopj.android.http.RequestHandle nextPageRequest;
    private long lastRefreshTime = 0;
    private final String refreshKey = "LIVE_NEWS_ITEM_REFRESH_TIME";

    @Override
    protected void initData(Bundle bundle) {
        this.context = currentActivity;
        if (getArguments() != null) {
            newsEntity = (NewsItemEntity) getArguments().getSerializable("entity");
            liveId = getArguments().getInt("liveId");
            shareSiteId = getArguments().getString("shareSiteId");
        }
    }

    @Override
    protected void afterViewInit() {
        // EventBus delivers ItemPositionEvent to onEventMainThread on the main thread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        lastRefreshTime = XmlUtils.getInstance(context).getKeyLongValue(refreshKey, 0);
        if (pullListView != null) {
            String refreshime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            pullListView.setLastUpdatedLabel(refreshime);
        }
    }

    @Override
    protected void initView(View view) {
        pullListView = findView(R.id.newslistview);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView = pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(new RefreshListener());
        // Universal Image Loader's listener pauses image loading while the list scrolls and
        // flings.
        pullListView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
                true, true));

        // Without an entity argument (hosted by class name) the list starts empty.
        if (newsEntity != null) {
            // Template 4 selects the grid adapter. Either way, the list from the entity argument
            // is shown before any request.
            if (TemplateManager.getTemplates(currentActivity) == 4) {
                adapter = new NewsGridAdapter(currentActivity, newsEntity.getLists(),
                        listView);
            } else {
                adapter = new NewsAdapter(context, newsEntity.getLists(), listView);
            }
        } else {
            adapter = new NewsAdapter(context, new ArrayList<NewItem>(), listView);
        }
        // An empty drawable as selector removes the default press highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingView = (LoadingView) findView(R.id.news_fragment_loadingview);
        loadingView.setFailedClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsitem;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void reloadData() {
        // Shows the loading screen, then starts a pull refresh of the list after a 500 delay.
        loadingView.startLoading();
        pullListView.doPullRefreshing(true, 500);
    }

    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBases<ListView> refreshView) {
            // Skips the request once the fragment has no activity, since the callbacks update
            // views.
            if (getActivity() != null) {
                requestFirstPage();
            }
        }

        @Override
        public void onLoadMore(PullToRefreshBases<ListView> refreshView) {
            // With total 31 and page size 15, totalPages is 3. After page 3, pageIndex is 4 and 4
            // - 1 < 3 fails, so loading stops.
            if (pageIndex > 1 && adapter.getCount() > 0) {
                if (totalPages == 0 || pageIndex - 1 < totalPages) {
                    requestNextPage();
                } else {
                    // Closes both indicators and tells the footer that no more data exists,
                    // without any request.
                    loading = false;
                    pullListView.onPullDownRefreshComplete();
                    pullListView.onPullUpRefreshComplete();
                    pullListView.setHasMoreData(false);
                }
            } else {
                // With no items yet, a scroll load falls back to a first-page request.
                if (getActivity() != null) {
                    requestFirstPage();
                }
            }


        }
    }

    private void requestFirstPage() {
        if (loading) return;
        this.loading = true;
        // Page 1 always replaces the list. A successful response with a next page moves pageIndex
        // to 2.
        this.pageIndex = 1;
        this.firstPageRequest = BrokeDataManager.getInstance().requestLiveNews(currentActivity, liveId, shareSiteId, pageIndex, new ApiCallbacks.LiveCommonCallback() {
            @Override
            public void onSuccess(LiveCommonEntity mEntity) {
                // finishLoading runs before the items change, so the indicators close and the time
                // is saved whatever the response holds.
                finishLoading(true);
                if (mEntity != null) {
                    loadingView.loadSuccess();
                    setItems(mEntity);
                    updatePaging(mEntity);
                } else loadingView.loadEmpty();
            }

            @Override
            public void onFailure(String msg) {
                finishLoading(false);
                // A failed refresh keeps the items already shown and reports the error screen only
                // when the list is empty.
                if (hasCachedItems()) {
                    loadingView.loadSuccess();
                } else loadingView.loadFailed();
            }
        });
    }

    private void requestNextPage() {
        if (loading) return;
        this.loading = true;
        // pageIndex is not changed here. It advances only in updatePaging on success, so a failed
        // page is asked for again on the next scroll.
        nextPageRequest = BrokeDataManager.getInstance().requestLiveNews(currentActivity, liveId, shareSiteId, pageIndex, new ApiCallbacks.LiveCommonCallback() {
            @Override
            public void onSuccess(LiveCommonEntity mEntity) {
                finishLoading(true);
                if (mEntity != null) {
                    appendItems(mEntity);
                    updatePaging(mEntity);
                }
            }

            @Override
            public void onFailure(String msg) {
                finishLoading(false);
            }

        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Marks the item read before the animation and before opening the detail screen.
        markItemRead(parent, position);
        ClickAnimationUtils.startClickAnimation(currentActivity, view);
        openNewsDetail(currentActivity, true, position);
    }

    private void markItemRead(AdapterView<?> parent, int position) {
        // Null items are skipped; an item is saved as read only when its content id is not stored
        // yet.
        NewItem newitem = (NewItem) parent.getAdapter().getItem(position);
        if (newitem == null) return;
        String strident = newitem.getContentid();
        if (!ReadedItemUtils.getInstance().getAllReadStrings(context).contains(strident)) {
            newitem.setIsReaded(1);
            ClickAnimationUtils.saveReadedItem(context, new NewReadedItem(strident, 1));
        }
    }

    private void openNewsDetail(Context context, boolean listanimate, int position) {
        // Without network, a toast is shown and nothing opens.
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            NewsItemEntity entity = new NewsItemEntity();
            List<NewItem> nlist = new ArrayList<>();
            // The detail screen gets a copy of the adapter's list plus the clicked position, so it
            // can page through the same items.
            nlist.addAll(adapter.getList());
            entity.setPosition(position);
            entity.setLists(nlist);
            NewItem item = nlist.get(position);
            int appid = item.getAppid();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", entity);
            ActivityUtils.startNewsDetailActivity(this.context, appid, new Intent(), bundle, item, true);
        } else {
            ToastUtils.show(this.context, this.context.getString(R.string.nonet));
        }
    }

    private void finishLoading(boolean save) {
        // Clears the busy flag and both indicators on success and failure alike. Only a success
        // saves the refresh time.
        loading = false;
        hasData = false;
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        if (save) saveRefreshTime();
    }

    private void updatePaging(LiveCommonEntity model) {
        if (model.getList() == null) return;
        // For total 30, 30 % 15 is 0, so totalPages is 2. For total 31 it is 31 / 15 + 1, which is
        // 3.
        if (model.getList().isNextpage()) {
            this.pageIndex++;
            this.currentPage = pageIndex;
            this.totalPages = model.getList().getTotal() % pageSize == 0 ? model.getList().getTotal() / pageSize :
                    (model.getList().getTotal() / pageSize) + 1;
        } else {
            // A last page only switches the footer to "no more data". pageIndex stays put, and
            // onLoadMore can still request it again while totalPages is 0.
            pullListView.setHasMoreData(false);
        }
    }

    private void appendItems(LiveCommonEntity model) {
        if (model.getList() == null || model.getList().getLists() == null) return;
        List<NewItem> mList = model.getList().getLists();
        // Appends the list returned by setReadedProperty, with each item's read flag set from the
        // stored read ids.
        List<NewItem> newItems = AppUtil.setReadedProperty(context, mList);
        adapter.addItems(newItems);
    }

    private void setItems(LiveCommonEntity model) {
        if (model.getList() == null || model.getList().getLists() == null) {
            loadingView.loadEmpty();
        } else {
            // The old items are cleared only when the response has a list. A missing list shows
            // the empty state over the current items.
            adapter.clearItems();
            List<NewItem> nList = model.getList().getLists();
            adapter.addItems(nList);
            AppUtil.setReadedProperty(context, nList);
        }
    }

    private void saveRefreshTime() {
        String refreshime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds; afterViewInit multiplies by 1000 when it restores the label.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(context).saveKey(refreshKey, lastRefreshTime);
        pullListView.setLastUpdatedLabel(refreshime);
    }

    @Override
    public void onPageClick(int position) {
        openNewsDetail(currentActivity, false, position);
    }

    @Override
    public void onDestroy() {
        // Cancels both page requests and closes the indicators, so a later response has nothing
        // pending to finish.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancleApiRequest(context, firstPageRequest);
        cancleApiRequest(context, nextPageRequest);
        loading = false;
        if (pullListView != null) {
            pullListView.onPullDownRefreshComplete();
            pullListView.onPullUpRefreshComplete();
        }
    }

    private boolean hasCachedItems() {
        // Reports whether the adapter currently holds items, using hasData as a scratch value that
        // finishLoading cleared just before.
        if (adapter != null && adapter.getCount() > 0) hasData = true;
        return hasData;
    }

    public void onEventMainThread(ItemPositionEvent event) {
        // The event's position indexes the adapter's list directly. An item not yet stored as read
        // is saved, flagged, and the list is redrawn.
        NewItem item = adapter.getList().get(event.position);
        if (!ReadedItemUtils.getInstance().getAllReadStrings(context).contains(item.getContentid())) {
            ClickAnimationUtils.saveReadedItem(context, new NewReadedItem(item.getContentid(), 1));
            item.setIsReaded(1);
            adapter.notifyDataSetChanged();
        }
    }
}
