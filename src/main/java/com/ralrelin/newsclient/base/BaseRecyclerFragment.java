/*
 * Base fragment for a simple list on fragment_base_list: initWidget finds the list, refresh layout
 * and state view in the inflated view, gives the list a vertical LinearLayoutManager with a
 * divider and the subclass's adapter, and routes refresh (500 ms later), load-more and retry into
 * showLoading2. onLoadResult then stops the indicators and picks the content or retry view, and
 * notifyDataChanged redraws the adapter. The class keeps no list data or page number of its own.
 */
package com.ralrelin.newsclient.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.util.DividerItemDecoration;
import com.ralrelin.newsclient.util.FadeScaleAnimatorProvider;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseRecyclerFragment<T> extends BaseFragment implements
        View.OnClickListener {

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public LinearLayoutManager layoutManager;
    public StateView stateView;
    private boolean isViewCreated = false;
    public RefreshLayout refreshLayout;

    /**
     * 初始化RecyclerView的适配器
     **/
    public abstract RecyclerView.Adapter createAdapter();

    /**
     * The method's own type parameter T hides the class's T; the source subscribes on the io
     * scheduler and emits on the main thread.
     */
    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    public void refresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        // showLoading2(true, false) fails the showLoading test, so this first call shows nothing
        // in the base class.
        showLoading2(true, false);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        stateView = (StateView) view.findViewById(R.id.loading_layout);
        stateView.setAnimatorProvider(new FadeScaleAnimatorProvider());
        stateView.setOnRetryClickListener(() -> showLoading2(true, true));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        //配置刷新功能
        refreshLayout.setOnRefreshListener(layout -> {
            layout.getLayout().postDelayed(() -> showLoading2(true, false), 500);
        });
        refreshLayout.setOnLoadMoreListener(layout -> showLoading2(false, false));
    }

    /**
     * 显示加载状态
     */
    public void showLoading2(boolean isRefresh, boolean showLoading) {
        if (isRefresh && showLoading) {
            stateView.showLoading();
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Success on refresh shows content, and success on load-more only stops the footer; any
     * failure shows the retry view, even over loaded items, and ends the indicator as failed.
     * success is unboxed, so null throws NullPointerException.
     */
    public void onLoadResult(boolean isRefresh, Boolean success) {
        if (recyclerView != null) {
            if (success) {
                if (isRefresh) {
                    stateView.showContent();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                stateView.showRetry();
                if (isRefresh) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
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

}
