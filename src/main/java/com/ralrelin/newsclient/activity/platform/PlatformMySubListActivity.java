/*
 * Lists the accounts the user follows, fetched with the stored token, and opens an account's
 * detail screen on tap. onGetDataFormNet shows a loading indicator and requests a page. It passes
 * a usable body to the base class's setBodyData and reports the outcome through onLoadResult,
 * dismissing the indicator on both the success and the error path. initWidget turns load-more off,
 * so the list comes from first-page loads.
 */
package com.ralrelin.newsclient.activity.platform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.adapter.MyFollowListAdapter;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;

public class PlatformMySubListActivity extends BaseQuickerRecyclerActivity<AccountsInfoEntity> implements OnItemClickListener {
    private String mLocal;
    private MyFollowListAdapter mAdapter;
    /**
     * A counter of its own that hides the inherited page field; only this class's request reads
     * it.
     */
    private int page = 1;

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onGetDataFormNet(final boolean isCache, boolean isCircle) {
        super.onGetDataFormNet(isCache, isCircle);
        showLoading();
        if (isCache) {
            page = 1;
        } else {
            page++;
        }
        String token = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().getMyFollow(page, token, "")
                .compose(applySchedulers())
                .subscribe(data -> {
                    // A null body or a non-zero state leaves the list as it was, but it is still
                    // reported as a successful load.
                    if (data.getData() != null && data.getState() == 0) {
                        setBodyData(data.getData(), isCache);
                    }
                    onLoadResult(isCache, true);
                    dismissLoading();
                }, throwable -> {
                    Logger.e(throwable.toString());
                    // A failed load-more takes back its increment, so the same page is asked for
                    // again.
                    if (!isCache) page--;
                    onLoadResult(isCache, false);
                    dismissLoading();
                }));
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Built on the base class's data list, which onItemClick also indexes, so a position maps
        // to the tapped account.
        mAdapter = new MyFollowListAdapter(this, data);
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter = null;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        ActivityUtils.startAccountsDetail(this, data.get(position).getChannel_id(), true);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setToolBarConfig(toolBar, this, "我的订阅", true);
        // With load-more off, only the refresh path, which resets page to 1, fills the list.
        refreshLayout.setEnableLoadMore(false);
    }
}
