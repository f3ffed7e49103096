/*
 * Shows the signed-in user's comments as a paged list fetched from the news API. Each refresh or
 * load-more moves the page counter, requests that page with the token stored under "key_token",
 * hands a usable body to setBodyData and then reports the outcome through onLoadResult.
 */
package com.ralrelin.newsclient.activity.user;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.adapter.MyCommentListAdapter;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.entity.MyCommentListEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

/**
 * 评论列表
 */
public class MyCommentListActivity extends BaseQuickerRecyclerActivity<MyCommentListEntity.DataBean> {
    /**
     * Last page requested. It starts at 1 and is reset or advanced before each request.
     */
    private int page = 1;

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onGetDataFormNet(final boolean isRefresh, boolean isAuto) {
        super.onGetDataFormNet(isRefresh, isAuto);

        // Refresh restarts at page 1, while load-more asks for the next page, so page 3 becomes 4.
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }

        String token = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().getMyCommentList(page,token).compose(applySchedulers())
                .subscribe(baseEntity -> {
                    // Data is applied only when the body exists and state is 0. The load is still
                    // reported as completed either way.
                    if (baseEntity.getData() != null && baseEntity.getState() == 0) {
                        setBodyData(baseEntity.getData(), isRefresh);
                    }
                    onLoadResult(isRefresh, true);
                }, throwable -> {
                    Logger.d(throwable.toString());
                    // A failed load-more undoes the increment. After a failure on page 4 the
                    // counter is back at 3, so the next attempt asks for page 4 again.
                    if (!isRefresh) {
                        page = page - 1;
                    }
                    onLoadResult(isRefresh, false);
                }));
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new MyCommentListAdapter(this, data);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        setToolBarConfig(toolBar, this, "我的评论", true);
    }

}
