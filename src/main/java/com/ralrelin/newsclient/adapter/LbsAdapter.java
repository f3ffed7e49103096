/*
 * Pages a ViewPager through sub-channels, building one ChannelFragment per sub-channel from its
 * channel id and titling each tab with the sub-channel's description. The list is held by
 * reference, so getCount, getItem and getPageTitle all read the caller's current list.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.fragment.ChannelFragment;

import java.util.List;

public class LbsAdapter extends FragmentStatePagerAdapter {
    private final List<ChannelEntity.DataBean.SubchannelBean> subList;

    public LbsAdapter(@NonNull FragmentManager fm, int behavior, List<ChannelEntity.DataBean.SubchannelBean> mSubList) {
        super(fm, behavior);
        this.subList = mSubList;
    }

    /**
     * POSITION_NONE makes the pager treat every existing page as removed on notifyDataSetChanged.
     * All fragments are then rebuilt from the current list rather than kept at old positions.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ChannelFragment.getInstance(subList.get(position).getChannelid());
    }

    @Override
    public int getCount() {
        return subList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return subList.get(position).getChnldesc();
    }
}
