/*
 * A ViewPager2 adapter that picks one fragment per MenuEntity channel. createFragment tests, in
 * order, the top-channel id, a non-empty subchannel, and the platform id, and falls back to
 * ChannelFragment for the channel id.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.fragment.AhPlatformFragment;
import com.ralrelin.newsclient.fragment.ChannelFragment;
import com.ralrelin.newsclient.fragment.ChannelSubFragment;
import com.ralrelin.newsclient.fragment.TopFragment;
import com.ralrelin.newsclient.util.Constants;
import com.ralrelin.newsclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeViewAdapter extends FragmentStateAdapter {

    private final List<MenuEntity.DataBean> mData = new ArrayList<>();

    public HomeViewAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * Copies the items into the adapter's own list. Nothing is notified here, so the caller must
     * notify before pages reflect the new data.
     */
    public void setData(List<MenuEntity.DataBean> data) {
        mData.clear();
        mData.addAll(data);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A top-channel id wins even if that channel also has a subchannel.
        if (mData.get(position).getChannelid() == Constants.TopChannel) {
            return TopFragment.getInstance(Constants.TopChannel);
        } else if (!StringUtil.isEmpty(mData.get(position).getSubchannel())) {
            return ChannelSubFragment.getInstance(mData.get(position).getChannelid());
        } else if (mData.get(position).getChannelid() == Constants.AhPlatForm) {
            return AhPlatformFragment.getInstance();
        } else {
            return ChannelFragment.getInstance(mData.get(position).getChannelid());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
