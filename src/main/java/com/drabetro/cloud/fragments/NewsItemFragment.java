/*
 * Shows one menu channel's news as a pull-to-refresh list, with a slide header and, for
 * recommendation menus, a top bar that reports refresh results. After the views exist, cached
 * content is read on an IO thread: "youliao" menus read it from AppData, all other menus from the
 * database. That content is shown, and a network refresh follows when the stored refresh time is
 * stale. A refresh replaces the slides and rows and saves them back to the same store, while a
 * pull-up appends the next page with duplicates removed. nnfNewsList, wrapNewsList and the adapter
 * rows are expected to stay index-aligned, as are nnfSlideList and the slide entries, because
 * clicks, tracking and saving all look items up by shared position.
 */
package com.drabetro.cloud.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.activities.DetailNNFNewsItemActivity;
import com.drabetro.cloud.adapters.NewsAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.utils.ClickAnimationUtils;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.LocalDealEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.entities.SlideNewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.WrapNewsInfo;
import com.drabetro.cloud.helper.NNFNewsManager;
import com.drabetro.cloud.listener.ItemPositionEvent;
import com.drabetro.cloud.views.CardSlideNewsView;
import com.drabetro.cloud.views.ChildViewPager;
import com.drabetro.cloud.views.ListTopRecommendView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.NewsGuideManager;
import com.drabetro.cloud.views.SlideNewsView;
import com.drabetro.listvideoplayer.ListVideoScrollListener;
import com.drabetro.listvideoplayer.VideoPlayerManager;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class NewsItemFragment extends BaseFragment implements AdapterView.OnItemClickListener, CardSlideNewsView.OnCardSlideItemClickListener, ChildViewPager.OnPageClickListener, LoadingView.LoadingFailedListener {
    /**
     * String form of the menu id taken from the arguments. It is the preference key for the
     * refresh time, the AppData cache key and the database menuID filter, and it is parsed back to
     * an int in saveToDatabase.
     */
    protected String menuId;
    protected int listId;
    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    protected NewsAdapter newsAdapter;
    /**
     * Next page to request. A refresh resets it to 1 and handleListData raises it when the server
     * reports a further page; PullRefreshListener loads more only once it is above 1.
     */
    protected int page = 1;
    /**
     * Also the threshold in showLocalData: a cache holding at least this many rows counts as a
     * full first page.
     */
    protected int pageSize = 20;
    /**
     * Seconds since the epoch of the last successful load, stored under menuId; 0 means never,
     * which refreshIfStale treats as stale.
     */
    protected long lastRefreshTime = 0;

    protected Context context;
    protected LoadingView loadingView;

    /**
     * Slide header view; its runtime type decides which branch every slide helper at the end of
     * the class takes.
     */
    protected View headerView = null;

    protected EntityDao<NewItem> newsDao;
    protected EntityDao<SlideNewItem> slidesDao;

    /**
     * Raw news entries that stay index-aligned with the adapter rows, so a row index also picks
     * its NNF entry for tracking, detail pages and saving.
     */
    protected ArrayList<NNFNewsInfo> nnfNewsList = new ArrayList<NNFNewsInfo>();
    /**
     * Wrapped copy of nnfNewsList, rebuilt or extended wherever that list changes, and used by the
     * scroll listener for visibility tracking.
     */
    protected ArrayList<WrapNewsInfo> wrapNewsList = new ArrayList<WrapNewsInfo>();
    /**
     * Raw entries index-aligned with the slide header's items.
     */
    protected ArrayList<NNFNewsInfo> nnfSlideList = new ArrayList<NNFNewsInfo>();

    protected ListTopRecommendView topRecommendView;
    protected MenuChildEntity menuChild;

    /**
     * Adapter index of the first row of the most recently appended page; that row's read label is
     * cleared when the next page arrives.
     */
    protected int readCount = 0;
    /**
     * Direction of the latest pull, set before the request so that onFailure can tell a pull-down
     * failure from a pull-up one.
     */
    protected boolean isPullDown = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsitem;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = currentActivity;
        newsDao = new EntityDao<NewItem>(context);
        slidesDao = new EntityDao<SlideNewItem>(context);
        menuChild = (MenuChildEntity) getArguments().getSerializable("entity");
        if (menuChild != null) {
            menuId = String.valueOf(menuChild.getMenuid());
            listId = menuChild.getListid();
        }
    }

    @Override
    protected void afterViewInit() {
        EventBus.getDefault().register(this);
        lastRefreshTime = XmlUtils.getInstance(context).getKeyLongValue(menuId, 0);
        if (refreshListView != null) {
            // The stored value is in seconds, while the formatter takes milliseconds, hence the
            // factor of 1000.
            String lable = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(lable);
        }
        // Emits at most one cached result, and nothing at all when the list already shows content,
        // in which case no subscriber callback runs. The first subscribeOn(io) moves this cache
        // read off the main thread.
        Observable.create(new Observable.OnSubscribe<LocalDealEntity>() {

            @Override
            public void call(Subscriber<? super LocalDealEntity> subscriber) {
                if (!hasLocalContent()) {
                    if ("youliao".equals(menuChild.getType())) {
                        subscriber.onNext(getYouliaoLocalData());
                    } else {
                        subscriber.onNext(getLocalData());
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {

            @Override
            public void call() {
                // This runs on the main thread because of the later subscribeOn(mainThread). The
                // spinner appears only while the list is empty, matching the check in the source.
                if (!hasLocalContent()) {
                    loadingView.startLoading();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalDealEntity>() {

            @Override
            public void onCompleted() {
                loadingView.loadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // A failed cache read falls through to a network reload, which still checks
                // staleness.
                loadingView.loadSuccess();
                reloadData();
            }

            @Override
            public void onNext(LocalDealEntity result) {
                loadingView.loadSuccess();
                showLocalData(result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private LocalDealEntity getYouliaoLocalData() {
        List<NNFNewsInfo> notTopList = null;
        List<NewItem> itemNewInfos = null;
        List<SlideNewItem> slideNewInfos = null;
        List<NNFNewsInfo> notListList = null;
        List<NNFNewsInfo> notSliList = AppData.getInstance().getYouliaoData(currentActivity, menuId, "youliaoSlideData");
        List<NNFNewsInfo> notTList = AppData.getInstance().getYouliaoData(currentActivity, menuId, "youliaoTopData");
        List<NNFNewsInfo> notLList = AppData.getInstance().getYouliaoData(currentActivity, menuId, "youliaoListData");
        if (notSliList != null && notSliList.size() > 0) {
            slideNewInfos = new ArrayList<SlideNewItem>();
            for (int i = 0; i < notSliList.size(); i++) {
                slideNewInfos.add(NNFNewsManager.getInstance().toSlideNewItem(notSliList.get(i)));
                nnfSlideList.add(notSliList.get(i));
            }
        }
        if (notTList != null && notTList.size() > 0) {
            notTopList = notTList;
            itemNewInfos = new ArrayList<NewItem>();
            for (int i = 0; i < notTopList.size(); i++) {
                itemNewInfos.add(NNFNewsManager.getInstance().toNewItem(notTopList.get(i), true));
                nnfNewsList.add(notTopList.get(i));
            }
        }
        if (notLList != null && notLList.size() > 0) {
            notListList = notLList;
            if (itemNewInfos == null) {
                itemNewInfos = new ArrayList<NewItem>();
            }
            for (int i = 0; i < notListList.size(); i++) {
                itemNewInfos.add(NNFNewsManager.getInstance().toNewItem(notListList.get(i), false));
                nnfNewsList.add(notListList.get(i));
            }
        }
        // Rebuilt from the whole nnfNewsList so that tracking indices match the rows about to be
        // shown.
        wrapNewsList.clear();
        wrapNewsList.addAll(NNFNewsManager.getInstance().toWrapNewsInfos(nnfNewsList));
        return new LocalDealEntity(slideNewInfos, itemNewInfos);
    }

    protected LocalDealEntity getLocalData() {
        // Both queries filter on the trimmed menuId; the two results form the same pair that the
        // AppData path returns.
        List<SlideNewItem> slideNewInfos = DbManager.getInstance(context).queryList(slidesDao, SlideNewItem.class, "slides", " where menuID=?", new String[]{menuId.trim()});
        List<NewItem> itemNewInfos = DbManager.getInstance(context).queryList(newsDao, NewItem.class, "news", " where menuID=?", new String[]{menuId.trim()});
        return new LocalDealEntity(slideNewInfos, itemNewInfos);
    }

    private void showLocalData(LocalDealEntity result) {
        // Accepted only when at least one list is present and every present list is non-empty.
        // Example: slides null with 5 news rows passes, but an empty slide list with 5 rows fails
        // and forces a network refresh.
        if (result != null && (result.getSlidesItem() != null || result.getNewsItem() != null)
                && (result.getSlidesItem() == null || result.getSlidesItem().size() > 0)
                && (result.getNewsItem() == null || result.getNewsItem().size() > 0)) {

            if (result.getSlidesItem() != null) {
                if (headerView != null) {
                    SlideNewsEntity slideEntity = new SlideNewsEntity();
                    slideEntity.setLists(result.getSlidesItem());
                    if (slideEntity.getLists() != null && slideEntity.getLists().size() > 0) {
                        // The header's qtime is taken from the first cached slide.
                        slideEntity.setQtime(slideEntity.getLists().get(0).getQtime());
                    }
                    bindSlideEntity(slideEntity);
                }
            } else {
                // Binding null leaves the header with no slide entity.
                if (headerView != null) bindSlideEntity(null);
            }
            if (result.getNewsItem() != null && result.getNewsItem().size() > 0) {
                List<NewItem> lists = result.getNewsItem();
                // Marks rows the user has already read before they are appended.
                List<NewItem> newList = AppUtil.setReadedProperty(context, lists);
                newsAdapter.appendData(newList);
                // A full page of cached rows means the next pull-up loads page 2. Example: 20
                // cached rows move page to 2, whereas 15 leave it at 1, so a pull-up then does a
                // full refresh instead.
                if (newList.size() >= pageSize) {
                    page++;
                }
            }
            // With cached content on screen, the network is hit only when the stored time is
            // stale.
            reloadData();
        } else {
            // With nothing usable cached, the refresh is forced whatever the stored time says.
            refreshIfStale(true);
        }
    }

    @Override
    protected void initView(View contentView) {
        topRecommendView = new ListTopRecommendView(currentActivity, 3000);
        topRecommendView.setOnClickListener(null);
        loadingView = (LoadingView) findView(R.id.news_fragment_loadingview);
        loadingView.setFailedClickListener(this);
        refreshListView = (PullToRefreshListView) findView(R.id.newslistview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        // Must run after listView is assigned, because the listener captures listView.
        setupScrollListener();

        refreshListView.setOnRefreshListener(new PullRefreshListener());
        // Created before bindSlideListener and before being wrapped, because both read headerView.
        headerView = createHeaderView();
        bindSlideListener();
        if (NNFNewsManager.getInstance().isRecommendType(menuChild.getType())) {
            listView.addHeaderView(topRecommendView);
        }
        LinearLayout layout = new LinearLayout(currentActivity);
        layout.addView(headerView);
        listView.addHeaderView(layout);
        newsAdapter = createAdapter();
        // An empty drawable replaces the default row selector, so tapped rows get no list
        // highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(this);
        listView.setVerticalScrollBarEnabled(false);

    }

    private void setupScrollListener() {
        // When scrolling stops, converts the visible list positions into wrapNewsList indices by
        // subtracting the header count. Example: with 2 headers and visible positions 2 to 7,
        // indices 0 to 5 are reported; while a header is still on screen the first index is
        // negative.
        refreshListView.setOnScrollListener(new ListVideoScrollListener(imageLoader, true, true, listView) {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    int lastVisiblePosition = listView.getLastVisiblePosition();
                    firstVisiblePosition -= listView.getHeaderViewsCount();
                    lastVisiblePosition -= listView.getHeaderViewsCount();
                    NNFNewsManager.getInstance().trackVisibleNews(wrapNewsList, firstVisiblePosition, lastVisiblePosition);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void reloadData() {
        super.reloadData();
        refreshIfStale(false);
    }

    private void refreshIfStale(boolean isReload) {
        // listView is null until initView has run, so early calls do nothing.
        if (listView == null) return;
        // Compared in seconds, with 60 * 5 meaning five minutes. Example: last refresh at 1000 and
        // now at 1250 gives 250, so nothing happens unless isReload is true or no refresh was ever
        // stored.
        long currentTime = System.currentTimeMillis() / 1000;
        if ((currentTime - lastRefreshTime > 60 * 5) || lastRefreshTime == 0 || isReload) {
            // Starts the list's pull-down refresh, whose listener below calls loadRefreshData.
            refreshListView.doPullRefreshing(true, 50);
        }
    }

    @Override
    public void onFailedClick() {
        if (isYouliaoRecommend()) {
            topRecommendView.reset();
        }
        lastRefreshTime = 0;
        loadingView.loadSuccess();
        reloadData();
    }

    protected void loadRefreshData() {
        // The isLoading flag on loadingView guards both loaders. A refresh is dropped while any
        // request is in flight, and the flag is set before the request starts.
        if (loadingView.isLoading()) return;
        if (isYouliaoRecommend()) {
            topRecommendView.reset();
        }
        // page must be 1 before the request, because handleListData uses page == 1 to recognise a
        // refresh result.
        page = 1;
        loadingView.setIsLoading(true);
        NNFNewsManager.getInstance().loadNewsList(currentActivity, menuChild, page, pageSize, new NNFNewsManager.OnNewsLoadListener() {
            @Override
            public void onSuccess(MenuListEntity entity) {
                // Marks completion and records the refresh time before the data is applied.
                // handleRefreshData must fill the adapter before handleListData, whose
                // updateLoadingState reads the adapter count.
                setRefreshComplete(true);
                if (entity != null) {
                    handleRefreshData(entity);
                    handleListData(entity);
                } else {
                    loadingView.loadFailed();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                setRefreshComplete(false);
                // Content already on screen stays visible after a failure; only an empty list
                // shows the failed state.
                updateLoadingState();
                // On recommendation menus, a pull-down failure carrying this particular error code
                // replaces the bar text with the no-recommendation string.
                if (isPullDown && isYouliaoRecommend() && "4004".equals(errorCode)) {
                    topRecommendView.setRefreshText(currentActivity.getString(R.string.no_news_recommend));
                }
            }
        });
    }

    protected void loadMoreData() {
        // Requests the current page value without resetting it. handleNextPageData appends before
        // handleListData advances page for the following request.
        if (loadingView.isLoading()) return;
        loadingView.setIsLoading(true);
        NNFNewsManager.getInstance().loadNewsList(currentActivity, menuChild, page, pageSize, new NNFNewsManager.OnNewsLoadListener() {
            @Override
            public void onSuccess(MenuListEntity entity) {
                setRefreshComplete(true);
                if (entity != null) {
                    handleNextPageData(entity);
                    handleListData(entity);
                } else {
                    // A null result only clears the busy flag, so the list keeps the rows it
                    // already has.
                    loadingView.setIsLoading(false);
                }
            }

            @Override
            public void onFailure(String errorCode) {
                setRefreshComplete(false);
                loadingView.setIsLoading(false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickAnimationUtils.playClickAnimation(currentActivity, view);
        position -= listView.getHeaderViewsCount();
        if (isRecommendationArticle(true, position)) {
            openNewsDetail(true, position);
        } else {
            NewItem newItem = newsAdapter.getItem(position);
            // Rows whose appid equals 308 open by contentid through startPlatformNewsDetail; all
            // other rows open the news detail pager.
            if (newItem.getAppid() == 308) {
                String contentID = newItem.getContentid();
                ActivityUtils.startPlatformNewsDetail(currentActivity, contentID);
            } else {
                openNewsDetailActivity(currentActivity, true, position + listView.getHeaderViewsCount());
            }
        }
    }

    /**
     * Applies only to "youliao" menus. It records a click on the NNF entry at the same index
     * before deciding, so the tracking happens even when the result is false. It returns true only
     * for an article produced by "recommendation". It depends on nnfNewsList and nnfSlideList
     * being aligned with the rows and the slides.
     */
    protected boolean isRecommendationArticle(boolean isList, int position) {
        if ("youliao".equals(menuChild.getType())) {
            NNFNewsInfo nnfNews = null;
            if (isList && nnfNewsList != null) {
                nnfNews = nnfNewsList.get(position);
            } else if (!isList && nnfSlideList != null) {
                nnfNews = nnfSlideList.get(position);
            }
            NNFTracker.getInstance().trackNewsClick(nnfNews);
            String infoType = isList ? newsAdapter.getItem(position).getInfotype() : getSlideEntity().getLists().get(position).getInfotype();
            String producer = isList ? newsAdapter.getItem(position).getProducer() : getSlideEntity().getLists().get(position).getProducer();
            if ("article".equals(infoType) && "recommendation".equals(producer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes both the raw NNF entry and a NewItem to the NNF detail screen; slide items are
     * converted to NewItem first. The transition animation depends on which template is
     * configured.
     */
    protected void openNewsDetail(boolean isList, int position) {
        Bundle bundle = new Bundle();
        NNFNewsInfo nnfNewsInfo = isList ? nnfNewsList.get(position) : nnfSlideList.get(position);
        bundle.putSerializable("nnfNewsInfo", nnfNewsInfo);
        bundle.putSerializable("newsItem", isList ? newsAdapter.getItem(position) : ActivityUtils.slideNewItemToNewItem(getSlideEntity().getLists().get(position)));
        Intent intent = new Intent(currentActivity, DetailNNFNewsItemActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        if (TemplateManager.getTemplates(currentActivity) == 4) {
            AnimationUtil.setAcitiityAnimation(currentActivity, 6);
        } else {
            AnimationUtil.setAcitiityAnimation(currentActivity, 0);
        }
    }

    /**
     * The detail pager receives one combined list, with slides first and adapter rows after them,
     * so the position must be turned into an index into that list. A list click arrives with the
     * header count still included: subtract the headers and add the number of slides. Example: 2
     * headers and 4 slides turn raw position 5 into 5 - 2 + 4 = 7, which is adapter row 3. A slide
     * click already carries the slide index.
     */
    protected void openNewsDetailActivity(Context context, boolean isList, int position) {
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            List<NewItem> lists = new ArrayList<NewItem>();
            List<NewItem> newLists = newsAdapter.getDataList();
            if (getSlideEntity() != null && getSlideEntity().getLists() != null) {
                List<NewItem> slideNewItems = new ArrayList<NewItem>();
                for (SlideNewItem slideNewItem : getSlideEntity().getLists()) {
                    NewItem slideItem = ActivityUtils.slideNewItemToNewItem(slideNewItem);
                    slideNewItems.add(slideItem);
                }
                if (isList) {
                    position = position - listView.getHeaderViewsCount() + slideNewItems.size();
                }
                lists.addAll(slideNewItems);
            } else {
                // Without slide data, the combined list is just the adapter rows, so only the
                // headers are subtracted.
                position = position - listView.getHeaderViewsCount();
            }
            lists.addAll(newLists);
            lists.get(position).setRootMenuId(menuChild.getParentid());

            // Built in the same order as lists, slides then rows, so each index in it names the
            // same item in both lists.
            List<NNFNewsInfo> nnfNews = new ArrayList<NNFNewsInfo>();
            if (nnfSlideList != null) {
                nnfNews.addAll(0, nnfSlideList);
            }
            if (nnfNewsList != null) {
                nnfNews.addAll(nnfNewsList);
            }

            ActivityUtils.startNewsDetailActivity(this.context, position, lists, nnfNews);

        } else {
            // Without network, only a toast is shown and nothing is opened.
            ToastUtils.show(this.context, this.context.getString(R.string.nonet));
        }
    }

    /**
     * Ends both the pull-down and pull-up indicators. Only success moves the refresh time, so
     * after a failure the list stays stale and the next reloadData retries.
     */
    protected void setRefreshComplete(boolean isSuccess) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (isSuccess) {
            updateRefreshTime();
        }
    }

    private void updateLoadingState() {
        if (hasLocalContent()) {
            loadingView.loadSuccess();
        } else {
            loadingView.loadFailed();
        }
    }

    /**
     * page == 1 here means this is a refresh result, since a refresh resets page and load-more
     * only runs with page above 1. Example: a refresh with a next page moves page to 2; the
     * load-more of page 2 then moves it to 3, and a last page turns off further loading.
     */
    protected void handleListData(MenuListEntity entity) {
        if (page == 1) {
            updateLoadingState();
        } else {
            loadingView.loadSuccess();
        }
        if (entity.getList() != null) {
            if (entity.getList().isNextpage()) {
                page++;
                refreshListView.setHasMoreData(true);
            } else {
                refreshListView.setHasMoreData(false);
            }
        } else {
            refreshListView.setHasMoreData(false);
        }
    }

    /**
     * When the row list and the NNF list have equal sizes, duplicates are removed from both at the
     * same indices so that they stay aligned; then the NNF entries are appended.
     */
    protected void handleNextPageData(MenuListEntity entity) {
        if (entity.getList() != null) {
            if (entity.getList().getLists() != null && entity.getList().getNnfList() != null
                    && entity.getList().getLists().size() == entity.getList().getNnfList().size()) {
                removeDuplicateNews(entity.getList().getLists(), entity.getList().getNnfList());
            }
            if (entity.getList().getNnfList() != null) {
                nnfNewsList.addAll(entity.getList().getNnfList());
                wrapNewsList.addAll(NNFNewsManager.getInstance().toWrapNewsInfos(entity.getList().getNnfList()));
            }

            // Clears the read label on the first row of the previously appended page before the
            // new page's first row takes it.
            if (newsAdapter.getCount() > readCount) {
                newsAdapter.getItem(readCount).setShow_read_label(false);
            }

            if (entity.getList().getLists() != null) {
                List<NewItem> lists = entity.getList().getLists();
                // This pass leaves the NNF list alone. It removes duplicates when the sizes
                // differed, and finds nothing more when the first pass already ran.
                removeDuplicateNews(lists, null);
                if (NNFNewsManager.getInstance().isRecommendType(menuChild.getType()) && lists.size() > 0) {
                    lists.get(0).setShow_read_label(true);
                }
                List<NewItem> newList = AppUtil.setReadedProperty(context, lists);
                // Count taken before appending, so it is the index of this page's first row.
                // Example: 20 existing rows plus 18 new ones set readCount to 20; the next page
                // then clears row 20 and sets readCount to 38.
                readCount = newsAdapter.getCount();
                newsAdapter.appendData(newList);
            }
        }
    }

    /**
     * Replaces the slides, NNF lists and rows with the refresh result, copies the slide qtime onto
     * each slide, and saves the result to the store that the cache load reads on the next start.
     */
    protected void handleRefreshData(MenuListEntity entity) {
        List<SlideNewItem> slides = null;

        SlideNewsEntity slideEntity = entity.getSlide();
        if (slideEntity != null) {
            nnfSlideList.clear();
            if (slideEntity.getNnfSlideList() != null) {
                nnfSlideList.addAll(slideEntity.getNnfSlideList());
            }

            if (slideEntity.getLists() != null) {
                slides = slideEntity.getLists();
                // Walks backwards, so removing a null entry does not skip the entry that shifts
                // into its place.
                for (int i = slides.size() - 1; i >= 0; i--) {
                    if (slides.get(i) == null) {
                        slides.remove(i);
                    }
                }
                bindSlideEntity(slideEntity);
            } else {
                bindSlideEntity(null);
            }
        } else {
            nnfSlideList.clear();
            bindSlideEntity(null);
        }

        //处理newsItem
        if (entity.getList() != null) {
            nnfNewsList.clear();
            wrapNewsList.clear();
            if (entity.getList().getNnfList() != null) {
                nnfNewsList.addAll(entity.getList().getNnfList());
                wrapNewsList.addAll(NNFNewsManager.getInstance().toWrapNewsInfos(entity.getList().getNnfList()));
            }
            if (entity.getList().getLists() != null) {
                // Cleared only after the NNF lists have been replaced, so rows and entries are
                // rebuilt together.
                newsAdapter.clearData();
                List<NewItem> lists = entity.getList().getLists();
                if (isYouliaoRecommend()) {
                    if (lists.size() > 0) {
                        // The recommend bar shows how many rows arrived, or the no-recommendation
                        // text when the list is empty.
                        topRecommendView.setRefreshText(lists.size());
                    } else {
                        topRecommendView.setRefreshText(currentActivity.getString(R.string.no_news_recommend));
                    }
                }
                List<NewItem> newList = AppUtil.setReadedProperty(context, lists);
                newsAdapter.appendData(newList);
                // Checked after fresh rows are in place.
                checkVersionUpgrade();
            } else {
                newsAdapter.clearData();
            }
        } else {
            newsAdapter.clearData();
        }

        // slides is non-null only when the slide entity carried a list, so this copies the
        // entity's qtime onto each saved slide.
        if (entity.getSlide() != null && slides != null) {
            //只要大图的添加qtime
            for (int i = 0; i < slides.size(); i++) {
                SlideNewItem item = slides.get(i);
                item.setQtime(slideEntity.getQtime());
                slides.set(i, item);
            }
        }

        // "youliao" menus save through AppData from the in-memory lists; every other menu saves
        // the raw result to the database.
        if ("youliao".equals(menuChild.getType())) {
            saveYouliaoData();
        } else {
            saveToDatabase(entity.getList() != null ? entity.getList().getLists() : null, slides);
        }
    }

    /**
     * Splits rows by ontop == 1 and takes each NNF entry from the same index, so this requires
     * nnfNewsList to be aligned with the adapter rows. The three keys match those read by
     * getYouliaoLocalData, which puts the top entries back first.
     */
    private void saveYouliaoData() {
        ArrayList<NNFNewsInfo> topList = new ArrayList<NNFNewsInfo>();
        ArrayList<NNFNewsInfo> contentList = new ArrayList<NNFNewsInfo>();
        if (newsAdapter.getDataList() != null) {
            for (int i = 0; i < newsAdapter.getDataList().size(); i++) {
                if (1 == newsAdapter.getDataList().get(i).getOntop()) {
                    topList.add(nnfNewsList.get(i));
                } else {
                    contentList.add(nnfNewsList.get(i));
                }
            }
        }
        AppData.getInstance().setYouliaoData(currentActivity, menuId, nnfSlideList, "youliaoSlideData");
        AppData.getInstance().setYouliaoData(currentActivity, menuId, topList, "youliaoTopData");
        AppData.getInstance().setYouliaoData(currentActivity, menuId, contentList, "youliaoListData");
    }

    /**
     * Removes from lists every item that equals one already in the adapter. Walking i backwards
     * keeps the indices still to visit valid after a removal. A given nnfList loses the entry at the
     * same index.
     */
    private void removeDuplicateNews(List<NewItem> lists, List<NNFNewsInfo> nnfList) {
        List<NewItem> notReadList = newsAdapter.getDataList();
        if (notReadList != null && notReadList.size() > 0) {
            // Equality is NewItem.equals, checked against each row currently in the adapter, so
            // the work grows with both list sizes.
            for (int i = lists.size() - 1; i >= 0; i--) {
                for (int j = notReadList.size() - 1; j >= 0; j--) {
                    if (notReadList.get(j).equals(lists.get(i))) {
                        lists.remove(i);
                        if (nnfList != null) {
                            nnfList.remove(i);
                        }
                        // Stops after the removal, because index i now holds a different item or
                        // lies past the end.
                        break;
                    }
                }
            }
        }
    }

    /**
     * The label is formatted from milliseconds but the time is stored in seconds, under the same
     * key that afterViewInit reads.
     */
    private void updateRefreshTime() {
        String lable = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(context).saveKey(menuId, lastRefreshTime);
        refreshListView.setLastUpdatedLabel(lable);
    }

    @Override
    public void onPageClick(int position) {
        if (isRecommendationArticle(false, position)) {
            openNewsDetail(false, position);
        } else {
            SlideNewItem slideNewItem = getSlideEntity().getLists().get(position);
            if (slideNewItem.getAppid() == 308) {
                String contentID = slideNewItem.getContentid();
                ActivityUtils.startPlatformNewsDetail(currentActivity, contentID);
            } else {
                openNewsDetailActivity(currentActivity, false, position);
            }

        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The busy flag is checked inside each loader, so repeated pulls do not start parallel
     * requests.
     */
    private class PullRefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
            // Skipped while detached from an activity, because the loaders need currentActivity.
            if (getActivity() != null) {
                isPullDown = true;
                loadRefreshData();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
            isPullDown = false;
            // A pull-up loads more only once a page has been counted; with page still at 1 it does
            // a full refresh instead, for example after a cache of under 20 rows.
            if (page > 1) {
                loadMoreData();
            } else if (getActivity() != null) {
                loadRefreshData();
            }
        }
    }

    /**
     * Runs once per app version for the matching youliao menu.
     */
    private void checkVersionUpgrade() {
        if (menuChild == null) return;
        // A null default means a missing stored name also counts as not shown. Writing the name
        // after showGuide stops later calls from the resume hooks and refreshes from showing the
        // guide again.
        if (!"4.0.6".equals(XmlUtils.getInstance(currentActivity).getKeyStringValue("VERSION_NAME", null)) && "youliao".equals(menuChild.getType())) {
            if (menuChild.getParentid() == NewsGuideManager.getInstance().parentId && menuChild.getMenuid() == NewsGuideManager.getInstance().menuId) {
                NewsGuideManager.getInstance().showGuide(currentActivity);
                XmlUtils.getInstance(currentActivity).saveKey("VERSION_NAME", "4.0.6");
            }
        }
    }

    /**
     * EventBus calls methods with this name on the main thread. event.position indexes the adapter
     * rows directly. A row already in the stored read set is skipped, so no duplicate read record
     * is saved.
     */
    public void onEventMainThread(ItemPositionEvent event) {
        NewItem newItem = newsAdapter.getDataList().get(event.position);
        if (!ReadedItemUtils.getInstance().getAllReadStrings(context).contains(newItem.getContentid())) {
            ClickAnimationUtils.saveReadedItem(context, new NewReadedItem(newItem.getContentid(), 1));
            newItem.setIsReaded(1);
            newsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCardSlideItemClick(View view, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NNFNewsManager.getInstance().release();
        if (refreshListView != null) {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }
    }

    /**
     * Each call starts its own HandlerThread, posts one message and quits the thread at the end of
     * handleMessage, so the database work stays off the main thread. menuId came from
     * String.valueOf of an int, so parsing it gives the id back.
     */
    private void saveToDatabase(final List<NewItem> lists, final List<SlideNewItem> slides) {
        final HandlerThread thread = new HandlerThread("save");
        thread.start();
        new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // An empty slide list changes nothing in the database, whereas null deletes the
                // menu's stored slides.
                if (slides != null) {
                    if (slides.size() > 0) {
                        // The first item gets menuID before it is passed to deleteMenuRecords,
                        // which receives that item; every item then gets the id before insertion.
                        slides.get(0).setMenuID(Integer.parseInt(menuId));
                        DbManager.getInstance(context).deleteMenuRecords(slidesDao, slides.get(0));
                        for (int i = 0; i < slides.size(); i++) {
                            SlideNewItem slideNewItem = slides.get(i);
                            slideNewItem.setMenuID(Integer.valueOf(menuId));
                            DbManager.getInstance(context).insert(slidesDao, slideNewItem);
                        }
                    }
                } else {
                    DbManager.getInstance(context).delete(slidesDao, SlideNewItem.class, "menuID=?", new String[]{menuId.trim()});
                }
                if (lists != null) {
                    if (lists.size() > 0) {
                        lists.get(0).setMenuID(Integer.parseInt(menuId));
                        DbManager.getInstance(context).deleteMenuRecords(newsDao, lists.get(0));
                        for (int i = 0; i < lists.size(); i++) {
                            NewItem listItem = lists.get(i);
                            listItem.setMenuID(Integer.valueOf(menuId));
                            // Thumbnails are joined with "$" into one images string. Example:
                            // three thumbnails a, b and c give "a$b$c".
                            if (listItem.getThumbs() != null && listItem.getThumbs().size() > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int j = 0; j < listItem.getThumbs().size(); j++) {
                                    sb.append(listItem.getThumbs().get(j));
                                    if (j != listItem.getThumbs().size() - 1) sb.append("$");
                                }
                                listItem.setImages(sb.toString());
                            }
                            DbManager.getInstance(context).insert(newsDao, listItem);
                        }
                    } else {
                        // An empty or null row list deletes the menu's stored rows.
                        DbManager.getInstance(context).delete(newsDao, NewItem.class, "menuID=?", new String[]{menuId.trim()});
                    }
                } else {
                    DbManager.getInstance(context).delete(newsDao, NewItem.class, "menuID=?", new String[]{menuId.trim()});
                }
                thread.quit();
            }
        }.sendEmptyMessage(1);
    }

    /**
     * Before initView the adapter is null, which counts as no content, so the cache load and
     * spinner run. Otherwise any row or slide counts.
     */
    private boolean hasLocalContent() {
        if (newsAdapter != null) {
            return newsAdapter.getCount() > 0 || hasSlideData();
        }
        return false;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        resumeSlide();
        checkVersionUpgrade();
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        resumeSlide();
        checkVersionUpgrade();
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        VideoPlayerManager.getInstance().pausePlayer();
        pauseSlide();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        VideoPlayerManager.getInstance().pausePlayer();
        pauseSlide();
    }

    protected boolean hasSlideData() {
        // Returns the header's getSlideCount result; a header of any other type counts as having
        // no slides.
        if (headerView instanceof SlideNewsView) {
            return ((SlideNewsView) headerView).getSlideCount();
        } else if (headerView instanceof CardSlideNewsView) {
            return ((CardSlideNewsView) headerView).getSlideCount();
        } else {
            return false;
        }
    }

    protected void pauseSlide() {
        if (headerView == null) {
            return;
        } else if (headerView instanceof SlideNewsView) {
            ((SlideNewsView) headerView).stopAutoScroll();
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).stopAutoScroll();
        }
    }

    protected void resumeSlide() {
        if (headerView == null) {
            return;
        } else if (headerView instanceof SlideNewsView) {
            ((SlideNewsView) headerView).startAutoScroll();
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).startAutoScroll();
        }
    }

    /**
     * SlideNewsView also needs the listView, while the card header takes only the entity. null is
     * passed when there are no slides.
     */
    protected void bindSlideEntity(SlideNewsEntity slideEntity) {
        if (headerView instanceof SlideNewsView) {
            ((SlideNewsView) headerView).bindData(listView, slideEntity);
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).bindData(slideEntity);
        }
    }

    /**
     * Returns null for other header types, and the click paths read slides through it.
     */
    protected SlideNewsEntity getSlideEntity() {
        if (headerView instanceof SlideNewsView) {
            return ((SlideNewsView) headerView).getSlideEntity();
        } else if (headerView instanceof CardSlideNewsView) {
            return ((CardSlideNewsView) headerView).getSlideEntity();
        }
        return null;
    }

    protected void bindSlideListener() {
        if (headerView instanceof SlideNewsView) {
            ((SlideNewsView) headerView).setSingleTouchListener(this);
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).setOnCardSlideNewsViewItemClickListener(this);
        }
    }

    /**
     * Override point for the header. Only SlideNewsView and CardSlideNewsView are handled by the
     * helpers above, so any other type gets no slides, listener or auto-scroll.
     */
    protected View createHeaderView() {
        return new SlideNewsView(context);
    }

    protected NewsAdapter createAdapter() {
        // The adapter starts empty; rows arrive through appendData from the cache load or a
        // refresh.
        return new NewsAdapter(context, new ArrayList<NewItem>(), listId, listView);
    }

    protected boolean isYouliaoRecommend() {
        // Stays false until initView has created topRecommendView, even on a recommendation menu.
        return topRecommendView != null && menuChild != null && NNFNewsManager.getInstance().isRecommendType(menuChild.getType());
    }
}
