/*
 * Lets the user pick a city from a four-column grid. The inherited data list backs a CityAdapter,
 * and loadData fetches the city channels with getChannelSub for a fixed ID, passing successful
 * results to setBodyData. Tapping a city posts its ChannelSubEntity.DataBean through EventUtil and
 * closes the screen. Refresh and load-more issue the same request, and on failure each ends its
 * own loading state with a toast.
 */
package com.ralrelin.newsclient.activity.channel;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.adapter.CityAdapter;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.schedulers.Schedulers;

/**
 * 选择城市
 */
public class CitySelectActivity extends BaseQuickerRecyclerActivity<ChannelSubEntity.DataBean> implements OnItemClickListener {

    private CityAdapter mAdapter;

    /**
     * GridLayoutManager is a subclass of LinearLayoutManager, so a four-column grid fits this
     * return type.
     */
    @Override
    public LinearLayoutManager createLayoutManager() {
        //创建布局管理器
        return new GridLayoutManager(this, 4);
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(toolBar, this, "\u9009\u62e9\u57ce\u5e02", true);
        // mAdapter is assigned in getRecyclerAdapter, so that method must have run before this
        // line.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void loadData(boolean isRefresh, boolean loadMore) {
        super.loadData(isRefresh, loadMore);
        // Refresh and load-more send the same request; only isRefresh changes how the result is
        // applied.
        addSubscription(Network.getNewsApi().getChannelSub(9928)
                .subscribeOn(Schedulers.io())
                .compose(applySchedulers())
                .subscribe(entity -> {
                    // Data goes to setBodyData only when the state is 0 and a body is present, but
                    // onLoadResult runs for every successful response and ends the loading state
                    // either way.
                    if (entity.getData() != null && entity.getState() == 0) {
                        setBodyData(entity.getData(), isRefresh);
                    }
                    onLoadResult(isRefresh, true);
                }, error -> {
                    // 下拉刷新
                    if (isRefresh) {
                        // A failed refresh and a failed load-more each close their own indicator
                        // as failed and show a toast.
                        refreshLayout.finishRefresh(false);
                        ToastUtil.show("\u5237\u65b0\u5931\u8d25");
                    }
                    // 上拉加载更多
                    else {
                        refreshLayout.finishLoadMore(false);
                        ToastUtil.show("\u6682\u65f6\u65e0\u6cd5\u52a0\u8f7d\u66f4\u591a");
                    }
                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the inherited data list that the adapter was built on.
        ChannelSubEntity.DataBean entity = data.get(position);
        EventUtil.post(entity);
        finish();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter is kept in a field so initProgressHUD can attach the click listener to it.
        mAdapter = new CityAdapter(data);
        return mAdapter;
    }
}
