/*
 * Loads the headline channel page by page from the channel API, using the channel id from the
 * arguments plus the token and city saved in preferences. Each successful response fills the list,
 * then the carousel and banner ads, then a scrolling headline strip shown as the list's first
 * header on page 1, stores the AI flag and posts any floating ad as an event. Paging state lives
 * in the inherited page2 counter, which is rolled back when a load-more request fails.
 */
package com.ralrelin.newsclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.TopNewsEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.widget.SingleLineScrollingView;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopFragment extends ChannelFragment {


    /**
     * 头条下方滚动字幕
     */
    public SingleLineScrollingView headerNewsView;
    /**
     * Marks that the headline header is already in the adapter, so later page-1 loads refill it
     * instead of adding a second header.
     */
    private Boolean isAddNews = false;

    public TopFragment() {

    }

    public static TopFragment getInstance(int channelId) {
        TopFragment fragment = new TopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_channel_id", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Floating ads are not shown here; they are posted as an event for a subscriber elsewhere, and
     * null is never posted.
     */
    private void setFabBar(ChannelEntity.DataBean.FloatAds floatAds) {
        if (floatAds != null) {
            EventUtil.post(floatAds);
        }
    }

    /**
     * Only the first page builds or refills the headline strip; empty lists and later pages leave
     * it as it is.
     */
    private void setHeaderNews(List<TopNewsEntity> newsEntities) {
        if (StringUtil.isEmpty(newsEntities)) {
            return;
        }

        if (page2 == 1) {

            if (isAddNews && headerNewsView != null) {
                // The existing strip is stopped before receiving new data, so the reused header
                // scrolls only the new headlines.
                headerNewsView.destroy();
                headerNewsView.setDataValue(newsEntities);
            } else {

                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                // Inflated against the recycler view for layout parameters but not attached; the
                // ll_news view inside it is what becomes header 0.
                View headerView = layoutInflater.inflate(R.layout.view_topnews_linear, recyclerView, false);

                headerNewsView = headerView.findViewById(R.id.ll_news);
                headerNewsView.setDataValue(newsEntities);

                adapter.addHeaderView(headerNewsView, 0);

                isAddNews = true;
            }

        }
    }

    @Override
    public void onGetDataFormNet(boolean isRefresh, boolean isRetry) {
        if (isRefresh) {
            page2 = 1;
        } else {
            page2++;
        }
        token = SpUtils.INSTANCE.getString("key_token", "");
        // The city saved by the local news tab is sent along, defaulting to 合肥 as that tab does.
        String cityName = SpUtils.INSTANCE.getString("key_location_city", "合肥");
        addSubscription(Network.getNewsApi()
                .getChannelData(channelId, page2, token, cityName, "")
                .subscribeOn(Schedulers.io())
                .compose(applySchedulers())
                .subscribe(response -> {

                    if (response.getData() != null && response.getState() == 0) {
                        // 设置 adapter 数据
                        addOrSetData(response.getData().getNews_list(), isRefresh);
                        // 头条轮播图及横幅广告
                        setHeaderBanner(response.getData().getFocus_images(), response.getData().getBanner_ads());
                        setHeaderNews(response.getData().getTop_headlines());

                        SpUtils.INSTANCE.put("key_show_ai", response.getData().isShow_ai());
                        setFabBar(response.getData().getFloat_ads());

                    } else {
                        // A missing body or non-zero state shows the empty layout instead of
                        // changing the list.
                        adapter.setEmptyView(R.layout.base_empty);
                    }
                }, throwable -> {
                    if (!isRefresh) {
                        page2--;
                    }
                    handleLoadError(throwable, isRefresh);
                }));
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Reads the id stored by getInstance; Bundle.getInt gives 0 when the key is absent.
        channelId = bundle.getInt("key_channel_id");
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scrolling strip and drops the header so neither outlives the fragment.
        if (headerNewsView != null) {
            headerNewsView.destroy();
            headerNewsView = null;
        }
        if (adapter != null && adapter.getHeaderLayoutCount() > 0) {
            adapter.removeAllHeaderView();
        }
    }

}
