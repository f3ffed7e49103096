/*
 * Base for news list screens: it wires a pull-to-refresh frame, a list and a load-more footer, and
 * forwards their events to subclasses. A subclass calls initView, then setListViewAdapter, in its
 * view setup. It implements onRefreshBegin to start a request and onSuccess to bind the reply,
 * then reports the outcome through refreshComplete(setEmpty, enable). onFailure shows a toast and
 * ends refreshing or loading on the subclass's behalf. Clicked items are opened, marked read and
 * recorded in a FinalDb table on a worker thread, and checkNewsListRead reapplies those flags to
 * freshly loaded lists. Each of the three widgets may be null, and helpers skip their work when it
 * is.
 */
package com.ralrelin.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ralrelin.BaseFragment;
import com.ralrelin.MyApplication;
import com.ralrelin.listener.OnNewsChangedListener;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.news.NewsLocalItem;
import com.ralrelin.news.adapter.MyNewsItemViewAdapter;
import com.ralrelin.utils.Util;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import net.tsz.afinal.FinalDb;

public abstract class NewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener, HttpRequest.OnHttpRequestListener, PtrHandler, LoadMoreHandler {

    /**
     * Name of the SharedPreferences file read by getLastUpdateTime; the key inside it comes from
     * setLastUpdateTimeKey.
     */
    private static final String KEY_SharedPreferences = "cube_ptr_classic_last_update";

    private PtrClassicFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    /**
     * Assigned only by setListViewAdapter, and only when a list exists; item lookup, notifications
     * and click handling all read it.
     */
    private BaseAdapter mAdapter;
    /**
     * Created in onAttach, so handleItemAction relies on the fragment having been attached first.
     */
    private MyNewsItemViewAdapter myNewsItemViewAdapter;

    private FinalDb mFinalDb;

    /**
     * Stored only when a pull-to-refresh frame exists, so without one getLastUpdateTime always
     * returns -1.
     */
    private String mLastUpdateTimeKey;
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    public static final long KEY_AUTO_LOAD_TIME_SPACE = 10 * 60 * 1000;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myNewsItemViewAdapter = new MyNewsItemViewAdapter(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before the other helpers, because they all read these fields; any argument may be
     * null, which turns off that feature.
     */
    public void initView(PtrClassicFrameLayout ptrFrameLayout, ListView listView, LoadMoreListViewContainer loadMoreContainer) {
        mPtrFrameLayout = ptrFrameLayout;
        mListView = listView;
        mLoadMoreListViewContainer = loadMoreContainer;

		/* 设置下拉刷新相关控件参数 */
        if (mPtrFrameLayout != null) {
            // The loading header stays up for at least 500 ms, even when a response arrives
            // sooner.
            mPtrFrameLayout.setLoadingMinTime(500);
        }

		/* 设置列表点击事件 */
        if (mListView != null) {
            mListView.setOnItemClickListener(this);

		/* 设置下拉刷新事件 */
            if (mPtrFrameLayout != null) {
                // The refresh handler is registered only when a list exists, because
                // checkCanDoRefresh tests mListView, not the frame's content view.
                mPtrFrameLayout.setPtrHandler(this);
            }
        }

		/* 设置加载更多事件 */
        if (mLoadMoreListViewContainer != null) {
            // The default footer shows the loading, error and empty states that loadMoreFinish and
            // loadMoreError set.
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
        }
    }

    /**
     * Returns true when a refresh was scheduled, which happens only if a frame exists; the refresh
     * itself runs 150 ms later on the frame's message queue, not during this call.
     */
    public boolean autoLoadData() {
        boolean isAutoRefresh = false;
        if (mPtrFrameLayout != null) {
            isAutoRefresh = true;
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh(false);
                }
            }, 150);
        }

        return isAutoRefresh;
    }

    public void refresh() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.autoRefresh(false);
        }
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setPullToRefresh(pullToRefresh);
        }
    }

    public void disableWhenHorizontalMove(boolean disable) {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.disableWhenHorizontalMove(disable);
        }
    }

    public void setLastUpdateTimeKey(String key) {
        if (mPtrFrameLayout != null) {
            mLastUpdateTimeKey = key;
            mPtrFrameLayout.setLastUpdateTimeKey(key);
        }
    }

    /**
     * Returns -1 when no key was set or nothing has been stored under it; calls getmActivity, so
     * the fragment must be attached.
     */
    public long getLastUpdateTime() {
        long lastUpdateTime = -1;
        if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
            SharedPreferences sharedPreferences = getmActivity().getSharedPreferences(KEY_SharedPreferences, Context.MODE_PRIVATE);
            lastUpdateTime = sharedPreferences.getLong(mLastUpdateTimeKey, -1);
        }
        return lastUpdateTime;
    }

    public void refreshComplete() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes straight to loadMoreFinish: setEmpty says the last result was empty, and enable says
     * whether another page may be requested.
     */
    public void enableLoadMore(boolean setEmpty, boolean enable) {
        if (mLoadMoreListViewContainer != null) {
            mLoadMoreListViewContainer.loadMoreFinish(setEmpty, enable);
        }
    }

    public void refreshComplete(boolean setEmpty, boolean enable) {
        refreshComplete();
        enableLoadMore(setEmpty, enable);
    }

    /**
     * Ends any pull-to-refresh first, then reports the error on the footer only if a load-more is
     * in progress, so a failed pull-down leaves the footer alone.
     */
    private void refreshCompleteError(int errorNo, String errorMsg) {
        refreshComplete();
        if (mLoadMoreListViewContainer != null) {
            if (mLoadMoreListViewContainer.isLoading()) {
                mLoadMoreListViewContainer.loadMoreError(errorNo, errorMsg);
            }
        }
    }

    /**
     * If no list exists the adapter is not stored either, so getItem, notifyDataSetChanged and
     * clicks later see null.
     */
    public void setListViewAdapter(BaseAdapter adapter) {
        if (mListView != null) {
            mAdapter = adapter;
            mListView.setAdapter(adapter);
        }
    }

    public void scrollToTop() {
        if (mListView != null) {
            mListView.setSelectionFromTop(0, 0);
        }
    }

    public void addHeaderView(View view) {
        if (mListView != null) {
            // The view must already carry layout params; they are rewrapped as
            // AbsListView.LayoutParams with the same width and height, the type ListView uses for
            // its children.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            view.setLayoutParams(new AbsListView.LayoutParams(
                    params.width, params.height));
            mListView.addHeaderView(view);
        }
    }

    public int getHeaderViewsCount() {
        int count = 0;
        if (mListView != null) {
            count = mListView.getHeaderViewsCount();
        }
        return count;
    }

    /**
     * Writes on a new thread and returns at once; the outcome is never reported back.
     */
    public void cacheNews(String filename, String cacheContent) {
		/* 保存到文件 */
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util.writeCacheFile(MyApplication.getAppContext(), filename, cacheContent);
            }
        }).start();
    }

	/* -------------------------- 已读标记方法： BEGIN -------------------------------- */

    /**
     * 只创建一次FinalDb对象
     *
     * @return
     */
    public FinalDb getFinalDb() {
        // Created on first use and reused after that, by both the UI thread and the click-saving
        // thread.
        if (mFinalDb == null) {
            mFinalDb = MyDBHelper.createDB();
        }
        return mFinalDb;
    }

    /**
     * Runs one query per item, sets the read flag in place on items that have a stored row, and
     * returns the same list; items with no row keep their current flag.
     */
    public List<NewsItem> checkNewsListRead(List<NewsItem> list) {

        FinalDb finalDb = getFinalDb();
        // 检查每条新闻是否是已读的
        for (NewsItem newsItem : list) {
            // For an id of 42 the clause is "news_id=42".
            String where = "news_id" + "=" + newsItem.getNews_id();
            final List<NewsLocalItem> finditem = finalDb.findAllByWhere(NewsLocalItem.class, where);
            if (finditem != null && finditem.size() > 0) {
                // 说明是已读的
                newsItem.setRead(true);
            }
        }
        return list;
    }

    /**
     * 修改列表中位置为position的新闻发布标题颜色,并保存为已读状态
     *
     * @param position
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListView != null && mAdapter != null) {
            // Click positions count header views and adapter positions do not: with one header,
            // position 3 maps to adapter item 2, and clicks on headers are ignored.
            if (position >= getHeaderViewsCount()) {
                final int pos = position - getHeaderViewsCount();
                final Object object = mAdapter.getItem(pos);
                if (object != null && object instanceof NewsItem) {
                    final NewsItem newsItem = (NewsItem) object;
                    // The item is opened on every click; the marking below happens only on the
                    // first click, while isRead is still false.
                    handleItemAction(newsItem);
                    boolean isRead = newsItem.isRead();
                    if (!isRead) {
                        newsItem.setRead(true);
                        // 用提供的接口方法修改新闻标题字体颜色
                        changeItemTitleToGray(pos, view);
                        // 直接开线程去保存已读新闻，不阻塞ui线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                long newsId = newsItem.getNews_id();
                                FinalDb finalDb = getFinalDb();
                                //查询是否已经存在
                                String where = "news_id" + "=" + newsId;
                                final List<NewsLocalItem> finditem = finalDb.findAllByWhere(NewsLocalItem.class, where);
                                // Upsert by news_id: an existing row has its read flag set and is
                                // updated, otherwise a new row is inserted.
                                if (finditem != null && finditem.size() > 0) {
                                    // 如果已经存在该列表项,更新状态
                                    NewsLocalItem localItem = finditem.get(0);
                                    localItem.setRead(true);
                                    finalDb.update(localItem, where);
                                } else {
                                    // 如果之前没有存在该列表项,插入新记录
                                    NewsLocalItem localItem = new NewsLocalItem(newsId, false, false, true);
                                    finalDb.save(localItem);
                                }
                            }
                        }).start();

                    }
                }
            }
        }
    }

    /**
     * Returns the adapter item at the given position
     *
     * @param pos
     * @return
     */
    public Object getItem(int pos) {
        Object item = null;
        if (mAdapter != null) {
            item = mAdapter.getItem(pos);
        }
        return item;
    }

    /**
     * 修改列表中某条新闻发布的字体颜色,在点击事件中调用 调此方法前，先调用fragment的setListViewAdapter(BaseAdapter adapter)，使mAdapter !=
     * null 且该adapter必须实现 OnNewsChangedListener 接口
     *
     * @param num
     * @param titleView
     */
    public void changeItemTitleToGray(int num, View titleView) {
        // Does nothing unless the adapter implements OnNewsChangedListener; num is the adapter
        // position, with headers already subtracted by onItemClick.
        if (mAdapter != null) {
            if (mAdapter instanceof OnNewsChangedListener) {
                OnNewsChangedListener newsAdapter = (OnNewsChangedListener) mAdapter;
                newsAdapter.changeItemView(num, titleView);
            }
        }
    }

    public void handleItemAction(NewsItem newsItem) {
        if (newsItem != null) {
            myNewsItemViewAdapter.onItemClickAction(getmActivity(), newsItem);
        }
    }

	/* -------------------------- 已读标记方法： END -------------------------------- */

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        // Both steps run for every failed request, whether it came from a refresh or a load-more.
        requestFailureToast();
        refreshCompleteError(errorNo, errorMsg);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests mListView rather than the content argument, so the list must be the scrolling
        // child of the frame.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    /**
     * Empty here, so paging does nothing unless a subclass overrides it.
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    }

    @Override
    public abstract void onRefreshBegin(PtrFrameLayout frame);

    @Override
    public abstract void onSuccess(String url, String response);
}
