/*
 * Pages the home channels from MenuEntity.DataBean items and leaves the choice of fragment to
 * FragmentTypeUtil, which gets each channel's id, description and subchannel. setData swaps the
 * list reference and notifies the pager. POSITION_NONE then makes every existing page be rebuilt.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.util.FragmentTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so the pager shows no pages before setData; a null passed to setData also
     * counts as zero.
     */
    private List<MenuEntity.DataBean> mData = new ArrayList<>();

    public HomeAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setData(List<MenuEntity.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return FragmentTypeUtil.getFragment(mData.get(position).getChannelid(), mData.get(position).getChnldesc(), mData.get(position).getSubchannel());
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from each channel's chnlname.
        return mData.get(position).getChnlname();
    }
}
