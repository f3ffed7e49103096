/*
 * Shows a paged news list fetched from the network API, with an optional image carousel as the
 * list header. Each reply passes its news items to addOrSetData from the base class and its focus
 * images to setHeadData. On a refresh, setHeadData adds or updates a single carousel header, or
 * removes it when no images arrive. The page counter and the isAdd flag are shared across these
 * calls, so later refreshes reuse the same banner instead of inflating another. initWidget wires
 * the views, the refresh and load-more listeners, and a scroll listener that releases a list video
 * once it leaves the visible range.
 */
package com.ralrelin.newsclient.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.ImageResourceAdapter;
import com.ralrelin.newsclient.base.BaseQuickMultipleFragment;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.databinding.FragmentBriefingChannelBinding;
import com.ralrelin.newsclient.databinding.ViewContentRecyclerBinding;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.DiffCallback;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.FadeScaleAnimatorProvider;
import com.ralrelin.newsclient.util.NewsOnItemClickUtil;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.CircleWithRecIndicator;
import com.ralrelin.newsclient.widget.CustomDecoration;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯Fragment
 *
 * @deprecated 弃用
 */
@Deprecated
public class BriefingFragment extends BaseQuickMultipleFragment<NewsListBean> {
    public static String tag = "BriefingFragment";

    /**
     * Copy of the latest focus images. The banner's click listener reads it by position, so it has
     * to be refilled before the banner shows new data.
     */
    private final List<ChannelEntity.DataBean.FocusImagesBean> bannerList = new ArrayList<>();
    private Banner banner;
    private FragmentBriefingChannelBinding binding;
    /**
     * True once the carousel header has been added to the adapter. It decides between inflating a
     * new header and updating the existing banner, and it is cleared when the header is removed.
     */
    private boolean isAdd = false;
    /**
     * Page number of the current request, starting at 1. It is reset to 1 on refresh, incremented
     * on load-more, and stepped back when a load-more fails.
     */
    private int page = 1;

    public static BriefingFragment getInstance() {
        BriefingFragment sf = new BriefingFragment();
        return sf;
    }

    /**
     * Both accessors return the same layout manager. The scroll listener uses one for the first
     * visible position and the other for the last.
     */
    public static LinearLayoutManager getLayoutManagerFirst(BriefingFragment obj) {
        return obj.layoutManager;
    }

    public static LinearLayoutManager getLayoutManagerLast(BriefingFragment obj) {
        return obj.layoutManager;
    }

    /**
     * Only refreshes touch the header, so load-more replies leave it unchanged. A refresh with
     * images adds or updates the carousel. A refresh with an empty list removes all headers, but
     * only if one was added, so an empty first load does nothing.
     */
    private void setHeadData(List<ChannelEntity.DataBean.FocusImagesBean> focusImagesBeans, boolean isRefresh) {
        if (!StringUtil.isEmpty(focusImagesBeans) && isRefresh) {
            setHeaderView(focusImagesBeans);
        } else if (isAdd && StringUtil.isEmpty(focusImagesBeans) && isRefresh) {
            adapter.removeAllHeaderView();
            isAdd = false;
        }
    }

    private void setHeaderView(List<ChannelEntity.DataBean.FocusImagesBean> beanList) {
        // Clearing and refilling the shared list keeps the click positions in step with the images
        // the banner is about to show.
        bannerList.clear();
        bannerList.addAll(beanList);
        if (isAdd) {
            banner.setDatas(bannerList);
        } else {
            // Inflated without attaching to the RecyclerView, because the adapter places the
            // header itself.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_banner_head_layout, recyclerView, false);
            banner = headerView.findViewById(R.id.banner_view);
            // Dots are 10 to 30 wide, 15 high and 20 apart, aligned right, with a page change
            // every 5000 ms. The lifecycle observer ties the banner to this fragment's lifecycle.
            banner.setAdapter(new ImageResourceAdapter(beanList))
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new CircleWithRecIndicator(mContext))
                    //设置指示器位置（当banner模式中有指示器时）
                    .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                    .setIndicatorWidth(10, 30)//设置指示器宽高(宽为最小宽度，因为点会变长)
                    .setIndicatorHeight(15)
                    .setIndicatorSpace(20)
                    .setLoopTime(5000L)
                    .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(5)))
                    .setOnBannerListener((data, position) -> NewsOnItemClickUtil.onHeadItemClick(mContext, bannerList, position));
            //添加到RecyclerView
            adapter.setHeaderView(headerView);

            isAdd = true;
        }
    }

    @Override
    public void onGetDataFormNet(final boolean isRefresh, final boolean isShowDialog) {
        // Example: after two load-mores page is 3, and a refresh sets it back to 1 before the
        // request.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        addSubscription(Network.getNewsApi().getFbhData(page).compose(applySchedulers()).subscribe(result -> {
            final List<NewsListBean> list;
            // Only a reply with a data block and state 0 updates the list and header. Any other
            // reply changes nothing, and the page counter keeps its increment.
            if (result.getData() != null && result.getState() == 0) {
                list = result.getData().getNews_list();
                addOrSetData(list, isRefresh);
                setHeadData(result.getData().getFocus_images(), isRefresh);
            }
        }, throwable -> {
            Logger.e("新闻列表" + throwable.toString());
            // Undoes the increment so that the next load-more asks for the same page again. For
            // example, if page 3 fails, page drops to 2 and the retry requests 3.
            if (!isRefresh) page--;

            // The refresh or load-more indicator is finished on failure so it does not keep
            // spinning, and a toast says which action failed.
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
                ToastUtil.show("刷新失败");
            } else {
                refreshLayout.finishLoadMore();
                ToastUtil.show("暂时无法加载更多");
            }

        }));
    }

    @NonNull
    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        // The binding is kept because initWidget reaches the loading layout and the nested list
        // views through it.
        binding = FragmentBriefingChannelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public MultipleItemAdapter createAdapter() {
        return new MultipleItemAdapter(mContext, dataList, false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget(View root) {

        // The recycler and refresh layout come from a second binding over the same root view.
        ViewContentRecyclerBinding childBinding = ViewContentRecyclerBinding.bind(binding.getRoot());
        recyclerView = childBinding.myRecyclerView;
        refreshLayout = childBinding.refreshLayout;
        stateView = binding.loadingLayout;
        // The loading state stays up until data arrives. Its retry button triggers a full refresh.
        stateView.showLoading();
        stateView.setAnimatorProvider(new FadeScaleAnimatorProvider());
        stateView.setOnRetryClickListener(() -> onGetDataFormNet(true, false));

        // Stored in the base-class field because the scroll listener reads the visible positions
        // from it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CustomDecoration(mContext, 1, R.drawable.divider, DisplayUtil.dip2px(mContext, 15)));
        adapter = createAdapter();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // Turns off showing the header together with the adapter's empty view. The diff
            // callback is attached to the adapter here.
            adapter.setHeaderWithEmptyEnable(false);
            adapter.setDiffCallback(new DiffCallback());
        }

        // The refresh request is posted 500 ms after the pull gesture. Load-more requests start
        // immediately.
        refreshLayout.setOnRefreshListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed(() -> onGetDataFormNet(true, false), 500));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onGetDataFormNet(false, false));

        // 滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After each scroll, a playing video tagged "video" is released once its position
                // falls before the first or after the last visible item, unless the player is in
                // full screen.
                firstVisiblePosition = getLayoutManagerFirst(BriefingFragment.this).findFirstVisibleItemPosition();
                lastVisiblePosition = getLayoutManagerLast(BriefingFragment.this).findLastVisibleItemPosition();

                //大于等于0说明有播放,释放正在播放的视频
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("video") && (position < firstVisiblePosition || position > lastVisiblePosition)) {
                        //滑出可见范围且不是全屏时释放
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                        }
                    }
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Playback is released when the fragment is destroyed and paused in onPause, so no video
        // keeps running in the background.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
