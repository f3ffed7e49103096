/*
 * Shows the logged-in member's followed consult items in a pull-to-refresh list. afterViewInit
 * wires the list and adapter, shows the loading state and starts a pull-down refresh.
 * onPullDownToRefresh leads to requestItems, whose callbacks pass through onLoadFinished before
 * they fill the adapter or show an empty or failed state. isLoading blocks overlapping requests.
 * lastRefreshTime, kept in seconds under refreshKey in preferences, drives both the last-updated
 * label and the 300-second throttle in reloadData. There is no paging: pulling up only reports
 * that the data is over.
 */
package com.drabetro.cloud.activities.consult;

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

import com.drabetro.cloud.adapters.NewBrokeItemAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.utils.ClickAnimationUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewBrokeItem;
import com.drabetro.cloud.entities.NewsBrokeItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private ProgressBar emptyProgress;
    private PullToRefreshListView pullRefreshList; //刷新的列表
    private ListView listView;
    private NewBrokeItemAdapter adapter; //适配器
    private OpenCmsClient request; //网络请求
    /**
     * Seconds since the epoch of the last finished request; 0 means never, which makes reloadData
     * refresh.
     */
    private long lastRefreshTime = 0;
    /**
     * Set just before a request starts and cleared only in onLoadFinished.
     */
    private boolean isLoading = false; //是否开始了网络请求
    private List<NewBrokeItem> items = new ArrayList<>(); //数据

    /**
     * Preferences key under which lastRefreshTime persists across visits.
     */
    private String refreshKey = "MYATTENTIONlIST";
    //用户账号
    AccountEntity account = null;

    @Override
    protected int getLayoutId() {
        return R.layout.my_question_consult_two_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read only here, so a login made after this point is not seen until the fragment is
        // created again.
        account = AccountUtils.getAccountEntity(currentActivity);
        if (account == null || StringUtils.isEmpty(account.getMemberid())) {
            return;
        }
    }

    /**
     * 初始化view
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        emptyLayout = (RelativeLayout) findView(R.id.news_content_BigImageView); //加载状态布局
        emptyImage = (ImageView) findView(R.id.add_load_image); //加载的样式
        emptyImage.setOnClickListener(this);
        emptyText = (TextView) findView(R.id.add_load_text); //加载中文字
        emptyProgress = (ProgressBar) findView(R.id.add_load_progress); //加载进度条
        emptyLayout.setVisibility(View.GONE);
        pullRefreshList = (PullToRefreshListView) findView(R.id.my_question_ptrlv);
    }

    /**
     * 初始化参数及数据
     */
    @Override
    protected void afterViewInit() {
        pullRefreshList.setScrollLoadEnabled(true); //开启加载更多
        pullRefreshList.setOnRefreshListener(this); //添加监听
        adapter = new NewBrokeItemAdapter(currentActivity, items, true);
        listView = pullRefreshList.getRefreshableView();
        // An empty BitmapDrawable replaces the list's default pressed highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(adapter); //加载适配器
        listView.setOnItemClickListener(this);
        showEmptyState(R.drawable.loading, R.string.loading); //加载中的样式
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(refreshKey, 0);
        if (pullRefreshList != null) {
            //刷新时间
            String string = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            pullRefreshList.setLastUpdatedLabel(string);
        }
        // The request itself starts from onPullDownToRefresh, the listener set above.
        pullRefreshList.doPullRefreshing(true, 50);
    }

    /**
     * 显示网络状态
     *
     * @param icon
     * @param text
     */
    private void showEmptyState(int icon, int text) {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(text);
        // The loading icon is shown as the progress bar; every other icon is drawn in the image
        // view.
        if (icon == R.drawable.loading) {
            emptyProgress.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyProgress.setVisibility(View.GONE);
            emptyImage.setImageResource(icon);
        }
    }

    @Override
    public void reloadData() {
        if (pullRefreshList != null) {
            // Refreshes only when more than 300 seconds have passed; for example, a last refresh
            // at 1000 s triggers at 1301 s but not at 1300 s.
            if (System.currentTimeMillis() / 1000 - lastRefreshTime > 300L
                    || lastRefreshTime == 0) {
                pullRefreshList.doPullRefreshing(true, 50);
            }
        }
    }

    private void loadData() {
        requestItems();
    }

    /**
     * 网络请求
     */
    private void requestItems() {
        // A pull while a request is in flight returns here without ending the pull animation;
        // onLoadFinished ends it when the reply arrives.
        if (isLoading) {
            return;
        }
        // Without an account no request is made; both refresh animations stop and the empty state
        // is shown.
        if (account == null) {
            pullRefreshList.onPullDownRefreshComplete();
            pullRefreshList.onPullUpRefreshComplete();
            showEmptyState(R.drawable.comment_nodata, R.string.load_fail_null);
            return;
        }
        isLoading = true;
        request = CTMediaCloudRequest.getInstance()
                .requestConsultMyAttentionList(account.getMemberid(), NewsBrokeItemEntity.class,
                        new CmsSubscriber<NewsBrokeItemEntity>(currentActivity) {
                            @Override
                            public void onSuccess(NewsBrokeItemEntity data) {
                                // Runs first so that the flag and the refresh animations are reset
                                // whether or not data came back.
                                onLoadFinished(data);
                                if (data.getItems() != null && data.getItems().size() != 0) {
                                    // Each success replaces the whole list rather than appending
                                    // to it.
                                    adapter.clearItems();
                                    List<NewBrokeItem> items = data.getItems();
                                    adapter.addItems(items);
                                    emptyLayout.setVisibility(View.GONE);
                                } else {
                                    showEmptyState(R.drawable.comment_nodata, R.string.load_fail_null);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // A failure still records the refresh time, so reloadData waits
                                // 300 seconds before it tries again by itself.
                                onLoadFinished(null);
                                showEmptyState(R.drawable.loading_cup, R.string.load_fail);
                                ToastUtils.show(currentActivity, getResources().getString(R.string.dataisfail));
                            }

                        });
    }

    private void onLoadFinished(NewsBrokeItemEntity response) {
        isLoading = false;
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        // Only a response that reports no next page turns off load-more; a failed request leaves
        // that setting as it was.
        if (response != null && !response.isNextpage()) {
            //没有更多数据
            pullRefreshList.setHasMoreData(false);
        }
        saveRefreshTime();
    }

    private void saveRefreshTime() {
        String string = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in seconds to match the comparison in reloadData, while the label is formatted
        // from milliseconds.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity)
                .saveKey(refreshKey, lastRefreshTime);
        pullRefreshList.setLastUpdatedLabel(string);
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadData();
    }

    /**
     * 上拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Pull-up never requests more data; it ends both animations and turns off further pull-up.
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.setHasMoreData(false);
        ToastUtils.show(currentActivity, getString(R.string.dataisover));
    }

    /**
     * 点击的条目
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewBrokeItem item = adapter.getItem(position);

        // The detail screen opens only when the network is available, with the item id passed as a
        // string.
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            ClickAnimationUtils.showClickAnimation(currentActivity, view);
            Intent intent = new Intent(currentActivity, ConsultTwoDetailActivity.class);
            intent.putExtra("contentId", item.getPiliticsid() + "");
            startActivity(intent);
            AnimationUtil.setAcitiityAnimation(currentActivity, 0);
        } else {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
        }

    }

    /**
     * 加载失败时的点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_load_image:
                // Zeroing the time makes reloadData refresh next time, even if this retry is
                // skipped because a request is already running.
                lastRefreshTime = 0;
                if (!isLoading) {
                    showEmptyState(R.drawable.loading, R.string.loading);
                    requestItems();
                }
                break;
        }
    }


    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // Cancels the in-flight request when the tab or fragment pauses.
        cancelApiRequest(request);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        cancelApiRequest(request);
    }
}
