/*
 * Shows the news list of one channel, whose id comes from the arguments bundle, with a carousel
 * header and a floating ad image above the list. onGetDataFormNet reads the token, the city and,
 * for the recommend channel, the selected tag ids from preferences. It requests a page, then
 * passes the news to addOrSetData and the header data to setHeaderBanner. setHeaderBanner acts
 * only on the first page: it inflates the header once and later updates the same banner, tracked
 * by hasHeaderBanner and the banner field. A scroll listener and the lifecycle methods release,
 * pause or resume the shared video manager.
 */
package com.ralrelin.newsclient.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.ImageResourceAdapter;
import com.ralrelin.newsclient.base.BaseQuickMultipleFragment;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.Constants;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.NewsOnItemClickUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.view.CircleWithRecIndicator;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.util.BannerUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 频道新闻列表Fragment
 */
public class ChannelFragment extends BaseQuickMultipleFragment<NewsListBean> {
    /**
     * 当前选中频道id
     */
    public int channelId;

    /**
     * Page number sent with the request. It is reset to 1 on refresh, incremented on load-more and
     * stepped back on a failed load-more. setHeaderBanner also reads it to tell first pages apart.
     */
    public int page2 = 1;

    /**
     * Set once the header is added. Together with a non-null banner, it decides between building a
     * new header and updating the existing one.
     */
    public Boolean hasHeaderBanner = false;
    private Banner<ChannelEntity.DataBean.FocusImagesBean, ImageResourceAdapter> banner;
    public String token;
    /**
     * Starts empty. Only the recommend channel reloads it from preferences before each request, so
     * other channels send it as it stands.
     */
    public String selectedTagIds = "";
    /**
     * Found inside the inflated header, so it stays null until the first header is built, and
     * setBannerAd does nothing before then.
     */
    public AppCompatImageView adImage;

    /**
     * 获取ChannelFragment实例
     *
     * @param id 频道id
     * @return ChannelFragment实例
     */
    public static ChannelFragment getInstance(int id) {
        ChannelFragment sf = new ChannelFragment();
        Bundle bundle = new Bundle();
        // The id is stored under "key_channel_id", the key initBundle reads back.
        bundle.putInt("key_channel_id", id);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Both accessors return the same layout manager. The scroll listener reads the first and last
     * visible positions through them.
     */
    public static LinearLayoutManager getLayoutManagerFirst(ChannelFragment obj) {
        return obj.layoutManager;
    }


    public static LinearLayoutManager getLayoutManagerLast(ChannelFragment obj) {
        return obj.layoutManager;
    }

    /**
     * A null ad hides the image. Otherwise the picture is loaded, and a click opens the
     * URL-decoded address in the web page, ignoring clicks that isFastClick flags as too quick.
     */
    private void setBannerAd(ChannelEntity.DataBean.FloatAds floatAds) {
        if (adImage != null) {
            if (floatAds != null) {
                adImage.setVisibility(View.VISIBLE);
                GlideUtil.createGlideEngine().loadSpecialImg(mContext, floatAds.getPic(), adImage);
                adImage.setOnClickListener(v -> {
                    if (!AppUtil.isFastClick()) {
                        ActivityUtils.startWebActivity(mContext, floatAds.getTitle(), Uri.decode(floatAds.getUrl()), false, false);
                    }
                });
            } else {
                adImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetDataFormNet(final boolean isRefresh, final boolean isShowDialog) {

        if (isRefresh) {
            page2 = 1;
        } else {
            page2++;
        }
        // The token is read again before every request, so a login or logout takes effect on the
        // next refresh or load-more. It is an empty string when none is stored.
        token = SpUtils.INSTANCE.getString("key_token", "");
        // When no location has been saved, a fixed default city is sent.
        String city = SpUtils.INSTANCE.getString("key_location_city", "合肥");

        if (channelId == Constants.RecommendChannel) {
            selectedTagIds = SpUtils.INSTANCE.getString("key_select_tag_ids", "");
            Logger.d("推荐===:" + selectedTagIds);
        }

        // Subscribes on the IO scheduler before applying the shared scheduler transformer.
        addSubscription(Network.getNewsApi().getChannelData(channelId, page2, token, city, selectedTagIds)
                .subscribeOn(Schedulers.io())
                .compose(applySchedulers())
                .subscribe(result -> {
                    // Only a reply with a data block and state 0 updates the list and header. Any
                    // other reply is ignored, and the page number keeps its increment.
                    if (result.getData() != null && result.getState() == 0) {
                        addOrSetData(result.getData().getNews_list(), isRefresh);
                        setHeaderBanner(result.getData().getFocus_images(), result.getData().getBanner_ads());
                    }
                }, throwable -> {
                    // Undoes the increment so the next load-more asks for the same page, e.g. a
                    // failed page 4 returns page2 to 3. handleLoadError then reports the failure.
                    if (!isRefresh) page2--;
                    handleLoadError(throwable, isRefresh);
                }));
    }

    @Override
    public MultipleItemAdapter createAdapter() {
        return new MultipleItemAdapter(mContext, dataList, false);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        //获取bundle传递过来的数据
        if (bundle != null) {
            // With no bundle, channelId stays 0.
            channelId = bundle.getInt("key_channel_id");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The token is read here and again before each request; it is an empty string when absent.
        token = SpUtils.INSTANCE.getString("key_token", "");

    }

    @Override
    public void initWidget(View root) {
        // The base initWidget runs first, because the scroll listener below is attached to its
        // recyclerView and reads its layoutManager.
        super.initWidget(root);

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
                // After each scroll, a playing video tagged "video" is released once it is outside
                // the visible range, unless the player is in full screen.
                firstVisiblePosition = getLayoutManagerFirst(ChannelFragment.this).findFirstVisibleItemPosition();
                lastVisiblePosition = getLayoutManagerLast(ChannelFragment.this).findLastVisibleItemPosition();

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

        // Playback is released on destroy and paused on pause. onResume resumes it only for videos
        // tagged by the list adapter.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a list video is played on; the video tab's player, which shares the manager, stays
        // paused.
        if (MultipleItemAdapter.TAG.equals(GSYVideoManager.instance().getPlayTag())) {
            GSYVideoManager.onResume();
        }
    }

    public void setHeaderBanner(List<ChannelEntity.DataBean.FocusImagesBean> imagesData, ChannelEntity.DataBean.FloatAds floatAds) {

        // Only first-page replies with images touch the header, so load-more replies never rebuild
        // it. An empty image list leaves any existing header and ad as they are.
        if (!StringUtil.isEmpty(imagesData) && page2 == 1) {
            // A new header is built when none has been added or the banner reference is missing.
            if (!hasHeaderBanner || banner == null) {
                // banner
                View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_banner_head_layout, recyclerView, false);
                banner = headerView.findViewById(R.id.banner_view);
                adImage = headerView.findViewById(R.id.banner_ad);
                setBannerAd(floatAds);
                banner.setAdapter(new ImageResourceAdapter(imagesData))
                        .setIndicator(new CircleWithRecIndicator(mContext))
                        //设置指示器位置（当banner模式中有指示器时）
                        .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                        .setIndicatorWidth(10, 30)//设置指示器宽高(宽为最小宽度，因为点会变长)
                        .setIndicatorHeight(15)
                        .setIndicatorSpace(20)
                        .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(5)))
                        .setBannerRound(DisplayUtil.dip2px(mContext, 4))
                        .addBannerLifecycleObserver(this);
                //add image click event
                banner.setOnBannerListener((data, position) ->
                        NewsOnItemClickUtil.onHeadItemClick(mContext, imagesData, position));
                // addHeaderView appends the header, so the hasHeaderBanner flag is what stops a
                // second header being added on later refreshes.
                adapter.addHeaderView(headerView);

                hasHeaderBanner = true;
            } else {
                // The existing banner gets the new images, and a new listener captures the new
                // list, so click positions index the current data.
                setBannerAd(floatAds);
                banner.setDatas(imagesData);
                banner.setOnBannerListener((data, position) ->
                        NewsOnItemClickUtil.onHeadItemClick(mContext, imagesData, position));
            }
        }

    }
}
