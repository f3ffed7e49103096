/*
 * Shows video sub-channels as swipeable tabs. initData calls getData, which requests the video
 * channel list with the saved token and city. On state 0 it replaces subChannels, and initTab
 * builds a PagerViewAdapter with one TabItem per sub-channel, titled by a TabLayoutMediator that
 * reads the same list. A failed request shows a non-cancelable dialog whose Yes button calls
 * getData again. Selecting a page stops GSY playback, and onDestroy detaches the mediator.
 */
package com.ralrelin.newsclient.fragment.vp2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.adapter.PagerViewAdapter;
import com.ralrelin.newsclient.base.BaseVbFragment;
import com.ralrelin.newsclient.databinding.FragmentChannSubViewBinding;
import com.ralrelin.newsclient.entity.ChannelSubVideoEntity;
import com.ralrelin.newsclient.entity.TabItem;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.MySharedPreference;
import com.ralrelin.newsclient.video.gsy.GsyHelpUtils;
import com.ralrelin.newsclient.view.dialog.TipDialog;
import com.google.android.material.tabs.TabLayoutMediator;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频-子栏目
 */
public class ChannelViewSubVideoFragment extends BaseVbFragment {

    /**
     * 日志输出标志
     */
    public static String tag = "ChannelSubVideoFragment";
    /**
     * Shared by the TabItem loop and the tab-title lambda, so list index and pager position must
     * stay in step.
     */
    public List<ChannelSubVideoEntity.DataBean.SubChannelsBean> subChannels = new ArrayList<>();
    private TabLayoutMediator mediator;
    private FragmentChannSubViewBinding binding;

    /**
     * 数据获取失败提示
     */
    private void NoticeError() {
        TipDialog.with(mContext)
                .message("栏目获取失败是否重新获取")
                .cancelable(false)
                .onYes(v -> getData())
                .show();
    }

    private void getData() {
        // Missing preferences are sent as empty strings for both the token and the city.
        addSubscription(Network.getNewsApi()
                .getVideo(MySharedPreference.getInstance().getString("key_token", ""), 1, MySharedPreference.getInstance().getString("key_location_city", ""))
                .compose(applySchedulers())
                .subscribe(result -> {
                    // A null result or a non-zero state leaves the tabs unchanged and shows no
                    // dialog; only an error from the stream shows the retry prompt.
                    if (result != null) {
                        if (result.getState() == 0) {
                            // Clearing first makes a retry replace the list rather than append to
                            // it.
                            subChannels.clear();
                            subChannels.addAll(result.getData().getSub_channels());
                            initTab();
                        }
                    }
                }, throwable -> {
                    NoticeError();
                    Logger.d(throwable.toString());
                }));
    }

    public static ChannelViewSubVideoFragment getInstance() {
        return new ChannelViewSubVideoFragment();
    }

    private void initTab() {
        PagerViewAdapter adapter = new PagerViewAdapter(getChildFragmentManager(), getLifecycle());
        List<TabItem> items = new ArrayList<>();
        for (ChannelSubVideoEntity.DataBean.SubChannelsBean item : subChannels) {
            TabItem tabItem = new TabItem();
            tabItem.setId(item.getChannelid());
            items.add(tabItem);
        }
        adapter.setData(items);
        binding.vpPager.setAdapter(adapter);
        // A limit equal to the count keeps every page alive, for example 5 sub-channels give a
        // limit of 5. An empty list uses the default, because ViewPager2 rejects a limit of 0.
        binding.vpPager.setOffscreenPageLimit(subChannels.isEmpty() ? ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT : subChannels.size());
        mediator = new TabLayoutMediator(binding.tabTitle, binding.vpPager,
                (tab, position) -> tab.setText(subChannels.get(position).getChnldesc()));
        mediator.attach();
        binding.vpPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Leaving a page stops any GSY video that is playing, so playback does not
                // continue off screen.
                GsyHelpUtils.stopPlay();
            }
        });
    }

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        binding = FragmentChannSubViewBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        // Data is requested once, when the view is first created.
        getData();
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mediator stays null when no successful response ever reached initTab.
        if (mediator != null) {
            mediator.detach();
        }
    }
}
