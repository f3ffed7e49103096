/*
 * Builds the shop tab on top of NewsListFragment's pull-to-refresh list. Two header views sit
 * above a ShopAdapter list. The first is an auto-scrolling carousel of goods with an "index/total"
 * counter. The second is a lucky-draw pager with dot indicators and links to the full exchange and
 * lottery lists. onRefreshBegin and onLoadMore both call requestPage, and the answer arrives in
 * onSuccess, which decodes "shopList". While mPageIndex is 0, onSuccess replaces the list, the
 * lucky items and the carousel; otherwise it only appends list items. mPageIndex goes up after
 * every response, so a refresh must reset it to 0 before requesting.
 */
package com.ralrelin.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.ShopItem;
import com.ralrelin.model.usercenter.ShopListModel;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.adapter.MyPagerAdapter;
import com.ralrelin.usercenter.adapter.MyPagerAdapter2;
import com.ralrelin.usercenter.adapter.ShopAdapter;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ShopFragment extends NewsListFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Set from getUserInfo only in onCreateView. Null means signed out, which sends the exchange
     * button and the first row to sign-in instead.
     */
    private UserInfo mUserInfo = null;
    /**
     * Counts responses since the last refresh. 0 marks the next response as a full reload rather
     * than an append.
     */
    private int mPageIndex = 0;


    private ShopAdapter mAdapter;
    /**
     * Pager adapter for the lucky-draw header. It is built on lcuk_list, so onSuccess refills that
     * same list and calls notifyDataSetChanged rather than making a new adapter.
     */
    private MyPagerAdapter2 adapter;

    /**
     * The pager inside the lucky-draw header. mViewPager is the carousel in the first header.
     */
    private ViewPager viewPager2;

    private ViewPager mViewPager;


    private LinearLayout mPagerIndicatorLayout;

    /**
     * One dot per lucky-draw page. initIndicator builds the dots and changeListener reads them.
     * The array stays null while the count is 1 or less, which is why the listener checks for
     * null.
     */
    private ImageView[] mPagerIndicatorImageViews;
    private TextView indexTextView, currentIndexTextView;

    /**
     * Holds at most one running carousel timer. It is replaced on each first-page load and
     * cancelled when the view is destroyed.
     */
    private Timer timer;


    /**
     * Backing list shared with the lucky-draw adapter. Only onSuccess changes it.
     */
    private List<ShopItem> lcuk_list = new ArrayList<>();

    public static ShopFragment newInstance() {
        ShopFragment fragment = new ShopFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code falls to the default branch, so all results, including the 9001 detail
        // request, go to the parent's handler.
        switch (resultCode){
            default:{
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);
        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreListViewContainer = (LoadMoreListViewContainer) view.findViewById(R.id.lmlvc_load_more_list_view_container);
        initView(ptrFrameLayout, listView, loadMoreListViewContainer);
        View pagerHeaderView = inflater.inflate(R.layout.layout_indicator_pager, container, false);
        indexTextView = (TextView) pagerHeaderView.findViewById(R.id.tv_pager_news_count);
        currentIndexTextView = (TextView) pagerHeaderView.findViewById(R.id.tv_pager_news_current_index);
        mViewPager = (ViewPager) pagerHeaderView.findViewById(R.id.vp_pager_news);

        //通过比例得到pager的高度
        int height = (int) Math.ceil((float) getResources().getDisplayMetrics().widthPixels / 480F * 270F);
        // The height keeps a 480:270 ratio to the screen width. For example, a 1080 px wide screen
        // gives ceil(1080 / 480 * 270) = ceil(607.5) = 608 px.
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewPager.setLayoutParams(params);

        //我要抽奖的页面
        View choujiangView = inflater.inflate(R.layout.layout_shop_choujiang, container, false);


        //初始化Adapter
        mAdapter = new ShopAdapter(getmActivity());
        // lcuk_list is still empty here, so the indicator set up below gets a count of 0 and the
        // dot row starts hidden. onSuccess rebuilds it once lucky items arrive.
        adapter = new MyPagerAdapter2(getActivity(), lcuk_list);
        //通过封装的布局获取下面的viewpager
        viewPager2 = (ViewPager) choujiangView.findViewById(R.id.vp_pager_news);
        //指示点的容器
        mPagerIndicatorLayout = (LinearLayout) choujiangView.findViewById(R.id.ll_page_indicator_layout);
        //初始化指示点
        initIndicator(mPagerIndicatorLayout, getmActivity(), (int) Math.ceil((lcuk_list.size() + 1) / 2));
        //给viewpager添加填充器
        viewPager2.setAdapter(adapter);
        //选中状态变化监听
        viewPager2.setOnPageChangeListener(changeListener);

        // The two "more" links both go through onClick, which opens ShopMoreAvtivity with type 0
        // for exchange or 1 for lottery.
        TextView exchange_more = (TextView) choujiangView.findViewById(R.id.choujiang_more_exchange);
        exchange_more.setOnClickListener(this);
        TextView choujiang_more = (TextView) choujiangView.findViewById(R.id.choujiang_more_luck);
        choujiang_more.setOnClickListener(this);
        // The carousel is added first and the lucky block second. onItemClick subtracts
        // getHeaderViewsCount() to turn a row position into an adapter index.
        this.addHeaderView(pagerHeaderView);
        this.addHeaderView(choujiangView);
        setListViewAdapter(mAdapter);
        disableWhenHorizontalMove(true);
        mUserInfo = getUserInfo();
        autoLoadData();
        return view;
    }

    /**
     * 网络请求头部新闻图片和列表
     */
    private void requestPage() {
        // This fragment is the listener, so the response comes back to onSuccess. No page
        // parameter is sent; mPageIndex only decides whether onSuccess replaces or appends.
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        request.get("http://m.data.newsapp.example/v2/shop/index.html");
    }

    /**
     * 填充轮播图界面
     *
     * @param shopItems 新闻界面头部数据来源
     */
    private void updatePagerHeaderView(final List<ShopItem> shopItems) {
        // Each call installs a new MyPagerAdapter and resets the counter. For example, 4 goods
        // show "1" and "/4".
        mViewPager.setAdapter(new MyPagerAdapter(getmActivity(), shopItems));
        currentIndexTextView.setText(String.valueOf(1));
        indexTextView.setText("/" + shopItems.size());
        mViewPager.setOnPageChangeListener(this);
        //用于自定义轮播图轮播
        final Handler handler = new Handler();
        // Moves one page forward and wraps to the first page after the last one, so the carousel
        // loops.
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                if (mViewPager.getCurrentItem() == shopItems.size() - 1) {
                    mViewPager.setCurrentItem(0, true);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
            }
        };
        // The old timer is cancelled first, so repeated refreshes do not leave several timers
        // moving the carousel at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // TimerTask runs on the Timer's own thread, so it only posts Update to the Handler, which
        // runs it on the looper of the thread that called this method. The first tick comes after
        // 3000 ms, then one every 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }


    @Override
    public void onDestroyView() {
        // Cancelling here stops timer ticks from moving mViewPager after its view is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    /**
     * group is always mPagerIndicatorLayout in both calls. This method only adds dots, so
     * onSuccess calls removeAllViews before calling it again. A count of 0 or 1 hides the row.
     */
    private void initIndicator(LinearLayout group, Context context, int count) {
        if (count <= 1) { //选项卡只有一页的时候不显示指示点
            mPagerIndicatorLayout.setVisibility(View.GONE);
        } else {
            mPagerIndicatorLayout.setVisibility(View.VISIBLE);
            mPagerIndicatorImageViews = new ImageView[count];
            for (int i = 0; i < mPagerIndicatorImageViews.length; i++) {
                ImageView img = new ImageView(context);
                img.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                mPagerIndicatorImageViews[i] = img;
                // The first dot starts focused to match the pager's first page.
                if (i == 0) {
                    mPagerIndicatorImageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    mPagerIndicatorImageViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                group.addView(img, layoutParams);
            }
        }
    }

    /**
     * The selected position indexes the dots directly. A position past the last dot leaves every
     * dot unfocused.
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // 高亮当前页对应的指示点
            int index = position;
            // The dot array is null or empty whenever the row was hidden, and then there is
            // nothing to highlight.
            if (mPagerIndicatorImageViews == null
                    || mPagerIndicatorImageViews.length == 0) {
                return;
            }
            for (int i = 0; i < mPagerIndicatorImageViews.length; i++) {
                if (i == index) {
                    mPagerIndicatorImageViews[index]
                            .setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    mPagerIndicatorImageViews[i]
                            .setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //积分兑换
            case R.id.btn_mall_my_exchange:
                // A signed-out user is sent to sign-in. A signed-in user opens the cart with their
                // id.
                if (mUserInfo == null) {
                    startUserSignInActivity();
                } else {
                    Intent intent = new Intent(getmActivity(), MyCartActivity.class);
                    intent.putExtra("user_id", mUserInfo.getId());
                    startActivity(intent);
                }
                break;
            case R.id.choujiang_more_luck:
                // The type extra matches ShopMoreAvtivity's field: 1 loads the lottery list and 0
                // loads the exchange list.
                Intent intent = new Intent(getActivity(), ShopMoreAvtivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.choujiang_more_exchange:
                Intent intent2 = new Intent(getActivity(), ShopMoreAvtivity.class);
                intent2.putExtra("type", 0);
                getActivity().startActivity(intent2);
                break;
        }
    }

    private void startUserSignInActivity() {
        // Builds a URI with scheme "sign", an empty scheme-specific part and this class's simple
        // name as the fragment. It passes the URI to the inherited onFragmentInteraction to ask
        // for sign-in.
        Uri uri = Uri.fromParts("sign", "", ShopFragment.class.getSimpleName());
        onFragmentInteraction(uri);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only mViewPager uses this listener, so only the carousel's counter changes here. The
        // lucky-draw pager uses changeListener.
        int index = position;
        if (currentIndexTextView != null) {
            currentIndexTextView.setText(String.valueOf(index + 1));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are the two headers. Tapping the carousel while signed out starts
        // sign-in, and the lucky-draw header does nothing.
        switch (position) {
            case 0:
                if (mUserInfo == null) {
                    startUserSignInActivity();
                }
                break;
            case 1:

                break;
            default:
                // With two headers, position 2 maps to adapter item 0.
                ShopItem data = mAdapter.getItem(position - getHeaderViewsCount());
                Intent intent = new Intent(getmActivity(), ShopDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("url", data.getJsonUrl());
                intent.putExtra("title", data.getName());
                startActivityForResult(intent, 9001);
                break;
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // These defaults are what refreshComplete receives when the code is not 0 or parsing
        // throws.
        boolean isEmpty = true;
        boolean isHasMore = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("message");
            if (code == 0) {
                ShopListModel shopListModel = Util.decodeJSON(jsonObject.optString("shopList"), ShopListModel.class);
                if (mPageIndex == 0) {
                    //初始化时将之前加入的清空
                    mAdapter.setData(shopListModel.getList());
                    // The lucky list is cleared on every first-page response, even when the new
                    // response has no lucky items.
                    lcuk_list.clear();
                    if(shopListModel.getLucky()!=null&&shopListModel.getLucky().size()>0) {
                        lcuk_list.addAll(shopListModel.getLucky());
                        mPagerIndicatorLayout.removeAllViews();
                        // Old dots are removed first because initIndicator appends. For example, 5
                        // lucky items give (5 + 1) / 2 = 3 dots.
                        initIndicator(mPagerIndicatorLayout, getmActivity(), (lcuk_list.size() + 1) / 2);
                        adapter.notifyDataSetChanged();
                    }
                    // The carousel and its timer are rebuilt only on a first-page response. Later
                    // pages leave them alone.
                    updatePagerHeaderView(shopListModel.getGoods());
                } else {
                    mAdapter.addData(shopListModel.getList());
                }

                // Only the main list decides emptiness; goods and lucky items do not count.
                isEmpty = shopListModel.getList().isEmpty();
                if (shopListModel == null) {
                    isHasMore = true;
                } else {
                    isHasMore = false;
                }
            } else {
                // A non-zero code shows the server's own message and leaves the list unchanged.
                ToastHelper.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonExceptionToast();
        } finally {
            // finally runs after a success, an error code or an exception. So the spinner always
            // stops and mPageIndex always moves past 0, which turns the next load into an append.
            refreshComplete(isEmpty, isHasMore);
            mPageIndex++;
        }

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The reset must come before the request so the response replaces the data instead of
        // appending to it.
        mPageIndex = 0;
        requestPage();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        super.onLoadMore(loadMoreContainer);
        // This uses the same request as a refresh. The mPageIndex left above 0 by the last
        // response makes onSuccess append.
        requestPage();
    }

}
