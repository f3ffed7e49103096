/*
 * Pages a caller-supplied list of home fragments, taking both the count and each item straight
 * from that list. The list reference is kept, not copied, so later changes to it show up once the
 * caller notifies the adapter. destroyItem simply defers to the base class.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.drabetro.cloud.fragments.PlatformHomeFragment;

import java.util.List;

public class PlatformPagerAdapter extends FragmentStatePagerAdapter {

    private List<PlatformHomeFragment> fragments;

    public PlatformPagerAdapter(FragmentManager fm, List<PlatformHomeFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
