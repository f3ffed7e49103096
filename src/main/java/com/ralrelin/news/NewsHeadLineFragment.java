/*
 * Shows a headline news list whose header is a swiping image carousel, filling both from cached
 * JSON first and then from the network. onCreateView builds the list and header, then
 * getNewsFromFile reads the cached carousel and list JSON on a background thread. If both cached
 * lists are non-empty they are shown; otherwise a reload starts. Pull-to-refresh resets mPageIndex
 * to 1 and requests the carousel and the first list page, and load-more requests the next page.
 * onSuccess either replaces or appends the list, depending on mPageIndex, and then advances it.
 * Items from the carousel adapter come back through myHandler.
 */
package com.ralrelin.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.MyApplication;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.NewsInfo;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.news.adapter.NewsPagerAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewsHeadLineFragment extends NewsListFragment implements ViewPager.OnPageChangeListener {

    private NewsListAdapter mAdapter;
    private NewsPagerAdapter mPagerAdapter;

    private View mPagerView;
    private ViewPager mPagerViewPager;
    private TextView mPagerCurrentIndexTextView;
    private TextView mPagerCountTextView;
    /**
     * Holds the carousel items now shown; onPageSelected uses their count to map the pager
     * position back to a real index. It starts empty and is replaced by updateHeadlineHeaderView.
     */
    private List<NewsItem> mPagerItems = new ArrayList<NewsItem>();
    private String mUrl;

    /**
     * The 1-based number of the next list page to request. It is reset to 1 on refresh and only
     * advanced after a response parses without error.
     */
    private int mPageIndex = 1;


    public static final int MSG_WHAT_ITEM_ACTION = 1;


    /**
     * Receives messages from NewsPagerAdapter. Only MSG_WHAT_ITEM_ACTION carrying a NewsItem is
     * acted on; any other message or payload is ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_ITEM_ACTION:
                    if (msg.obj instanceof NewsItem) {
                        handleItemAction((NewsItem) msg.obj);
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * The url is stored under "news_url" and read back into mUrl in onCreate. It serves both as
     * the prefix of page URLs and as the cache key for page 1.
     */
    public static NewsHeadLineFragment newInstance(String url) {
        NewsHeadLineFragment fragment = new NewsHeadLineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mUrl = getArguments().getString("news_url");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);

        PtrClassicFrameLayout ptrClassicFrameLayout = (PtrClassicFrameLayout) view
                .findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) view
                .findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreListViewContainer = (LoadMoreListViewContainer) view
                .findViewById(R.id.lmlvc_load_more_list_view_container);

        mAdapter = new NewsListAdapter(getmActivity());

        initView(ptrClassicFrameLayout, listView, loadMoreListViewContainer);
        addHeaderView(initHeadLineHeaderView(inflater, listView, container));
        setListViewAdapter(mAdapter);
        disableWhenHorizontalMove(true);

        setLastUpdateTimeKey("AHNListViewUpdateTime0");
        // The cache read starts before the staleness check below, so cached content can appear
        // while a network reload runs.
        getNewsFromFile();

        // Calling the override directly runs the 10-minute staleness check once when the view is
        // created, not only when the pager changes visibility.
        setUserVisibleHint(true);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            long curTime = System.currentTimeMillis();
            long lastTime = getLastUpdateTime();

            // 10 * 60 * 1000 = 600000 ms. If the last update is more than ten minutes old, the
            // list scrolls to the top and reloads.
            if ((curTime - lastTime) > 10 * 60 * 1000) {
                scrollToTop();
                autoLoadData();
            }
        }
    }

    private View initHeadLineHeaderView(LayoutInflater inflater, ViewGroup parent,
                                        ViewGroup container) {

        mPagerView = inflater.inflate(
                R.layout.news_pager_layout, container, false);
        mPagerViewPager = (ViewPager) mPagerView
                .findViewById(R.id.vp_pager_news);
        mPagerCurrentIndexTextView = (TextView) mPagerView
                .findViewById(R.id.tv_pager_news_current_index);
        mPagerCountTextView = (TextView) mPagerView
                .findViewById(R.id.tv_pager_news_count);

        int width = getResources().getDisplayMetrics().widthPixels;// Get width of screen
        // Keeps the carousel at a 480:270 (16:9) ratio of the screen width. For example, a width
        // of 1080 gives 1080 / 480 * 270 = 607.5, which ceil rounds to 608 px.
        int height = (int) Math.ceil((width / 480.0f) * 270);
        ViewGroup.LayoutParams params = mPagerViewPager.getLayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPagerViewPager.setLayoutParams(params);
        // The fragment listens for page changes so it can update the index label and stop the list
        // from intercepting horizontal drags.
        mPagerViewPager.setOnPageChangeListener(this);
        return mPagerView;
    }

    /**
     * 更新 头条头部轮播滚动栏内容
     *
     * @param data items shown in the header pager
     */
    private void updateHeadlineHeaderView(List<NewsItem> data) {
        mPagerItems = data;

        // A new adapter is built on each update, so the pager always starts again from the fresh
        // data.
        mPagerAdapter = new NewsPagerAdapter(getmActivity(), myHandler);
        mPagerViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setData(data);

        int dataSize = data.size();

        if (dataSize > 0) {
            // Starts near the middle of the int range on a multiple of dataSize, so position %
            // size is 0 and the first item shows with plenty of room to swipe either way. For 5
            // items: 2147483647 / 5 = 429496729, / 2 = 214748364, * 5 = 1073741820, and 1073741820
            // % 5 = 0.
            int item = Integer.MAX_VALUE / dataSize / 2 * dataSize;
            mPagerViewPager.setCurrentItem(item);
        }
        // The "current / count" labels are only set when there is more than one item; with a
        // single item they keep their previous text.
        if (dataSize > 1) {
            mPagerCountTextView.setText("/" + data.size());
            mPagerCurrentIndexTextView.setText(String.valueOf(1));
        }

    }

    /**
     * 请求头条头部轮播内容
     */
    private void requestTopPager() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest
                .setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

                    @Override
                    public void onSuccess(String url, String result) {
                        try {

                            NewsInfo newsInfo = Util.decodeJSON(result,
                                    NewsInfo.class);

                            // The raw response is cached under the url given to onSuccess before
                            // the header is updated, so getNewsFromFile can read it back under the
                            // same carousel URL.
                            cacheNews(url, result);
                            if (newsInfo != null) {
                                updateHeadlineHeaderView(newsInfo.getData()
                                        .getList());
                            }

                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                            jsonExceptionToast();
                        }

                    }

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String errorMsg) {
                        requestFailureToast();
                    }

                });
        // The same URL string is used as the cache key in getNewsFromFile, and the two must match
        // for the cached carousel to load.
        httpRequest.get("http://m.news.example/jsonnew/zuban/sy_pic_1.json");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Asking the parent not to intercept while dragging keeps the list from taking over
        // a horizontal swipe on the carousel.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mPagerViewPager.getParent()
                    .requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the large pager position back to an item index. For example, with 5 items position
        // 1073741822 gives 2, and the label shows "3".
        int pos = position % mPagerItems.size();
        if (mPagerCurrentIndexTextView != null)
            mPagerCurrentIndexTextView.setText(String.valueOf(pos + 1));
    }

    /**
     * Get News from cache file;
     */
    public void getNewsFromFile() {

        // Reads both caches off the main thread and returns them in a map keyed by URL.
        // onPostExecute looks them up again by the same strings.
        AsyncTask<String, Integer, Map<String, List<NewsItem>>> getFromFileTask = new AsyncTask<String, Integer, Map<String, List<NewsItem>>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Map<String, List<NewsItem>> doInBackground(String... params) {
                String pagerURL = "http://m.news.example/jsonnew/zuban/sy_pic_1.json";
                String listURL = params[0];
                Map<String, List<NewsItem>> results = new TreeMap<String, List<NewsItem>>();

                NewsInfo newsInfo = null;
                if (pagerURL != null) {
                    try {
                        String pagerStr = Util.readCacheFile(MyApplication.getAppContext(), pagerURL);
                        newsInfo = Util.decodeJSON(pagerStr, NewsInfo.class);
                        if (newsInfo != null) {
                            results.put("http://m.news.example/jsonnew/zuban/sy_pic_1.json", newsInfo.getData().getList());
                        }
                    } catch (JsonSyntaxException jse) {
                        jse.printStackTrace();
                    }
                }

                if (listURL != null) {
                    try {
                        String listStr = Util.readCacheFile(MyApplication.getAppContext(), listURL);
                        // newsInfo is reused here. If the list cache decodes to null, nothing is
                        // put for listURL, even when the carousel entry was found.
                        newsInfo = Util.decodeJSON(listStr, NewsInfo.class);
                        if (newsInfo != null) {
                            results.put(listURL, newsInfo.getData().getList());
                        }
                    } catch (JsonSyntaxException jse) {
                        jse.printStackTrace();
                    }
                }

                return results;
            }

            @Override
            protected void onPostExecute(Map<String, List<NewsItem>> stringListMap) {

                List<NewsItem> newsPagerItems = stringListMap.get("http://m.news.example/jsonnew/zuban/sy_pic_1.json");
                List<NewsItem> newsListItems = stringListMap.get(mUrl);

                // Cached content is shown only when both the carousel and the list are non-empty;
                // a partial cache falls through to a reload.
                if (newsPagerItems != null && !newsPagerItems.isEmpty() &&
                        newsListItems != null && !newsListItems.isEmpty()) {
                    mAdapter.setData(newsListItems);
                    updateHeadlineHeaderView(newsPagerItems);
                    // Reports "not last page, more available", so load-more stays enabled after
                    // showing cached page 1.
                    refreshComplete(false, true);
                } else {
                    long curTime = System.currentTimeMillis();
                    long lastTime = getLastUpdateTime();

                    // A stale list is already reloaded by setUserVisibleHint
                    if ((curTime - lastTime) <= 10 * 60 * 1000) {
                        autoLoadData();
                    }
                }
                super.onPostExecute(stringListMap);
            }
        };

        // mUrl becomes params[0]; if it is null, doInBackground skips the list cache entirely.
        getFromFileTask.execute(mUrl);
    }


    private void requestPage() {
        HttpRequest request = new HttpRequest();
        // This fragment's onSuccess below handles list pages, while the carousel request uses its
        // own listener.
        request.setOnHttpRequestListener(this);
        // Appends the page number and ".json" to mUrl. For example, mUrl "x/list_" with mPageIndex
        // 2 gives "x/list_2.json".
        String url = String.format("%1$s%2$d.json", mUrl, mPageIndex);
        request.get(url);
    }

    @Override
    public void onSuccess(String url, String result) {

        // These defaults reach refreshComplete when decoding returns null or throws. The early
        // return at a null result still passes through finally, which reports last page and no
        // more pages.
        boolean isLast = true;
        boolean hasMore = false;
        try {

            NewsInfo newsInfo = Util.decodeJSON(result, NewsInfo.class);
            if (newsInfo == null) {
                return;
            }

            // Page 1 replaces the list content and is cached under mUrl, the key getNewsFromFile
            // reads; later pages append.
            List<NewsItem> data = newsInfo.getData().getList();
            // Page 1 replaces the list content and is cached under mUrl, the key getNewsFromFile
            // reads; later pages append.
            if (mPageIndex == 1) {
                mAdapter.setData(data);
                cacheNews(mUrl, result);
            } else {
                mAdapter.addData(data);
            }
            isLast = data.isEmpty();

            // Compares the total page count with the page just loaded. With pageCount 3: after
            // page 2, 3 > 2 means more pages remain; after page 3, 3 > 3 means there are none.
            if (newsInfo.getPageCount() > mPageIndex) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // Only reached after a successful parse, so after a JSON error the next load-more
            // requests the same page again.
            mPageIndex++;
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            jsonExceptionToast();
        } finally {
            refreshComplete(isLast, hasMore);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The reset must come before requestPage so that page 1 is requested and onSuccess
        // replaces the list rather than appending to it.
        mPageIndex = 1;
        requestTopPager();
        requestPage();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Uses mPageIndex as already advanced by the previous onSuccess.
        requestPage();
    }

}
