/*
 * Shows a paged, pull-to-refresh list of platform Q&A entries and opens the user's own Q&A screen
 * after a login check. afterViewInit restores the last refresh time and starts a pull refresh.
 * refreshData fetches page 1 and replaces the adapter's list, while loadMore fetches pageIndex and
 * appends; both callbacks pass through finishLoading, updatePaging and showEmptyState. The loading
 * flag stops a second request from starting while one is pending. Login state comes from the
 * stored account and from EventBus login events delivered to toMyQaActivity, which is registered
 * in initData and unregistered in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PlatformMyAnswerAdapter;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.PlatformAskBarEntity;
import com.drabetro.cloud.entities.PlatformQAEntity;
import com.drabetro.cloud.listener.LoginType;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台问吧
 */
public class PlatformAskBarActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<ListView> {
    private TextView backButton;
    private TextView myQaButton;
    private TextView centerTitle;
    private PullToRefreshListView refreshListView;
    private PlatformMyAnswerAdapter adapter;
    private ListView listView;
    /**
     * Passed to the adapter when it is constructed.
     */
    private List dataList;
    /**
     * Page to request next: refreshData resets it to 1, and updatePaging advances it after a page
     * that reports more to come.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Computed only when the server reports a next page; it is 0 until then.
     */
    private int totalPages;
    /**
     * True while a request is pending; both fetch methods return early when it is set.
     */
    private boolean loading;
    /**
     * Cached result of hasListData. It stays true once set until finishLoading clears it.
     */
    private boolean hasListData;
    /**
     * Stored in seconds; it is multiplied by 1000 before formatting.
     */
    private long lastUpdateTime;
    private RelativeLayout loadingContainer;
    private ImageView loadImage;
    private ProgressBar loadProgress;
    private TextView loadText;
    private RelativeLayout titleLayout;
    /**
     * Entry to scroll to after the first successful refresh; replaceData clears it afterwards.
     */
    private String faqId;
    /**
     * Last successful next-page value; showErrorToast restores pageIndex to it after a failed
     * request.
     */
    private int resumePage = 1;
    private boolean loggedIn;
    /**
     * Set by checkLogin from the stored account. It is not cleared when no account is found.
     */
    private String memberId;
    private RequestHandle apiRequest;

    @Override
    protected void initData(Bundle savedInstanceState) {
        loggedIn = checkLogin();
        faqId = getIntent().getStringExtra("faqid");
        dataList = new ArrayList();
        // Events are delivered to toMyQaActivity by method name, so renaming that method silently
        // stops delivery.
        EventBus.getDefault().register(this, "toMyQaActivity", LoginAccountEntity.class);
    }

    public void toMyQaActivity(LoginAccountEntity entity) {
        // After a successful login, checkLogin refreshes memberId. Only the PLATFORMMYQA login
        // type, which showLoginDialog starts, goes on to the my-Q&A screen.
        if (entity.isSuccess) {
            loggedIn = true;
            checkLogin();
            if (entity.loginType == LoginType.PLATFORMMYQA) {
                Intent intent = new Intent(this, PlatformMyQaActivity.class);
                startActivity(intent);
                AnimationUtil.setAcitiityAnimation(this, 0);
            }
        }

    }

    @Override
    protected void initView() {
        titleLayout = findView(R.id.title_layout);
        backButton = findView(R.id.tx_indicatorright);
        myQaButton = findView(R.id.tv_my_qa);
        centerTitle = findView(R.id.tx_indicatorcentra);
        centerTitle.setText(getString(R.string.platfom_ask_bar_label));
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton.setOnClickListener(this);
        myQaButton.setOnClickListener(this);
        loadingContainer = findView(R.id.news_content_BigImageView);
        loadImage = findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = findView(R.id.add_load_progress);
        loadText = findView(R.id.add_load_text);

        //pull to refresh listview
        refreshListView = findView(R.id.lv_platform_ask_bar);
        // Pull-down refresh and scroll loading are enabled while the pull-up gesture is disabled,
        // so loading more is driven by scrolling.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(
                new ColorDrawable(ContextCompat.getColor(this, R.color.color_f4f4f4)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_10PX));
        adapter = new PlatformMyAnswerAdapter(PlatformAskBarActivity.this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        //获取上次更新时间
        lastUpdateTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_QA", 0L);
        if (refreshListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        // Starts the first load through the refresh listener, which calls refreshData.
        refreshListView.doPullRefreshing(true, 50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_ask_bar;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_indicatorright:
                finishActi(PlatformAskBarActivity.this, 1);
                break;
            case R.id.tv_my_qa:
                // Besides answering yes or no, checkLogin also refreshes memberId.
                if (checkLogin()) {
                    Intent intent = new Intent(this, PlatformMyQaActivity.class);
                    startActivity(intent);
                    AnimationUtil.setAcitiityAnimation(this, 0);
                } else {
                    showLoginDialog();
                }
                break;
            // Tapping the empty-state image retries: it shows the progress state, then refreshes.
            case R.id.add_load_image:
                showEmptyState(getString(R.string.pushmsg_center_load_more_ongoing_text),
                        R.drawable.loading);
                refreshData();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // pageIndex - 1 is the last page loaded. Example: total 45 and pageSize 20 give totalPages
        // 3; after page 1 loads, pageIndex is 2, and 1 < 3 triggers loadMore. Otherwise loading
        // stops and the list is marked as having no more data.
        if ((pageIndex - 1) < totalPages) {
            loadMore();
        } else {
            loading = false;
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
        }
    }

    /**
     * 刷新
     */
    private void refreshData() {
        // A refresh requested while another request is pending is dropped rather than queued.
        if (loading) {
            return;
        }
        pageIndex = 1;
        loading = true;
        apiRequest = BrokeDataManager.getInstance().getPlatformAskBarList(this, null, null, 0, pageIndex,
                pageSize, new ApiCallbacks.PlatformAskBarCallback() {
                    @Override
                    public void onFailure(String errorMsg) {
                        finishLoading(false);
                        // Shows a toast and the error state, and rolls pageIndex back to
                        // resumePage.
                        showErrorToast(R.string.load_fail, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(PlatformAskBarEntity entity) {
                        finishLoading(true);
                        if (entity != null) {
                            replaceData(entity);
                            updatePaging(entity);
                        }
                        // Runs even after data arrives, but showEmptyState hides the overlay
                        // whenever the adapter has rows.
                        showEmptyState(getString(R.string.load_fail_null),
                                R.drawable.comment_nodata);
                    }
                });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Uses the current pageIndex, which updatePaging already advanced past the last loaded
        // page.
        if (loading) {
            return;
        }
        loading = true;
        apiRequest = BrokeDataManager.getInstance().getPlatformAskBarList(this, null, null, 0, pageIndex,
                pageSize, new ApiCallbacks.PlatformAskBarCallback() {
                    @Override
                    public void onFailure(String errorMsg) {
                        finishLoading(false);
                        showErrorToast(R.string.load_fail, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(PlatformAskBarEntity entity) {
                        finishLoading(true);
                        if (entity != null) {
                            appendData(entity);
                            updatePaging(entity);
                        }
                        showEmptyState(getString(R.string.load_fail_null),
                                R.drawable.comment_nodata);
                    }
                });
    }

    /**
     * 添加数据
     */
    private void appendData(PlatformAskBarEntity entity) {
        if (entity != null) {
            ArrayList<PlatformQAEntity> list = entity.getData();
            if (list != null) {
                // New entries get the same answered-flag rule before being appended.
                list = markAnswered(list);
                adapter.appendList(list);
            }
        }
    }

    /**
     * 刷新数据
     */
    private void replaceData(PlatformAskBarEntity entity) {
        if (entity != null) {
            ArrayList<PlatformQAEntity> list = entity.getData();
            if (list != null) {
                // Clears and sets the list, scrolls to faqId once, then drops faqId so later
                // refreshes do not jump.
                adapter.clearList();
                list = markAnswered(list);
                adapter.setList(list);
                scrollToFaq(list);
                faqId = null;
            }
        }
    }

    /**
     * 标记是否有回复
     */
    private ArrayList<PlatformQAEntity> markAnswered(ArrayList<PlatformQAEntity> dataList) {
        // Keeps hasAnswer true only for entries whose member id equals memberId. Example: with
        // memberId "m1", an answered entry by "m1" stays true, while an answered entry by "m2"
        // becomes false.
        for (int i = 0; i < dataList.size(); i++) {
            PlatformQAEntity entity = dataList.get(i);
            if (entity.getMemberId().equals(memberId)) {
                loggedIn = true;
            } else {
                loggedIn = false;
            }
            boolean hasAnswered = false;
            if ((entity.isHasAnswer() == true) && (loggedIn == true)) {
                hasAnswered = true;
            }
            entity.setHasAnswer(hasAnswered);
            dataList.set(i, entity);
        }
        return dataList;
    }

    /**
     * 滚动到某项
     */
    private void scrollToFaq(ArrayList<PlatformQAEntity> list) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            // With a null faqId no row matches and the list keeps its position.
            if ((faqId != null) && faqId.equals(list.get(i).getFaqid())) {
                listView.setSelection(i);
                break;
            }
        }
    }

    /**
     * 更新分页信息
     */
    private void updatePaging(PlatformAskBarEntity entity) {
        if (entity.isNextpage()) {
            ++pageIndex;
            resumePage = pageIndex;
            refreshListView.setHasMoreData(true);
            // Rounds up: a total of 45 with pageSize 20 gives 45 % 20 = 5, so 2 + 1 = 3 pages; a
            // total of 40 gives 2.
            totalPages = (entity.getTotal() % pageSize) == 0 ?
                    (entity.getTotal() / pageSize) : (entity.getTotal() / pageSize) + 1;
        } else {
            refreshListView.setHasMoreData(false);
        }
    }

    /**
     * 显示错误信息
     */
    private void showErrorToast(int toast, int text) {
        ToastUtils.show(this, getString(toast));
        showEmptyState(getString(text), R.drawable.loading_cup);
        // Undoes any page advance so the next load-more asks for the same page again.
        pageIndex = resumePage;
    }

    /**
     * 显示加载状态
     */
    private void showEmptyState(String text, int resId) {
        // When rows exist, the overlay is hidden. Otherwise R.drawable.loading shows the progress
        // bar, and any other drawable is shown as the image.
        if (hasListData()) {
            loadingContainer.setVisibility(View.GONE);
        } else {
            loadingContainer.setVisibility(View.VISIBLE);
            if (resId == R.drawable.loading) {
                loadProgress.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.GONE);
            } else {
                loadImage.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
                loadImage.setImageResource(resId);
            }
            loadText.setText(text);
        }
    }

    /**
     * 列表是否已有数据
     */
    private boolean hasListData() {
        // Once the adapter has rows the cached flag turns true; it never turns false here.
        if (adapter != null && adapter.getCount() > 0) {
            hasListData = true;
        }
        return hasListData;
    }

    /**
     * 结束下拉加载
     */
    private void finishLoading(boolean success) {
        loading = false;
        // Cleared so the next hasListData call recomputes it from the adapter's count.
        hasListData = false;
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (success) {
            saveUpdateTime();
        }
    }

    /**
     * 保存本次刷新时间
     */
    private void saveUpdateTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in seconds under "PLATFORM_QA", the key afterViewInit reads back.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("PLATFORM_QA", lastUpdateTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending list request before leaving the event bus.
        cancleApiRequest(this, apiRequest);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 检测是否登录
     */
    private boolean checkLogin() {
        AccountEntity accountInfo = AccountUtils.getAccountEntity(this);
        // Being logged in requires a stored account with a non-empty member id.
        if ((accountInfo != null) && !StringUtils.isEmpty(accountInfo.getMemberid())) {
            memberId = accountInfo.getMemberid();
            return true;
        }
        return false;
    }

    /**
     * 显示登录对话框
     */
    private void showLoginDialog() {
        DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login),
                getString(R.string.login), null,
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // Starting login with PLATFORMMYQA makes the returning event open the
                        // my-Q&A screen.
                        ActivityUtils.startLoginActivity(PlatformAskBarActivity.this, LoginType.PLATFORMMYQA);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
