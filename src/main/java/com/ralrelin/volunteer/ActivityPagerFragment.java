/*
 * Hosts a tabbed pager of activity lists. onCreateView inflates the layout under the
 * StyledIndicators theme, then initViewPager builds an adapter from the volunteer_activity_titles
 * string array, so the tab count and tab labels both come from that array. Each page is a
 * VolunteerTeamAllActivityFragment for one activity status, created on demand through the child
 * fragment manager.
 */
package com.ralrelin.volunteer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrelin.BaseFragment;
import com.ralrelin.newsclient.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 志愿者组织活动主Fragment
 */
public class ActivityPagerFragment extends BaseFragment {
    private TabPageIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mPagerAdapter;

    public ActivityPagerFragment() {
    }

    public static ActivityPagerFragment newInstance() {
        ActivityPagerFragment fragment = new ActivityPagerFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate using the style
        Context newContext = new ContextThemeWrapper(getmActivity(), R.style.StyledIndicators);
        // Cloning the inflater into the themed context makes the indicator's styled attributes
        // resolve against StyledIndicators instead of the activity theme.
        LayoutInflater newInflater = inflater.cloneInContext(newContext);
        View view = newInflater.inflate(R.layout.fragment_activity_pager, container, false);
        mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        initViewPager();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        mPagerAdapter = null;
        super.onDestroy();
    }

    public void initViewPager() {
        String[] titles = getResources().getStringArray(R.array.volunteer_activity_titles);
        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // saved and destroyed with it; the state adapter keeps only saved state for pages that
        // move out of the window.
        mPagerAdapter = new MyFragmentPagerAdapter(titles, getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // setViewPager reads the pager's adapter, so the adapter has to be set on the pager first.
        mIndicator.setViewPager(mViewPager);
        mPagerAdapter.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();
    }

    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private String[] mTitles = new String[0];

        public MyFragmentPagerAdapter(String[] titles, FragmentManager fm) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Maps tab position to the status number passed to the list: 0 gives 1, 1 gives 3, 2
            // gives 4, and any other position keeps 0. For example, the second tab (position 1)
            // loads the list with status 3.
            int activityStatus = 0;
            switch (position) {
                case 0:
                    activityStatus = 1;
                    break;
                case 1:
                    activityStatus = 3;
                    break;
                case 2:
                    activityStatus = 4;
                    break;
            }
            return VolunteerTeamAllActivityFragment.newInstance("http://m.portal.example/ahzyz/activity/activity.html", activityStatus);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }
    }
}
