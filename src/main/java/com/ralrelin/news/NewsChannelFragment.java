/*
 * Shows one news channel as a pull-to-refresh, load-more list with a header above it that depends
 * on the channel. When the view is created, the channel's cached first page is read in the
 * background and shown. A network request is made on a cache miss, when the fragment becomes
 * visible more than ten minutes after the last update, on refresh, on load-more, or when the
 * channel is switched. Each server reply comes back through onSuccess, which rebuilds the header
 * and caches the raw text for page 0, then hands the items to a background read-marking task
 * before they reach the adapter. The headline banner auto-advances on a Timer that is replaced on
 * each banner update and cancelled when the view is destroyed.
 */
package com.ralrelin.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.ChangeCityActivity;
import com.ralrelin.MyApplication;
import com.ralrelin.listener.OnNewsChangedListener;
import com.ralrelin.model.HttpBitmap;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class NewsChannelFragment extends NewsListFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * -1 until the arguments are read; a channel of -1 skips the cache and the last-update key and
     * loads straight from the network in onCreateView.
     */
    private int mChannelId = -1;
    /**
     * Zero-based page to request next; a refresh resets it to 0 and load-more increments it, and
     * onSuccess uses it to decide whether a reply replaces the list or is appended.
     */
    private int mPageIndex = 0;
    /**
     * Cache key "newsId"+channel; it must equal the key getNewsFromFile reads with, because that
     * task's result map is looked up by this field.
     */
    private String mUrl;
	/**
	 * Drives the banner auto-advance; at most one is kept, replaced in updateHeadlineHeaderView
	 * and cancelled in onDestroyView.
	 */
	private Timer timer;
    private NewsPagerAdapter mPagerAdapter;
    private TextView mPagerCountTextView;
    private TextView mPagerCurrentIndexTextView;
    private ViewPager mPagerViewPager;
    private ImageView mImageView;
    private View mPagerView;
    private NewsListAdapter mAdapter;
    /**
     * Last value passed to setUserVisibleHint, replayed from onCreateView so the staleness check
     * can run once the list exists.
     */
    private boolean isVisibleToUser = false;
    private int lanmu_custom = 0;
    /**
     * Banners currently in the pager; onPageSelected takes page numbers modulo its size.
     */
    private List<NewsItem> mPagerItems = new ArrayList<>();
    public static final int MSG_WHAT_ITEM_ACTION = 0x1;
    private String picUrl="";
    /**
     * Bound to the looper of the thread that constructs the fragment. The pager adapter receives
     * it in updateHeadlineHeaderView; a message with this what and a NewsItem object is passed to
     * handleItemAction, and any other object is ignored.
     */
    private Handler myHandler=new Handler(){
   	 
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_WHAT_ITEM_ACTION:
                    Object object = msg.obj;
                    if (object instanceof  NewsItem)
                        handleItemAction((NewsItem)object);
                    break;
            }
        }
   	 
    };

    /**
     * Packs the channel id, the custom flag and a URL into the arguments bundle so they survive
     * fragment re-creation; onCreate reads the first two back.
     */
    public static NewsChannelFragment newInstance(int channelID, String url, int lanmu_custom) {
        NewsChannelFragment fragment = new NewsChannelFragment();
        Bundle args = new Bundle();
        args.putInt("lanmu_id", channelID);
        args.putInt("lanmu_custom", lanmu_custom);
        args.putString("news_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelId = getArguments().getInt("lanmu_id");
            lanmu_custom = getArguments().getInt("lanmu_custom");
            mUrl = "newsId" + mChannelId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);
        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(
                R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(
                R.id.lmlvc_load_more_list_view_container);
        initView(ptrFrameLayout, listView, loadMoreContainer);
        mAdapter = new NewsListAdapter(getmActivity());
        if(mChannelId == 0 || mChannelId == 59) {//头条 时政热点
            mAdapter.setHeadLine(true);
        }
        if(mChannelId == 63 || mChannelId == 64) {//涉农文件-文件精神 涉农文件-视频解读
            mAdapter.setHeadLine(true);
            mAdapter.showImg(false);
        }

        // Custom channels and ids 31 through 47 get the city header whatever else their id
        // matches. updateHeaderView repeats this same branching, so the two must be changed
        // together.
        if(lanmu_custom == 1 || (mChannelId >= 31 && mChannelId < 48)){//地市
            addHeaderView(initCityHeaderView(inflater, listView));
        } else {
            switch (mChannelId) {
                case 0://头条
                    addHeaderView(initHeadLineHeaderView(inflater, listView));
                    break;
                case 59://时政热点
                    addHeaderView(initPoliticsHeaderView(inflater, listView));
                    break;
                case 63://涉农文件-文件精神
                case 64://涉农文件-视频解读
                    // These channels start a load here as well as the cache read below, which
                    // still runs because their id is not -1.
                    autoLoadData();
                    addHeaderView(initPoliticsDetailHeaderView(inflater, listView));
                    break;
                default:
                    break;
            }
        }
        setListViewAdapter(mAdapter);
        disableWhenHorizontalMove(true);
        // Channel -1 has no cache file or update-time key, so it loads from the network at once;
        // other channels show their cached page first.
        if(mChannelId == -1) {
            autoLoadData();
        } else {
            setLastUpdateTimeKey("AHNListViewUpdateTime" + mChannelId);
            getNewsFromFile();
        }
        // Channel 68 is treated as visible on creation, so its staleness check runs immediately;
        // other channels replay the stored hint.
        if(mChannelId == 68){
            setUserVisibleHint(true);
        } else {
            setUserVisibleHint(isVisibleToUser);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            long currentTime = System.currentTimeMillis();
            long lastTime = getLastUpdateTime();
            long timeRange = 10 * 60 * 1000;//10分钟
            // Reloads only when the last update is more than 600000 ms old. For example, an update
            // 11 minutes ago gives 660000 > 600000, so the list scrolls to the top and reloads; an
            // update 9 minutes ago does nothing.
            if (currentTime - lastTime > timeRange) {
                scrollToTop();
                autoLoadData();
            }
        }
    }

    public int getChannelId() {
        return mChannelId;
    }

    public int getLanmuCustom() {
        return lanmu_custom;
    }

    //４个不同类型的Header : headline & city & politics & politics_detail
    private View initHeadLineHeaderView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The pager and the two index labels are only created for channel 0, and the banner update
        // and page callbacks rely on them.
        mPagerView = inflater.inflate(R.layout.news_pager_layout, viewGroup, false);
        mPagerViewPager = (ViewPager) mPagerView.findViewById(R.id.vp_pager_news);
        mPagerCurrentIndexTextView = (TextView) mPagerView.findViewById(R.id.tv_pager_news_current_index);
        mPagerCountTextView = (TextView) mPagerView.findViewById(R.id.tv_pager_news_count);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Keeps a 480:270 aspect: a 1080-pixel-wide screen gives ceil(1080 / 480 * 270) =
        // ceil(607.5) = 608 pixels of height.
        int height = (int) Math.ceil(dm.widthPixels / 480.0F * 270.0F);
        ViewGroup.LayoutParams params = mPagerViewPager.getLayoutParams();
        params.height = height;
        // The banner fills the list width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPagerViewPager.setLayoutParams(params);
        mPagerViewPager.setOnPageChangeListener(this);
        return mPagerView;
    }

    private View initCityHeaderView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.news_location_top_pager_layout, viewGroup, false);
        mImageView = (ImageView) view.findViewById(R.id.iv_location_city_image);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Keeps a 1280:272 aspect: 1080 pixels wide gives ceil(229.5) = 230 pixels of height.
        int height = (int) Math.ceil(dm.widthPixels / 1280.0F * 272.0F);
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mImageView.setLayoutParams(params);
        Button btn = (Button) view.findViewById(R.id.btn_location_change_city);
        btn.setOnClickListener(this);
        return view;
    }

    /**
     * A static header whose two buttons open the detail screens for ids 63 and 64; it carries no
     * data, so updateHeaderView has no case for channel 59.
     */
    private View initPoliticsHeaderView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view;
        view = inflater.inflate(R.layout.news_politics_list_two_button_item, viewGroup, false);
        Button left = (Button) view.findViewById(R.id.btn_news_politics_left);
        Button right = (Button) view.findViewById(R.id.btn_news_politics_right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        return view;
    }

    private View initPoliticsDetailHeaderView(LayoutInflater inflater, ViewGroup viewGroup) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = (int) Math.ceil(dm.widthPixels / 480.0F * 270.0F);
        // The image is itself the list header, so it needs AbsListView params; the height uses the
        // same 480:270 ratio as the banner.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        mImageView = new ImageView(getmActivity());
        mImageView.setLayoutParams(params);
        // FIT_XY stretches the picture to the computed box, ignoring the picture's own ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return mImageView;
    }

    /**
     * Switches this fragment to another channel in place. The cache key follows the new id, the
     * picture URL is stored, and both autoLoadData and a direct request for the current mPageIndex
     * are issued. The headers built in onCreateView are not rebuilt, so later header updates use
     * whichever header views exist.
     */
    public void updateFragment(int channelId, String picUrl) {
        this.mChannelId = channelId;
        this.mUrl = "newsId" + channelId;
        this.picUrl = picUrl;
        autoLoadData();
        requestPage();
    }

    @Override
    public void onDestroyView() {
        // Stops the banner auto-advance so its posts no longer reach the pager once the view is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    //更新 - headline顶部ViewPager
    private void updateHeadlineHeaderView(NewsInfo newsInfo) {
        List<NewsItem> banners = newsInfo.getNewsBanner();
        // With no banners, the running auto-advance is stopped and the previous adapter and labels
        // are left as they are.
        if (banners == null || banners.size() == 0) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            return;
        }
        mPagerItems = banners;
        // A fresh adapter is made on every banner update and given myHandler, so item actions come
        // back to this fragment.
        mPagerAdapter = new NewsPagerAdapter(getmActivity(), myHandler);
        mPagerViewPager.setOffscreenPageLimit(2);
        mPagerViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setData(mPagerItems);
        int count = mPagerItems.size();
        // With a single banner the pager stays at its first page and the count labels are not
        // written.
        if (count > 1) {
            // start near the middle of the virtual page range, aligned to the first banner
            int one = Integer.MAX_VALUE / count;
            int two = one / 2;
            // For 3 banners: 2147483647 / 3 = 715827882, halved to 357913941, times 3 =
            // 1073741823. That is 0 modulo 3, so onPageSelected shows banner 1 and there is room
            // to scroll either way.
            int three = two * count;
            mPagerViewPager.setCurrentItem(three);
            mPagerCountTextView.setText("/" + mPagerItems.size());
            mPagerCurrentIndexTextView.setText(String.valueOf(1));
        }

		// Created on the calling thread, so the Runnable posted from the Timer thread changes the
		// pager on that thread rather than on the Timer thread.
		final Handler handler = new Handler();
		Runnable Update=new Runnable(){
			public void run(){
				if(mPagerViewPager.getCurrentItem() == mPagerItems.size()-1){
					mPagerViewPager.setCurrentItem(0,true);//防止出界
				}else{
					mPagerViewPager.setCurrentItem(mPagerViewPager.getCurrentItem()+1,true); 
				}
				
			}
		};
		// Cancelling the previous timer first keeps one auto-advance running, even when banners
		// are loaded by both the cache and a network reply.
		if(timer != null){
			timer.cancel();
		}
		timer = new Timer();
		// The first advance comes after 3000 ms, then every 3000 ms until cancelled.
		timer.schedule(new TimerTask(){

			@Override
			public void run() {
				handler.post(Update);
			}
		},3000,3000);
	}

    //设置headlineHeader，cityHeader，politicsDetailHeader
    private void updateHeaderView(NewsInfo newsInfo) {
        // Channel 59 and other ids fall to default because their headers carry no data to refresh.
        if(lanmu_custom == 1 || (mChannelId >= 31 && mChannelId < 48)){//地市
            updateCityHeaderView(newsInfo);
        } else {
            switch (mChannelId) {
                case 0://头条
                    updateHeadlineHeaderView(newsInfo);
                    break;
                case 63://涉农文件-文件精神
                case 64://涉农文件-视频解读
                    updatePoliticsDetailHeaderView(newsInfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void updateCityHeaderView(NewsInfo newsInfo) {
        String channelPic = newsInfo.getChannelImg();
        Util.logD("NLA", "in setLocationTopPager channelPic:" + channelPic);
        HttpBitmap bitMap = new HttpBitmap(getmActivity(), R.drawable.image_loading_default_horizontal);
        // Loads the channel image into the city header, showing the horizontal loading drawable
        // meanwhile.
        bitMap.display(mImageView, channelPic);
    }

    private void updatePoliticsDetailHeaderView(NewsInfo newsInfo) {
        String channelPic = newsInfo.getChannelImg();
        Util.logD("NLA", "in setLocationTopPager channelPic:" + channelPic);
        // An empty or null image URL leaves the header image unchanged.
        if (!TextUtils.isEmpty(channelPic)) {
            HttpBitmap bitMap = new HttpBitmap(getmActivity(), R.drawable.image_loading_default);
            bitMap.display(mImageView, channelPic);
        }
    }

    //先从已经cache的文件中获取数据
    public void getNewsFromFile() {
        // Reads the cached first page off the main thread; the result is a map keyed by the cache
        // key so onPostExecute can check it against mUrl.
        AsyncTask<String, Integer, Map<String, NewsInfo>> getFromFileTask =
                new AsyncTask<String, Integer, Map<String, NewsInfo>>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Map<String, NewsInfo> doInBackground(String... params) {
                        String url = params[0];
                        Map<String, NewsInfo> newsInfoMap = new TreeMap<>();
                        if (url != null) {
                            try {
                                String newsStr = Util.readCacheFile(MyApplication.getAppContext(), url);
                                // A missing cache file yields null, which starts a network request
                                // from this background step.
                                if (newsStr != null) {
                                    NewsInfo newsInfo = Util.decodeJSON(newsStr, NewsInfo.class);
                                    // Read flags are applied here in the background, before the
                                    // items reach the adapter.
                                    List<NewsItem> newsItems = checkNewsListRead(newsInfo.getNewsList());
                                    newsInfo.setNewsList(newsItems);

                                    newsInfoMap.put(url, newsInfo);
                                } else {
                                    requestPage();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        return newsInfoMap;
                    }

                    @Override
                    protected void onPostExecute(Map<String, NewsInfo> newsInfoMap) {
                        // Looked up by mUrl at completion time, so if the channel was switched
                        // meanwhile the key differs and the cached page is dropped.
                        NewsInfo newsInfo = newsInfoMap.get(mUrl);
                        if (newsInfo != null) {
                            List<NewsItem> newsItems = newsInfo.getNewsList();
                            if (mAdapter instanceof OnNewsChangedListener) {
                                mAdapter.setData(newsItems);
                            }
                            updateHeaderView(newsInfo);
                            enableLoadMore(false, true);
                        }
                        super.onPostExecute(newsInfoMap);
                    }
                };
        // Must use the same "newsId"+channel form as mUrl for the lookup above to match.
        getFromFileTask.execute("newsId" + mChannelId);
    }

    //网络请求获取数据
    private void requestPage(){
        // The fragment itself listens, so the reply arrives in onSuccess; chid and page are sent
        // as form fields, with page being the zero-based mPageIndex.
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        Map<String, String> map = new TreeMap<>();
        map.put("chid", "" + mChannelId);
        map.put("page", "" + mPageIndex);
        request.post("http://m.data.portal.example/v2/news/list.html", map);
    }

    /**
     * pageIndex, emptyPage and hasMore are captured when the reply arrives, so a later change to
     * mPageIndex cannot turn this result from a replace into an append.
     */
    private void asyncCheckNewsListRead(final int pageIndex,
                                        final boolean emptyPage, final boolean hasMore,
                                        List<NewsItem> newsItems) {
        AsyncTask<List<NewsItem>, Integer, List<NewsItem>> changeNewsReadTask =
                new AsyncTask<List<NewsItem>, Integer, List<NewsItem>>() {
                    @Override
                    protected List<NewsItem> doInBackground(List<NewsItem>... params) {
                        List<NewsItem> newsItems = params[0];
                        return checkNewsListRead(newsItems);
                    }

                    @Override
                    protected void onPostExecute(List<NewsItem> newsItems) {
                        if (mAdapter instanceof OnNewsChangedListener) {
                            OnNewsChangedListener newsListener = (OnNewsChangedListener) mAdapter;
                            // Page 0 replaces the list; any later page is appended after the items
                            // already shown.
                            if (pageIndex == 0) {//refresh
                                newsListener.setData(newsItems);
                            } else {//loadmore
                                newsListener.addData(newsItems);
                            }
                        }
                        // Runs after the data is set, so the refresh or load-more indicator closes
                        // only once the items are in the adapter.
                        refreshComplete(emptyPage, hasMore);
                        super.onPostExecute(newsItems);
                    }
                };
        changeNewsReadTask.execute(newsItems);
    }

    @Override
    public void onSuccess(String url, String content) {
        // The defaults describe a failed or empty reply: an empty page with nothing more to load.
        boolean isEmptyPage = true;
        boolean isHasMore = false;
        try {
            NewsInfo newsInfo = Util.decodeJSON(content, NewsInfo.class);
            List<NewsItem> newsItems = newsInfo.getNewsList();
            if (newsItems == null || newsItems.size() == 0) {
                // Only a refresh ends the pull header; an empty later page only ends the footer,
                // so a refresh that is still running is not cut short.
                if (mPageIndex == 0) {
                    refreshComplete();
                }
                enableLoadMore(isEmptyPage, isHasMore);
                return;
            }
            // Always false here, since null and empty lists returned above.
            isEmptyPage = newsItems.isEmpty();
            // Pages 0 to 18 report more to load and page 19 onward does not, so load-more stops
            // after 20 pages.
            if (19 > mPageIndex) {//20
                isHasMore = true;
            } else {
                isHasMore = false;
            }
            // Only the first page updates the header and is written to the cache, which is the
            // page getNewsFromFile shows next time; channel -1 is never cached.
            if (mPageIndex == 0) {//refresh
                updateHeaderView(newsInfo);
                if (mChannelId != -1) {
                    cacheNews(mUrl, content);
                }
            }
            asyncCheckNewsListRead(mPageIndex, isEmptyPage, isHasMore, newsItems);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            refreshComplete(isEmptyPage, isHasMore);
            jsonExceptionToast();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh restarts at page 0, so its reply replaces the list and rewrites the cache.
        mPageIndex = 0;
        requestPage();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Incremented before the request, so the reply is treated as the next page.
        mPageIndex++;
        requestPage();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_location_change_city://切换城市
                Intent intent = new Intent(getmActivity(), ChangeCityActivity.class);
                // Started for a result, with request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_news_politics_left://涉农文件－文件精神
                Intent leftIntent = new Intent(getmActivity(), NewsPoliticsDetailActivity.class);
                leftIntent.putExtra("title_id", R.string.news_politics_btn_left_text);
                // The detail screen receives a title string resource and channel id 63 or 64, the
                // same ids that get the image-only header.
                leftIntent.putExtra("id", 63);
                startActivity(leftIntent);
                break;
            case R.id.btn_news_politics_right://涉农文件－视频解读
                Intent rightIntent = new Intent(getmActivity(), NewsPoliticsDetailActivity.class);
                rightIntent.putExtra("title_id", R.string.news_politics_btn_right_text);
                rightIntent.putExtra("id", 64);
                startActivity(rightIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int selectItems) {
        // Maps the virtual page back to a banner: page 1073741824 with 3 banners gives index 1,
        // shown as 2.
        int index = selectItems % mPagerItems.size();
        if (mPagerCurrentIndexTextView != null) {
            mPagerCurrentIndexTextView.setText(String.valueOf(index + 1));
        }
    }
}
