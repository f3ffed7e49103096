/*
 * Lists the member's platform Q&A entries, fetched with BrokeDataManager.requestPlatformQAList
 * using list type 2, in a pull-to-refresh list where each row swipes open one delete button.
 * refreshData reloads page 1 and replaces the adapter contents, while loadMoreData appends the
 * page held in pageIndex. Both share the isLoading guard, so only one list request runs at a time,
 * and each successful page advances pageIndex. Every list callback runs onRequestFinished before
 * showStatus, so the empty or error panel is judged from the adapter count after the data change.
 * A delete sends deletePlatformQuestion and removes the row from dataList only when the server
 * answers "1".
 */
package com.drabetro.cloud.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PlatformNoAnswerAdapter;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.api.callback.PlatformAskBarCallback;
import com.drabetro.cloud.api.callback.PlatformCommonCallback;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.PlatformAskBarEntity;
import com.drabetro.cloud.entities.PlatformCommon;
import com.drabetro.cloud.entities.PlatformQAEntity;
import com.drabetro.swipelistview.PullToRefreshSwipeMenuListView;
import com.drabetro.swipelistview.pulltorefresh.interfaces.XListViewListener;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenu;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenuItem;
import com.drabetro.swipelistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.drabetro.swipelistview.swipemenu.interfaces.SwipeMenuCreator;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 无答复
 */

public class PlatformNoAnswerFragment extends BaseFragment implements XListViewListener {
    private PullToRefreshSwipeMenuListView listView;
    private RelativeLayout loadingLayout;
    private PlatformNoAnswerAdapter adapter;
    private TextView loadText;
    private ImageView loadImage;
    /**
     * Set when a page reports no next page, after which onLoadMore makes no more requests. Cleared
     * again whenever a non-null page arrives, in setData or appendData.
     */
    private boolean noMoreData;
    /**
     * Makes refreshData and loadMoreData drop a call while a request is pending. Only
     * onRequestFinished clears it, from either callback.
     */
    private boolean isLoading;
    /**
     * Cache used by hasItems(), which only ever sets it to true. onRequestFinished resets it to
     * false, so after each request it follows the adapter's current count.
     */
    private boolean hasItems;
    /**
     * pageIndex is the next page to ask for: 1 after a refresh starts, 2 once page 1 has loaded,
     * and so on.
     */
    private int pageIndex = 1, pageSize = 20;
    private String memberId;
    /**
     * Held in seconds, not milliseconds (see saveRefreshTime).
     */
    private long lastUpdateTime;

    /**
     * The list handed to the adapter. deleteItem reads rows from it by swipe position, and
     * onDeleteResult removes rows from it.
     */
    private List<PlatformQAEntity> dataList;
    private RequestHandle listRequest;
    /**
     * Kept so that onDestroy can cancel a pending delete, just as listRequest is cancelled.
     */
    private RequestHandle deleteRequest;
    private ProgressBar loadProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_no_answer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataList = new ArrayList<>();
    }

    @Override
    protected void initView(View rootView) {
        loadingLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadText = (TextView) findView(R.id.add_load_text);

        listView = (PullToRefreshSwipeMenuListView) findView(R.id.no_answer_listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    protected void afterViewInit() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(currentActivity);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dpToPx(100));
                deleteItem.setTitle(getString(R.string.delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
        // The menu has only the delete item, so the index argument is ignored and any menu tap
        // deletes the row at that position.
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                deleteItem(position);
            }
        });

        // The adapter must exist before refreshData, because setData, appendData and showStatus
        // all read it.
        adapter = new PlatformNoAnswerAdapter(currentActivity, dataList);
        listView.setAdapter(adapter);
        refreshData();
    }

    /**
     * Converts using the display density, and the cast drops the fraction. 100dp gives 150px at
     * density 1.5 and 275px at density 2.75.
     */
    private int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The status image acts as a retry button. With an empty list, showStatus swaps the image
        // for the progress bar before page 1 is requested again.
        if (viewId == R.id.add_load_image) {
            showStatus(getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // Once the last page is known, no request is sent and the list is only told that there is
        // nothing more.
        if (!noMoreData) {
            loadMoreData();
        } else {
            listView.setHasMoreData(false);
        }
    }

    private void refreshData() {
        if (isLoading) {
            return;
        }
        // Starting again from page 1 means a successful refresh leaves pageIndex at 2 through
        // nextPage.
        pageIndex = 1;
        isLoading = true;
        listRequest = BrokeDataManager.getInstance().requestPlatformQAList(currentActivity, null, getMemberId(), 2, pageIndex, pageSize, new PlatformAskBarCallback() {
            @Override
            public void onFailure(String ex) {
                onRequestFinished(false);
                showLoadError(R.string.load_fail, R.string.load_fail);
            }

            @Override
            public void onSuccess(PlatformAskBarEntity entity) {
                onRequestFinished(true);
                // On a null entity the rows stay as they were and pageIndex does not advance.
                if (entity != null) {
                    setData(entity);
                    nextPage(entity);
                }
                // Runs on every success. If the adapter holds rows the panel is hidden, so the
                // no-data text appears only when the list is still empty.
                showStatus(getString(R.string.load_fail_null), R.drawable.comment_nodata);
            }
        });
    }

    private void loadMoreData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Asks for the page held in pageIndex. A failure leaves pageIndex unchanged, so the next
        // pull-up asks for the same page again.
        listRequest = BrokeDataManager.getInstance().requestPlatformQAList(currentActivity, null, getMemberId(), 2, pageIndex, pageSize, new PlatformAskBarCallback() {
            @Override
            public void onFailure(String ex) {
                onRequestFinished(false);
                showLoadError(R.string.load_fail, R.string.load_fail);
            }

            @Override
            public void onSuccess(PlatformAskBarEntity entity) {
                onRequestFinished(true);
                if (entity != null) {
                    appendData(entity);
                    nextPage(entity);
                }
                showStatus(getString(R.string.load_fail_null), R.drawable.comment_nodata);
            }
        });
    }

    /**
     * Adds the page's rows after the existing ones. A page with null data adds nothing, but its
     * nextpage flag still decides noMoreData.
     */
    private void appendData(PlatformAskBarEntity value) {
        if (value != null) {
            noMoreData = false;
            ArrayList<PlatformQAEntity> loadDatas = value.getData();
            if (loadDatas != null) {
                adapter.appendData(loadDatas);
            }
            if (!value.isNextpage()) {
                listView.setHasMoreData(false);
                noMoreData = true;
            }
        }
    }

    /**
     * The adapter is cleared only when the page carries a data list, so a response with null data
     * keeps the previous rows on screen.
     */
    private void setData(PlatformAskBarEntity value) {
        if (value != null) {
            noMoreData = false;
            ArrayList<PlatformQAEntity> loadDatas = value.getData();
            if (loadDatas != null) {
                adapter.clearData();
                adapter.addData(loadDatas);
            }
            if (!value.isNextpage()) {
                noMoreData = true;
                listView.setHasMoreData(false);
            }
        }
    }

    /**
     * Ignores its argument and steps pageIndex on every non-null page, even the last one. After
     * that, noMoreData stops onLoadMore from using the value.
     */
    private void nextPage(PlatformAskBarEntity value) {
        pageIndex++;
    }

    private void showLoadError(int toastResId, int stateResId) {
        ToastUtils.show(currentActivity, getString(toastResId));
        showStatus(getString(stateResId), R.drawable.loading_cup);
    }

    /**
     * Passing R.drawable.loading shows the progress bar. Any other drawable is shown in loadImage,
     * which also acts as the retry control.
     */
    private void showStatus(String text, int imageRes) {
        if (hasItems()) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            if (imageRes == R.drawable.loading) {
                loadProgress.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.GONE);
            } else {
                loadImage.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
                loadImage.setImageResource(imageRes);
            }
            loadText.setText(text);
        }
    }

    /**
     * Sticky: a zero count never sets the flag back to false here. Only onRequestFinished does
     * that.
     */
    private boolean hasItems() {
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                hasItems = true;
            }
        }
        return hasItems;
    }

    /**
     * Clears isLoading and the hasItems cache and stops both list indicators before any callback
     * updates the view. refresh is true only on success, and only then is the refresh time
     * stamped.
     */
    private void onRequestFinished(boolean refresh) {
        isLoading = false;
        hasItems = false;
        listView.stopRefresh();
        listView.stopLoadMore();
        if (refresh) {
            saveRefreshTime();
        }
    }

    /**
     * The label uses the formatted current time, and the saved value is whole seconds: 5,500 ms
     * since the epoch is stored as 5.
     */
    private void saveRefreshTime() {
        String formatFreshDateTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_NO_ANSWER", lastUpdateTime);
        listView.setRefreshTime(formatFreshDateTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the list and delete requests are cancelled, because their callbacks touch views and
        // the activity.
        cancleApiRequest(currentActivity, listRequest);
        cancleApiRequest(currentActivity, deleteRequest);
    }

    /**
     * Cached after the first non-null value. With no stored account it returns null and looks
     * again on the next call.
     */
    private String getMemberId() {
        if (memberId != null) {
            return memberId;
        }
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null) {
            memberId = accountEntity.getMemberid();
        }
        return memberId;
    }

    private void deleteItem(final int position) {
        // The swipe position is used directly as an index into dataList.
        final PlatformQAEntity item = dataList.get(position);
        String faqId = item.getFaqid();
        deleteRequest = BrokeDataManager.getInstance().deletePlatformQuestion(currentActivity, getMemberId(), faqId, new PlatformCommonCallback() {
            @Override
            public void onSuccess(PlatformCommon value) {
                // The row is looked up again when the reply arrives, because a refresh or another
                // delete may have moved it. A result of -1 means it is gone, and nothing is
                // removed.
                onDeleteResult(value, dataList.indexOf(item));
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(currentActivity, getString(R.string.broke_delete_exception));
            }
        });
    }

    private void onDeleteResult(PlatformCommon result, int position) {
        // Success means the result's data is exactly "1". A null result or any other value shows
        // the delete error toast instead.
        if (result != null && "1".equals(result.getData())) {
            if (position >= 0) {
                dataList.remove(position);
                adapter.notifyDataSetChanged();
            }
            ToastUtils.show(currentActivity, getString(R.string.platfom_delete_success));
        } else {
            ToastUtils.show(currentActivity, getString(R.string.broke_delete_exception));
        }
    }
}
