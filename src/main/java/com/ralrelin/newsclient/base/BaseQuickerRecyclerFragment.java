/*
 * Base for fragments that show a paged list: getLayoutId inflates the channel layout, and
 * initWidget binds the included recycler views from that root, shows the loading view, installs
 * the subclass's adapter and layout manager, and routes refresh (500 ms later), load-more and
 * retry into onGetDataFormNet. The base onGetDataFormNet only shows the loading view; requests
 * passed through applySchedulers run on the io scheduler and deliver on the main thread. A result
 * goes to setBodyData, which fills the adapter, ends the indicator and moves page, and a failure
 * goes to onLoadError, which picks the retry view or a toast.
 */
package com.ralrelin.newsclient.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.databinding.FragmentChannelBinding;
import com.ralrelin.newsclient.databinding.ViewContentRecyclerBinding;
import com.ralrelin.newsclient.fragment.BaseLazyFragment;
import com.ralrelin.newsclient.util.FadeScaleAnimatorProvider;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickerRecyclerFragment<T> extends BaseLazyFragment {

    public List<T> data = new ArrayList<>();
    public RecyclerView recyclerView;
    public FragmentChannelBinding binding;
    public StateView stateView;
    public RefreshLayout refreshLayout;
    /**
     * Page counter starting at 1; setBodyData decrements it when a load-more page comes back
     * empty.
     */
    public int page = 1;
    // recyclerView的适配器
    public BaseQuickAdapter adapter;

    public abstract BaseQuickAdapter createAdapter();

    @Nullable
    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public <M> ObservableTransformer<M, M> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onGetDataFormNet(boolean isRefresh, boolean showLoading) {
        if (isRefresh && showLoading) {
            stateView.showLoading();
        }
    }

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        binding = FragmentChannelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Ends whichever indicator was running as failed; with an empty adapter the retry view
     * replaces the list, otherwise the loaded items stay and the error text is toasted. The view
     * choice is skipped while stateView is null, and the error is logged in every case.
     */
    public void onLoadError(Throwable throwable, boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
        if (stateView != null) {
            if (adapter.getData().isEmpty()) {
                stateView.showRetry();
            } else {
                ToastUtil.show(throwable.toString());
            }
        }
        Logger.e("新闻列表" + throwable.toString());
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // The recycler views sit inside the channel layout, so they are bound from the root that
        // getLayoutId inflated; initWidget must run after it.
        ViewContentRecyclerBinding viewBinding = ViewContentRecyclerBinding
                .bind(binding.getRoot());
        recyclerView = viewBinding.myRecyclerView;
        refreshLayout = viewBinding.refreshLayout;
        stateView = viewBinding.loadingLayout;
        // The list starts hidden behind the loading view until setBodyData shows content or
        // onLoadError shows retry.
        stateView.showLoading();
        stateView.setAnimatorProvider(new FadeScaleAnimatorProvider());
        stateView.setOnRetryClickListener(() -> onGetDataFormNet(true, false));
        adapter = createAdapter();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // 空布局时不显示头部
            adapter.setHeaderWithEmptyEnable(false);
        }
        // 配置刷新功能
        refreshLayout.setOnRefreshListener(layout
                -> layout.getLayout().postDelayed(() -> onGetDataFormNet(true, false), 500));
        refreshLayout.setOnLoadMoreListener(layout -> onGetDataFormNet(false, false));
    }

    /**
     * RecyclerView滑动到首页
     **/
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 设置数据上屏
     *
     * @param data      列表数据
     * @param isRefresh 是否刷新
     **/
    public void setBodyData(List<T> data, boolean isRefresh) {
        // On refresh the adapter's list is replaced (an empty result shows base_empty), the
        // content view is shown and the refresh indicator stops. On load-more items are appended
        // and the footer stops; an empty page marks no more data and lowers page by one, e.g. page
        // 4 returns nothing and page becomes 3.
        if (isRefresh) {
            if (!StringUtil.isEmpty(data)) {
                adapter.setList(data);
            } else {
                adapter.setList(new ArrayList<>());
                adapter.setEmptyView(R.layout.base_empty);
            }
            if (stateView != null) {
                stateView.showContent();
            }
            refreshLayout.finishRefresh();

        } else {
            if (!StringUtil.isEmpty(data)) {
                adapter.addData(data);
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                page--;
            }
        }
    }

    public void setTitle(String title) {
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(title);
        // Any non-empty is_main_bg preference makes the title white; otherwise the layout's colour
        // stays.
        if (!TextUtils.isEmpty(SpUtils.INSTANCE.getString("is_main_bg", ""))) {
            binding.tvTitle.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
