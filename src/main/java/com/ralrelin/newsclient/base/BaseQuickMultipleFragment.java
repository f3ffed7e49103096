/*
 * Base for paged news-list fragments. The channel layout is inflated through view binding, and
 * initWidget wires the recycler, refresh layout and state view and installs the adapter from
 * createAdapter. Pull-to-refresh, load-more and the retry button all call onGetDataFormNet,
 * passing true for a refresh and false for load-more. addOrSetData takes loaded items and
 * handleLoadError takes failures; both end the refresh or load animation and switch the state
 * view. page is the shared paging counter, and addOrSetData steps it back when a load-more returns
 * nothing.
 */
package com.ralrelin.newsclient.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.databinding.FragmentChannelBinding;
import com.ralrelin.newsclient.databinding.ViewContentRecyclerBinding;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.fragment.BaseLazyFragment;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.widget.CustomDecoration;
import com.github.nukc.stateview.StateView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：BaseQuickMultipleFragment 多条目列表 Fragment 基类
 */
public abstract class BaseQuickMultipleFragment<T extends NewsListBean> extends BaseLazyFragment {
    //默认加载第一页
    public int page = 1;
    public List<T> dataList = new ArrayList<>();
    /**
     * Null when createAdapter returns null, and set to null again in onDestroy.
     */
    public MultipleItemAdapter adapter;
    public LinearLayoutManager layoutManager;
    public FragmentChannelBinding binding;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public StateView stateView;

    public abstract MultipleItemAdapter createAdapter();

    @Override
    public <Model> ObservableTransformer<Model, Model> applySchedulers() {
        // Subscribes on io and delivers on the main thread, with no unsubscribeOn step.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        // The inflater and container arguments are not used; the binding inflates from the
        // fragment's own layout inflater with no parent.
        binding = FragmentChannelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // The recycler, refresh and state views are bound from the channel layout's root, so that
        // layout must include the content-recycler views.
        ViewContentRecyclerBinding contentRecyclerBinding = ViewContentRecyclerBinding.bind(binding.getRoot());
        recyclerView = contentRecyclerBinding.myRecyclerView;
        refreshLayout = contentRecyclerBinding.refreshLayout;
        stateView = contentRecyclerBinding.loadingLayout;
        // The loading state stays until addOrSetData or handleLoadError replaces it; retry starts
        // a refresh-style load.
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> {
            onGetDataFormNet(true, false);
        });

        layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CustomDecoration(mContext, 1, R.drawable.divider, 0));
        adapter = createAdapter();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.setHeaderWithEmptyEnable(false);
        }
        // The refresh reload is posted 500 ms later on the refresh layout's view, while load-more
        // starts at once.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> onGetDataFormNet(true, false), 500));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onGetDataFormNet(false, false));
    }

    /**
     * Drops data's first item when its getMetadataid compares equal with == to that of the last
     * item already shown; data must be non-empty, because get(0) is read.
     */
    private void removeData(List<T> data) {
        if (!StringUtil.isEmpty(adapter.getData())) {
            NewsListBean t = adapter.getData().get(adapter.getData().size() - 1);
            if (t.getMetadataid() == data.get(0).getMetadataid()) {
                data.remove(0);
            }
        }
    }

    public void handleLoadError(Throwable t, boolean isRefresh) {
        if(isRefresh){
            refreshLayout.finishRefresh(false);
        }else {
            refreshLayout.finishLoadMore(false);
        }
        if(stateView != null){
            // With nothing on screen, the retry view replaces the list; otherwise the list stays
            // and the error text appears as a toast.
            if(adapter.getData().isEmpty()){
                stateView.showRetry();
            }else{
                ToastUtil.show(t.toString());
            }
        }
        Logger.e("新闻列表"+t.toString());
    }

    public void addOrSetData(List<T> data, boolean isRefresh) {
        // A refresh with data replaces the whole list. With empty data, the adapter keeps its
        // current items and gets the base_empty empty view, which shows only when it holds no
        // items.
        if (isRefresh) {
            if (!StringUtil.isEmpty(data)) {
             adapter.setList(data);
            } else {
                adapter.setEmptyView(R.layout.base_empty);
            }
            if(stateView != null){ stateView.showContent();}
            refreshLayout.finishRefresh();
        } else {
            if (!StringUtil.isEmpty(data)) {
                adapter.addData(data);
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                // Example: if the load-more for page 4 returns nothing, page goes back to 3 and
                // the footer reports no more data.
                page--;
            }
        }
    }

    //文章列表不需要显示标题，如需要显示则调用该方法
    public void setTitle(String mytitle){
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(mytitle);
        //如果设置过背景，标题设置为白色
        if (!TextUtils.isEmpty(SpUtils.INSTANCE.getString("is_main_bg", ""))){
            binding.tvTitle.setTextColor(Color.WHITE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Headers are removed and the recycler's adapter is detached before both references are
        // dropped.
        if (adapter != null) {
            adapter.removeAllHeaderView();
            adapter = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        binding = null;
        dataList = null;
    }

}
