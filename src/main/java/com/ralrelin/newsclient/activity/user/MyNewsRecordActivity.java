/*
 * Shows the locally cached reading history without any network call. Each refresh reads a
 * RecordNewsEntity from ACache under "key_is_recrod" and hands its newsRecord list to setBodyData.
 * The toolbar's clear action, after a confirmation dialog, deletes that cache entry and empties
 * the list.
 */
package com.ralrelin.newsclient.activity.user;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.entity.RecordNewsEntity;
import com.ralrelin.newsclient.util.ACache;
import com.ralrelin.newsclient.view.dialog.TipDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 阅读记录
 */
public class MyNewsRecordActivity extends BaseQuickerRecyclerActivity<NewsListBean> {
    /**
     * List from the last cache read. It is set to null when the history is cleared.
     */
    private List<NewsListBean> recordNewsEntity;

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onGetDataFormNet(final boolean isRefresh, boolean isAuto) {
        super.onGetDataFormNet(isRefresh, isAuto);

        RecordNewsEntity cache = (RecordNewsEntity) ACache.get(this)
                .getAsObject("key_is_recrod");

        // With no cached entry, the list is cleared and the empty layout is shown.
        if (cache == null) {
            data.clear();
            adapter.setEmptyView(R.layout.base_empty);
        } else {
            recordNewsEntity = cache.newsRecord;
            setBodyData(recordNewsEntity, isRefresh);
        }
        // The load is always reported as successful, since this method has no failure branch.
        onLoadResult(isRefresh, true);
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new MultipleItemAdapter(this, data, true, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        setToolBarConfig(toolBar, this, "阅读记录", true);
        toolBar.setRightV("清空", view -> TipDialog.with(MyNewsRecordActivity.this)
                .message("确定要删除阅读记录吗?")
                .cancelable(true)
                .onYes(v -> {
                    // Clearing resets the "news_list" read state as well as removing the cached
                    // record, so a later refresh finds no entry and shows the empty layout.
                    MyApplication.getReadState("news_list").adjustCache();
                    ACache.get(MyNewsRecordActivity.this).remove("key_is_recrod");
                    recordNewsEntity = null;
                    data.clear();
                    adapter.setList(data);
                    adapter.setEmptyView(R.layout.base_empty);
                })
                .show());
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off because the whole history comes from one cached object.
        refreshLayout.setEnableLoadMore(false);
    }

}
