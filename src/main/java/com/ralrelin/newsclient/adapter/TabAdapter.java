package com.ralrelin.newsclient.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tab bar over a ViewPager (ChannelSubFragment, ChannelSubVideoFragment). The adapter
 * keeps the caller's lists, not copies: page i is fragments[i] under the title titles[i], and
 * the caller fills both lists and then calls notifyDataSetChanged.
 */
public class TabAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> mFragments;
    private final List<String> mTitles;

    public TabAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        // Only the shown page is resumed, so pages load when they are first shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
