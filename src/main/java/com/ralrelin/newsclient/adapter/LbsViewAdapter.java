/*
 * ViewPager2 pager over sub-channels: setData fills an owned list, and createFragment builds a
 * ChannelFragment from the channel id at each position.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.fragment.ChannelFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LbsViewAdapter extends FragmentStateAdapter {

    private final List<ChannelEntity.DataBean.SubchannelBean> mData = new ArrayList<>();

    public LbsViewAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (mData != null){
            return ChannelFragment.getInstance(mData.get(position).getChannelid());
        }
        return ChannelFragment.getInstance(1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The contents are replaced rather than the list, so later changes to the caller's list do not
     * show here. No change notification is sent, so the pager only sees the new count once the
     * adapter is notified.
     */
    public void setData(List<ChannelEntity.DataBean.SubchannelBean> tabList) {
        mData.clear();
        mData.addAll(tabList);
    }
}
