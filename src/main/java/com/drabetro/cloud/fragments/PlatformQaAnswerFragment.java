/*
 * Shows a member's platform Q&A entries, requested with list type 1 and the accountid argument, in
 * a pull-to-refresh list that loads further pages as the user scrolls. When the isLogin argument
 * is false, a login hint is shown and nothing loads until reloadAfterLogin runs; while logged out,
 * applyLoginStatus clears every entry's hasAnswer flag. loadFirstPage replaces the adapter
 * contents and loadNextPage appends, both behind the isLoading guard. updatePaging advances
 * pageIndex and totalPages only when the server reports another page, and a failure rolls
 * pageIndex back to lastSuccessPage. Every callback runs onRequestFinished first, so showStatus
 * judges emptiness from the updated adapter.
 */
package com.drabetro.cloud.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PlatformMyAnswerAdapter;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.api.callback.PlatformAskBarCallback;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.PlatformAskBarEntity;
import com.drabetro.cloud.entities.PlatformQAEntity;
import com.drabetro.cloud.listener.LoginType;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台我的问答
 */
public class PlatformQaAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private PullToRefreshListView listView;
    private ListView innerListView;
    private RelativeLayout loadingLayout;
    private PlatformMyAnswerAdapter adapter;
    private boolean isLoading;//是否正在加载中
    /**
     * Cache for hasItems(), which only ever sets it to true. onRequestFinished resets it to false.
     */
    private boolean hasItems;
    private TextView loadText;
    private ImageView loadImage;
    private TextView loginButton;
    /**
     * The next page to request, and the value onPullUpToRefresh compares against totalPages.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String memberId;
    private long lastUpdateTime;
    /**
     * Computed from the server total in updatePaging. It stays 0 until a response reports a next
     * page, and that keeps onPullUpToRefresh from loading anything.
     */
    private int totalPages;
    /**
     * Read from the arguments and passed with every list request. It is null when no arguments
     * were given.
     */
    private String accountId;
    private List dataList;
    /**
     * The pageIndex after the last response that advanced paging. showLoadError restores it.
     */
    private int lastSuccessPage = 1;
    private RequestHandle request;
    private ProgressBar loadProgress;
    private RelativeLayout loginHintLayout;
    private boolean isLoggedIn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            accountId = args.getString("accountid");
        }
        // getBoolean returns false for a missing key, so arguments without "isLogin" count as
        // logged out. Null arguments count as logged in.
        if (args != null && !args.getBoolean("isLogin")) {
            isLoggedIn = false;
        } else {
            isLoggedIn = true;
        }
        dataList = new ArrayList();
    }

    @Override
    protected void initView(View rootView) {
        loginHintLayout = (RelativeLayout) findView(R.id.rl_login_hint);
        loginButton = (TextView) findView(R.id.platform_login_in);
        loginButton.setOnClickListener(this);
        loadingLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadText = (TextView) findView(R.id.add_load_text);
        listView = (PullToRefreshListView) findView(R.id.lv_platform_my_answer);
        listView.setPullRefreshEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setScrollLoadEnabled(true);
        // Further pages load when the list scrolls to the end, not from a pull-up gesture.
        listView.setPullLoadEnabled(false);
        innerListView = listView.getRefreshableView();
        // Rows are separated by a gap in color_f4f4f4 that is DIMEN_10PX tall.
        innerListView.setDivider(new ColorDrawable(ContextCompat.getColor(currentActivity, R.color.color_f4f4f4)));
        innerListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_10PX));
        adapter = new PlatformMyAnswerAdapter(currentActivity, dataList);
        innerListView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // Stored in seconds under "PLATFORM_MY_QA", with 0 when never saved. It is multiplied by
        // 1000 because the formatter takes milliseconds.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("PLATFORM_MY_QA", 0L);
        if (listView != null) {
            String formatFreshDateTime = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            listView.setLastUpdatedLabel(formatFreshDateTime);
        }
        if (isLoggedIn) {
            loginHintLayout.setVisibility(View.GONE);
            // Starts the pull-down refresh from code. A logged-out user sees only the hint, and no
            // request is sent.
            listView.doPullRefreshing(true, 50);
        } else {
            loginHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public so that a completed login can trigger it. It is also the retry action for the status
     * image, and it shows the progress bar while the list is empty.
     */
    public void reloadAfterLogin() {
        isLoggedIn = true;
        loginHintLayout.setVisibility(View.GONE);
        showStatus(getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
        listView.doPullRefreshing(true, 50);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.add_load_image) {
            reloadAfterLogin();
        } else if (viewId == R.id.platform_login_in) {
            // Opens login with LoginType.PLATFORMHOMEMYQA.
            ActivityUtils.startLoginActivity(currentActivity, LoginType.PLATFORMHOMEMYQA);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // With a total of 45 and pageSize 20, totalPages is 3. After page 1 reports a next page,
        // pageIndex is 2, so the check 1 < 3 loads page 2. Before any such response, totalPages is
        // 0 and 0 < 0 stops.
        if ((pageIndex - 1) < totalPages) {
            loadNextPage();
        } else {
            // No request here. The flag and both indicators are reset, and the list is told there
            // is no more data.
            isLoading = false;
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            listView.setHasMoreData(false);
        }
    }

    /**
     * 重新加载
     */
    private void loadFirstPage() {
        if (isLoading) {
            return;
        }
        // Resets to page 1. Note that a failure later restores pageIndex from lastSuccessPage, not
        // to 1.
        pageIndex = 1;
        isLoading = true;
        request = BrokeDataManager.getInstance().requestPlatformQAList(currentActivity, accountId, getMemberId(), 1, pageIndex, pageSize, new PlatformAskBarCallback() {
            @Override
            public void onFailure(String message) {
                onRequestFinished(false);
                showLoadError(R.string.load_fail, R.string.load_fail);
            }

            @Override
            public void onSuccess(PlatformAskBarEntity value) {
                onRequestFinished(true);
                if (value != null) {
                    setData(value);
                    updatePaging(value);
                }
                showStatus(getString(R.string.load_fail_null), R.drawable.comment_nodata);
            }
        });
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Asks for the page held in pageIndex. On failure, showLoadError puts pageIndex back to
        // lastSuccessPage.
        request = BrokeDataManager.getInstance().requestPlatformQAList(currentActivity, accountId, getMemberId(), 1, pageIndex, pageSize, new PlatformAskBarCallback() {
            @Override
            public void onFailure(String message) {
                onRequestFinished(false);
                showLoadError(R.string.load_fail, R.string.load_fail);
            }

            @Override
            public void onSuccess(PlatformAskBarEntity value) {
                onRequestFinished(true);
                if (value != null) {
                    appendData(value);
                    updatePaging(value);
                }
                showStatus(getString(R.string.load_fail_null), R.drawable.comment_nodata);
            }
        });
    }

    /**
     * 添加到末尾
     */
    private void appendData(PlatformAskBarEntity value) {
        if (value != null) {
            ArrayList<PlatformQAEntity> datasWithLike = value.getData();
            if (datasWithLike != null) {
                // New rows pass through applyLoginStatus before being added after the existing
                // ones.
                adapter.appendData(applyLoginStatus(datasWithLike));
            }
        }
    }

    private void setData(PlatformAskBarEntity value) {
        if (value != null) {
            ArrayList<PlatformQAEntity> datasWithLike = value.getData();
            if (datasWithLike != null) {
                // The adapter is cleared only when the page carries data, so null data keeps the
                // previous rows.
                adapter.clearData();
                adapter.addData(applyLoginStatus(datasWithLike));
            }

        }
    }

    /**
     * 应用登录和未登录
     */
    private ArrayList<PlatformQAEntity> applyLoginStatus(ArrayList<PlatformQAEntity> datasWithLike) {
        // Changes the entities in place and returns the same list. set writes each object back to
        // its own slot.
        int size = datasWithLike.size();
        for (int index = 0; index < size; index++) {
            PlatformQAEntity item = datasWithLike.get(index);
            // When logged out every entry ends with hasAnswer false. When logged in the server's
            // value is kept.
            item.setHasAnswer(item.isHasAnswer() && isLoggedIn);
            datasWithLike.set(index, item);
        }
        return datasWithLike;
    }

    /**
     * 加载成功后更新页码
     */
    private void updatePaging(PlatformAskBarEntity value) {
        // Only a page with a successor moves paging on, and lastSuccessPage becomes the page to
        // request next. totalPages rounds up: a total of 40 gives 2, and 41 gives 3.
        if (value.isNextpage()) {
            pageIndex++;
            lastSuccessPage = pageIndex;
            totalPages = value.getTotal() % pageSize == 0 ? value.getTotal() / pageSize : (value.getTotal() / pageSize + 1);
        } else {
            listView.setHasMoreData(false);
        }
    }

    /**
     * 加载失败
     */
    private void showLoadError(int toastResId, int stateResId) {
        ToastUtils.show(currentActivity, getString(toastResId));
        showStatus(getString(stateResId), R.drawable.loading_cup);
        // Rolls pageIndex back to the last recorded success, so a retry asks for that page again.
        pageIndex = lastSuccessPage;
    }

    /**
     * 显示页面状态
     */
    private void showStatus(String text, int imageRes) {
        // Passing R.drawable.loading shows the progress bar. Any other drawable goes into the
        // tappable loadImage.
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
     * Sticky: a zero count does not clear the flag here. Only onRequestFinished does.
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
     * 刷新视图
     */
    private void onRequestFinished(boolean refresh) {
        // Clears isLoading and the hasItems cache and stops both indicators before the callback
        // touches data. refresh is true only on success, and only then is the time saved.
        isLoading = false;
        hasItems = false;
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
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
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_MY_QA", lastUpdateTime);
        listView.setLastUpdatedLabel(formatFreshDateTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request, whose callbacks touch views and the activity.
        cancleApiRequest(currentActivity, request);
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

}
