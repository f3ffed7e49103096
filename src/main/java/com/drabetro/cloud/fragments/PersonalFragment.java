/*
 * Shows one menu's personal page: a slide header on top of a list that mixes section headings,
 * news rows and a block of service items placed at row servicePos. The first pull-refresh reads
 * the cached slides, news and service lists for menuId from the local database on a worker thread,
 * and messageHandler then shows them on the main thread and starts the network request.
 * loadPersonalData fetches fresh data, rebuilds the news rows and the service layout, and writes
 * the results back to the database on short-lived HandlerThreads. The list fields are shared
 * between these threads and the adapter, and isLoading keeps only one request in flight.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.PersonalMoreActivity;
import com.drabetro.cloud.adapters.PersonalNewsAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalNewsItemEntity;
import com.drabetro.cloud.entities.PersonalNewsList;
import com.drabetro.cloud.entities.PersonalServiceEntity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.PersonalSlideEntity;
import com.drabetro.cloud.entities.SlideNewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialSlideEntity;
import com.drabetro.cloud.helper.ServiceLauncher;
import com.drabetro.cloud.views.CardSlideNewsView;
import com.drabetro.cloud.views.ChildViewPager;
import com.drabetro.cloud.views.PersonalView;
import com.drabetro.cloud.views.SpecialTopView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.listvideoplayer.VideoPauseOnScrollListener;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives clicks from the list rows, the slide header and the service block in the adapter,
 * and a tap on the big-image layout that retries the load.
 */
public class PersonalFragment extends BaseFragment implements AdapterView.OnItemClickListener, CardSlideNewsView.OnCardSlideItemClickListener, ChildViewPager.OnPageClickListener, PersonalView.OnPersonalViewClickListener {
    /**
     * Number of service pages taken from the server; each page is counted as 8 slots when the
     * layout and the "more" screen are sized.
     */
    private int pageCount;
    private boolean dataLoaded;
    protected ListView listView;
    protected PersonalNewsAdapter adapter;
    protected List<SpecialSlideEntity> slideEntities;
    protected List<NewItem> newsItems;
    protected MenuChildEntity menuEntity;
    private PullToRefreshListView refreshListView;
    private RelativeLayout bigImageLayout;
    private EntityDao<PersonalServiceItemEntity> serviceDbHelper;
    private EntityDao<SpecialSlideEntity> slideDbHelper;
    private EntityDao<NewItem> newsDbHelper;
    private List<PersonalServiceItemEntity> overflowServiceItems;
    private List<PersonalServiceItemEntity> recommendItems;
    private List<PersonalServiceItemEntity> serviceItems;
    private View headerView;
    private LinearLayout headerContainer;
    private String menuId;
    protected int listId = 0;
    /**
     * Time of the last successful refresh in seconds, stored per menuId through XmlUtils; 0 means
     * none was saved.
     */
    private long lastRefreshTime = 0;
    /**
     * Index in the news row list where the service block is drawn; -1 means no service block.
     */
    protected int servicePos = -1;
    private ImageView loadImage;
    private ProgressBar loadProgress;
    private TextView loadText;
    private RelativeLayout loadLayout;
    /**
     * True until the first pull-refresh, which reads the database cache instead of the network.
     */
    private boolean firstLoad = true;
    /**
     * Guards loadPersonalData against a second request while one is in flight; finishRefresh
     * clears it.
     */
    private boolean isLoading;
    private int recommendCount;
    private int totalCount;
    /**
     * Runs on the looper of the thread that creates the fragment, and is reached only after
     * loadFromDatabase has filled the list fields on its worker thread, so the message is the
     * handoff point between the two threads.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Cached slides are shown with interval 0, so both header types get a zero slide
            // period whatever the status.
            if (slideEntities != null) {
                headerView.setVisibility(View.VISIBLE);
                PersonalSlideEntity slideEntity = new PersonalSlideEntity();
                slideEntity.setLists(slideEntities);
                slideEntity.setInterval(0);
                showSlides(slideEntity);
            } else {
                headerView.setVisibility(View.GONE);
            }
            // Marks the cached news rows as read or unread before they reach the adapter.
            newsItems = AppUtil.setReadedProperty(currentActivity, newsItems);
            // Only recommended and shown services are put into the list; overflow services stay
            // out of it.
            List<PersonalServiceItemEntity> total = new ArrayList<>();
            total.addAll(recommendItems);
            total.addAll(serviceItems);
            adapter.setData(currentActivity, newsItems, total, servicePos);
            // After the cache is on screen, fetches fresh data from the server, so one
            // pull-refresh on first load gives both cached and live content.
            loadPersonalData();
        }
    };

    @Override
    public void onClick(View v) {
        // A tap on the big-image layout retries the load, but only when no request is running.
        if (v.getId() == R.id.news_content_BigImageView) {
            if (!isLoading) {
                setLoadState(R.drawable.loading, R.string.loading);
                loadPersonalData();

                isLoading = true;
            }
        }
    }

    /**
     * Overridable hook; the returned view decides which slide API showSlides, bindSlideListener
     * and the pause and resume helpers use.
     */
    protected View createHeaderView() {
        return new SpecialTopView(currentActivity, "personal");
    }

    /**
     * Uses listView, so it has to run after initView has assigned it; starts with an empty news
     * list and the current servicePos.
     */
    protected PersonalNewsAdapter createAdapter() {
        return new PersonalNewsAdapter(currentActivity, new ArrayList<NewItem>(), listId, servicePos, PersonalFragment.this, listView);
    }

    /**
     * The loading drawable is never shown as an image: it switches to the progress spinner, and
     * any other drawable hides the spinner and is shown in loadImage.
     */
    private void setLoadState(int image, int textId) {
        loadText.setText(textId);
        if (image == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(image);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Three separate DAOs, one per cached table: services, slides and news rows.
        serviceDbHelper = new EntityDao<>(currentActivity);
        slideDbHelper = new EntityDao<>(currentActivity);
        newsDbHelper = new EntityDao<>(currentActivity);
        // Expects a MenuChildEntity under "entity"; when it is missing, menuId stays null and
        // listId stays 0, and the later menuId.trim() calls throw.
        menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        if (menuEntity != null) {
            menuId = String.valueOf(menuEntity.getMenuid());
            listId = menuEntity.getListid();
        }
    }

    @Override
    protected void initView(View view) {
        // Pull-up and scroll loading are off, so only pull-down refreshes reach RefreshListener.
        refreshListView = (PullToRefreshListView) findView(R.id.personallistview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        refreshListView.setOnRefreshListener(new RefreshListener());
        // Scroll events go to VideoPauseOnScrollListener with the shared imageLoader.
        refreshListView.setOnScrollListener(new VideoPauseOnScrollListener(imageLoader, true, true, listView));
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        // An empty BitmapDrawable as selector removes the default row highlight.
        listView.setSelector(new BitmapDrawable());
        bigImageLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        bigImageLayout.setOnClickListener(this);
        headerView = createHeaderView();
        bindSlideListener();
        adapter = createAdapter();
        // The header is wrapped in a container and added before setAdapter, because older Android
        // versions refuse addHeaderView after an adapter is set; this header is why list positions
        // are offset by one.
        headerContainer = new LinearLayout(currentActivity);
        headerContainer.addView(headerView);
        listView.addHeaderView(headerContainer);
        listView.setAdapter(adapter);
        loadLayout = (RelativeLayout) findView(R.id.newslistrela);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadText = (TextView) findView(R.id.add_load_text);
        loadText.setText(getString(R.string.pushmsg_center_load_more_ongoing_text));
        // The loading layout starts visible with the "loading more" text until data arrives or
        // showStatus hides it.
        loadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after createHeaderView; a header of any other type gets no click listener.
     */
    private void bindSlideListener() {
        if (headerView instanceof SpecialTopView) {
            ((SpecialTopView) headerView).setSingleTouchListener(this);
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).setOnCardSlideNewsViewItemClickListener(this);
        }
    }

    /**
     * Interval is in seconds and converted to milliseconds only when status is "enable"; for
     * example, an interval of 5 gives 5000L, and any other status gives 0L.
     */
    private void showSlides(PersonalSlideEntity slideEntity) {
        if (headerView instanceof SpecialTopView) {
            // Compares with "enable".equals so a null status falls into the zero-interval branch.
            if ("enable".equals(slideEntity.getStatus())) {
                ((SpecialTopView) headerView).setSlides(slideEntity.getLists(), (long) slideEntity.getInterval() * 1000L);
            } else {
                ((SpecialTopView) headerView).setSlides(slideEntity.getLists(), 0L);
            }
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).setSlideNews(toSlideNews(slideEntity));
        }
    }

    /**
     * Returns null when there is no entity or no slide list; otherwise copies every slide, since
     * SpecialSlideEntity is used where SlideNewItem is expected.
     */
    private SlideNewsEntity toSlideNews(PersonalSlideEntity slideEntity) {
        if (slideEntity == null || slideEntity.getLists() == null) {
            return null;
        }
        SlideNewsEntity slideNews = new SlideNewsEntity();
        List<SlideNewItem> lists = new ArrayList<>();
        for (SpecialSlideEntity item : slideEntity.getLists()) {
            lists.add(item);
        }
        slideNews.setLists(lists);
        // The card header takes the interval as a float in seconds, unconverted, or 0.0f when the
        // status is not "enable".
        if ("enable".equals(slideEntity.getStatus())) {
            slideNews.setQtime(slideEntity.getInterval());
        } else {
            slideNews.setQtime(0.0f);
        }
        return slideNews;
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Times are compared in seconds: a new pull-refresh starts only when more than 300 seconds
        // have passed since the last saved refresh, or when none was saved.
        if (refreshListView != null && (System.currentTimeMillis() / 1000 - lastRefreshTime > 300 || lastRefreshTime == 0)) {
            dataLoaded = true;
            refreshListView.doPullRefreshing(true, 50);
        }
    }

    @Override
    protected void afterViewInit() {
        EventBus.getDefault().register(this);
        // Reads the saved time in seconds and multiplies by 1000 because formatFreshDateTime takes
        // milliseconds.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(menuId, 0);
        if (refreshListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        refreshListView.doPullRefreshing(true, 50);
    }

    @Override
    public void onPageClick(int index) {
        SpecialSlideEntity slideEntity = slideEntities.get(index);
        // Slides with appid 308 open a platform detail page, with contentid passed as the address;
        // all other slides go through openNewsDetail with the slide index unchanged.
        if (slideEntity.getAppid() == 308) {
            String url = slideEntity.getContentid();
            ActivityUtils.startPlatformNewsDetail(currentActivity, url);
        } else {
            openNewsDetail(false, index);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked list position is first shifted past the service row, then the header count
        // is subtracted; for example, with servicePos 5 and one header, position 7 becomes 6 and
        // then adapter index 5.
        NewItem item = adapter.getList().get(adjustPosition(position) - listView.getHeaderViewsCount());
        if (item.getAppid() == 308) {
            String url = item.getContentid();
            ActivityUtils.startPlatformNewsDetail(currentActivity, url);
        } else {
            openNewsDetail(true, adjustPosition(position));
        }
    }

    /**
     * 调整pos，服务号所在位置之后的条目减一
     */
    private int adjustPosition(int position) {
        // Only rows after the service row move back by one; with servicePos 5, position 5 stays 5
        // and position 7 becomes 6, and with servicePos -1 nothing changes.
        if (position > servicePos && servicePos >= 0) {
            position = position - 1;
        }
        return position;
    }

    /**
     * Builds one list of slides followed by news rows, so the detail screen can page through both,
     * and maps pos into it.
     */
    protected void openNewsDetail(boolean isFromList, int pos) {
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            NewsItemEntity itemEntity = new NewsItemEntity();
            List<NewItem> news = new ArrayList<>();
            // With slides, a list position is shifted past the header and the slides: with 3
            // slides, position 6 gives 6 - 1 + 3 = 8, the news row at index 5. A slide click keeps
            // its slide index.
            if (slideEntities != null && slideEntities.size() > 0) {
                List<NewItem> items = new ArrayList<>();
                for (SpecialSlideEntity entity : slideEntities) {
                    items.add(toSlideItem(entity));
                }
                if (isFromList) {
                    pos -= 1;
                    pos += slideEntities.size();
                }
                news.addAll(items);
            } else {
                // Without slides, only the single list header is subtracted; slide clicks do not
                // reach here in that case because there are no slides to click.
                pos -= 1;
            }
            if (newsItems != null) {
                news.addAll(newsItems);
            }
            itemEntity.setPosition(pos);
            itemEntity.setLists(news);
            // AudioHelper receives the same combined list and position as the detail screen.
            AudioHelper.getInstance().setNewItemEntity(itemEntity);
            NewItem newItem = news.get(pos);
            // menuEntity must be non-null here, since its parent id is stamped on the opened item.
            newItem.setRootMenuId(menuEntity.getParentid());
            int appId = newItem.getAppid();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", itemEntity);
            Intent intent = new Intent();
            ActivityUtils.startNewsDetailActivity(currentActivity, appId, intent, bundle, newItem, true);
        } else {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
        }
    }

    /**
     * Resets the load and content flags and ends both pull states; the refresh time is saved only
     * when the caller passes true, and the success path always does, even when the response has no
     * menu.
     */
    private void finishRefresh(boolean hasSaveRefreshTime) {
        isLoading = false;
        dataLoaded = false;
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (hasSaveRefreshTime) {
            saveRefreshTime();
        }
    }

    private void showMessage(int message) {
        showStatus(currentActivity.getString(message), R.drawable.comment_nodata);
    }

    /**
     * When hasContent reports content, the status layout is hidden and the message is dropped;
     * otherwise the message is shown with either the spinner or the given image, as in
     * setLoadState.
     */
    private void showStatus(String message, int image) {
        if (hasContent()) {
            loadLayout.setVisibility(View.GONE);

        } else {
            loadLayout.setVisibility(View.VISIBLE);
            if (image == R.drawable.loading) {
                loadProgress.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.GONE);
            } else {
                loadImage.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
                loadImage.setImageResource(image);
            }
            loadText.setText(message);
        }
    }

    /**
     * Sets dataLoaded once the adapter has rows or a slide list exists, and never clears it; only
     * finishRefresh resets it, so the answer can stay true after the data is gone.
     */
    private boolean hasContent() {
        if (adapter != null) {
            if (adapter.getCount() > 0 || slideEntities != null) {
                dataLoaded = true;
            }
        }
        return dataLoaded;
    }

    /**
     * Stores seconds under menuId, matching the value read in afterViewInit and compared in
     * reloadData, while the label is formatted from milliseconds.
     */
    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(menuId, lastRefreshTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
            // firstLoad is cleared before loading, so only the first pull reads the database; that
            // read then starts the network load through messageHandler, and every later pull goes
            // straight to the network.
            if (firstLoad) {
                firstLoad = false;
                loadFromDatabase();
            } else {
                loadPersonalData();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {

        }
    }

    /**
     * Returns at once while a request is running; isLoading is set before the request and cleared
     * in finishRefresh on success or failure.
     */
    private void loadPersonalData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        CTMediaCloudRequest.getInstance().requestPersonalData(menuId, AccountUtils.getMemberId(currentActivity), PersonalEntity.class, new CmsSubscriber<PersonalEntity>(currentActivity) {
            @Override
            public void onSuccess(PersonalEntity personalEntity) {
                // The refresh is ended before parsing, so isLoading is clear and the time is saved
                // even if the body turns out empty.
                finishRefresh(true);
                if (null != personalEntity && null != personalEntity.getMenu()) {
                    loadLayout.setVisibility(View.GONE);
                    PersonalSlideEntity slideEntity = personalEntity.getMenu().getSlides();
                    // slideEntities is replaced only when the server sends a non-empty slide list;
                    // otherwise the previous list, possibly from the cache, stays in place.
                    if (slideEntity == null) {
                        headerView.setVisibility(View.GONE);
                    } else {
                        headerView.setVisibility(View.VISIBLE);
                        if (personalEntity.getMenu().getSlides().getLists() != null && personalEntity.getMenu().getSlides().getLists().size() != 0) {
                            // 1.有幻灯时显示幻灯
                            slideEntities = personalEntity.getMenu().getSlides().getLists();
                            showSlides(personalEntity.getMenu().getSlides());
                        }
                    }
                    // buildNewsItems also computes servicePos, and the rows are stored before any
                    // service branch returns, so news is cached even when there are no services.
                    newsItems = buildNewsItems(personalEntity);
                    newsItems = AppUtil.setReadedProperty(currentActivity, newsItems);
                    saveNewsToDb();
                    PersonalServiceEntity personalServiceEntity = personalEntity.getMenu().getService();
                    // With no services object, or with neither recommends nor services, the
                    // adapter gets no service block and the service cache is left untouched.
                    if (personalServiceEntity == null || personalEntity.getMenu().getService().getServices() == null) {
                        servicePos = -1;
                        adapter.setData(currentActivity, newsItems, null, servicePos);
                        return;
                    }
                    if (personalEntity.getMenu().getService().getServices().getRecommends() == null && personalEntity.getMenu().getService().getServices().getService() == null) {
                        servicePos = -1;
                        adapter.setData(currentActivity, newsItems, null, servicePos);
                        return;
                    } else {
                        // 一个页面的服务个数
                        List<PersonalServiceItemEntity> items = new ArrayList<>();
                        List<PersonalServiceItemEntity> service = null;
                        // Always true here, given the check above; recommendItems is replaced by
                        // the server list and may be null, which the next step turns into an empty
                        // list.
                        if (personalEntity.getMenu().getService().getServices() != null) {
                            recommendItems = personalEntity.getMenu().getService().getServices().getRecommends();
                            service = personalEntity.getMenu().getService().getServices().getService();
                        }
                        if (recommendItems == null) {
                            recommendItems = new ArrayList<>();
                        }
                        if (service == null) {
                            service = new ArrayList<>();
                        }

                        // The recommend count is also published in AppConfig.RECOMMEND_SIZE for
                        // code outside this class.
                        recommendCount = recommendItems.size();
                        AppConfig.RECOMMEND_SIZE = recommendCount;
                        pageCount = personalEntity.getMenu().getService().getNumber();

                        List<PersonalServiceItemEntity> total = new ArrayList<>();
                        total.addAll(recommendItems);
                        total.addAll(service);
                        totalCount = total.size();

                        // serviceTotal must be built before overflowServiceItems is cleared: it
                        // keeps the previous order of shown services followed by overflow
                        // services, from the cache or the last load.
                        List<PersonalServiceItemEntity> serviceTotal = new ArrayList<>();
                        serviceTotal.addAll(serviceItems);
                        serviceTotal.addAll(overflowServiceItems);
                        // 首页显示的服务个数
                        int pageServiceCount = pageCount * 8 - 1;

                        // Shown slots are one fewer than pageCount * 8; with pageCount 1 there are
                        // 7 slots. When recommends fill them all, the first 7 recommends are
                        // shown, and the remaining recommends and all services go to overflow; for
                        // example, 9 recommends and 4 services give a total of 13, and overflow
                        // takes indexes 7 to 12.
                        overflowServiceItems.clear();
                        if (recommendItems.size() >= pageServiceCount) { // 推荐数据足够填满首页
                            for (int i = 0; i < pageServiceCount; i ++) {
                                items.add(recommendItems.get(i));
                            }
                            for (int i = pageServiceCount; i < totalCount; i ++) {
                                overflowServiceItems.add(total.get(i));
                            }
                        } else { // 推荐数据不足的情况
                            items.addAll(recommendItems);
                            // No cached order: services fill the slots left after the recommends
                            // and the rest overflow. With 7 slots, 3 recommends and 6 services, 4
                            // services are shown and overflow gets total indexes 7 and 8, which
                            // are services 4 and 5.
                            if (serviceItems.size() == 0) {
                                // 将新服务号数据根据分页设置放进serviceItems和overflowServiceItems
                                int count = pageServiceCount - recommendCount;
                                int i;
                                for (i = 0; i < count; i++) {
                                    if (i >= service.size())
                                        break;
                                    serviceItems.add(service.get(i));
                                }
                                for (i = pageServiceCount; i < totalCount; i++)
                                    overflowServiceItems.add(total.get(i));
                            } else {
                                // With a cached order, the shown count is capped by the free
                                // slots, the cached shown count and the server list size. The
                                // shown entries are taken from the cached list in cached order.
                                List<PersonalServiceItemEntity> afterLoadServiceItems = new ArrayList<>();
                                // The shown count is the smallest of the free slots, the cached
                                // shown count and the server list size; with 7 slots, 3
                                // recommends, 5 cached and 2 from the server, 2 are taken from the
                                // front of serviceTotal.
                                int count = pageServiceCount - recommendCount;
                                int newServiceCount = serviceItems.size();
                                for (int i = 0; i < count; i++) {
                                    if (i >= newServiceCount)
                                        break;
                                    if (i >= service.size())
                                        break;
                                    afterLoadServiceItems.add(serviceTotal.get(i));
                                }
                                // Everything in serviceTotal after the taken entries goes to
                                // overflow, keeping its old order.
                                for (int i = afterLoadServiceItems.size(); i < serviceTotal.size(); i ++) {
                                    overflowServiceItems.add(serviceTotal.get(i));
                                }

                                // Services the server lists that are neither shown nor in overflow
                                // are matched by id and appended to overflow, so new ones go to
                                // the end.
                                serviceItems = afterLoadServiceItems;
                                List<PersonalServiceItemEntity> duplicateServices = new ArrayList<>();
                                for (int i = 0; i < service.size(); i ++) {
                                    if (!containsServiceItem(overflowServiceItems, service.get(i)) && !containsServiceItem(serviceItems, service.get(i))) {
                                        duplicateServices.add(service.get(i));
                                    }
                                }
                                overflowServiceItems.addAll(duplicateServices);
                                // Both lists are then pruned of ids the server no longer sends,
                                // and the kept entries get fresh names and icons.
                                removeDuplicateServices(personalEntity, serviceItems);
                                removeDuplicateServices(personalEntity, overflowServiceItems);
                            }
                            items.addAll(serviceItems);
                        }
                        // The service lists are copied before the save thread starts, so later
                        // reassignments do not change what is written.
                        saveServiceToDb();
                        adapter.setData(currentActivity, newsItems, items, servicePos);
                    }
                } else {
                    // A response without a menu clears the cached rows and services and shows the
                    // "empty" status unless there is still content on screen.
                    servicePos = -1;
                    saveFirstItemsToDb();
                    deleteServiceData();
                    showStatus(currentActivity.getString(R.string.load_fail_null), R.drawable.comment_nodata);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failure does not save the refresh time; the status text shows only when nothing
                // is on screen.
                finishRefresh(false);
                showMessage(R.string.load_fail);
            }
        });
    }

    /**
     * Returns without change when the server sends no recommends and no services, or when the
     * given list is empty. For example, local ids [1, 2, 3] with server recommends [2] and
     * services [3, 5] remove 1 and refresh 2 and 3 in place.
     */
    private void removeDuplicateServices(PersonalEntity entity, List<PersonalServiceItemEntity> services) {
        if (entity == null || entity.getMenu() == null || entity.getMenu().getService() == null || entity.getMenu().getService().getServices() == null || (entity.getMenu().getService().getServices().getService() == null && entity.getMenu().getService().getServices().getRecommends() == null) || services == null || services.size() == 0) {
            return;
        }
        List<PersonalServiceItemEntity> recommends = entity.getMenu().getService().getServices().getRecommends();
        List<PersonalServiceItemEntity> serviceItems = entity.getMenu().getService().getServices().getService();
        //待删除的项，防止在遍历时删除对象
        List<PersonalServiceItemEntity> removeDuplicateItems = new ArrayList<>();
        // Matches are collected first and removed after the loop, so removing does not shift the
        // index being walked.
        for (int i = 0; i < services.size(); i++) {
            /**
             * 在推荐和服务中，根据id更新name、ico、big_ico等属性，找不到的是已退订产品，移除
             */
            boolean hasDuplicateItem = false;
            for (int j = 0; recommends != null && j < recommends.size(); j++) {
                boolean isItem = mergeServiceItem(services.get(i), recommends.get(j));
                if (isItem) {
                    hasDuplicateItem = true;
                }
            }

            for (int k = 0; serviceItems != null && k < serviceItems.size(); k++) {
                boolean isItem = mergeServiceItem(services.get(i), serviceItems.get(k));
                if (isItem) {
                    hasDuplicateItem = true;
                }
            }
            if (!hasDuplicateItem) {
                removeDuplicateItems.add(services.get(i));
            }
        }
        services.removeAll(removeDuplicateItems);
    }

    /**
     * Copies name, icons, source and the recommend flag onto the cached item when the ids are
     * equal, and reports whether they were; when an id appears in both server lists, the services
     * list is merged last and its values stay.
     */
    private boolean mergeServiceItem(PersonalServiceItemEntity serviceItem, PersonalServiceItemEntity newServiceItem) {
        if (serviceItem.getId() == newServiceItem.getId()) {
            serviceItem.setName(newServiceItem.getName());
            serviceItem.setIco(newServiceItem.getIco());
            serviceItem.setFrom(newServiceItem.getFrom());
            serviceItem.setBig_ico(newServiceItem.getBig_ico());
            serviceItem.setRecommend(newServiceItem.getRecommend());
            serviceItem.setFrom(newServiceItem.getFrom());
            return true;
        }
        return false;
    }

    /**
     * Null lists and null elements never match; a match is by id only.
     */
    private boolean containsServiceItem(List<PersonalServiceItemEntity> items, PersonalServiceItemEntity serviceItem) {
        if (items == null) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                if (items.get(i).getId() == serviceItem.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts one title-only heading row before each part's news rows, and derives servicePos from
     * the service sort and each part's sort. With service sort 3 and parts sorted 1 (4 rows) and 2
     * (2 rows), servicePos goes 0, then 5, then 8, so the block comes after all 8 rows.
     */
    private List<NewItem> buildNewsItems(PersonalEntity entity) {
        servicePos = 0;
        List<NewItem> items = new ArrayList<>();
        // A missing service object counts as sort 0, which means no service block.
        int serviceSort = entity.getMenu().getService() == null ? 0 : entity.getMenu().getService().getSort();
        if (serviceSort == 0) {
            servicePos = -1;
        }
        List<PersonalNewsList> lists = entity.getMenu().getLists();
        // Each part must carry a non-null row list, since its size is read without a check; the
        // local newsItems hides the field of the same name, which is left untouched here.
        for (int i = 0; lists != null && i < lists.size(); i ++) {
            PersonalNewsList list = lists.get(i);
            String title = list.getPart_name();
            List<PersonalNewsItemEntity> newsItems = list.getLists();

            NewItem headItem = new NewItem();
            headItem.setTitle(title);
            items.add(headItem);

            int partSort = list.getSort();
            for (int j = 0; j < newsItems.size(); j ++) {
                PersonalNewsItemEntity newsItem = newsItems.get(j);
                items.add(toNewItem(newsItem));
            }

            // 根据服务排序方式和部分排序方式来确定服务号位置
            if (serviceSort > partSort) {
                // Each part sorted below the service moves the block past the part's heading and
                // its rows.
                servicePos = servicePos + newsItems.size() + 1;
            } else {
                // When a part is sorted at or above the service, servicePos is reset to 0 for
                // sorts 1 and 2 and to -1 for sort 0, even if earlier parts had moved it; any
                // other sort leaves it as it was.
                if (serviceSort == 2 || serviceSort == 1) {
                    servicePos = 0;
                } else if (serviceSort == 0) {
                    // 不显示
                    servicePos = -1;
                }
            }
        }
        return items;
    }

    /**
     * Field-by-field copy from the server row into the list row type used by the adapter and the
     * detail screens.
     */
    private NewItem toNewItem(PersonalNewsItemEntity newsItem) {
        NewItem item = new NewItem();
        item.setContentid(newsItem.getContentid());
        item.setTitle(newsItem.getTitle());
        item.setAppid(newsItem.getAppid());
        item.setComments(newsItem.getComments());
        item.setSummary(newsItem.getSummary());
        item.setCreated(newsItem.getCreated());
        item.setThumb(newsItem.getThumb());
        item.setUrl(newsItem.getUrl());
        item.setPv(newsItem.getPv());
        item.setThumbs(newsItem.getThumbs());
        item.setPalytime(newsItem.getPalytime());
        item.setType(newsItem.getType());
        item.setSource(newsItem.getSource());
        item.setOntop(newsItem.getOntop());
        item.setLive_is_start(newsItem.getLive_is_start());
        item.setLive_stat(newsItem.getLive_stat());
        item.setLive_starttime(newsItem.getLive_starttime());
        item.setThumb_ratio(newsItem.getThumb_ratio());
        item.setAudio_url(newsItem.getAudio_url());
        item.setVideo(newsItem.getVideo());
        return item;
    }

    /**
     * Copies only content id, title, app id, creation time, thumbnail, url, views and type; the
     * other fields keep their NewItem defaults.
     */
    protected NewItem toSlideItem(SpecialSlideEntity slide) {
        NewItem item = new NewItem();
        item.setContentid(slide.getContentid());
        item.setTitle(slide.getTitle());
        item.setAppid(slide.getAppid());
        item.setCreated(slide.getCreated());
        item.setThumb(slide.getThumb());
        item.setUrl(slide.getUrl());
        item.setPv(slide.getPv());
        item.setType(slide.getType());
        return item;
    }

    @Override
    public void onCardSlideItemClick(View view, int position) {
    }

    /**
     * Card header clicks have no effect here.
     */
    @Override
    public void onServiceClick(View view, int position, PersonalServiceItemEntity item) {
        if (item == null) {
            return;
        }
        // A null item is ignored; otherwise the service is opened by its name, source and local
        // flag.
        ServiceLauncher.openService(currentActivity, item.getName(), item.getFrom(), item.getLocal(), false);
    }

    @Override
    public void onMoreClick() {
        // Passes the page layout to the "more" screen; with pageCount 2, size is 16 and pagesize
        // is 2, next to the total and recommend counts from the last load.
        Intent intent = new Intent(currentActivity, PersonalMoreActivity.class);
        int pageSize = pageCount * 8;
        intent.putExtra("size", pageSize);
        intent.putExtra("totallist", totalCount);
        intent.putExtra("remomodsize", recommendCount);
        intent.putExtra("strCatID", menuId);
        intent.putExtra("pagesize", pageCount);
        startActivity(intent);
        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
    }

    /**
     * Runs the queries on a new HandlerThread, which quits itself once done; flag 2 is shown
     * services, 3 overflow and 4 recommends, matching the flags used by saveServiceToDb.
     */
    private void loadFromDatabase() {
        final HandlerThread thread = new HandlerThread("query");
        thread.start();
        Handler qHandler = new Handler(thread.getLooper()) {
            public void handleMessage(Message msg) {
                String[] slidesParams = new String[]{menuId.trim()};
                slideEntities = DbManager.getInstance(currentActivity).query(slideDbHelper, SpecialSlideEntity.class, "specialslides", " where specialid=?", slidesParams);
                String[] newParams = new String[]{menuId.trim()};
                newsItems = DbManager.getInstance(currentActivity).query(newsDbHelper, NewItem.class, "news", " where personalid=?", newParams);
                serviceItems = queryServiceItems(2);
                overflowServiceItems = queryServiceItems(3);
                recommendItems = queryServiceItems(4);
                // The results are handed to the main thread only after all five queries finish.
                messageHandler.sendEmptyMessage(0);
                thread.quit();
            }
        };
        qHandler.sendEmptyMessage(1);
    }

    /**
     * Never returns null, so the service lists loaded from the cache are always non-empty-safe for
     * size and addAll.
     */
    private List<PersonalServiceItemEntity> queryServiceItems(int flag) {
        String whereString = " where menuid =? and flag=?";
        String[] args = new String[]{menuId.trim(), flag + ""};
        List<PersonalServiceItemEntity> items = DbManager.getInstance(currentActivity).query(serviceDbHelper, PersonalServiceItemEntity.class, "personalservice", whereString, args);
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Runs on its own HandlerThread and reads the slide and news fields when the message is
     * handled, not when it is posted.
     */
    private void saveNewsToDb() {
        final HandlerThread thread = new HandlerThread("save_news");
        thread.start();
        Handler saveNews = new Handler(thread.getLooper()) {
            public void handleMessage(Message msg) {
                // The first element, tagged with menuId, is passed to delete before every element
                // is saved again with the same tag.
                if (slideEntities != null && slideEntities.size() > 0) {
                    // 删除
                    slideEntities.get(0).setSpecialid(menuId);
                    DbManager.getInstance(currentActivity).delete(slideDbHelper, slideEntities.get(0));
                    for (int i = 0; i < slideEntities.size(); i++) {
                        SpecialSlideEntity item = slideEntities.get(i);
                        item.setSpecialid(menuId);
                        DbManager.getInstance(currentActivity).save(slideDbHelper, item);
                    }
                }
                if (newsItems != null && newsItems.size() > 0) {
                    newsItems.get(0).setPersonalid(menuId);
                    DbManager.getInstance(currentActivity).delete(newsDbHelper, newsItems.get(0));
                    for (int i = 0; i < newsItems.size(); i++) {
                        NewItem item = newsItems.get(i);
                        item.setPersonalid(menuId);
                        // Thumbnail lists are joined with "$" into one string for storage; ["a",
                        // "b", "c"] becomes "a$b$c".
                        if (item.getThumbs() != null && item.getThumbs().size() > 0) {
                            StringBuffer imgs = new StringBuffer();
                            for (int k = 0; k < item.getThumbs().size(); k++) {
                                imgs.append(item.getThumbs().get(k));
                                if (k != item.getThumbs().size() - 1) {
                                    imgs.append("$");
                                }
                            }
                            item.setImages(imgs.toString());
                        }
                        DbManager.getInstance(currentActivity).save(newsDbHelper, item);
                    }
                }
                thread.quit();
            }
        };
        saveNews.sendEmptyMessage(1);
    }

    /**
     * Deletes the stored services for this menu through a template item that carries only the menu
     * id, then writes the shown, recommended and overflow lists with flags 2, 4 and 3.
     */
    private void saveServiceToDb() {
        // Only the lists are copied; the service items inside them are shared and get stamped with
        // the menu id and flag while being saved.
        final List<PersonalServiceItemEntity> shownCopy = new ArrayList<>(serviceItems);
        final List<PersonalServiceItemEntity> recommendCopy = new ArrayList<>(recommendItems);
        final List<PersonalServiceItemEntity> overflowCopy = new ArrayList<>(overflowServiceItems);
        final HandlerThread thread = new HandlerThread("save");
        thread.start();
        Handler saveHandler = new Handler(thread.getLooper()) {
            public void handleMessage(Message msg) {
                // 更新前先删除掉
                PersonalServiceItemEntity item = new PersonalServiceItemEntity();
                // menuId must parse as an integer, or the save throws NumberFormatException.
                item.setMenuid(Integer.parseInt(menuId));
                DbManager.getInstance(currentActivity).delete(serviceDbHelper, item);
                saveServiceItems(shownCopy, 2);
                saveServiceItems(recommendCopy, 4);
                saveServiceItems(overflowCopy, 3);
                thread.quit();
            }
        };
        saveHandler.sendEmptyMessage(1);
    }

    /**
     * Does nothing for null or empty lists; otherwise stamps each item with the menu id, flag,
     * current pageCount and servicePos before saving it.
     */
    private void saveServiceItems(List<PersonalServiceItemEntity> items, int flag) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            PersonalServiceItemEntity item = items.get(i);
            item.setMenuid(Integer.parseInt(menuId));
            item.setFlag(flag);
            item.setNumber(pageCount);
            item.setServicepos(servicePos);
            DbManager.getInstance(currentActivity).save(serviceDbHelper, item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in afterViewInit.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With this EventBus, a method named onEventMainThread is called on the main thread; the
     * update event reloads from the database, which also starts a network refresh through
     * messageHandler.
     */
    public void onEventMainThread(String event) {
        if ("update_personal_service".equals(event)) {
            loadFromDatabase();
        }
    }

    /**
     * Only deletes the cached slides and news rows for this menu, using the same first-element
     * delete as saveNewsToDb, and saves nothing.
     */
    private void saveFirstItemsToDb() {
        final HandlerThread thread = new HandlerThread("save");
        thread.start();
        Handler saveHandler = new Handler(thread.getLooper()) {
            public void handleMessage(Message msg) {
                // 删除已保存的数据
                if (slideEntities != null && slideEntities.size() > 0) {
                    slideEntities.get(0).setSpecialid(menuId);
                    DbManager.getInstance(currentActivity).delete(slideDbHelper, slideEntities.get(0));
                }
                if (newsItems != null && newsItems.size() > 0) {
                    newsItems.get(0).setPersonalid(menuId);
                    DbManager.getInstance(currentActivity).delete(newsDbHelper, newsItems.get(0));
                }
                thread.quit();
            }
        };
        saveHandler.sendEmptyMessage(1);
    }

    /**
     * Deletes through the first element of each service list, tagged with this menu id; empty or
     * null lists are skipped by deleteServiceItems.
     */
    private void deleteServiceData() {
        final HandlerThread thread = new HandlerThread("delete");
        thread.start();
        Handler deleteHandler = new Handler(thread.getLooper()) {
            public void handleMessage(Message msg) {
                // 删除已保存的服务数据
                deleteServiceItems(serviceItems);
                deleteServiceItems(recommendItems);
                deleteServiceItems(overflowServiceItems);
                thread.quit();
            }
        };
        deleteHandler.sendEmptyMessage(1);
    }

    private void deleteServiceItems(List<PersonalServiceItemEntity> items) {
        if (items != null) {
            if (items.size() > 0) {
                items.get(0).setMenuid(Integer.parseInt(menuId));
                DbManager.getInstance(currentActivity).delete(serviceDbHelper, items.get(0));
            }
        }
    }

    /**
     * Slides stop when the tab is hidden and restart in onTabResumeFragment; onFragmentPause and
     * onFragmentResume do the same.
     */
    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        pauseSlides();
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        resumeSlides();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        resumeSlides();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        pauseSlides();
    }

    /**
     * Does nothing before the header exists or when it is neither slide view type.
     */
    private void pauseSlides() {
        if (headerView == null) {
            return;
        }
        if (headerView instanceof SpecialTopView) {
            ((SpecialTopView) headerView).stopSlide();
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).stopSlide();
        }
    }

    /**
     * Restarts the slide timer of whichever header type is in use; a null header is skipped.
     */
    private void resumeSlides() {
        if (headerView == null) {
            return;
        }
        if (headerView instanceof SpecialTopView) {
            ((SpecialTopView) headerView).startSlide();
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).startSlide();
        }
    }


    /**
     * Layout holding the refresh list, the big-image retry area and the loading status views
     * looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.personal_fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false leaves fling gestures unconsumed.
        return false;
    }
}
