/*
 * Loads the 24-hour hot news feed page by page into a multi-type list provided by the base
 * recycler activity. loadData resets to page 1 on reload and moves one page on otherwise, hands
 * the items to setBodyData and reports success or failure through onLoadResult.
 */
package com.ralrelin.newsclient.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.net.Network;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

/**
 * 24小时热闻
 */
public class HotNewsListActivity extends BaseQuickerRecyclerActivity<NewsListBean> {

    /**
     * Number of the last requested page.
     */
    private int page = 1;

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void loadData(boolean isReload, boolean isRefresh) {
        super.loadData(isReload, isRefresh);
        if (isReload) {
            page = 1;
        } else {
            page++;
        }
        addSubscription(Network
                .getNewsApi()
                .getHot(page)
                .compose(applySchedulers())
                .subscribe(hot -> {
                    // A non-zero state or null data still counts as a successful load but adds no
                    // items.
                    if (hot.getState() == 0) {
                        if (hot.getData() != null) {
                            setBodyData(hot.getData(), isReload);
                        }
                    }
                    onLoadResult(isReload, true);
                }, throwable -> {
                    Logger.e(throwable.toString());
                    // A failed load-more steps back one page, so if page 3 fails page becomes 2
                    // and the next load-more asks for 3 again.
                    if (!isReload) page--;
                    onLoadResult(isReload, false);
                })
        );
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new MultipleItemAdapter(this, data, false);
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(toolBar, this, "24H热闻", true);
    }
}
