/*
 * Shows a platform's items for one account and category as a paged pull-to-refresh list, filled
 * from getPlatformMain, whose rows open a news detail screen. loadData fetches page 1 and replaces
 * the rows, while loadMore appends the page held in pageIndex. Both share the isLoading guard, so
 * only one request runs at a time and extra calls are dropped. pageIndex advances only after a
 * successful response while the adapter holds rows. hasNoMoreData stays set once the server
 * reports no next page, until refreshData clears it, and the footer message area shows only while
 * the list is empty.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.PlatformNewsDetailActivity;
import com.drabetro.cloud.adapters.PlatformItemAdapter;
import com.drabetro.cloud.api.ApiCallbacks.PlatformMainCallback;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.PlatformItem;
import com.drabetro.cloud.entities.PlatformItemListEntity;
import com.drabetro.cloud.entities.PlatformMainEntity;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

public class PlatformHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private PlatformItemAdapter adapter;

    private RelativeLayout footerLayout;
    private ImageView footerImage;
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * Set when a request starts and cleared in onLoadFinished on both success and failure; while
     * it is true, loadData and loadMore return without doing anything.
     */
    private boolean isLoading;
    /**
     * Page number the next loadMore asks for; loadData resets it to 1 before each first-page
     * request.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set once a response says there is no next page; after that, a pull-up only tells the list
     * there is no more data instead of requesting.
     */
    private boolean hasNoMoreData;

    private ArrayList<PlatformItem> items;

    /**
     * Holds only the most recent request, since each load overwrites it; onDestroy cancels that
     * one.
     */
    private RequestHandle requestHandle;
    private String memberId;
    private String accountId;
    private String categoryId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_home;
    }

    @Override
    public void onClick(View v) {
        // Tapping the footer image shows the spinner, because updateFooter treats
        // R.drawable.loading as the progress state, then retries with loadMore at the current
        // pageIndex.
        if (v.getId() == R.id.add_load_image) {
            updateFooter(getResources().getString(R.string.pushmsg_center_load_more_ongoing_text),
                    R.drawable.loading);
            loadMore();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        items = new ArrayList<>();
        // Arguments must be set before the fragment is shown; a null bundle here would fail on the
        // first getString.
        Bundle data = getArguments();
        accountId = data.getString("accountId");
        categoryId = data.getString("categoryId");
    }

    @Override
    protected void initView(View view) {
        refreshListView = (PullToRefreshListView) findView(R.id.platform_home_listView);
        // More rows are loaded by scrolling rather than by a pull gesture, and that load arrives
        // in onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setSelector(R.color.transparent);
        adapter = new PlatformItemAdapter(currentActivity, items);
        listView.setAdapter(adapter);

        // The footer views are looked up in the fragment layout rather than added to the list, and
        // they act as an empty-state message area.
        footerLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        footerImage = (ImageView) findView(R.id.add_load_image);
        footerImage.setOnClickListener(this);
        footerProgress = (ProgressBar) findView(R.id.add_load_progress);
        footerText = (TextView) findView(R.id.add_load_text);
    }

    @Override
    protected void afterViewInit() {
        // Fetches only when nothing is shown yet, so a view whose adapter already has rows is not
        // reloaded.
        if (adapter.getCount() <= 0) {
            loadData();
        }
    }

//-----------------------------------------------------------------------------------
// region Listeners (public methods)

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guarded against a null row; the content id is passed to the detail screen as the
        // "contentid" extra.
        if (adapter.getItem(position) != null) {
            openDetail(adapter.getItem(position).getContentId());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Once the last page has arrived, scrolling to the end only marks the list as exhausted
        // again.
        if (hasNoMoreData) {
            refreshListView.setHasMoreData(false);
        } else {
            loadMore();
        }
    }

// endregion
//-----------------------------------------------------------------------------------
// region Private methods - api requests

    private void loadData() {
        if (isLoading) {
            return;
        }
        // Resetting before the request means a successful response always fills from page 1. For
        // example, after pages 1 to 3 were loaded (pageIndex 4), a refresh requests page 1 and, if
        // rows come back, leaves pageIndex at 2.
        pageIndex = 1;
        isLoading = true;
        requestHandle = BrokeDataManager.getInstance().getPlatformMain(currentActivity,
                getMemberId(), pageIndex, pageSize, accountId, categoryId,
                new PlatformMainCallback() {
                    @Override
                    public void onFailure(String error) {
                        onLoadFinished();
                        showError(R.string.load_fail, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(PlatformMainEntity data) {
                        onLoadFinished();
                        if (data != null) {
                            // The old rows are cleared only after a non-null response, so a failed
                            // refresh keeps what was shown.
                            adapter.clear();
                            appendItems(data.getContent());
                            advancePage();
                        }
                        // Called with the no-data text on every success; updateFooter hides the
                        // footer when rows exist, so the text appears only for an empty result.
                        updateFooter(currentActivity.getString(R.string.load_fail_null), R.drawable.comment_nodata);
                    }
                });
    }

    private void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        requestHandle = BrokeDataManager.getInstance().getPlatformMain(currentActivity,
                getMemberId(), pageIndex, pageSize, accountId, categoryId,
                new PlatformMainCallback() {
                    @Override
                    public void onFailure(String error) {
                        onLoadFinished();
                        showError(R.string.load_fail, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(PlatformMainEntity result) {
                        onLoadFinished();
                        if (result != null) {
                            appendItems(result.getContent());
                            advancePage();
                        }
                        updateFooter(currentActivity.getString(R.string.load_fail_null), R.drawable.comment_nodata);
                    }
                });
    }

// endregion
//-----------------------------------------------------------------------------------
// region Private methods - async load callbacks

    private void appendItems(PlatformItemListEntity data) {
        // A null content object adds nothing and leaves hasNoMoreData unchanged.
        if (data != null) {
            ArrayList<PlatformItem> values = data.getData();
            adapter.appendList(values);
            if (!data.isNextpage()) {
                hasNoMoreData = true;
                refreshListView.setHasMoreData(false);
            }
        }
    }

    /**
     * Reloads the first page.
     */
    public void refreshData() {
        // adapter is null until initView runs, so a call made before the view exists is ignored.
        // Clearing hasNoMoreData turns scroll loading back on before page 1 is fetched again.
        if (adapter != null) {
            hasNoMoreData = false;
            refreshListView.setHasMoreData(true);
            loadData();
        }
    }

    private void showError(int toast, int footer) {
        ToastUtils.show(currentActivity, currentActivity.getString(toast));
        // The error text and image appear only if the list is empty; when rows exist only the
        // toast is seen.
        updateFooter(currentActivity.getString(footer), R.drawable.loading_cup);
    }

    private void advancePage() {
        // An empty first page leaves pageIndex at 1, so a later loadMore asks for page 1 again
        // instead of skipping it.
        if (hasItems()) {
            pageIndex++;
        }
    }

    /**
     * updateFooter - displays message if items are empty
     */
    private void updateFooter(String infoText, int imageId) {
        if (hasItems()) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            // R.drawable.loading marks the in-progress state: it shows the progress bar and hides
            // the image instead of setting that drawable.
            if (imageId == R.drawable.loading) {
                footerProgress.setVisibility(View.VISIBLE);
                footerImage.setVisibility(View.GONE);
            } else {
                footerImage.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerImage.setImageResource(imageId);
            }
            footerText.setText(infoText);
        }
    }

// endregion
//-----------------------------------------------------------------------------------
// region Private methods

    /**
     * @return boolean - items exist in adapter
     */
    private boolean hasItems() {
        if (adapter != null && adapter.getCount() > 0) {
            return true;
        }
        return false;
    }

    private void onLoadFinished() {
        isLoading = false;
        // Both indicators are completed because either gesture may have started the request.
        refreshListView.onPullUpRefreshComplete();
        refreshListView.onPullDownRefreshComplete();
    }

    private void openDetail(String contentId) {
        Intent intent = new Intent(currentActivity, PlatformNewsDetailActivity.class);
        intent.putExtra("contentid", contentId);
        startActivity(intent);
        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
    }

    /**
     * @return memberId of the logged-in account, cached after the first lookup
     */
    private String getMemberId() {
        // A found id is cached; when no account is stored, the lookup repeats on every call and
        // null is passed to the request.
        if (memberId != null) {
            return memberId;
        }
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        if (account != null) {
            memberId = account.getMemberid();
        }
        return memberId;
    }

// endregion
//-----------------------------------------------------------------------------------
// region BaseFragment (inherited/overridden methods)

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancleApiRequest(currentActivity, requestHandle);
    }

// endregion
//-----------------------------------------------------------------------------------

}
