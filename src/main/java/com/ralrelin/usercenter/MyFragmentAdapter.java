/*
 * Serves the pages by index from the supplied list and counts them by its size. The list is kept
 * by reference, so changing it later changes what the pager is given.
 */
package com.ralrelin.usercenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a view pager, one per fragment of the given list.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public MyFragmentAdapter(List<Fragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
