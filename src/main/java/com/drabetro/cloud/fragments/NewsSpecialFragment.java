/*
 * Shows one news "special": a header with a single picture, a slide show or a video, an optional
 * abstract and a tag grid, above a list of news grouped under tag title rows. On first display it
 * fills the views from three local database tables on a worker thread and hands the result to a
 * main-thread handler, then starts a pull-to-refresh that requests the special from the CMS. A
 * successful response is bound to the same views and written back to the database on another
 * worker thread, so the next visit can show it before the network answers. The shared fields
 * items, tagNames, tagPositions and slideItems are filled by whichever load ran last, and item
 * clicks rely on them to map adapter positions to news entries. The host activity gets the
 * special's link, description, image, title and id through SpecialCallback.
 */
package com.drabetro.cloud.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.drabetro.cloud.adapters.SpecialListAdapter;
import com.drabetro.cloud.adapters.TagGridAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.utils.ClickAnimationUtils;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SlideNewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.entities.SpecialLocalDealEntity;
import com.drabetro.cloud.entities.SpecialNewsEntity;
import com.drabetro.cloud.entities.SpecialSlideEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.ChildViewPager.OnPageClickListener;
import com.drabetro.cloud.views.SlideNewsView;
import com.drabetro.cloud.views.TvExoplayerView;
import com.drabetro.common.EBVideoPlayStatusEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.utils.AppUtil;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Fragment that loads, caches and displays one special and opens the detail page of a tapped slide
 * or list row; it also listens for video play events and list, slide and tag clicks.
 */
public class NewsSpecialFragment extends BaseFragment implements
        OnItemClickListener, OnPageClickListener {
    /**
     * Read from the "entity" argument; its content id and site id identify the special for
     * requests, cache keys and database queries, and its root menu id is copied onto every item
     * opened in openDetail.
     */
    private NewItem sourceItem;
    private EntityDao<SpecialEntity> specialDao;
    private EntityDao<SpecialNewsEntity> newsDao;
    private EntityDao<SpecialSlideEntity> slideDao;
    /**
     * Screen width in pixels; the single top picture is made a third of it high.
     */
    private float screenWidth;

    private String specialId;
    private String siteId;

    /**
     * Time of the last successful refresh in seconds since the epoch, stored in XmlUtils under the
     * special id; 0 when none was stored.
     */
    private long lastUpdateTime;
    /**
     * True from the start of a pull refresh until finishRefresh; while it is set, an empty cache
     * result does not show the no-data state.
     */
    private boolean isRefreshing;
    /**
     * 1 makes the tag grid visible and fills it, 2 hides it; any other value leaves its visibility
     * as it was.
     */
    private int specialType;
    private String streamUrl = "";
    private boolean resumeVideo = true;// whether the video was playing when the fragment paused
    /**
     * Top area of the last network response; when it is null, bindSpecialData binds and saves
     * nothing.
     */
    private SpecialItemListEntity.Toparea topArea;
    private int categoryId;
    private Context context;

    /**
     * These five values are what onSpecialInfo reports to the host, taken from the cache or from
     * the latest response.
     */
    private String linkUrl;
    private String descText;
    private String imageUrl;
    private String titleText;
    private String contentId;

    /**
     * Runs before the views exist, so it only reads arguments and the host intent and creates the
     * DAOs; the data loads start later in afterViewInit.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        sourceItem = (NewItem) getArguments().getSerializable("entity");
        categoryId = this.currentActivity.getIntent()
                .getIntExtra("id_catList", 0);
        context = this.currentActivity;
        if (sourceItem != null) {
            specialId = sourceItem.getContentid();
            siteId = sourceItem.getSiteid();
        }
        // Created here because both buildItemList and buildLocalList clear and refill it, and the
        // tag grid click reads it.
        tagPositions = new ArrayList<Integer>();
        specialDao = new EntityDao<SpecialEntity>(context);
        newsDao = new EntityDao<SpecialNewsEntity>(context);
        slideDao = new EntityDao<SpecialSlideEntity>(context);
        // The callback stays null when the host does not implement SpecialCallback, and every
        // report is then skipped.
        if (currentActivity instanceof SpecialCallback) {
            callback = (SpecialCallback) currentActivity;
        }
        screenWidth = ScreenUtils.getScreenWidth(this.currentActivity);
    }

    /**
     * Same as reloadData; starting the pull refresh is what leads to RefreshListener.onRefresh and
     * so to requestData.
     */
    public void refresh() {
        if (refreshListView != null) {
            isRefreshing = true;
            refreshListView.startRefresh(true, 50);
        }
    }

    /**
     * Kept so stopAndRelease can cancel an unfinished request.
     */
    private OpenCmsClient listRequest;
    private ListView contentListView;
    private PullToRefreshListView refreshListView;
    /**
     * Flat list in adapter order without the header: a title-only row for each tag, followed by
     * that tag's news rows.
     */
    private List<NewItem> items;
    private SpecialListAdapter listAdapter;
    private List<String> tagNames;
    /**
     * Index in items of each tag's title row, in the same order as tagNames; the tag grid uses it
     * to scroll the list.
     */
    private List<Integer> tagPositions;
    /**
     * Slides of a toptype 2 special; when non-empty, openDetail puts them ahead of items in the
     * list it builds.
     */
    private List<SpecialSlideEntity> slideItems;
    private List<SpecialNewsEntity> newsList;// news entities to save locally
    private SpecialCallback callback;
    private SlideNewsView slideView;
    private RelativeLayout topContainer;
    private ImageView topImage;
    private TextView abstractView;
    private LinearLayout tagContainer;
    private GridView tagGrid;
    private TagGridAdapter tagAdapter;
    /**
     * moreTags holds a copy of all tags when there are 8 or more; visibleTags is a view of its
     * first entries plus the "more" label.
     */
    private List<String> moreTags;
    private List<String> visibleTags;
    private RelativeLayout bigImageContainer;
    private RelativeLayout emptyLayout;
    private ImageView loadImage;
    private ProgressBar loadProgress;
    private TextView loadText;
    /**
     * Player for a toptype 3 special; it is created anew each time a different stream is shown.
     */
    private TvExoplayerView videoView;

    /**
     * Binds the fragment layout, inflates the list header holding the top area, abstract and tag
     * grid, and wires the list, refresh and click listeners.
     */
    @Override
    protected void initView(View view) {
        bigImageContainer = (RelativeLayout) findView(R.id.news_content_BigImageView);
        emptyLayout = (RelativeLayout) findView(R.id.speciallistrela);
        bigImageContainer.setOnTouchListener(this);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadText = (TextView) findView(R.id.add_load_text);
        loadText.setText(getString(R.string.pushmsg_center_load_more_ongoing_text));

        View header = LayoutInflater.from(context).inflate(
                R.layout.special_listview_header, null);
        topContainer = (RelativeLayout) header.findViewById(R.id.special_pic_top);
        topImage = (ImageView) header.findViewById(R.id.top_imageview);
        adjustTopImageHeight();
        abstractView = (TextView) header.findViewById(R.id.news_abstract_tv);
        tagContainer = (LinearLayout) header.findViewById(R.id.news_categoryll);
        tagGrid = (GridView) header.findViewById(R.id.news_classify_gv);
        // An empty BitmapDrawable draws nothing, so a pressed tag cell shows no selector
        // highlight.
        tagGrid.setSelector(new BitmapDrawable());
        tagAdapter = new TagGridAdapter(context, new ArrayList<String>());
        tagGrid.setAdapter(tagAdapter);
        tagGrid.setOnItemClickListener(new TagItemClickListener());
        slideView = new SlideNewsView(context);
        slideView.setSingleTouchListener(this);
        refreshListView = (PullToRefreshListView) this.findView(R.id.speciallistview);
        // Pull-up and scroll loading are off, so the only load that starts from the list is the
        // pull-down refresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        contentListView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new RefreshListener());
        // Pauses Universal Image Loader work while the list scrolls and while it flings.
        refreshListView.setOnScrollListener(new PauseOnScrollListener(
                imageLoader, true, true));
        contentListView.setOnTouchListener(this);
        contentListView.setSelector(new BitmapDrawable());
        contentListView.setOnItemClickListener(this);
        // The header is added as non-selectable, before the adapter is set, and takes adapter
        // position 0, which is why click positions are shifted by getHeaderViewsCount.
        contentListView.addHeaderView(header, null, false);
        // The adapter starts empty, so afterViewInit sees a count of 0 the first time and loads
        // the cache.
        listAdapter = new SpecialListAdapter(context, new ArrayList<NewItem>(), new ArrayList<String>(), contentListView);
        contentListView.setAdapter(listAdapter);
    }

    /**
     * Registers for play events, shows cached data when the list is still empty, restores the
     * last-updated label and starts a network refresh.
     */
    @Override
    protected void afterViewInit() {
        // Unregistering first means that running this again on the same fragment does not register
        // it a second time.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this, "updateState", EBVideoPlayStatusEntity.class);
        // The database is read only while the adapter is still empty.
        if (listAdapter.getCount() == 0) {
            loadFromDb();
        }
        lastUpdateTime = XmlUtils.getInstance(context).getKeyLongValue(specialId, 0L);
        if (refreshListView != null) {
            // The stored value is in seconds, so it is scaled to milliseconds for the formatter.
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        // The network refresh starts even when the cache already filled the list.
        reloadData();
    }

    /**
     * EventBus calls this method by name for every EBVideoPlayStatusEntity; the owner check skips
     * events whose owner is this class name, which is the owner set on this fragment's own
     * players, so only other players trigger showPlayingState here.
     */
    @SuppressWarnings("unused")
    public void updateState(EBVideoPlayStatusEntity entity) {
        if (entity != null && entity.isPlaying && !NewsSpecialFragment.class.getName().equals(entity.owner)) {
            if (videoView != null) {
                videoView.showPlayingState();
            }
        }
    }

    /**
     * Sets isRefreshing first so that a cache result arriving during the refresh does not show the
     * no-data state.
     */
    @Override
    public void reloadData() {
        if (refreshListView != null) {
            isRefreshing = true;
            refreshListView.startRefresh(true, 50);
        }
    }

    //handler to update ui
    private Handler messageHandler = new Handler() {
        // Runs on the looper of the thread that built the fragment and applies the
        // SpecialLocalDealEntity posted by loadFromDb; any exception inside the try block ends the
        // update without a message.
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                try {
                    SpecialLocalDealEntity local = (SpecialLocalDealEntity) msg.obj;
                    List<SpecialEntity> itemList = local.getTopItem();
                    String tagString = null;
                    SpecialEntity entity = null;
                    // Only the first stored top entity is used.
                    if (itemList != null) {
                        entity = itemList.get(0);
                    }
                    if (entity != null) {
                        tagString = entity.getTags();
                        int toptype = entity.getToptype();
                        specialType = entity.getType();
                        if (specialType == 1) {
                            tagContainer.setVisibility(View.VISIBLE);
                        } else if (specialType == 2) {
                            tagContainer.setVisibility(View.GONE);
                        }

                        // Toptype 1 shows the single top picture: the loading placeholder first,
                        // then the thumb, with a load-fail picture if it cannot be loaded.
                        if (toptype == 1) {// single pic
                            topContainer.setVisibility(View.GONE);
                            topImage.setVisibility(View.VISIBLE);
                            topImage.setImageResource(R.drawable.loading_single_default_bg);
                            AppImageUtils.setNewsItemImage(context, entity.getThumb(), topImage,
                                    ImageOptionsUtils.getListOptions(2), R.drawable.loadfail_single_default_bg);
                        } else if (toptype == 2) {
                            // Emptying the container first detaches slideView from any earlier
                            // add, since adding a view that already has a parent throws.
                            topContainer.removeAllViews();
                            topContainer.addView(slideView);
                            topImage.setVisibility(View.GONE);
                            topContainer.setVisibility(View.VISIBLE);
                            slideItems = local.getSlidesItem();
                            // The query time is taken from the first slide, which fillSlideTimes
                            // stamped on every saved slide.
                            if (slideItems != null && slideItems.get(0) != null) {
                                slideView.setData(contentListView, buildSlideNews(slideItems, slideItems.get(0).getQtime()));
                            }
                        } else if (toptype == 3) {// the special is video
                            topImage.setVisibility(View.GONE);
                            topContainer.setVisibility(View.VISIBLE);
                            topContainer.removeAllViews();
                            // Any earlier player is stopped before a new one replaces it in the
                            // container.
                            if (videoView != null) {
                                videoView.stop();
                            }
                            // Recorded so that bindSpecialData keeps this player when the network
                            // returns the same stream.
                            streamUrl = entity.getStream();
                            videoView = new TvExoplayerView(context);
                            videoView.play(streamUrl, entity.getTitle());
                            videoView.setOwner(NewsSpecialFragment.class.getName());
                            topContainer.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                            videoView.playVideo();
                            videoView.setLiveMode(false);
                        }

                        // The abstract is only ever made visible; an empty description keeps
                        // whatever state it had.
                        if (entity.getDesc() != null && entity.getDesc().length() > 0) {
                            abstractView.setVisibility(View.VISIBLE);
                            abstractView.setText(entity.getDesc());
                        }
                        linkUrl = entity.getLink();
                        descText = entity.getDesc();
                        imageUrl = entity.getImgurl();
                        titleText = entity.getTitle();
                        contentId = entity.getContentid();

                    }
                    // News rows exist in the cache, so the list is rebuilt from them under the
                    // stored tag order.
                    if (local.getNewsItem() != null) {
                        if (tagNames != null) {
                            tagNames.clear();
                        }
                        // The stored tag string is split back into names; with no top entity
                        // tagString is null, so the list stays empty and only its header is shown.
                        tagNames = splitTags(tagString);
                        buildLocalList(local.getNewsItem());
                        if (specialType == 1) {
                            int tagLength = tagNames.size();
                            // Worked example with 10 tags: the first 7 plus "more" are shown,
                            // adjustGridHeight(8) gives 2 rows, and all 10 appear once "more" is
                            // tapped.
                            if (tagLength >= 8) {
                                moreTags = new ArrayList<>();
                                moreTags.addAll(tagNames);
                                // visibleTags is a view backed by moreTags, so adding "more"
                                // inserts it into moreTags at index 7.
                                visibleTags = moreTags.subList(0, 7);
                                visibleTags.add(getResources().getString(R.string.more));
                                adjustGridHeight(visibleTags.size());
                                tagAdapter.setData(visibleTags);
                            } else {
                                adjustGridHeight(tagLength);
                                tagAdapter.setData(tagNames);
                            }
                        }
                        // Marks rows the user has already read before they reach the adapter.
                        items = AppUtil.setReadedProperty(context, items);
                        listAdapter.setData(context, items, tagNames, specialType);
                        if (callback != null) {
                            callback.onSpecialInfo(contentId, linkUrl, descText, imageUrl, titleText);
                        }
                        // With rows present this hides the empty layout; with none it shows the
                        // spinner, since the network refresh started in afterViewInit is still
                        // pending.
                        showEmptyState(context.getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
                    } else {
                        // With no cached news and no refresh running, the no-data picture and its
                        // retry image are shown.
                        if (!isRefreshing) {// not refreshing,show default tip
                            showEmptyState(context.getString(R.string.load_fail_null), R.drawable.comment_nodata);
                        }
                    }

                } catch (Exception e) {
                }


            } else {
                showEmptyState(context.getString(R.string.load_fail_null), R.drawable.comment_nodata);
            }

        }
    };

    /**
     * Tapping the retry image resets the stored update time, shows the spinner and starts a new
     * refresh.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.add_load_image) {// reload
            lastUpdateTime = 0;
            showEmptyState(context.getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
            reloadData();
        }
    }

    /**
     * The position is a slide index, so openDetail does not shift it by the header or the slide
     * count.
     */
    @Override
    public void onPageClick(int position) { // slide item click
        openDetail(false, position);
    }

    /**
     * The position counts the list header, which openDetail subtracts; the row is marked read
     * before the detail page opens.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) { // listview item click
        markRead(parent, position);
        ClickAnimationUtils.startClickAnimation(currentActivity, view);
        openDetail(true, position);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public controls for the host activity; resumeVideoPlayback leaves the Wi-Fi check to the
     * player.
     */
    public void resumeVideoPlayback() {
        if (videoView != null) {
            videoView.checkWifiAndResume();
        }
    }

    public void pauseVideoPlayback() {
        if (videoView != null) {
            videoView.showPlayingState();
        }
    }


    /**
     * Stops the video, cancels the pending request and ends the refresh animation; onDestroy calls
     * it.
     */
    public void stopAndRelease() {
        if (videoView != null) {
            videoView.stop();
        }
        cancelApiRequest(listRequest);
        if (refreshListView != null) {
            refreshListView.completeRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAndRelease();
        // Pairs with the registration done in afterViewInit.
        EventBus.getDefault().unregister(this);
    }


    // passes the special's basic info to the host activity
    public interface SpecialCallback {
        public void onSpecialInfo(String contentId, String link, String desc, String imageUrl, String title);
    }

    /**
     * Worked example: a 1080-pixel-wide screen gives a 360-pixel-high top picture, full width.
     */
    private void adjustTopImageHeight() {
        LayoutParams params = (LayoutParams) topImage.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = (int) screenWidth / 3;
        topImage.setLayoutParams(params);
    }

    // adjust  the grid view height according to the number of tags
    private void adjustGridHeight(int tagLength) {
        // Rows are the tag count divided by four, rounded up; 6 tags give 2 rows and 8 give 2,
        // while 0 gives a zero-high grid. Each row is DIMEN_73PX high.
        int num;
        if (tagLength % 4 == 0) {
            num = tagLength / 4;
        } else {
            num = tagLength / 4 + 1;
        }
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tagGrid.getLayoutParams();
        ll.height = Float.valueOf(num * getResources().getDimension(R.dimen.DIMEN_73PX)).intValue();
        tagGrid.setLayoutParams(ll);
    }

    /**
     * get the json data and parse it to fill the adapter
     */

    private void requestData() {
        // Asks the CMS for this special's list; the result is only bound to the views if the
        // fragment still holds the same special id and site id.
        listRequest = CTMediaCloudRequest.getInstance().requestSpecialListData(specialId, siteId,
                SpecialItemListEntity.class,
                new CmsSubscriber<SpecialItemListEntity>(context) {

                    @Override
                    public void onSuccess(SpecialItemListEntity specialItemListEntity) {
                        // Successful responses go through handleData; null data still ends the
                        // refresh.
                        handleData(specialItemListEntity);
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        LogUtils.log("onFailure", errorCode);
                        // A failure ends the refresh without updating the stored time, shows a
                        // toast, and shows the no-data state only when the list is empty.
                        finishRefresh(false);
                        showToastAndEmpty(R.string.load_fail, R.string.load_fail);
                    }

                    private void handleData(SpecialItemListEntity data) {
                        // The refresh ends and the stored time is updated before binding, so the
                        // spinner stops even if binding throws.
                        finishRefresh(true);
                        if (data != null) {
                            NewsSpecialFragment.this.bindSpecialData(data);
                            ActivityUtils.getIntegarl(currentActivity, "SYS_READ");
                        }
                        // Hides the empty layout when binding produced rows, otherwise shows the
                        // no-data picture.
                        showEmptyState(context.getString(R.string.load_fail_null),
                                R.drawable.comment_nodata);
                    }
                });
    }

    /**
     * Only a successful load moves the last-updated time forward.
     */
    private void finishRefresh(boolean success) {
        refreshListView.completeRefresh();
        isRefreshing = false;
        if (success) {
            updateRefreshTime();
        }
    }

    private void showToastAndEmpty(int tip, int emptyString) {
        ToastUtils.show(context, context.getString(tip));
        showEmptyState(context.getString(emptyString), R.drawable.comment_nodata);
    }

    // empty view
    private void showEmptyState(String showText, int image) {
        // The empty layout is shown only while items is null or empty; R.drawable.loading selects
        // the spinner, any other image selects the tappable retry image.
        if (items == null || items.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (image == R.drawable.loading) {
                loadProgress.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.GONE);
            } else {
                loadImage.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
                loadImage.setImageResource(image);
            }
            loadText.setText(showText);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void updateRefreshTime() {
        // The label uses milliseconds while the stored value is in seconds, matching the scaling
        // in afterViewInit.
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(context).saveKey(specialId, lastUpdateTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    /**
     * bind json data to view
     *
     * @param data special item list entity
     */

    private void bindSpecialData(SpecialItemListEntity data) {
        // Binds a network response to the header and list, reports it to the host and saves it to
        // the database; an exception stops the rest of this method, which may leave the list and
        // cache as they were before.
        topArea = data.getToparea();
        if (topArea == null) return;
        try {
            int toptype = topArea.getToptype();
            // Toptype 1 uses list image options 3 here, while the cache path uses options 2.
            if (toptype == 1) { //single pic
                topImage.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.GONE);
                topImage.setImageResource(R.drawable.loading_single_default_bg);
                AppImageUtils.setNewsItemImage(context, topArea.getThumb(), topImage,
                        ImageOptionsUtils.getListOptions(3), R.drawable.loadfail_single_default_bg);
            } else if (toptype == 2) { // slide pic
                topContainer.removeAllViews();
                topContainer.addView(slideView);
                // The slides are kept for openDetail and for saving in fillSlideTimes.
                slideItems = topArea.getThumbs();
                topContainer.setVisibility(View.VISIBLE);
                topImage.setVisibility(View.GONE);
                slideView.setData(contentListView, buildSlideNews(slideItems, data.getQtime()));
            } else if (toptype == 3) {//special video
                // A stream equal to the one already shown, whether from the cache or an earlier
                // response, keeps the current player running instead of restarting it.
                if (!streamUrl.equals(topArea.getStream())) {
                    streamUrl = topArea.getStream();
                    topContainer.removeAllViews();
                    if (videoView != null) {
                        videoView.stop();
                    }
                    videoView = new TvExoplayerView(context);
                    videoView.setOwner(NewsSpecialFragment.class.getName());
                    videoView.play(streamUrl, topArea.getTitle());
                    topContainer.addView(videoView);
                    topContainer.setVisibility(View.VISIBLE);
                    videoView.playVideo();
                    videoView.setLiveMode(false);
                }
            }

            if (data.getDesc() != null && data.getDesc().length() > 0) {
                abstractView.setVisibility(View.VISIBLE);
                abstractView.setText(data.getDesc());
            }
            // buildItemList sets specialType, tagNames, tagPositions and newsList, so it must run
            // before the tag grid is filled and before saveToDb reads newsList.
            items = buildItemList(data);
            if (specialType == 1) {
                int tagLength = tagNames.size();
                if (tagLength >= 8) {
                    moreTags = new ArrayList<>();
                    moreTags.addAll(tagNames);
                    visibleTags = moreTags.subList(0, 7);
                    visibleTags.add(getResources().getString(R.string.more));
                    adjustGridHeight(visibleTags.size());
                    tagAdapter.setData(visibleTags);
                } else {
                    adjustGridHeight(tagLength);
                    tagAdapter.setData(tagNames);
                }
            }
            linkUrl = data.getLink();
            descText = data.getDesc();
            imageUrl = data.getThumb();
            titleText = data.getTitle();
            contentId = data.getContentid();

            // The row saved for the cache; its toptype, thumb and stream come from the top area
            // and its tags are joined with commas for splitTags to read back.
            SpecialEntity specialEntity = new SpecialEntity();
            specialEntity.setType(specialType);
            specialEntity.setContentid(specialId);
            specialEntity.setDesc(data.getDesc());
            specialEntity.setThemecolor(data.getThemecolor());
            specialEntity.setToptype(toptype);
            specialEntity.setThumb(topArea.getThumb());
            specialEntity.setTitle(data.getTitle());
            specialEntity.setTags(joinTags(tagNames));
            specialEntity.setImgurl(data.getThumb());
            specialEntity.setLink(data.getLink());
            specialEntity.setStream(topArea.getStream());
            // Read flags are applied to the fresh rows before they reach the adapter.
            items = AppUtil.setReadedProperty(context, items);
            listAdapter.setData(context, items, tagNames, specialType);
            if (callback != null) {
                callback.onSpecialInfo(contentId, linkUrl, descText, imageUrl, titleText);
            }
            // Slides get the response query time and the special id before they are saved with the
            // top entity.
            saveToDb(fillSlideTimes(data.getQtime()), specialEntity);

        } catch (Exception e) {
            LogUtils.log("bindSpecialData", String.valueOf(e));
        }
    }

    /**
     * Returns null for a null list; every slide gets the same query time, and the other fields are
     * copied one for one.
     */
    private SlideNewsEntity buildSlideNews(List<SpecialSlideEntity> items, float qtime) {
        if (items == null) return null;
        SlideNewsEntity slideNews = new SlideNewsEntity();
        List<SlideNewItem> slideList = new ArrayList<>();
        SlideNewItem slideItem;
        for (SpecialSlideEntity item : items) {
            slideItem = new SlideNewItem();
            slideItem.setQtime(qtime);
            slideItem.setSiteid(item.getSiteid());
            slideItem.setAppid(item.getAppid());
            slideItem.setContentid(item.getContentid());
            slideItem.setMenuid(item.getMenuid());
            slideItem.setPoster_id(item.getPoster_id());
            slideItem.setThumb(item.getThumb());
            slideItem.setSlideid(item.getSlideid());
            slideItem.setTitle(item.getTitle());
            slideItem.setType(item.getType());
            slideItem.setUrl(item.getUrl());
            slideList.add(slideItem);
        }
        slideNews.setLists(slideList);
        return slideNews;
    }

    // join tag to string
    private String joinTags(List<String> tags) {
        // Worked example: ["A", "B"] becomes "A,B"; null or an empty list becomes an empty string.
        StringBuffer tagsString = new StringBuffer();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                tagsString.append(tags.get(i));
                if (i != tags.size() - 1) {
                    tagsString.append(",");
                }
            }
        }
        return tagsString.toString();
    }

    // split tag by ','
    private List<String> splitTags(String tags) {
        List<String> tagList = new ArrayList<>();
        if (tags != null) {
            // Inverse of joinTags; "A,B" gives ["A", "B"], and by String.split an empty string
            // gives one empty tag rather than an empty list.
            String[] tagArray = tags.split(",");
            for (int i = 0; i < tagArray.length; i++) {
                tagList.add(tagArray[i]);
            }
        }
        return tagList;
    }

    // add the qtime and specialid to slideitem
    private List<SpecialSlideEntity> fillSlideTimes(float qtime) {
        // The slide objects themselves are stamped with the special id and query time, then
        // returned in a new list; with no slides the list is empty.
        List<SpecialSlideEntity> items = new ArrayList<>();
        if (this.slideItems != null) {
            SpecialSlideEntity item;
            for (int i = 0; i < this.slideItems.size(); i++) {
                item = this.slideItems.get(i);
                item.setSpecialid(specialId);
                item.setQtime(qtime);
                items.add(item);
            }
        }
        return items;
    }

    // build the item entity list
    private List<NewItem> buildItemList(SpecialItemListEntity data) {
        // Fresh lists are made on each call, so rows from an earlier load never mix with this one.
        newsList = new ArrayList<SpecialNewsEntity>();
        tagNames = new ArrayList<String>();
        List<NewItem> itemList = new ArrayList<NewItem>();
        SpecialNewsEntity newsItem;
        specialType = data.getType();
        if (specialType == 1) {
            tagContainer.setVisibility(View.VISIBLE);
        } else if (specialType == 2) {
            tagContainer.setVisibility(View.GONE);
        }
        tagPositions.clear();
        NewItem item;
        List<SpecialItemListEntity.TagListEntity> tagList = data.getList();
        for (int i = 0; i < tagList.size(); i++) {
            List<SpecialNewsEntity> items = tagList.get(i).getLists();
            item = new NewItem();
            String tag = tagList.get(i).getTag();
            tagNames.add(tag);
            // Worked example: tag A with 3 news gets 0 + 1 - 1 = 0, then tag B gets 3 + 2 - 1 = 4,
            // which is B's title row after A, n1, n2 and n3.
            tagPositions.add(newsList.size() + tagNames.size() - 1);
            item.setTitle(tag);
            itemList.add(item);
            for (int j = 0; j < items.size(); j++) {
                // The list row is a converted copy, while the stored entity is tagged with the
                // special id and its tag for the cache.
                itemList.add(toNewItem(items.get(j)));
                newsItem = items.get(j);
                newsItem.setSpecialid(specialId);
                newsItem.setTag(tag);
                newsList.add(newsItem);
            }
        }
        return itemList;
    }

    // convert SpecialNewsEntity to NewItem
    private NewItem toNewItem(SpecialNewsEntity item) {
        // Copies the fields the list and detail page use; the read flag is set later by
        // setReadedProperty.
        NewItem temp = new NewItem();
        temp.setContentid(item.getContentid());
        temp.setTitle(item.getTitle());
        temp.setAppid(item.getAppid());
        temp.setComments(item.getComments());
        temp.setSummary(item.getSummary());
        temp.setCreated(item.getCreated());
        temp.setThumb(item.getThumb());
        temp.setUrl(item.getUrl());
        temp.setPv(item.getPv());
        temp.setThumbs(item.getThumbs());
        temp.setTimepoint(item.getTimepoint());
        temp.setType(item.getType());
        temp.setImages(item.getImages());
        temp.setSiteid(item.getSiteid());
        temp.setPalytime(item.getPalytime());
        return temp;
    }

    // convert SpecialSlideEntity item to NewItem
    private NewItem toSlideItem(SpecialSlideEntity item) {
        // Builds slide rows for openDetail with fewer fields than toNewItem copies.
        NewItem temp = new NewItem();
        temp.setContentid(item.getContentid());
        temp.setTitle(item.getTitle());
        temp.setAppid(item.getAppid());
        temp.setCreated(item.getCreated());
        temp.setThumb(item.getThumb());
        temp.setUrl(item.getUrl());
        temp.setPv(item.getPv());
        temp.setType(item.getType());
        return temp;
    }


    private void markRead(AdapterView<?> parent, int position) {
        // The position includes the header because it comes straight from the list's click.
        Adapter adapter = parent.getAdapter();
        NewItem item = (NewItem) adapter.getItem(position);
        String allRead = ReadedItemUtils.getInstance().getAllReadStrings(context);
        // The check is a substring search in the joined string of read ids; an item without a
        // content id is never marked.
        if (item.getContentid() != null && !allRead.contains(item.getContentid())) {
            item.setIsReaded(1);
            NewReadedItem readedItem = new NewReadedItem(item.getContentid(), 1);
            ClickAnimationUtils.saveReadedItem(context, readedItem);
        }
    }

    // open detail page
    private void openDetail(boolean inList, int position) {
        // Without a network connection only a toast is shown.
        if (AppUtil.isNetworkAvailable(context)) {
            NewsItemEntity entity = new NewsItemEntity();
            List<NewItem> list = new ArrayList<>();
            if (slideItems != null && slideItems.size() > 0) {
                List<NewItem> slideList = new ArrayList<>();
                for (SpecialSlideEntity slideItem : slideItems) {
                    NewItem newItem = this.toSlideItem(slideItem);
                    slideList.add(newItem);
                }
                if (inList) {
                    // Worked example with one header and 3 slides: a tap on list position 2 is row
                    // 1 of items, and 1 + 3 gives index 4 in the slides-then-items list.
                    position = (position - contentListView.getHeaderViewsCount()) + slideItems.size();
                }
                list.addAll(slideList);
            } else {
                // Without slides the header offset is subtracted for both list and slide clicks.
                position -= contentListView.getHeaderViewsCount();
            }

            list.addAll(items);
            entity.setPosition(position);
            entity.setLists(list);

            // Tag title rows are in items too, so they can be picked here like news rows.
            NewItem item = list.get(position);
            item.setRootMenuId(sourceItem.getRootMenuId());
            int appId = item.getAppid();
            Bundle bundle = new Bundle();
            // The detail page receives only the chosen item, at position 0; the combined list
            // built above is used only to pick it.
            NewsItemEntity itemEntity = new NewsItemEntity();
            itemEntity.setPosition(0);
            List<NewItem> itemList = new ArrayList<>();
            itemList.add(item);
            itemEntity.setLists(itemList);
            bundle.putSerializable("entity", itemEntity);
            ActivityUtils.startNewsDetailActivity(context, appId, new Intent(), bundle, item, true);

        } else {
            ToastUtils.show(context, context.getString(R.string.nonet));
        }
    }


    // save the special data to the local database on a worker thread
    private void saveToDb(final List<SpecialSlideEntity> slideList, final SpecialEntity specialEntity) {
        // A new HandlerThread is created for each save and quits after its single message.
        final HandlerThread thread = new HandlerThread("save");
        thread.start();
        Handler workHandler = new Handler(thread.getLooper()) {
            public void handleMessage(Message msg) {
                if (specialEntity != null) {
                    // The existing row for this special is deleted before the new one is saved.
                    DbManager.getInstance(context).delete(specialDao, specialEntity);
                    DbManager.getInstance(context).save(specialDao, specialEntity);
                }
                // save the slide list
                if (slideList != null && slideList.size() > 0) {
                    // The first slide is stamped with the special id and passed to delete before
                    // every slide is saved.
                    slideList.get(0).setSpecialid(specialId);//set the special id on the first slide item
                    DbManager.getInstance(context).delete(slideDao, slideList.get(0));
                    SpecialSlideEntity item;
                    for (int i = 0; i < slideList.size(); i++) {
                        item = slideList.get(i);
                        DbManager.getInstance(context).save(slideDao, item);
                    }
                }
                // save the specials list
                if (newsList != null && newsList.size() > 0) {
                    newsList.get(0).setSpecialid(specialId);//set the special id on the first news item
                    DbManager.getInstance(context).delete(newsDao, newsList.get(0));
                    SpecialNewsEntity item;
                    for (int i = 0; i < newsList.size(); i++) {
                        item = newsList.get(i);
                        // Worked example: thumbs ["a.jpg", "b.jpg"] are stored as "a.jpg$b.jpg" in
                        // the images field.
                        if (item.getThumbs() != null && item.getThumbs().size() > 0) {
                            StringBuffer images = new StringBuffer();
                            for (int j = 0; j < item.getThumbs().size(); j++) {
                                images.append(item.getThumbs().get(j));
                                if (j != item.getThumbs().size() - 1) {
                                    images.append("$");
                                }
                            }
                            item.setImages(images.toString());
                        }
                        DbManager.getInstance(context).save(newsDao, item);
                    }
                }
                // Ends the thread's looper once the one save message is done.
                thread.quit();
            }
        };
        // Any message starts the save; its what value is not read.
        workHandler.sendEmptyMessage(1);
    }

    // load local database
    private void loadFromDb() {
        // Shows the spinner, but only while the list is still empty.
        showEmptyState(context.getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
        final HandlerThread thread = new HandlerThread("query");
        thread.start();
        Handler workHandler = new Handler(thread.getLooper()) {
            public void handleMessage(Message msg) {
                // The three tables are read on this worker thread, each keyed by the trimmed
                // special id.
                List<SpecialEntity> topItem = DbManager.getInstance(context).
                        query(specialDao, SpecialEntity.class, "specialtype", " where contentid=?",
                                new String[]{specialId.trim()});
                List<SpecialSlideEntity> slidesItem = DbManager.getInstance(context).
                        query(slideDao, SpecialSlideEntity.class, "specialslides", " where specialid=?",
                                new String[]{specialId.trim()});
                List<SpecialNewsEntity> newsItem = DbManager.getInstance(context).
                        query(newsDao, SpecialNewsEntity.class, "specials", " where specialid=?",
                                new String[]{specialId.trim()});
                SpecialLocalDealEntity localData = new SpecialLocalDealEntity(newsItem, slidesItem, topItem);
                // Hands the result to messageHandler on the thread it is bound to, since views can
                // only be changed there.
                messageHandler.obtainMessage(1, localData).sendToTarget();
                thread.quit();
            }
        };
        workHandler.sendEmptyMessage(1);

    }


    // rebuild the item list from local data, grouped by tag, and record each tag's position
    private void buildLocalList(List<SpecialNewsEntity> newsItem) {
        // Rebuilds items in tagNames order, with each tag's title row followed by the cached news
        // whose tag equals it; news whose tag is not in tagNames is left out.
        try {
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            tagPositions.clear();
            for (int i = 0; i < tagNames.size(); i++) {
                NewItem item = new NewItem();
                String title = tagNames.get(i);
                item.setTitle(title);
                items.add(item);
                for (int j = 0; j < newsItem.size(); j++) {
                    if (title.equals(newsItem.get(j).getTag())) {
                        items.add(toNewItem(newsItem.get(j)));
                    }
                }
                // The title row is found again by title, so a news row with the same title placed
                // earlier would be matched instead.
                tagPositions.add(indexOfTag(items, title));
            }
        } catch (Exception e) {
        }
    }

    /**
     * A pull-down refresh always requests fresh network data.
     */
    private class RefreshListener implements
            PullToRefreshBases.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBases<ListView> refreshView) {
            requestData();
        }

        @Override
        public void onPullUp(PullToRefreshBases<ListView> refreshView) {
        }
    }

    /**
     * Returns the index of the first row whose title equals the tag, or 0 when there is none.
     */
    private int indexOfTag(List<NewItem> items, String tag) {
        if (items != null && tag != null) {
            for (int i = 0; i < items.size(); i++) {
                if (tag.equals(items.get(i).getTitle())) {
                    return i;
                }
            }
        }
        return 0;
    }


    // tag item click
    private class TagItemClickListener implements OnItemClickListener {
        /**
         * Positions line up with tagPositions because the grid lists tags in tagNames order; any
         * exception is ignored.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The last cell is "more" while it is shown; clearing visibleTags also removes
                // those entries from moreTags and leaves a size of 0, so later taps scroll
                // instead.
                if (visibleTags != null && position == visibleTags.size() - 1) {// more btn
                    adjustGridHeight(tagNames.size());
                    tagAdapter.setData(tagNames);
                    visibleTags.clear();
                } else {// to scroll
                    // 1 is added for the list header, so the title row is scrolled to the top.
                    contentListView.setSelection(tagPositions.get(position) + 1);
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        if (slideView != null) {
            slideView.stopAutoPlay();
        }
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (slideView != null) {
            slideView.startAutoPlay();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (slideView != null) {
            slideView.stopAutoPlay();
        }
        if (videoView != null) {
            resumeVideo = videoView.isPlaying();
            videoView.showPlayingState();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (slideView != null) {
            slideView.startAutoPlay();
        }
        if (videoView != null && resumeVideo) {
            videoView.checkWifiAndResume();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special;
    }
}
