/*
 * Fetches the video sub-channel list for the saved token and city, turns each sub-channel into a
 * tab title plus a ChannelFragment, and shows them in a ViewPager linked to the tab strip.
 * initWidget creates mTabAdapter over the two lists, and the success handler in getData refills
 * those lists and notifies both views, so it relies on initWidget having run first. A failed
 * request opens a dialog that retries, and each page change stops video playback through
 * GsyHelpUtils.
 */
package com.ralrelin.newsclient.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.adapter.TabAdapter;
import com.ralrelin.newsclient.base.BaseVbFragment;
import com.ralrelin.newsclient.databinding.FragmentChannSubBinding;
import com.ralrelin.newsclient.entity.ChannelSubVideoEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.video.gsy.GsyHelpUtils;
import com.ralrelin.newsclient.view.dialog.TipDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChannelSubVideoFragment extends BaseVbFragment {
    public static String tag = ChannelSubVideoFragment.class.getSimpleName();
    /**
     * Kept parallel with fragmentList, so index i of each list belongs to the same sub-channel.
     * Both lists are final and are refilled in place, then the adapter is notified.
     */
    private final List<String> titleList = new ArrayList<>();
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private TabAdapter mTabAdapter;
    private FragmentChannSubBinding binding;

    private void NoticeError() {
        // The dialog cannot be dismissed with back, and confirming calls getData again, so each
        // failure can lead to another request.
        TipDialog.with(this.mContext).message("栏目获取失败是否重新获取").cancelable(false).onYes(view -> getData()).show();
    }

    private void getData() {
        // Asks for the first page of video channels. The token and city come from SpUtils and fall
        // back to an empty string when they are not stored.
        addSubscription(Network.getNewsApi().getVideo(SpUtils.INSTANCE.getString("key_token", ""), 1, SpUtils.INSTANCE.getString("key_location_city", ""))
                .compose(this.applySchedulers())
                .subscribe(channelSubVideoEntity -> {
                    // Only a non-null response with state 0 counts as success. Any other state
                    // leaves the current tabs unchanged and shows no dialog.
                    if (channelSubVideoEntity != null && channelSubVideoEntity.getState() == 0) {
                        // Clearing first means a retry replaces the tabs instead of adding
                        // duplicates.
                        this.titleList.clear();
                        this.fragmentList.clear();
                        for (ChannelSubVideoEntity.DataBean.SubChannelsBean item : channelSubVideoEntity.getData().getSub_channels()) {
                            this.titleList.add(item.getChnldesc());
                            this.fragmentList.add(ChannelFragment.getInstance(item.getChannelid()));
                        }
                        // The tab strip is refreshed first, then the pager adapter, and the first
                        // tab is selected afterwards.
                        this.binding.tabTitle.notifyDataSetChanged();
                        this.mTabAdapter.notifyDataSetChanged();
                        this.binding.tabTitle.setCurrentTab(0);
                    }
                }, throwable -> {
                    // This runs for request errors and for exceptions thrown in the success
                    // handler.
                    NoticeError();
                    Logger.d(throwable.toString());
                }));
    }

    public static ChannelSubVideoFragment getInstance() {
        return new ChannelSubVideoFragment();
    }

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        binding = FragmentChannSubBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        this.mTabAdapter = new TabAdapter(getChildFragmentManager(), this.fragmentList, this.titleList);
        this.binding.vpPager.setAdapter(this.mTabAdapter);
        binding.tabTitle.setViewPager(binding.vpPager);
        // Keeps three pages on each side of the current one alive instead of recreating them.
        binding.vpPager.setOffscreenPageLimit(3);
        binding.vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any playing video whenever another page is selected, so video from the old
                // page does not keep playing.
                GsyHelpUtils.stopPlay();
            }
        });
    }
}
