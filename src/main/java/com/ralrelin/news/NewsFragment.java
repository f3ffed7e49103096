/*
 * Shows the user's selected news channels as swipeable tabs, with one NewsChannelFragment per
 * channel. Channels come from the "channelSelectedList" argument or, when that is missing or
 * empty, from database rows with selected=1. initViewPager copies them into mUserChannelItems, the
 * list the pager adapter reads titles and count from. Reselecting a tab scrolls that channel to
 * the top and reloads it, the edit button asks the host activity to show its popup, and
 * updateCityChannel swaps a new custom channel in place.
 */
package com.ralrelin.news;

import android.app.Activity;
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
import android.widget.ImageButton;

import com.ralrelin.listener.OnShowPopListener;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.newsclient.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 新闻title页
 */
public class NewsFragment extends Fragment implements View.OnClickListener {

    /**
     * 栏目管理
     */
    private ImageButton mEditChannelBtn;
    /**
     * viewpager适配器
     */
    private FragmentStatePagerAdapter mPagerAdapter;
    /**
     * TitleBar
     */
    private TabPageIndicator mIndicator;
    private ViewPager mViewPager;

    /**
     * 频道列表
     */
    private List<ChannelItem> mUserChannelItems = new ArrayList<>();
    /**
     * The host activity, cast in onAttach; a host that does not implement OnShowPopListener fails
     * there with ClassCastException.
     */
    private OnShowPopListener listener;
    private Activity mActivity;

    public static NewsFragment newInstance(ArrayList<ChannelItem> channelItems) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("channelSelectedList", channelItems);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        listener = (OnShowPopListener) mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(mActivity, R.style.StyledIndicators);
        View view = inflater.cloneInContext(context).inflate(R.layout.fragment_news, container, false);
        mEditChannelBtn = (ImageButton) view.findViewById(R.id.ibtn_edit_channel);
        mEditChannelBtn.setOnClickListener(this);

        mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {

            @Override
            public void onTabReselected(int position) {
                // mPagerAdapter is null after onDestroy, so a late reselect does nothing.
                if (mPagerAdapter != null) {
                    // getItem returns the instance built in the adapter constructor, so this acts
                    // on that channel's fragment.
                    NewsChannelFragment channelFragment = (NewsChannelFragment) mPagerAdapter.getItem(position);
                    if (channelFragment != null) {
                        channelFragment.scrollToTop();
                        channelFragment.autoLoadData();
                    }
                }
            }
        });

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        List<ChannelItem> channelItems = new ArrayList<>();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // The class loader must be set before reading, so that ChannelItem parcels can be
            // rebuilt.
            bundle.setClassLoader(ChannelItem.class.getClassLoader());
            channelItems = bundle.getParcelableArrayList("channelSelectedList");
        }
        // Null or empty arguments fall back to the stored selection.
        if (channelItems == null || channelItems.isEmpty()) {
            FinalDb finalDb = MyDBHelper.createDB();
            channelItems = finalDb.findAllByWhere(ChannelItem.class, "selected=1");
        }
        initViewPager(channelItems);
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

    public void initViewPager(List<ChannelItem> selectedList) {
        // The list is refilled in place rather than replaced, because the adapter keeps a
        // reference to this same list.
        mUserChannelItems.clear();
        mUserChannelItems.addAll(selectedList);
        mPagerAdapter = new MyFragmentPagerAdapter(mUserChannelItems, getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        // The indicator needs the adapter already set on the pager to build its tabs.
        mIndicator.setViewPager(mViewPager);
        mPagerAdapter.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();
    }

    /**
     * 更新城市频道
     */
    public void updateCityChannel(ChannelItem cityChannelItem) {
        // Finds the first channel whose lanmu custom value is 1; if there is none, nothing
        // changes.
        int cityItemIndex = -1;
        for (int i = 0; i < mUserChannelItems.size(); i++) {
            ChannelItem item = mUserChannelItems.get(i);
            if (item.getLanmu_custom() == 1) {
                cityItemIndex = i;
                break;
            }
        }

        if (cityItemIndex >= 0 && cityItemIndex < mUserChannelItems.size()) {
            // Replacing the entry in the shared list also changes the tab title the adapter
            // returns.
            mUserChannelItems.set(cityItemIndex, cityChannelItem);

            FragmentManager fm = getChildFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof NewsChannelFragment) {
                        NewsChannelFragment ncFragment = (NewsChannelFragment) fragment;
                        int lanmu_custom = ncFragment.getLanmuCustom();
                        // The first live NewsChannelFragment whose custom value matches the new
                        // item, or whose channel id is from 31 to 47, is pointed at the new
                        // channel id and picture.
                        if (lanmu_custom == cityChannelItem.getLanmu_custom() ||
                                (31 <= ncFragment.getChannelId() && ncFragment.getChannelId() < 48)) {
                            String url = "http://m.data.portal.example/" + cityChannelItem.getNewsListInfix();
                            ncFragment.updateFragment(cityChannelItem.getChannelId(), cityChannelItem.getChannelPic());
                            break;
                        }
                    }
                }
                // The refresh runs only when the child manager reports a fragment list.
                mPagerAdapter.notifyDataSetChanged();
                mIndicator.notifyDataSetChanged();
            }
        }
    }

    /**
     * ViewPager适配器
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fragments are created up front, one per channel in list order, and getItem returns them
         * by position.
         */
        private List<Fragment> fragments = new ArrayList<>();
        private List<ChannelItem> userChannelList;

        public MyFragmentPagerAdapter(List<ChannelItem> userChannelList, FragmentManager fm) {
            super(fm);
            this.userChannelList = userChannelList;
            for (ChannelItem channelItem : userChannelList) {
                String url = "http://m.data.portal.example/" + channelItem.getNewsListInfix();
                Fragment fragment = NewsChannelFragment.newInstance(channelItem.getChannelId(), url,
                        channelItem.getLanmu_custom());
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps the index; with 5 channels, position 7 maps to item 2, and
            // positions below the count map to themselves.
            return userChannelList.get(position % getCount()).getName();
        }

        @Override
        public int getCount() {
            // Reads the shared list, so it follows the changes made in initViewPager and
            // updateCityChannel.
            return userChannelList.size();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_edit_channel:
                // The host activity decides what the channel editing popup shows.
                listener.showPop();
                break;
        }
    }
}
