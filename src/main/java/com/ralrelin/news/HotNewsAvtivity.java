/*
 * Shows a paged list of "hot" news fetched over HTTP. Pull-to-refresh reloads from page 0, and
 * scrolling to the bottom loads the next page. Both paths go through getNews, which posts the
 * shared mPageIndex; the replies arrive in onSuccess or onFailure, which append to the shared list
 * and tell the load-more footer and refresh header to finish. Read status comes from a local
 * database: a background task marks fetched items as read when a NewsLocalItem row exists for
 * them. Clicking an item writes or updates that row and grays its title.
 */
package com.ralrelin.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnNewsChangedListener;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.news.NewsLocalItem;
import com.ralrelin.news.adapter.MyNewsItemViewAdapter;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class HotNewsAvtivity extends BaseActivity implements AdapterView.OnItemClickListener, PtrHandler, LoadMoreHandler, HttpRequest.OnHttpRequestListener{
    /**
     * Page number sent with every request. Refresh resets it to 0, load more increments it, and a
     * failed request decrements it, so the failed page is asked for again next time.
     */
    private int mPageIndex = 0;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private ListView listview;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    private NewsListAdapter adapter;
    /**
     * Holds every item fetched since the last refresh, in display order, so onItemClick can use
     * the list view position directly as an index here.
     */
    private List<NewsItem> list = new ArrayList<NewsItem>();
    private MyNewsItemViewAdapter myNewsItemViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotnews);
        // Used only for its click action in onItemClick; the list view itself is backed by
        // adapter.
        myNewsItemViewAdapter=new MyNewsItemViewAdapter(this);
        initView();
    }

    public void initView(){
        ((TextView)findViewById(R.id.tv_top_title_bar_title)).setText("24小时热点");
        listview=(ListView)findViewById(R.id.lv_load_more_list_view);
        adapter=new NewsListAdapter(this);
        listview.setAdapter(adapter);
        mPtrFrameLayout=(PtrClassicFrameLayout)findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        mLoadMoreListViewContainer=(LoadMoreListViewContainer)findViewById(R.id.lmlvc_load_more_list_view_container);
        // 首次进入页面自动下拉刷新
        autoLoadData();

        if (mPtrFrameLayout != null) {
            // Keeps the refresh header showing for at least 500 ms, even when the reply is faster.
            mPtrFrameLayout.setLoadingMinTime(500);
        }

        if (listview!= null) {
            listview.setOnItemClickListener(this);

            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.setPullToRefresh(true);
                // Registered after autoLoadData was called. This works because the refresh that
                // autoLoadData schedules runs 150 ms later from the message queue, after initView
                // has returned.
                mPtrFrameLayout.setPtrHandler(this);
            }
        }

        if (mLoadMoreListViewContainer != null) {
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
        }
    }

    /**
     * check a list of news that the news have been read or not;
     * @param t the news need to be checked that the news have been read or not.
     * @return a list of news, each news have a status that have been read or not.
     */
    public List<NewsItem> checkNewsListRead(List<NewsItem> t) {
        // if a news had been read, change the status.
        FinalDb db = MyDBHelper.createDB();
        // Runs one database query per item, such as "news_id=123" for id 123. The same list
        // objects are mutated and returned; items with no matching row keep whatever read flag
        // they already had.
        for (NewsItem newsItem : t) {
            String strWhere = "news_id" + "=" + newsItem.getNews_id();
            List<NewsLocalItem> myNewsItems = db.findAllByWhere(NewsLocalItem.class, strWhere);
            if (myNewsItems != null && myNewsItems.size() > 0) {
                newsItem.setRead(true);
            }
        }
        return t;
    }

    /**
     * AsyncTask read news from database,check if the news is in database or not.
     * @param pageIndex current page index, 0 is the first page.
     * @param newsItems a list of news that need to check.
     */
    private void asyncCheckNewsListRead(final int pageIndex, final boolean addStart, final boolean needAddDividerLine, List<NewsItem> newsItems) {
        // The per-item queries run in doInBackground, off the main thread. onPostExecute runs on
        // the main thread and pushes the updated items to the adapter, but only if the adapter
        // implements OnNewsChangedListener.
        AsyncTask<List<NewsItem>, Integer, List<NewsItem>> task = new AsyncTask<List<NewsItem>, Integer, List<NewsItem>>() {
            @Override
            protected List<NewsItem> doInBackground(List<NewsItem>... params) {
                List<NewsItem> t = params[0];
                t = checkNewsListRead(t);
                return t;
            }

            @Override
            protected void onPostExecute(List<NewsItem> result) {
                if (adapter instanceof OnNewsChangedListener) {
                    OnNewsChangedListener itemViewAdapter = (OnNewsChangedListener)adapter;
                    // On later pages the whole accumulated list is passed. The checked items are
                    // the same objects that onSuccess appended to list, so their new read flags
                    // show up along with the earlier pages.
                    if (pageIndex == 0) {                       //first page.
                        itemViewAdapter.setData(result);
                    } else {
                        itemViewAdapter.setData(list);
                    }
                }
                super.onPostExecute(result);
            }
        };
        task.execute(newsItems);
    }

    /**
     * Sends a single "page" form field holding mPageIndex. This activity is the listener, so the
     * reply comes back through onSuccess or onFailure.
     */
    public void getNews(){
        HttpRequest request=new HttpRequest();
        request.setOnHttpRequestListener(this);
        Map<String, String> map = new TreeMap<String, String>();
        map.put("page",mPageIndex+"");
        request.post("http://m.data.news.example/v2/home/24hot.html",map);
        mPtrFrameLayout.setPullToRefresh(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Advanced before the request is sent; onFailure steps it back if the request fails.
        mPageIndex++;
        getNews();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list view is scrolled to its top. It checks listview rather
        // than the content argument.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clears the accumulated items before requesting page 0, so the reply replaces the list
        // instead of adding to it.
        mPageIndex = 0;
        list.clear();
        getNews();
    }


    /**
     * Returns true only when the frame layout exists. The delayed autoRefresh starts a refresh as
     * if the user had pulled, which leads to onRefreshBegin.
     */
    public boolean autoLoadData() {
        boolean autoRefresh = false;
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh(false);
                }
            }, 150);
            autoRefresh = true;
        }
        return autoRefresh;
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        requestFailureToast();
        // Page 0 is never decremented. A failed page 3 goes back to 2, so the next load more
        // requests 3 again.
        if (mPageIndex > 0) {
            mPageIndex--;
        }
        // Reports a non-empty result with more data available, so the footer stays ready to retry.
        mLoadMoreListViewContainer.loadMoreFinish(false, true);
          mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onSuccess(String url, String result) {
        try {
            JSONObject object=new JSONObject(result);
            String code=object.optString("code");
            if(Integer.parseInt(code)==0){
                List<NewsItem> newsItems=Util.decodeJSONARRAY(object.optString("newsList"),NewsItem.class);
                // An empty or missing page tells the footer there is no more data. A non-empty
                // page keeps loading more enabled and starts the read-status check.
                if(newsItems==null||newsItems.size()==0){
                    mLoadMoreListViewContainer.loadMoreFinish(false,false);
                }else{
                    mLoadMoreListViewContainer.loadMoreFinish(true,true);
                    // show unread status, read another thread.
                    asyncCheckNewsListRead(mPageIndex, false, true, newsItems);
                }
                if (newsItems != null) {
                    // Items are appended and shown right away with their current read flags; the
                    // background check repaints them when it finishes.
                    list.addAll(newsItems);
                }
                adapter.setData(list);
            }else{
                // A non-zero code is handled like the end of the data: loading more stops.
                mLoadMoreListViewContainer.loadMoreFinish(false,false);
            }
            // Reached on every path that doesn't throw, so the refresh header is always closed
            // after a reply.
            mPtrFrameLayout.refreshComplete();
        } catch (JSONException e) {
            mLoadMoreListViewContainer.loadMoreFinish(false, true);
            requestFailureToast();
            mPtrFrameLayout.refreshComplete();
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击事件
        myNewsItemViewAdapter.onItemClickAction(this,list.get(position));
        // The clicked item's id builds the same "news_id=<id>" clause that checkNewsListRead uses.
        long news_id=list.get(position).getNews_id();
        FinalDb db = MyDBHelper.createDB();
        String where = "news_id" + "=" + news_id;
        List<NewsLocalItem> localItems = db.findAllByWhere(NewsLocalItem.class, where);

        // 本地数据库中是否已有该新闻的记录
        if(localItems != null && localItems.size() > 0) {
            // An existing row is updated in place. Otherwise a new row is saved, so later calls to
            // checkNewsListRead find this news.
            NewsLocalItem newsLocalItem = localItems.get(0);
            newsLocalItem.setRead(true);
            db.update(newsLocalItem, where);
        }
        else {
            NewsLocalItem newsLocalItem = new NewsLocalItem(news_id, false, false, true);
            db.save(newsLocalItem);
        }
        // The title is grayed only on the first click; later clicks still record the read in the
        // database.
        if (!list.get(position).isRead()) {
            // change the item title to gray and mark the news as read.
            changeItemTitleToGray(position, view);
            list.get(position).setRead(true);
        }
    }

    /**
     * change the news item title to gray color, make the status of the news to read.
     * @param index the index of the news item.
     * @param view the news item view which has been click.
     */
    public void changeItemTitleToGray(final int index, final View view) {
        // Delegates the visual change to the adapter's changeItemView, given the clicked row's
        // view.
        if (adapter != null && adapter instanceof OnNewsChangedListener) {
            OnNewsChangedListener newsAdapter = (OnNewsChangedListener)adapter;
            newsAdapter.changeItemView(index, view);
        }
    }
}
