/*
 * Shows a local-news channel: a news list under a slide-show header, plus a bar with area name,
 * temperature and weather. On first view it fills the list from rows cached in the database,
 * loaded on a background thread. Once fine-location permission is held, a pull-to-refresh starts a
 * location fix, and the fix's coordinates drive requestLocalNews. When a city name is stored under
 * the "name" key, requests go by city instead, through requestCityNews. Results replace or append
 * adapter rows, advance the page counter through updatePaging and are written back to the database
 * by menu id, while the loading flag lets only one request run at a time.
 */
package com.drabetro.cloud.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.ChangeLocalCityActivity;
import com.drabetro.cloud.adapters.NewsAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.utils.ClickAnimationUtils;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.LocalDealEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SlideNewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.ItemPositionEvent;
import com.drabetro.cloud.utils.ImageLoader2;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.CardSlideNewsView;
import com.drabetro.cloud.views.ChildViewPager;
import com.drabetro.cloud.views.SlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.listvideoplayer.ListVideoScrollListener;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *	本地模块Fragment
 *
 */
@SuppressLint("NewApi")
public class LocalFragment extends BaseFragment implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener,AdapterView.OnItemClickListener, CardSlideNewsView.OnCardSlideItemClickListener,
        ChildViewPager.OnPageClickListener, TencentLocationListener {
    /**
     * Set to currentActivity in initData and used for the DAOs, string lookups, preferences and
     * image loading.
     */
    protected Context context;
    protected ListView listView;
    protected NewsAdapter newsAdapter;
    /**
     * True while a news request is outstanding; every request method returns early while it is
     * set, and finishLoading and onDestroy clear it.
     */
    private boolean loading;
    /**
     * Set by reloadData before an automatic refresh so that dataHandler does not switch the
     * placeholder to the no-data state meanwhile; finishLoading clears it.
     */
    private boolean reloading;
    //总页数
    private int totalPages;
    /**
     * Channel list id from the menu entity, handed to the adapter in createAdapter.
     */
    protected int listId;
    private TextView locationCityView;
    /**
     * String form of the menu id. It keys the saved refresh time, filters cached database rows,
     * and is parsed as an int when saving, so it has to hold digits.
     */
    private String menuId;
    private RelativeLayout newsListLayout;
    private ProgressBar loadProgress;
    private ImageView loadImage;
    private TextView loadText;
    private ImageView weatherIcon;
    private LinearLayout localLayout;
    private TextView areaNameView;
    private TextView degreesView;
    private TextView weatherView;
    /**
     * Slide data from the most recent server response, set in replaceNews.
     */
    private SlideNewsEntity slideEntity;
    private Button changeCityButton;
    /**
     * True once cached database rows have been put into the adapter. Successful request handlers
     * reset it, and showError leaves page untouched while it is set.
     */
    private boolean loadedNewData;
    protected MenuChildEntity menuEntity;
    /**
     * City chosen by the user, read from the "name" preference in onResume; a non-empty value
     * makes refreshes and load-more go by city name instead of coordinates.
     */
    private String cityName;
    /**
     * Coordinates of the last successful fix as strings; null until the first fix, in which case
     * requests send null coordinates.
     */
    private String longitude;
    private String latitude;
    /**
     * City reported by the last location fix; onPullUpToRefresh compares it with cityName.
     */
    private String city;
    private RelativeLayout topLayout;
    /**
     * Next page number to request, starting at 1; updatePaging advances it after a response that
     * reports another page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Page value recorded by the last updatePaging that advanced paging; showError restores page
     * to it after a failure.
     */
    private int initialPage = 1;
    private PullToRefreshListView refreshListView;
    /**
     * Seconds since the epoch of the last successful load for this menu, 0 when there has never
     * been one.
     */
    private long lastRefreshTime = 0;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private Double latitudeValue;
    private Double longitudeValue;
    private EntityDao<NewItem> newsDao;
    private EntityDao<SlideNewItem> slideDao;
    //获取本地新闻
    private OpenCmsClient newsRequest;
    private OpenCmsClient moreRequest;
    private GestureDetector gestureDetector;
    /**
     * Slide header placed at the top of the list; createHeaderView builds it in initView.
     */
    private View headerView = null;

    @Override
	protected void initData(Bundle savedInstanceState) {
        context = currentActivity;
        newsDao = new EntityDao<NewItem>(context);
        slideDao = new EntityDao<SlideNewItem>(context);
        // getArguments() must be non-null here. Without an "entity" argument, menuId stays null
        // and listId stays 0.
        menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        if (menuEntity != null) {
            menuId = String.valueOf(menuEntity.getMenuid());
            listId = menuEntity.getListid();
        }

    }


    @Override
    protected void afterViewInit() {
        // Registration lets onEventMainThread receive ItemPositionEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Cached rows are read only when the adapter is empty, so recreating the view over an
        // adapter that already holds rows does not add the cache twice.
        if (newsAdapter.getCount() == 0)
            loadFromDb();
        String menu = menuId;
        // The refresh time is stored per menu under the menu id, in seconds.
        lastRefreshTime = XmlUtils.getInstance(context).getKeyLongValue(menu, 0);
        if (refreshListView != null) {
            // Stored seconds are multiplied by 1000 because the formatter gets milliseconds here,
            // as in saveRefreshTime.
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        // The callback is registered before checkPerms so that a later grant can still start the
        // first refresh, in permissionCallback.
        setPermissionCallback(permissionCallback);
        // With the permission already held, the list starts refreshing after 500 ms, which
        // triggers onPullDownToRefresh.
        if (checkPerms(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            refreshListView.doPullRefreshing(true, 500);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bton_change:
                Intent intent = new Intent(currentActivity, ChangeLocalCityActivity.class);
                // Coordinates are passed to the city picker only when both are known; the menu id
                // is passed either way.
                if (longitude != null && latitude != null) {
                    intent.putExtra("longitue", longitude);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("strCatID", menuId);
                    startActivity(intent);
                } else {
                    intent.putExtra("strCatID", menuId);
                    startActivity(intent);
                }
                break;
            case R.id.add_load_image:
                // Zeroing the refresh time makes the next reloadData refresh no matter how
                // recently the last load ran.
                lastRefreshTime = 0;
                showEmptyState(context.getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
                requestLocalNews();
                break;
        }
    }

    @Override
    protected void initView(View view) {
        gestureDetector = new GestureDetector(currentActivity, this);
        topLayout = (RelativeLayout) findView(R.id.ll_local);
        localLayout = (LinearLayout) findView(R.id.LL_local);
        weatherIcon = (ImageView) findView(R.id.im_weather);
        areaNameView = (TextView) findView(R.id.areaname);
        degreesView = (TextView) findView(R.id.degrees);
        weatherView = (TextView) findView(R.id.weather);
        changeCityButton = (Button) findView(R.id.bton_change);
        changeCityButton.setOnClickListener(this);
        locationCityView = (TextView) findView(R.id.title_location_city);
        BgTool.setTextBgIconTC(currentActivity, locationCityView, R.string.txicon_location);
        refreshListView = (PullToRefreshListView) findView(R.id.newslistview);
        //关闭上拉加载，开启滚动到底部自动加载
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new RefreshListener());
        refreshListView.setOnScrollListener(new ListVideoScrollListener(imageLoader, true, true, listView));
        headerView = createHeaderView();
        bindSlideListener();
        LinearLayout headerRela = new LinearLayout(currentActivity);
        headerRela.addView(headerView);
        listView.addHeaderView(headerRela);
        // Touches on the list feed gestureDetector so vertical flings can hide or show the top bar
        // in onFling.
        listView.setOnTouchListener(this);
        newsAdapter = createAdapter();
        // An empty drawable as selector removes the default press highlight on list rows.
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(this);
        newsListLayout = (RelativeLayout) findView(R.id.newslistrela);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadText = (TextView) findView(R.id.add_load_text);
        loadText.setText(getString(R.string.pushmsg_center_load_more_ongoing_text));
        // The placeholder starts with its text set and its image hidden; showEmptyState decides
        // later which of spinner or image shows.
        loadImage.setVisibility(View.GONE);
    }

    /**
     * Only the two known header types can report slides; any other header counts as having none.
     * hasContent uses this.
     */
    protected boolean hasSlides() {
        if (headerView instanceof SlideNewsView) {
            return ((SlideNewsView) headerView).getSlideCount();
        } else if (headerView instanceof CardSlideNewsView) {
            return ((CardSlideNewsView) headerView).getSlideCount();
        } else {
            return false;
        }
    }

    /**
     * Called from the tab and fragment pause hooks; does nothing when no header exists.
     */
    protected void pauseSlides() {
        if (headerView == null) {
            return;
        }
        if (headerView instanceof SlideNewsView) {
            ((SlideNewsView) headerView).pauseSlide();
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).pauseSlide();
        }
    }

    /**
     * Counterpart of pauseSlides, called from the resume hooks.
     */
    protected void resumeSlides() {
        if (headerView == null) {
            return;
        }
        if (headerView instanceof SlideNewsView) {
            ((SlideNewsView) headerView).resumeSlide();
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).resumeSlide();
        }
    }

    /**
     * SlideNewsView also receives the list view; null is passed from dataHandler when the cache
     * holds no slides.
     */
    protected void showSlides(SlideNewsEntity slideEntity) {
        if (headerView instanceof SlideNewsView) {
            ((SlideNewsView) headerView).setSlideData(listView, slideEntity);
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).setSlideData(slideEntity);
        }
    }

    /**
     * Returns the slide data the header currently shows, which openNewsDetail and onPageClick use
     * to map click positions; null for other header types.
     */
    protected SlideNewsEntity getSlideEntity2() {
        if (headerView instanceof SlideNewsView) {
            return ((SlideNewsView) headerView).getSlideEntity();
        } else if (headerView instanceof CardSlideNewsView) {
            return ((CardSlideNewsView) headerView).getSlideEntity();
        }

        return null;
    }

    /**
     * A SlideNewsView reports page clicks to onPageClick, while a CardSlideNewsView reports to
     * onCardSlideItemClick.
     */
    protected void bindSlideListener() {
        if (headerView instanceof SlideNewsView) {
            ((SlideNewsView) headerView).setSingleTouchListener(this);
        } else if (headerView instanceof CardSlideNewsView) {
            ((CardSlideNewsView) headerView).setOnCardSlideNewsViewItemClickListener(this);
        }
    }

    /**
     * Overridable hook; the default header is a SlideNewsView, and subclasses may return a
     * CardSlideNewsView instead.
     */
    protected View createHeaderView() {
        View headerView = new SlideNewsView(context);
        return headerView;
    }

    /**
     * Overridable hook. It needs listId from initData and the list view, so it must run after both
     * are set.
     */
    protected NewsAdapter createAdapter() {
        return new NewsAdapter(context, new ArrayList<NewItem>(), listId, listView);
    }


    /**
     * Registers for updates every 5 seconds with cached fixes allowed; onLocationChanged removes
     * the listener after the first successful fix, so in practice one fix is used per pull-down.
     */
    private void startLocation() {
        locationManager = TencentLocationManager.getInstance(currentActivity);
        locationRequest = TencentLocationRequest.create();
        // This request object is kept in a field, while the one actually registered below is a
        // separate instance built inline with the same request level.
        locationRequest.setRequestLevel(3);
        locationManager.requestLocationUpdates(
                TencentLocationRequest.create().setAllowCache(true).setInterval(5 * 1000).setRequestLevel(3),
                this
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    public void reloadData() {
        if (refreshListView != null
                && (((System.currentTimeMillis() / 1000 - lastRefreshTime) > 300) || lastRefreshTime == 0)) {
            reloading = true;
            refreshListView.doPullRefreshing(true, 50);
        }
    }

    /**
     * 向服务器请求本地的新闻列表获取
     */
    private void requestLocalNews() {
        // A second refresh while a request is outstanding is ignored rather than queued.
        if (loading) {
            return;
        }
        // A fresh list always starts at page 1; updatePaging moves page on once the response
        // arrives.
        page = 1;
        loading = true;
        // Menu fields are turned into strings with "" + and left null when the entity or
        // sub-entity is absent.
        String siteid = menuEntity == null ? null : "" + menuEntity.getSiteid();
        String slider = menuEntity != null && menuEntity.getSlider() != null ? "" + menuEntity.getSlider().getId() : null;
        String contentid = menuEntity != null && menuEntity.getContent() != null ? "" + menuEntity.getContent().getId() : null;
        // Uses the coordinates of the last fix; the city-name variant is requestCityNews.
        newsRequest = CTMediaCloudRequest.getInstance().requestNewsLocalListData(menuId,
                page, pageSize, siteid, slider, contentid, longitude, latitude, MenuListEntity.class, new CmsSubscriber<MenuListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(MenuListEntity result) {
                        handleResult(result);
                    }

                    // finishLoading runs first so the refresh indicators stop and the refresh time
                    // is saved before the list changes.
                    public void handleResult(MenuListEntity entity) {
                        finishLoading(true);
                        localLayout.setVisibility(View.VISIBLE);
                        // Live data now replaces what came from the cache, so the cache flag is
                        // cleared.
                        if (loadedNewData) {
                            loadedNewData = false;
                        }
                        if (entity != null) {
                            replaceNews(entity);
                            updatePaging(entity);
                            String areaName = entity.getLocation().getAreaname();
                            String weather = entity.getLocation().getWeather();
                            String degrees = entity.getLocation().getDegrees();
                            String wearthicon = entity.getLocation().getThumb();
                            // The weather icon is loaded only for a non-empty thumb URL, so an
                            // empty one keeps the previous image.
                            if (!StringUtils.isEmpty(wearthicon)) {
                                ImageLoader2.displayImage(context, wearthicon, weatherIcon, R.drawable.loading_default_bg_1v1,
                                        ImageOptionsUtils.getListOptions(9));
                            }
                            areaNameView.setText(areaName);
                            degreesView.setText(degrees);
                            weatherView.setText(weather);
                        }
                        // Runs whether or not the entity was null; showEmptyState hides the
                        // placeholder when rows or slides exist and otherwise shows the no-data
                        // image.
                        showEmptyState(context.getString(R.string.load_fail_null), R.drawable.comment_nodata);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed first page keeps the old rows; showError may roll page back.
                        finishLoading(false);
                        showError(R.string.load_fail, R.string.load_fail);
                    }
                });
    }

    /**
     * 向服务器请求加载更多本地新闻
     */
    private void loadMoreLocalNews() {
        // Unlike requestLocalNews, page is not reset here, so this fetches the page value that
        // updatePaging or dataHandler last set.
        if (loading) {
            return;
        }
        loading = true;
        String siteid = menuEntity == null ? null : "" + menuEntity.getSiteid();
        String slider = menuEntity != null && menuEntity.getSlider() != null ? "" + menuEntity.getSlider().getId() : null;
        String contentid = menuEntity != null && menuEntity.getContent() != null ? "" + menuEntity.getContent().getId() : null;
        moreRequest = CTMediaCloudRequest.getInstance().requestNewsLocalListData(menuId,
                page, pageSize, siteid, slider, contentid, longitude, latitude,
                MenuListEntity.class, new CmsSubscriber<MenuListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(MenuListEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(MenuListEntity entity) {
                        finishLoading(true);
                        if (loadedNewData) {
                            loadedNewData = false;
                        }
                        if (entity != null) {
                            // page is advanced by updatePaging when the server reports another
                            // page.
                            appendNews(entity);
                            updatePaging(entity);
                        }
                        showEmptyState(context.getString(R.string.load_fail_null), R.drawable.comment_nodata);

                    }

                    @Override
                    public void onFailure(String message) {
                        finishLoading(false);
                        showError(R.string.load_fail, R.string.load_fail);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickAnimationUtils.startClickAnimation(currentActivity, view);
        List<NewItem> newItems = newsAdapter.getList();
        NewItem newItem = newItems.get(position - listView.getHeaderViewsCount());
        // Items with appid 308 open the platform detail screen by content id; all others go to
        // openNewsDetail with the raw ListView position.
        if (newItem.getAppid() == 308) {
            //平台新闻
            String unitId = newItem.getContentid();
            ActivityUtils.startPlatformNewsDetail(currentActivity, unitId);
        } else {
            //其他
            openNewsDetail(currentActivity, true, position);
        }
    }

    /**
     * Builds one list with slides first and list items after, then turns position into an index in
     * it. From the list, one header row is subtracted and the slide count added: with 3 slides,
     * ListView position 1 becomes 1 - 1 + 3 = 3, the first news item. From a slide, position
     * already indexes the slides at the front.
     */
    protected void openNewsDetail(Context context, boolean fromList, int position) {
        // Without a network connection only a toast is shown.
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            NewsItemEntity itemEntity = new NewsItemEntity();
            List<NewItem> rst = new ArrayList<NewItem>();
            List<NewItem> newItems = newsAdapter.getList();
            if (getSlideEntity2() != null && getSlideEntity2().getLists() != null) {
                List<NewItem> newItemSlide = new ArrayList<NewItem>();
                List<SlideNewItem> slideNewItemList = getSlideEntity2().getLists();
                for (SlideNewItem slideNewItem : slideNewItemList) {
                    NewItem newItem = ActivityUtils.slideNewItemToNewItem(slideNewItem);
                    newItemSlide.add(newItem);
                }
                if (fromList) {
                    position = position - 1/*toos about header*/+ newItemSlide.size();
                }
                rst.addAll(newItemSlide);
            } else {
                // Without slide data, one header row is still subtracted from the position.
                position = position - 1/*toos about header*/;
            }
            rst.addAll(newItems);
            itemEntity.setPosition(position);
            itemEntity.setLists(rst);
            NewItem newItem = rst.get(position);
            // menuEntity must be non-null here, since its parent id is copied onto the chosen
            // item.
            newItem.setRootMenuId(menuEntity.getParentid());
            int type = newItem.getAppid();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", itemEntity);
            ActivityUtils.startNewsDetailActivity(this.context, type, new Intent(), bundle, newItem, true);
        } else {
            ToastUtils.show(this.context, this.context.getString(R.string.nonet));
        }
    }

    /**
     * Both refresh indicators are completed because the caller may be a pull-down or a scroll
     * load. The time is saved only on success, so failures leave reloadData free to retry.
     */
    private void finishLoading(boolean success) {
        loading = false;
        reloading = false;
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (success) {
            saveRefreshTime();
        }
    }

    /**
     * Unless cached rows are shown, page returns to initialPage. For example, after two pages
     * loaded initialPage is 3; a pull-down sets page to 1 and then fails, and page goes back to 3.
     */
    private void showError(int title, int msg) {
        showEmptyState(context.getString(msg), R.drawable.comment_nodata);
        if (!loadedNewData) {
            page = initialPage;
        }
    }

    /**
     * Needs a non-null list in the response. Without a next page, scroll loading is switched off.
     * Otherwise page advances and totalPages is the total divided by pageSize, rounded up: a total
     * of 45 with pageSize 20 gives 45 % 20 = 5, so 45 / 20 + 1 = 3, while 40 gives 2.
     */
    private void updatePaging(MenuListEntity listEntity) {
        if (!listEntity.getList().isNextpage()) {
            refreshListView.setHasMoreData(false);
        } else {
            page += 1;
            initialPage = page;
            totalPages = listEntity.getList().getTotal() % pageSize == 0 ?
                    listEntity.getList().getTotal() / pageSize :
                    listEntity.getList().getTotal() / pageSize + 1;
        }
    }

    /**
     * 第n次加载加载数据插入当前视图的最后面，n>1
     *
     * @param listEntity
     */
    private void appendNews(MenuListEntity listEntity) {
        // A response without a list adds nothing, and paging is left to updatePaging.
        if (listEntity.getList() == null || listEntity.getList().getLists() == null) {
            return;
        }
        List<NewItem> newsItems = listEntity.getList().getLists();
        // Read flags are applied before the rows are added, so read items render as read straight
        // away.
        List<NewItem> rstList = AppUtil.setReadedProperty(context, newsItems);
        newsAdapter.addItems(rstList);
    }

    /**
     * 第一次加载加载数据时调用该方法清空之前的数据源
     *
     * @param listEntity
     */
    private void replaceNews(MenuListEntity listEntity) {
        // The header is updated even when the response has no slides, in which case null is passed
        // on.
        slideEntity = listEntity.getSlide();
        showSlides(slideEntity);
        // The adapter is cleared only when the response holds a list, so a response without one
        // keeps the old rows.
        if (listEntity.getList() != null && listEntity.getList().getLists() != null) {
            newsAdapter.clear();
            List<NewItem> newsItems = listEntity.getList().getLists();
            newsAdapter.addItems(newsItems);
            AppUtil.setReadedProperty(context, newsItems);
        }
        // The new rows and slides replace this menu's cached rows on a background thread.
        saveToDb(listEntity.getList().getLists(), slideEntity != null ? slideEntity.getLists() : null);
    }

    /**
     * Stores seconds under the menu id, which afterViewInit and reloadData read back.
     */
    private void saveRefreshTime() {
        String timer = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        String menu = menuId;
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(context).saveKey(menu, lastRefreshTime);
        refreshListView.setLastUpdatedLabel(timer);
    }

    @Override
    public void onPageClick(int position) {
        List<SlideNewItem> slideNewItemList = getSlideEntity2().getLists();
        SlideNewItem newItem = slideNewItemList.get(position);
        if (newItem.getAppid() == 308) {
            //平台新闻
            String unitId = newItem.getContentid();
            ActivityUtils.startPlatformNewsDetail(currentActivity, unitId);
        } else {
            //其他
            openNewsDetail(currentActivity, false, position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelApiRequest(newsRequest);
        cancelApiRequest(moreRequest);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        loading = false;
        if (refreshListView != null) {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }
        // Removing the "name" key means a city chosen in this session is not applied when the
        // fragment is next created.
        XmlUtils.getInstance(currentActivity).removeKey("name");
    }

    /**
     * 多线程保存数据到DB
     *
     * @param items            本地新闻的数据源
     * @param slideNewItemList 轮播图的数据源
     */
    private void saveToDb(final List<NewItem> items, final List<SlideNewItem> slideNewItemList) {
        HandlerThread newsThread = new HandlerThread("save");
        newsThread.start();
        Handler handler = new Handler(newsThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (slideNewItemList != null && slideNewItemList.size() > 0) {
                    // The first item gets the menu id so deleteByMenu can remove all old slide
                    // rows of this menu before the new ones are saved.
                    slideNewItemList.get(0).setMenuID(Integer.parseInt(menuId));
                    DbManager.getInstance(context).deleteByMenu(slideDao, slideNewItemList.get(0));
                    for (int i = 0; i < slideNewItemList.size(); i++) {
                        SlideNewItem slideitem = slideNewItemList.get(i);
                        slideitem.setMenuID(Integer.valueOf(menuId));
                        DbManager.getInstance(context).save(slideDao, slideitem);
                    }
                }
                if (items != null && items.size() > 0) {
                    items.get(0).setMenuID(Integer.parseInt(menuId));
                    DbManager.getInstance(context).deleteByMenu(newsDao, items.get(0));
                    for (int i = 0; i < items.size(); i++) {
                        NewItem item = items.get(i);
                        item.setMenuID(Integer.valueOf(menuId));
                        // Thumbnail URLs are joined with "$" into one string for storage: a, b and
                        // c become "a$b$c"; items without thumbnails keep their images value.
                        if (item.getThumbs() != null && item.getThumbs().size() > 0) {
                            StringBuffer buffer = new StringBuffer();
                            for (int j = 0; j < item.getThumbs().size(); j++) {
                                buffer.append(item.getThumbs().get(j));
                                if (j != item.getThumbs().size() - 1) {
                                    buffer.append("$");
                                }
                            }
                            item.setImages(buffer.toString());
                        }
                        DbManager.getInstance(context).save(newsDao, item);
                    }
                }
                // Quitting ends the thread's looper; this thread was started for this one message.
                newsThread.quit();
            }
        };
        handler.sendEmptyMessage(1);
    }

    /**
     * 多线程从DB获取数据
     */
    private void loadFromDb() {
        // The spinner shows while the query runs; dataHandler later replaces it.
        showEmptyState(context.getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
        //开启线程从数据库加载数据
        HandlerThread handlerThread = new HandlerThread("query");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Both tables are filtered by this menu's id, so each channel reads only its own
                // cache.
                List<SlideNewItem> newItemSlides = DbManager.getInstance(context).query(slideDao, SlideNewItem.class,
                        "slides", " where menuID=?", new String[]{menuId.trim()});
                List<NewItem> newItems = DbManager.getInstance(context).query(newsDao, NewItem.class, "news",
                        " where menuID=?", new String[]{menuId.trim()});
                LocalDealEntity localDealEntity = new LocalDealEntity(newItemSlides, newItems);
                // The result goes to dataHandler on the main thread together with the original
                // message code.
                dataHandler.obtainMessage(msg.what, localDealEntity).sendToTarget();
                handlerThread.quit();
            }
        };
        handler.sendEmptyMessage(1);
    }

    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                LocalDealEntity entity = (LocalDealEntity) msg.obj;
                boolean hasData = false;
                // A non-null slide list counts as data even when it is empty; otherwise the header
                // is cleared.
                if (entity.getSlidesItem() != null) {
                    if (headerView != null) {
                        SlideNewsEntity slideNewsEntity = new SlideNewsEntity();
                        slideNewsEntity.setLists(entity.getSlidesItem());
                        showSlides(slideNewsEntity);
                        hasData = true;
                    }
                } else if (headerView != null) {
                    showSlides(null);
                }

                if (entity.getNewsItem() != null && entity.getNewsItem().size() > 0) {
                    List<NewItem> newItems = entity.getNewsItem();

                    List<NewItem> rstList = AppUtil.setReadedProperty(context, newItems);
                    newsAdapter.addItems(rstList);
                    // A full cached page moves page on so the next scroll load asks for the
                    // following page. With pageSize 20, 20 cached rows set page to 2, while 15
                    // leave it at 1.
                    if (rstList.size() >= pageSize) {
                        page += 1;
                    }
                    loadedNewData = true;
                    hasData = true;
                }
                // With nothing cached the spinner stays, since a network load follows; with data,
                // the placeholder is updated unless a reload is running.
                if (!hasData) {
                    showEmptyState(context.getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
                } else {
                    if (!reloading) {
                        showEmptyState(context.getString(R.string.load_fail_null), R.drawable.comment_nodata);
                    }
                }
            } else {
                showEmptyState(context.getString(R.string.load_fail_null), R.drawable.comment_nodata);
            }
        }
    };

    /**
     * 当前页面空页面状态显示
     */
    private void showEmptyState(String text, int res) {
        if (hasContent()) {
            newsListLayout.setVisibility(View.GONE);

        } else {
            newsListLayout.setVisibility(View.VISIBLE);

            if (res == R.drawable.loading) {
                loadProgress.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.GONE);
            } else {
                loadImage.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
                loadImage.setImageResource(res);
            }
            loadText.setText(text);
        }
    }

    private boolean hasContent() {
        return newsAdapter != null && (newsAdapter.getCount() > 0 || hasSlides());
    }

    /**
     * Called by the event bus on the main thread. The event position indexes the adapter list
     * directly, with no header offset, and an item is marked read and saved only the first time
     * its content id is seen.
     */
    public void onEventMainThread(ItemPositionEvent itemPositionEvent) {
        List<NewItem> list = newsAdapter.getList();
        NewItem item = list.get(itemPositionEvent.position);
        if (!ReadedItemUtils.getInstance().getAllReadStrings(context)
                .contains(item.getContentid())) {
            NewReadedItem readedItem = new NewReadedItem(item.getContentid(), 1);
            ClickAnimationUtils.saveReadedItem(context, readedItem);
            item.setIsReaded(1);
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换本地城市的新闻列表
     */
    public void requestCityNews() {
        if (loading) {
            return;
        }
        page = 1;
        loading = true;
        String siteid = menuEntity == null ? null : "" + menuEntity.getSiteid();
        String slider = menuEntity != null && menuEntity.getSlider() != null ? "" + menuEntity.getSlider().getId() : null;
        String contentid = menuEntity != null && menuEntity.getContent() != null ? "" + menuEntity.getContent().getId() : null;
        newsRequest = CTMediaCloudRequest.getInstance().requestNewsLocalListData(menuId,
                page, pageSize, siteid, slider, contentid, cityName, MenuListEntity.class, new CmsSubscriber<MenuListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(MenuListEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(MenuListEntity entity) {
                        finishLoading(true);
                        if (loadedNewData) {
                            loadedNewData = false;
                        }
                        if (entity != null) {
                            // page is advanced by updatePaging when the server reports another
                            // page.
                            replaceNews(entity);
                            updatePaging(entity);
                            String areaName = entity.getLocation().getAreaname();
                            String weather = entity.getLocation().getWeather();
                            String degrees = entity.getLocation().getDegrees();
                            areaNameView.setText(areaName);
                            degreesView.setText(degrees);
                            weatherView.setText(weather);
                        }
                        showEmptyState(context.getString(R.string.load_fail_null), R.drawable.comment_nodata);
                    }

                    @Override
                    public void onFailure(String message) {
                        finishLoading(false);
                        showError(R.string.load_fail, R.string.load_fail);
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector follow the gesture through to onFling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float x1 = e1.getY();
        float x2 = e2.getY();
        //从下向上滑动
        if (x1 - x2 > 100 && Math.abs(velocityY) > 0 && topLayout.getVisibility() == View.VISIBLE) {
            topLayout.setVisibility(View.GONE);
            return true;
        }
        //从上向下滑动
        else if (x2 - x1 > 100 && Math.abs(velocityY) > 0 && topLayout.getVisibility() == View.GONE) {
            topLayout.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 加载更多切换城市后的新闻
     */
    public void loadMoreCityNews() {
        if (loading) {
            return;
        }
        loading = true;
        String siteid = menuEntity == null ? null : "" + menuEntity.getSiteid();
        String slider = menuEntity != null && menuEntity.getSlider() != null ? "" + menuEntity.getSlider().getId() : null;
        String contentid = menuEntity != null && menuEntity.getContent() != null ? "" + menuEntity.getContent().getId() : null;
        moreRequest = CTMediaCloudRequest.getInstance().requestNewsLocalListData(menuId,
                page, pageSize, siteid, slider, contentid, cityName,
                MenuListEntity.class, new CmsSubscriber<MenuListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(MenuListEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(MenuListEntity entity) {
                        finishLoading(true);
                        if (loadedNewData) {
                            loadedNewData = false;
                        }
                        if (entity != null) {
                            appendNews(entity);
                            updatePaging(entity);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        finishLoading(false);
                        showError(R.string.load_fail, R.string.load_fail);
                    }

                });
    }


    @Override
    public void onStatusUpdate(String provider, int status, String reason) {

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only successful fixes are used; on errors the listener stays registered and waits for
        // the next update.
        if (error == TencentLocation.ERROR_OK) {
            longitudeValue = location.getLongitude();
            latitudeValue = location.getLatitude();
            longitude = Double.toString(longitudeValue);
            latitude = Double.toString(latitudeValue);
            LogUtils.log("f_long ", longitude);
            LogUtils.log("f_lat ", latitude);
            city = location.getCity();
            if (longitude != null && latitude != null) {
                // A fix always triggers a coordinate-based first-page request, which the loading
                // flag drops if another request is running.
                requestLocalNews();
                loadImage.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.VISIBLE);
            } else {
                TencentLocationRequest.copy(locationRequest, locationRequest);
            }
            // Removing the listener after the first good fix keeps the 5-second updates from
            // triggering repeated requests.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        pauseSlides();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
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
    public void onCardSlideItemClick(View view, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        cityName = XmlUtils.getInstance(currentActivity).getKeyStringValue("name", "");
        if (!cityName.isEmpty()) {
            requestCityNews();
        }
    }

    /**
     * An empty deny list means every requested permission was granted, so the first refresh starts
     * after 500 ms.
     */
    private BaseFragment.PermissionCallback permissionCallback = new BaseFragment.PermissionCallback() {
        @Override
        public void noPermission(List<String> denyList) {
            if (denyList.size() == 0)
                refreshListView.doPullRefreshing(true, 500);
        }
    };

    /**
     * 频道的刷新
     */
    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
            if (TextUtils.isEmpty(cityName)) {
                startLocation();
            } else {
                requestCityNews();
            }
            topLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
            if (page > 1) {
                if (loadedNewData && cityName.equals(city)) {
                    loadMoreLocalNews();
                } else if (page - 1 < totalPages) {
                    //切换城市后点击分页
                    if (!("").equals(cityName)) {
                        loadMoreCityNews();
                    } else {
                        loadMoreLocalNews();
                    }
                } else {
                    // Past the last page the flags and indicators are reset and scroll loading is
                    // switched off.
                    loading = false;
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    refreshListView.setHasMoreData(false);
                }

            } else {
                // With page still 1, nothing has been paged yet, so the first page is requested
                // instead, provided the fragment is attached to an activity.
                if (currentActivity != null) {
                    requestLocalNews();
                }
            }
        }

    }


}
