/*
 * Shows the user's notices as a paged list. loadData asks for one page with the stored token and
 * hands the result to the base class through setBodyData and onLoadResult, and the base class
 * handles first loads and load-more. The page counter is the only state this class keeps between
 * loads. Taps on items are received but have no effect.
 */
package com.ralrelin.newsclient.activity.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.adapter.MessageAdapter;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.entity.MessageEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

/**
 * description：消息页面
 */
public class MessageActivity extends BaseQuickerRecyclerActivity<MessageEntity.DataBean> implements OnItemClickListener {


    /**
     * Holds the last page requested; 1 matches the first load.
     */
    private int page = 1;

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this );
    }

    @Override
    public void loadData(boolean isFirstIn, boolean now) {

        // A first load resets to page 1. Any other call moves the page forward before the request,
        // and a failed load-more moves it back so the same page is requested again.
        if (isFirstIn) {
            page = 1;
        } else {
            page = page + 1;
        }
        addSubscription(Network.getNewsApi().getMessage(page, SpUtils.INSTANCE.getString("key_token", ""))
                .compose(applySchedulers())
                .subscribe(messageEntity -> {
                    // Both non-null data and state 0 are needed before rows are added; otherwise
                    // the load still counts as a success, with no rows added.
                    if (messageEntity.getData() != null && messageEntity.getState() == 0) {
                        setBodyData(messageEntity.getData(), isFirstIn);
                    }
                    // Reported as successful even when the server state is not 0, so the base
                    // class does not show an error for that case.
                    onLoadResult(isFirstIn, true);
                }, throwable -> {
                    Logger.e("消息" + throwable.toString());
                    if (!isFirstIn) {
                        // Example: page 2 is shown, a load-more moves to 3 and fails, and this
                        // step puts it back to 2 so the next try asks for 3 again.
                        page = page - 1;
                    }
                    onLoadResult(isFirstIn, false);
                }));
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        BaseQuickAdapter<MessageEntity.DataBean, BaseViewHolder> adapter = new MessageAdapter(data);
        // The item listener is set on the adapter here; onItemClick is empty, so taps do nothing.
        adapter.setOnItemClickListener(MessageActivity.this);
        return adapter;
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(toolBar, this, "通知", true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
