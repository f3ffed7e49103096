/*
 * Runs a paged list screen on an activity: getLayoutId inflates the list layout, then
 * initProgressHUD takes its views, installs the subclass's layout manager and adapter, and routes
 * pull-to-refresh (after a 500 ms delay), load-more and the retry button into loadData. loadData
 * only forwards to onGetDataFormNet, which does nothing here, so the fetching is done in
 * overrides. Results come back through setBodyData, which fills the adapter and moves page, and
 * through onLoadResult, which stops the refresh indicators and picks the content or retry view.
 * initData starts the first load with the loading view shown.
 */
package com.ralrelin.newsclient.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.databinding.FragmentBaseListBinding;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.widget.CustomDecoration;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickerRecyclerActivity<T> extends BaseVbActivity {

    public List<T> data = new ArrayList<>();
    public FragmentBaseListBinding binding;
    public BaseQuickAdapter adapter;
    public LinearLayoutManager layoutManager;
    public StateView stateView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ToolBarLayout toolBar;
    /**
     * Current page number, starting at 1; setBodyData steps it back by one when a load-more
     * returns no items, e.g. 3 becomes 2.
     */
    public int page = 1;

    /**
     * Vertical divider whose 15 dp value is converted to pixels for the screen density;
     * initProgressHUD calls this twice, first to test for null and then to add the result, so an
     * override returning null turns dividers off.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new CustomDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.divider, DisplayUtil.dip2px(this, 15.0F));
    }

    public void loadData(boolean isRefresh, boolean showLoading) {
        onGetDataFormNet(isRefresh, showLoading);
    }

    public void onGetDataFormNet(boolean isRefresh, boolean showLoading) {
    }

    /**
     * Does nothing until initProgressHUD has set recyclerView; success is unboxed, so passing null
     * throws NullPointerException.
     */
    public void onLoadResult(boolean isRefresh, Boolean success) {
        if (recyclerView != null) {
            if (success) {
                stateView.showContent();
                if (isRefresh) {
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                if (isRefresh) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                // A failed load with items already shown keeps them on screen and only stops the
                // indicator; the retry view appears only when there is nothing to show.
                if (adapter == null || adapter.getData().isEmpty()) {
                    stateView.showRetry();
                }
            }
        }
    }

    public abstract LinearLayoutManager createLayoutManager();

    public abstract BaseQuickAdapter getRecyclerAdapter();

    @Override
    public View getLayoutId() {
        binding = FragmentBaseListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        loadData(true, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        data = null;
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        // This needs getLayoutId to have run first, because the views come from its binding. A
        // subclass with a layout of its own (AccountDetailActivity) wires its views in initWidget.
        if (binding == null) {
            return;
        }
        recyclerView = binding.layoutRy.myRecyclerView;
        refreshLayout = binding.layoutRy.refreshLayout;
        toolBar = binding.viewToolbar;
        stateView = binding.layoutRy.loadingLayout;
        stateView.setOnRetryClickListener(() -> loadData(true, true));

        layoutManager = createLayoutManager();
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter = getRecyclerAdapter();
        if (adapter != null) {
            // Load-more stays off while the items do not fill the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            recyclerView.setAdapter(adapter);
        }

        // 配置刷新功能
        refreshLayout.setOnRefreshListener(layout -> layout.getLayout().postDelayed(() -> loadData(true, false), 500));

        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }

        refreshLayout.setOnLoadMoreListener(layout -> loadData(false, false));
    }

    /**
     * Refresh replaces the adapter's list, switching to the base_empty view when
     * StringUtil.isEmpty reports no items; load-more appends, and an empty page ends the footer
     * with no-more-data and lowers page by one.
     */
    public void setBodyData(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            if (!StringUtil.isEmpty(data)) {
                adapter.setList(data);
            } else {
                adapter.setList(new ArrayList<>());
                adapter.setEmptyView(R.layout.base_empty);
            }
        } else {
            if (!StringUtil.isEmpty(data)) {
                adapter.addData(data);
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
                page--;
            }
        }
    }
}
