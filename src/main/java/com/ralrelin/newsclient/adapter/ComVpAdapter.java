/*
 * Supplies tab fragments to a ViewPager from a TabItem list. setData replaces the list and
 * notifies the pager. Because getItemPosition returns POSITION_NONE, every page is recreated after
 * such a change rather than reused.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrelin.newsclient.entity.TabItem;
import com.ralrelin.newsclient.fragment.AhPlatformFragment;
import com.ralrelin.newsclient.fragment.ChannelFragment;
import com.ralrelin.newsclient.fragment.ChannelSubVideoFragment;
import com.ralrelin.newsclient.fragment.TopFragment;
import com.ralrelin.newsclient.util.Constants;

import java.util.List;

public class ComVpAdapter extends FragmentStatePagerAdapter {

    private List<TabItem> mData;

    public ComVpAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setData(List<TabItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The checks run in order, so a tab with the top-channel id gets TopFragment even if it
        // also has children. Next, a child flag selects the video sub-channel page, then the
        // platform id, and anything else gets a ChannelFragment for its id.
        if(mData.get(position).getId() == Constants.TopChannel){
            return TopFragment.getInstance(Constants.TopChannel);
        }
        if (mData.get(position).isHasChild()) {
            return ChannelSubVideoFragment.getInstance();
        } else if (mData.get(position).getId() == Constants.AhPlatForm) {
            return AhPlatformFragment.getInstance();
        } else {
            return ChannelFragment.getInstance(mData.get(position).getId());
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Reports zero pages until setData supplies a list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getName();
    }
}
