/*
 * Shows one consult channel as a pull-to-refresh list of NewBrokeItem rows, with a slide banner
 * header added only when the menu's list type is 1. afterViewInit wires the list and starts the
 * first load through the pull-to-refresh widget. Pull-down and the retry image call requestList
 * for page 1, and pull-up asks for currentPage while hasNextPage holds. The loading flag is set in
 * requestList and cleared in onLoadComplete, so only one request runs at a time. Row taps open
 * ConsultTwoDetailActivity, and banner taps are routed by the slide item's domain string to a web
 * container, a ServerActivity screen or a news detail screen.
 */
package com.drabetro.cloud.activities.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.NewBrokeItemAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.utils.ClickAnimationUtils;
import com.drabetro.cloud.entities.ConsultSlideNewItem;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewBrokeItem;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsBrokeItemEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SlideNewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.views.ChildViewPager;
import com.drabetro.cloud.views.SlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class ConsultListFragment extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ChildViewPager.OnPageClickListener, PullToRefreshBases.OnRefreshListener<ListView> {
    /**
     * Channel descriptor read from the "menuItem" argument; if it is absent, listType and areaId
     * stay 0.
     */
    private MenuChildEntity menuItem;
    /**
     * Time of the last successful refresh in seconds since the epoch, persisted under "MYCONSULT";
     * it is multiplied by 1000 before being formatted as a label.
     */
    private long lastUpdateTime = 0;
    /**
     * Guards requestList against overlapping requests: it is set before the call and cleared by
     * onLoadComplete on both success and failure.
     */
    private boolean loading = false;

    /**
     * Only refresh responses update this, from the isNextpage flag of page 1.
     */
    private boolean hasNextPage;
    /**
     * Next page to request, set to page + 1 after any response with data. It is 0 before the first
     * data arrives and 2 after a page-1 refresh.
     */
    private int currentPage;

    private RelativeLayout bigImageLayout;
    private TextView loadText;
    private ImageView loadImage;
    private ProgressBar loadProgress;
    private PullToRefreshListView pullRefreshListView;
    private ImageView scrollTopImage;
    private ListView listView;

    /**
     * Passed to NewBrokeItemAdapter at construction; later changes go through the adapter's
     * clearItems and appendItems.
     */
    private List<NewBrokeItem> items = new ArrayList<>();
    private SlideNewsView slideNewsView;
    /**
     * Raw flash items from the latest refresh, kept so onPageClick can map a banner position back
     * to its link data.
     */
    private List<ConsultSlideNewItem> slideItems;
    private NewBrokeItemAdapter adapter;
    private boolean firstConsult;
    /**
     * Taken from the menu's list_type; only the value 1 adds the slide banner header.
     */
    private int listType;
    private int areaId;

    @Override
    public void onClick(View v) {
        // The retry image resets lastUpdateTime and reloads page 1, but does nothing while a
        // request is already running.
        switch (v.getId()) {
            case R.id.add_load_image:
                lastUpdateTime = 0;
                if (!loading) {
                    showLoadState(R.drawable.loading, R.string.loading);
                    requestList(true, 1);
                }
                break;
            case R.id.consult_list_scroll_top:
                listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the scroll-to-top button while the list's first child, the header when there is
        // one, is the topmost visible item.
        if (firstVisibleItem==0) {
            scrollTopImage.setVisibility(View.GONE);
        } else {
            scrollTopImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_listview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Unchecked cast: the argument must be a MenuChildEntity or null.
        menuItem = (MenuChildEntity) getArguments().getSerializable("menuItem");
        if (menuItem!=null) {
            listType = menuItem.getList_type();
            areaId = menuItem.getAreaid();
        }
    }

    @Override
    protected void initView(View view) {
        bigImageLayout =  findView(R.id.news_content_BigImageView);
        loadImage =  findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadText =  findView(R.id.add_load_text);
        loadProgress =  findView(R.id.add_load_progress);
        bigImageLayout.setVisibility(View.GONE);

        pullRefreshListView = findView(R.id.searchnews_listview);
        scrollTopImage = findView(R.id.consult_list_scroll_top);
        scrollTopImage.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Pull-up loading is on but loading on scroll is off, so a next page loads only after an
        // explicit pull-up gesture.
        pullRefreshListView.setPullLoadEnabled(true);
        pullRefreshListView.setScrollLoadEnabled(false);
        pullRefreshListView.setOnRefreshListener(this);
        pullRefreshListView.setOnScrollListener(this);
        adapter = new NewBrokeItemAdapter(currentActivity, items, true);
        listView = pullRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);

        slideNewsView = new SlideNewsView(currentActivity);
        slideNewsView.setSingleTouchListener(this);
        // Adds the banner header at most once and only for list type 1; it is added before
        // setAdapter, which older ListView versions require.
        if (listView.getHeaderViewsCount() == 0 && listType == 1) {
            slideNewsView.addHeaderToListView(listView);
        }

        listView.setAdapter(adapter);
        showLoadState(R.drawable.loading, R.string.loading);
        // Reads the stored refresh time in seconds, 0 if it was never saved, and passes it in
        // milliseconds to the label formatter.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("MYCONSULT", 0);
        if (pullRefreshListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000L);
            pullRefreshListView.setLastUpdatedLabel(label);
        }
        // Starts the initial load through the pull-to-refresh widget; the loading message shown
        // above stays until handleResult hides or replaces it.
        pullRefreshListView.doPullRefreshing(true, 50);
    }

    /**
     * Requests one page of 15 items for this areaId; isRefresh decides whether the response
     * replaces the list and banner or is appended to it. Example: a refresh loads page 1 and sets
     * currentPage to 2, then a pull-up requests page 2 and, if data comes back, sets currentPage
     * to 3.
     */
    private void requestList(final boolean isRefresh, final int page) {
        // Returns silently while another request is pending, so repeated pulls do not stack
        // requests.
        if (loading) return;
        loading = true;
        CTMediaCloudRequest.getInstance().requestConsultMainList(15, page,areaId, NewsBrokeItemEntity.class, new CmsSubscriber<NewsBrokeItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsBrokeItemEntity newsBrokeItemEntity) {
                handleResult(newsBrokeItemEntity);
            }
            public void handleResult(NewsBrokeItemEntity entity) {
                // Runs first so the loading flag and pull indicators reset whatever the response
                // contains.
                onLoadComplete(entity);
                // Runs on every successful response, including a null entity.
                checkFirstConsult();
                if (entity == null) {
                    showLoadState(R.drawable.comment_nodata, R.string.load_fail_null);
                } else {
                    if (isRefresh) {
                        // Appended pages leave this flag as page 1 set it, although onLoadComplete
                        // still updates the widget's more-data state from each response.
                        hasNextPage = entity.isNextpage();
                        if (entity.getFlash() != null) {
                            // Converts each flash item into a SlideNewItem, mapping icon to thumb,
                            // in the same order, so banner positions match the slideItems indexes
                            // used in onPageClick.
                            List<SlideNewItem> list = new ArrayList<SlideNewItem>();
                            for (ConsultSlideNewItem item : entity.getFlash()) {
                                SlideNewItem newitem = new SlideNewItem();
                                newitem.setTitle(item.getTitle());
                                newitem.setSiteid(item.getSiteid());
                                newitem.setThumb(item.getIcon());
                                list.add(newitem);
                            }
                            SlideNewsEntity entity1 = new SlideNewsEntity();
                            entity1.setLists(list);
                            slideNewsView.setSlideNews(listView, entity1);
                            slideItems = entity.getFlash();
                        }
                        if (entity.getData() != null) {
                            currentPage = page + 1;
                            // On refresh the rows are replaced rather than appended, and then the
                            // status overlay is hidden.
                            adapter.clearItems();
                            List<NewBrokeItem> item = entity.getData();
                            adapter.appendItems(item);
                            bigImageLayout.setVisibility(View.GONE);
                        } else {
                            // A refresh without data leaves the old rows in place and shows the
                            // no-data state.
                            showLoadState(R.drawable.comment_nodata, R.string.load_fail_null);
                        }
                    } else {
                        // A later page without data changes nothing, so currentPage stays the same
                        // and the next pull-up asks for that page again.
                        if (entity.getData() != null) {
                            currentPage = page + 1;
                            List<NewBrokeItem> item = entity.getData();
                            adapter.appendItems(item);
                        }
                    }
                }
            }
            @Override
            public void onFailure(String msg) {
                // Failure clears the loading flag and pull indicators but keeps the rows and
                // paging state; the retry image then reloads page 1.
                onLoadComplete(null);
                showLoadState(R.drawable.loading_cup, R.string.load_fail);
            }
        });
    }

    private void refresh() {
        requestList(true, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        NewBrokeItem item;
        // ListView positions count header views, so the header count is subtracted to get the
        // adapter index.
        if (listView.getHeaderViewsCount() != 0) {
            item = adapter.getItem(position - listView.getHeaderViewsCount());
        } else {
            item = adapter.getItem(position);
        }
        // Without a network connection the tap only shows a toast and no detail screen opens.
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            ClickAnimationUtils.startClickAnimation(currentActivity, arg1);
            Intent intent = new Intent(currentActivity, ConsultTwoDetailActivity.class);
            intent.putExtra("contentId", item.getCid());
            currentActivity.startActivity(intent);
            AnimationUtil.setAcitiityAnimation(currentActivity, 0);
        } else {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
        }

    }

    /**
     * The loading drawable is never shown as an image: it selects the spinner instead. Any other
     * icon hides the spinner and shows the clickable retry image with that icon.
     */
    private void showLoadState(int ico, int text) {
        bigImageLayout.setVisibility(View.VISIBLE);
        loadText.setText(text);
        if (ico == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(ico);
        }
    }

    /**
     * Both pull directions are always ended because the same callback serves refresh and paging;
     * the refresh time is saved only when a response entity exists.
     */
    private void onLoadComplete(NewsBrokeItemEntity entity) {
        loading = false;
        pullRefreshListView.onPullDownRefreshComplete();
        pullRefreshListView.onPullUpRefreshComplete();
        if (entity != null) {
            pullRefreshListView.setHasMoreData(entity.isNextpage());
            saveRefreshTime();
        }
    }

    /**
     * Saves seconds to preferences but formats the label from milliseconds, matching the
     * conversion in afterViewInit.
     */
    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000L;
        XmlUtils.getInstance(currentActivity).saveKey("MYCONSULT",
                lastUpdateTime);
        pullRefreshListView.setLastUpdatedLabel(label);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // currentPage is 0 before any data has arrived and at least 2 afterwards, so a pull-up
        // before the first successful load performs a full refresh instead.
        if (currentPage <= 1) {
            refresh();
        } else {
            if (hasNextPage) {
                requestList(false, this.currentPage);
            } else {
                // With no further pages no request is made, so onLoadComplete will not run and the
                // indicators are closed here directly.
                loading = false;
                pullRefreshListView.onPullDownRefreshComplete();
                pullRefreshListView.onPullUpRefreshComplete();
                pullRefreshListView.setHasMoreData(false);
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.dataisover));
            }
        }
    }

    @Override
    public void onPageClick(int position) {
        // The position indexes slideItems, which mirrors the banner list built in handleResult.
        ConsultSlideNewItem item = slideItems.get(position);
        String link = item.getDomain();
        if (!StringUtils.isEmpty(link)) {
            if (link.startsWith("drabetro://")) {
                link = link.replace("drabetro://", "");
                if (!StringUtils.isEmpty(link)) {
                    if (link.startsWith("video")) { // 多媒体
                        URI uri = URI.create(link);
                        List<NameValuePair> params = URLEncodedUtils.parse(uri, "utf-8");
                    } else if (link.startsWith("politics")) { // 互动问政
                        // Each app route passes ServerActivity a MenuEntity of type "app" with a
                        // fixed app id; the tv route uses type "stream" with no app id.
                        MenuEntity menu = new MenuEntity();
                        menu.setName(item.getTitle());
                        menu.setType("app");
                        menu.setAppid(10002);
                        Intent intent = new Intent(currentActivity, ServerActivity.class);
                        intent.putExtra("MenuEntity", (Serializable) menu);
                        currentActivity.startActivity(intent);
                        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                    } else if (link.startsWith("govaffairs")) { // 政务
                        MenuEntity menu = new MenuEntity();
                        menu.setName(item.getTitle());
                        menu.setType("app");
                        menu.setAppid(10015);
                        Intent intent = new Intent(currentActivity, ServerActivity.class);
                        intent.putExtra("MenuEntity", (Serializable) menu);
                        currentActivity.startActivity(intent);
                        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                    } else if (link.startsWith("report")) { // 报料
                        MenuEntity menu = new MenuEntity();
                        menu.setName(item.getTitle());
                        menu.setType("app");
                        menu.setAppid(210);
                        Intent intent = new Intent(currentActivity, ServerActivity.class);
                        intent.putExtra("MenuEntity", (Serializable) menu);
                        currentActivity.startActivity(intent);
                        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                    } else if (link.startsWith("tv")) { // 电视台
                        MenuEntity menu = new MenuEntity();
                        menu.setName(item.getTitle());
                        menu.setType("stream");
                        Intent intent = new Intent(currentActivity, ServerActivity.class);
                        intent.putExtra("MenuEntity", (Serializable) menu);
                        currentActivity.startActivity(intent);
                        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                    }
                }
            } else {// web加载
                // Any other non-empty domain is opened as a link. Inside
                // FindNewsContainersActivity it opens ServerActivity, otherwise
                // FindNewsContainersActivity.
                MenuEntity menu = new MenuEntity();
                menu.setName(item.getTitle());
                menu.setType("link");
                menu.setUrl(link);
                Intent intent = null;
                if (currentActivity instanceof FindNewsContainersActivity) {
                    intent = new Intent(currentActivity, ServerActivity.class);
                } else {
                    intent = new Intent(currentActivity, FindNewsContainersActivity.class);
                }
                intent.putExtra("MenuEntity", (Serializable) menu);
                currentActivity.startActivity(intent);
                AnimationUtil.setAcitiityAnimation(currentActivity, 0);
            }
        } else {
            // With no domain, a news detail opens only when both the app id and the content id are
            // nonzero; the item is wrapped as a one-item list at position 0 for the detail screen.
            if (item.getAppid()!=0 && item.getContentid() != 0) {
                if (AppUtil.isNetworkAvailable(currentActivity)) {
                    NewsItemEntity entity = new NewsItemEntity();
                    NewItem item2 = new NewItem();
                    item2.setAppid(item.getAppid());
                    item2.setContentid("" + item.getContentid());
                    item2.setSiteid("10001");
                    List<NewItem> lists = new ArrayList<NewItem>();
                    lists.add(item2);
                    entity.setPosition(0);
                    entity.setLists(lists);

                    int appId = item.getAppid();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    ActivityUtils.startNewsDetailActivity(currentActivity, appId, new Intent(), bundle, item2, true);
                } else {
                    ToastUtils.show(currentActivity, getResources().getString(R.string.nonet));
                }
            }
        }
    }

    /**
     * Sends the "first_consult" broadcast only while the stored flag is true, its default, and
     * then stores false so later responses skip it.
     */
    protected void checkFirstConsult() {
        firstConsult = XmlUtils.getInstance(currentActivity).getKeyBooleanValue("isfirstconsult", true);
        if (firstConsult) {
            Intent intent = new Intent("first_consult");
            currentActivity.sendBroadcast(intent);
            XmlUtils.getInstance(currentActivity).saveKey("isfirstconsult", false);
        }
    }
}
