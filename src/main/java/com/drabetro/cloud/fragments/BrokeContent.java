/*
 * Fragment that shows one menu's paged list of broke items, or the member's own list when
 * isMyBroke is set. Pull-down reloads page 1 and pull-up loads the next page. Every load goes
 * through loadPage, which the requesting flag limits to one request at a time. Each load ends in
 * onLoadResult, which clears the flags, updates the more-data state and saves the refresh time.
 * pageIndex and totalPages carry paging state between loads, and the empty-state layout doubles as
 * the loading indicator and a retry button.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.broken.BrokeDetailActivity;
import com.drabetro.cloud.adapters.BrokeListAdapter;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BrokeItem;
import com.drabetro.cloud.entities.BrokeItemEntity;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.views.BrokeHeaderView;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.util.List;

public class BrokeContent extends BaseFragment implements AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private ImageView loadImage;
    private ProgressBar loadProgress;
    private TextView loadText;
    private BrokeListAdapter adapter;
    private BrokeMenuEntity.BrokeMenuItem menuItem;
    private NewsBrokeSettingItem settingItem;
    /**
     * Set when reloadData starts an automatic refresh and cleared in onLoadResult, so reloadData
     * won't start another while one is pending.
     */
    private boolean loading;
    /**
     * True from the start of a request until onLoadResult runs; loadPage returns at once while it
     * is set.
     */
    private boolean requesting = false;
    /**
     * Page count, computed only when a load replaces the list, from the total the server reports.
     */
    private int totalPages;
    /**
     * Seconds since the epoch of the last finished load; zero means never loaded or a forced
     * reload.
     */
    private long lastRefreshTime = 0;
    /**
     * Next page to fetch; it starts at 1 and becomes page + 1 only after a response with a
     * non-null list.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private final String refreshTimeKey = "broke_refresh_time";
    private boolean isMyBroke = false;
    private String memberId = null;

    public BrokeContent() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broke_content;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_load_image:
                // Zeroing the time makes the next reloadData treat the list as stale, even if no
                // request starts here.
                lastRefreshTime = 0;
                if (!requesting) {
                    showLoadState(R.drawable.loading, R.string.loading);
                    loadPage(true, 1);
                }
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuItem = (BrokeMenuEntity.BrokeMenuItem) bundle.getSerializable("menuItem");
            settingItem = (NewsBrokeSettingItem) bundle.getSerializable("settingsEntity");
            // Bundle.getBoolean yields false when the key is missing, so the fragment defaults to
            // the menu list.
            isMyBroke = bundle.getBoolean("isMyBroke");
        }
    }

    @Override
    protected void initView(View currentView) {
        emptyLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadText = (TextView) findView(R.id.add_load_text);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        emptyLayout.setVisibility(View.GONE);
        refreshListView = (PullToRefreshListView) findView(R.id.searchnews_listview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        adapter = new BrokeListAdapter(currentActivity, menuItem, settingItem, isMyBroke);
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        showLoadState(R.drawable.loading, R.string.loading);
        // The stored value is in seconds, hence the multiplication by 1000 before the label is
        // formatted.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(refreshTimeKey, 0);
        if (refreshListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        refreshListView.doPullRefreshing(true, 50);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void reloadData() {
        if (refreshListView != null && !loading) {
            // Refreshes only after more than 300 seconds: with lastRefreshTime 1000, a current
            // time of 1301 reloads but 1300 does not.
            if (System.currentTimeMillis() / 1000 - lastRefreshTime > 5 * 60 || lastRefreshTime == 0) {
                loading = true;
                refreshListView.doPullRefreshing(true, 50);
            }
        }
    }

    /**
     * The loading drawable switches to the progress bar; any other drawable is shown in the image
     * view, which is also the retry button handled in onClick.
     */
    private void showLoadState(int drawableId, int textId) {
        emptyLayout.setVisibility(View.VISIBLE);
        loadText.setText(textId);
        if (drawableId == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(drawableId);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // A pageIndex above 1 means at least one page has loaded, and pageIndex - 1 counts the
        // pages loaded: with totalPages 3, pageIndex 3 loads page 3, while pageIndex 4 reports the
        // end.
        if (pageIndex > 1) {
            if (pageIndex - 1 < totalPages) {
                loadPage(false, pageIndex);
            } else {
                // No request is made on this path, so the refresh state that onLoadResult would
                // normally reset is reset here.
                requesting = false;
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                refreshListView.setHasMoreData(false);
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.dataisover));
            }
        } else {
            loadFirstPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int headCount = listView.getHeaderViewsCount();
        // Subtracts the header views so the list position maps to the adapter index.
        BrokeItem item = adapter.getItem(position - headCount);
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            adapter.reset();
            TextView title = (TextView) view.findViewById(R.id.broke_title);
            if (title != null) {
                title.setTextColor(getResources().getColorStateList(R.color.color_8c8c8c));
            }

            Intent intent = new Intent(currentActivity, BrokeDetailActivity.class);
            intent.putExtra("entity", item);
            intent.putExtra("settingsEntity", settingItem);
            intent.putExtra("isMyBroke", isMyBroke);
            currentActivity.startActivity(intent);
            AnimationUtil.setAcitiityAnimation(currentActivity, 0);
        } else {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
        }
    }

    private void loadFirstPage() {
        loadPage(true, 1);
    }

    private void loadPage(final boolean clearData, final int page) {
        if (requesting) {
            return;
        }
        requesting = true;
        // Only the member's own list needs the member id; otherwise memberId stays null.
        if (isMyBroke) {
            memberId = resolveMemberId();
        }

        String mid = menuItem != null ? menuItem.getId() : "-1";

        BrokeDataManager.getInstance().requestBrokeList(currentActivity, page, pageSize, mid, memberId, isMyBroke,
                new ApiCallbacks.BrokeListCallback() {
                    @Override
                    public void onFailure(String error) {
                        // A failed load still runs onLoadResult, so the flags clear and the
                        // refresh time is saved, but the more-data state is left as it was.
                        onLoadResult(null);
                        ToastUtils.show(currentActivity, error);
                        showLoadState(R.drawable.loading_cup, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(BrokeItemEntity resultEntity) {
                        onLoadResult(resultEntity);
                        if (!isMyBroke) {
                        // Each successful load of a menu list builds and attaches a new
                        // BrokeHeaderView to the list.
                        BrokeHeaderView headerView = new BrokeHeaderView(currentActivity);
                        headerView.attach(listView, menuItem);
                        }
                        if (clearData) {
                            // Ceiling division: a total of 31 with pageSize 15 gives 3 pages, and
                            // a total of 30 gives 2.
                            totalPages = resultEntity.getTotal() % pageSize == 0 ? resultEntity
                                    .getTotal() / pageSize : resultEntity.getTotal() / pageSize + 1;
                            if (resultEntity.getList() != null) {
                                pageIndex = page + 1;
                                adapter.clear();
                                List<BrokeItem> contentItemList = resultEntity.getList();
                                adapter.addItems(contentItemList);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                // A null list on a replacing load leaves the old rows and
                                // pageIndex untouched and shows the no-data state.
                                showLoadState(R.drawable.comment_nodata, R.string.load_fail_null);
                            }
                        } else if (resultEntity.getList() != null) {
                            // If an appended page has a null list, pageIndex stays put, so the
                            // same page is requested on the next pull-up.
                            pageIndex = page + 1;
                            List<BrokeItem> contentItemList = resultEntity.getList();
                            adapter.addItems(contentItemList);
                        }
                    }
                });
    }

    /**
     * 数据返回后处理
     */
    private void onLoadResult(BrokeItemEntity entity) {
        // Runs first in both callbacks, so the indicators stop and new requests are allowed before
        // the result is applied.
        requesting = false;
        loading = false;
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (entity != null) {
            // A null entity, as on failure, leaves hasMoreData unchanged.
            if (!entity.isNextpage()) {
                refreshListView.setHasMoreData(false);
            } else {
                refreshListView.setHasMoreData(true);
            }
        }
        saveRefreshTime();
    }

    /**
     * 保存刷新时间
     */
    private void saveRefreshTime() {
        String label = TimerUtils
                .formatFreshDateTime(System.currentTimeMillis());
        // The label is formatted from milliseconds, but the saved time is in seconds to match the
        // check in reloadData.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(refreshTimeKey, lastRefreshTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    private String resolveMemberId() {
        // Caches the first non-null member id; with no account it returns null and looks again on
        // the next load.
        if (memberId != null) {
            return memberId;
        }
        AccountEntity acc = AccountUtils.getAccountEntity(currentActivity);
        if (acc != null) {
            memberId = acc.getMemberid();
        }
        return memberId;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        int headCount = listView.getHeaderViewsCount();
        BrokeItem item;
        // Unlike onItemClick, this offsets the position only when exactly one header view is
        // present.
        if (headCount == 1) {
            item = adapter.getItem(position - 1);
        } else {
            item = adapter.getItem(position);
        }
        String status = item.getStatus();
        // Every branch returns false, so a long press is never consumed; its only effect is the
        // no-network toast for items with status "2".
        if (!"2".equals(status)) {
            return false;
        } else if (!AppUtil.isNetworkAvailable(currentActivity)) {
            ToastUtils.show(currentActivity, currentActivity
                    .getString(R.string.nonet));
        }
        return false;
    }

    public void resetSelection() {
        // Does nothing until initView has created the adapter.
        if (adapter != null) {
            adapter.reset();
        }
    }
}
