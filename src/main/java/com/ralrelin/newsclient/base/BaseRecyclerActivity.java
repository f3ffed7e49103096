/*
 * Base activity for a list screen on fragment_base_list: initProgressHud finds the toolbar, list,
 * refresh layout and state view by id, installs the subclass's layout manager and adapter with an
 * alpha-in animation, and routes refresh (500 ms later), load-more and retry into showLoading.
 * setBodyData edits the data field in place and moves page, while onLoadResult sets the refresh
 * indicators and the content or retry view and redraws the adapter with notifyDataSetChanged.
 * Requests can use applySchedulers to work on the io scheduler and deliver on the main thread.
 */
package com.ralrelin.newsclient.base;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.util.FadeScaleAnimatorProvider;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerActivity<T> extends BaseActivity {
    public BaseQuickAdapter adapter;
    public LinearLayoutManager layoutManager;
    public StateView stateView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ToolBarLayout toolBar;
    public int page = 1;

    /**
     * setBodyData clears and refills this list in place and never reassigns it, so an adapter
     * built on this list sees each change after notifyDataSetChanged.
     */
    public List<T> data = new ArrayList<>();

    @Nullable
    public abstract LinearLayoutManager createLayoutManager();

    public abstract BaseQuickAdapter getRecyclerAdapter();

    /**
     * Lets the refresh layout start a refresh as if pulled, which leads to the refresh listener
     * set in initProgressHud.
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * Shows the loading view only when both flags are true; any other pair does nothing.
     */
    public void showLoading(boolean isRefresh, boolean showLoading) {
        if (isRefresh && showLoading) {
            stateView.showLoading();
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * On success a refresh shows content and a load-more only stops its footer, then the whole
     * list redraws; on failure the indicator stops and the retry view covers the list even if
     * items are loaded.
     */
    public void onLoadResult(boolean isRefresh, boolean success) {
        if (recyclerView != null) {
            if (success) {
                if (isRefresh) {
                    stateView.showContent();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                adapter.notifyDataSetChanged();
            } else {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                stateView.showRetry();
            }
        }
    }

    /**
     * RecyclerView滑动到首页
     **/
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public <M> ObservableTransformer<M, M> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Passes showLoading false, so in this class the call changes nothing: true && false skips
        // the loading view.
        showLoading(true, false);
    }

    @Override
    public void initProgressHud() {
        super.initProgressHud();
        /*加载view*/
        toolBar = (ToolBarLayout) findViewById(R.id.view_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.my_recyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        stateView = (StateView) findViewById(R.id.loading_layout);
        stateView.setAnimatorProvider(new FadeScaleAnimatorProvider());
        // Retry passes (true, true), the only caller here that brings up the loading view.
        stateView.setOnRetryClickListener(() -> showLoading(true, true));

        adapter = getRecyclerAdapter();
        layoutManager = createLayoutManager();

        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (adapter != null) {
            adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
            recyclerView.setAdapter(adapter);
        }
        //配置刷新功能
        refreshLayout.setOnRefreshListener(layout -> {
            layout.getLayout().postDelayed(() -> showLoading(true, false), 500);
        });
        refreshLayout.setOnLoadMoreListener(layout -> showLoading(false, false));
    }

    /**
     * 设置数据上屏
     *
     * @param data      列表数据
     * @param isRefresh 是否刷新
     **/
    public void setBodyData(List<T> data, boolean isRefresh) {
        // Refresh replaces the contents of data, showing base_empty when no items come back;
        // load-more appends. The list redraws when onLoadResult or notifyDataChanged notifies the
        // adapter.
        if (isRefresh) {
            if (!StringUtil.isEmpty(data)) {
                this.data.clear();
                this.data.addAll(data);
            } else {
                this.data.clear();
                adapter.setEmptyView(R.layout.base_empty);
            }
        } else {
            if (!StringUtil.isEmpty(data)) {
                this.data.addAll(data);
                Logger.d("size===" + this.data.size());
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
                // An empty load-more page lowers page by one, e.g. 5 to 4.
                page--;
            }
        }
    }
}
