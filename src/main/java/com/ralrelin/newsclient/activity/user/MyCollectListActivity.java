/*
 * Lists the user's saved news items in pages, using the base recycler activity for loading and
 * state and MultipleItemAdapter for rows. Each load sends the stored token and the page number,
 * then passes the rows and the outcome to the base class. The toolbar's right button only shows a
 * hint about how to delete items.
 */
package com.ralrelin.newsclient.activity.user;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

/**
 * description：我的收藏
 */
public class MyCollectListActivity extends BaseQuickerRecyclerActivity<NewsListBean> {

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void loadData(boolean isFirstIn, boolean now) {
        // page is the base-class field. It is reset to 1 on the first load and moved forward
        // before every later request, and moved back again if that request fails.
        super.loadData(isFirstIn, now);
        if (isFirstIn) {
            page = 1;
        } else {
            page = page + 1;
        }
        String userToken = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().getMyCollectList(userToken, page)
                .compose(applySchedulers())
                .subscribe(myCollectListEntity -> {
                    // The entity is checked for null here, but its data is passed on without a
                    // check, so setBodyData receives whatever the response holds.
                    if (myCollectListEntity != null && myCollectListEntity.getState() == 0) {
                        setBodyData(myCollectListEntity.getData(), isFirstIn);
                    }
                    // A response with a non-zero state adds no rows but is still reported as a
                    // successful load.
                    onLoadResult(isFirstIn, true);
                }, throwable -> {
                    Logger.e(throwable.toString());
                    if (!isFirstIn) {
                        page = page - 1;
                    }
                    onLoadResult(isFirstIn, false);
                }));
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The third argument switches MultipleItemAdapter into the mode this list uses.
        return new MultipleItemAdapter(this, data, true);
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(toolBar, this, "我的收藏", true);
        // The edit button only shows a hint that items are removed by swiping right; it does not
        // change the list.
        toolBar.setRightV("编辑", v -> ToastUtil.show("右滑删除收藏"));

    }
}
