/*
 * Local-city news screen: a header shows the current city and a tab pager holds that city's
 * sub-channels. initBundle reads the saved city, and initData passes it to setMyCity, which writes
 * the header title and requests that city's channels. refreshTab then replaces mCityMenu and
 * rebuilds the adapter, mediator and page callback. A ChannelSubEntity.DataBean posted on EventBus
 * switches to its channel name, tells the static NoticeCityBottomInterface listener if one is set,
 * and saves the name under key_location_city. The header opens a city dialog, search, or
 * CitySelectActivity.
 */
package com.ralrelin.newsclient.fragment.vp2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.channel.CitySelectActivity;
import com.ralrelin.newsclient.adapter.PagerViewAdapter;
import com.ralrelin.newsclient.base.BaseVbFragment;
import com.ralrelin.newsclient.databinding.FragmentLbsViewLayoutBinding;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.entity.TabItem;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.MySharedPreference;
import com.ralrelin.newsclient.util.NoticeCityBottomInterface;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.video.gsy.GsyHelpUtils;
import com.ralrelin.newsclient.view.dialog.CityDialog;
import com.ralrelin.newsclient.view.dialog.TipDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同城
 */
public class LbsViewFragment extends BaseVbFragment implements View.OnClickListener {

    /**
     * 日志输出标志
     */
    public static String tag = "LbsFragment";

    /**
     * 城市切换监听
     */
    private static NoticeCityBottomInterface mListener;
    /**
     * Backs the tab titles by position, so it must hold the same order as the adapter's TabItems.
     */
    private final List<ChannelEntity.DataBean.SubchannelBean> mCityMenu = new ArrayList<>();
    private FragmentLbsViewLayoutBinding binding;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private TabLayoutMediator mediator;
    /**
     * One shared instance lets refreshTab unregister and register it again, keeping a single
     * registration across refreshes.
     */
    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            GsyHelpUtils.stopPlay();
        }
    };
    private TextView mTitle;
    /**
     * 本地保存的城市
     */
    private String mLocationCity;

    private void getCityData(String city) {
        addSubscription(Network.getNewsApi()
                .getChannelCity(city)
                .compose(applySchedulers())
                .subscribe(result -> {
                    // A null subchannel or a non-zero state does nothing at all; only an empty
                    // list gets the no-data toast.
                    if (result.getData().getSubchannel() != null) {
                        if (result.getState() == 0) {
                            if (!result.getData().getSubchannel().isEmpty()) {
                                refreshTab(result.getData().getSubchannel());
                            } else {
                                ToastUtil.show("暂无数据");
                            }
                        }
                    }
                }, throwable -> {
                    // On error, the loading indicator is dismissed and a retry-later toast is
                    // shown; the current tabs remain.
                    dismissLoading();
                    ToastUtil.show("获取失败，请稍后再试");
                    Logger.e(throwable.toString());
                }));
    }

    public static LbsViewFragment getInstance(boolean showTip) {
        LbsViewFragment fragment = new LbsViewFragment();
        Bundle args = new Bundle();
        args.putBoolean("showTip", showTip);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshTab(List<ChannelEntity.DataBean.SubchannelBean> dataBeans) {
        // Replaced in place, because the title lambda of the new mediator reads this field.
        mCityMenu.clear();
        mCityMenu.addAll(dataBeans);

        PagerViewAdapter adapter = new PagerViewAdapter(getChildFragmentManager(), getLifecycle());
        List<TabItem> tabItems = new ArrayList<>();
        for (ChannelEntity.DataBean.SubchannelBean item : dataBeans) {
            TabItem tabItem = new TabItem();
            tabItem.setId(item.getChannelid());
            tabItem.setHasChild(false);
            tabItems.add(tabItem);
        }
        adapter.setData(tabItems);
        mViewPager.setAdapter(adapter);
        // The size is at least 1 here, because getCityData only calls refreshTab with a non-empty
        // list, and ViewPager2 rejects a limit of 0.
        mViewPager.setOffscreenPageLimit(mCityMenu.size());
        mediator = new TabLayoutMediator(mTabLayout, mViewPager,
                (tab, position) -> tab.setText(mCityMenu.get(position).getChnlname()));
        mediator.attach();
        // Removing the callback first stops repeat refreshes from adding a second copy.
        mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    private void setMyCity(String cityName) {
        // A null or empty name falls back to 合肥.
        cityName = TextUtils.isEmpty(cityName) ? "合肥" : cityName;
        // The title changes before the request, so the header shows the new city even if the
        // request fails.
        mTitle.setText(cityName);
        getCityData(cityName);
    }

    /**
     * 监听：城市切换
     */
    public static void setNoticeCityBottomInterface(NoticeCityBottomInterface mNoticeCityBottomInterface) {
        // Static, so the listener is shared by all instances; onDestroy clears it.
        mListener = mNoticeCityBottomInterface;
    }

    /**
     * 定位城市与保存的城市不同时，提示是否切换
     */
    private void showTips(String city) {
        // mLocationCity is set in initBundle with a default value. An empty saved city
        // skips the tip entirely.
        if (mLocationCity.isEmpty()) return;
        // Example: with 合肥 saved and 南京 located, the dialog asks to switch, and Yes saves, reloads
        // and notifies the listener. With 合肥 located, or an empty location, the value is written
        // to key_location_city directly.
        if (!StringUtil.isEmpty(city) && !mLocationCity.equals(city)) {
            TipDialog.with(mContext)
                    .message("当前定位是城市是 _" + city + "_ 是否要切换到当前城市")
                    .cancelable(false)
                    .onYes(v -> {
                        MySharedPreference.getInstance().put("key_location_city", city);
                        setMyCity(city);
                        mListener.change(city);
                    }).show();
        } else {
            MySharedPreference.getInstance().put("key_location_city", city);
        }
    }

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        binding = FragmentLbsViewLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Read here so initData has it. Defaults to 合肥 when nothing is saved.
        mLocationCity = MySharedPreference.getInstance().getString("key_location_city", "合肥");
    }

    @Override
    public void initData() {
        super.initData();
        // Depends on mLocationCity having been set in initBundle (getInstance gives the arguments).
        setMyCity(mLocationCity);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        mTabLayout = binding.tabLbsTitle;
        mViewPager = binding.vpLbsPager;
        mTitle = binding.header.tvLbsTitle;
        binding.header.ivLbsAdd.setOnClickListener(this);
        binding.header.tvLbsTitle.setOnClickListener(this);
        binding.header.ivLbsSearch.setOnClickListener(this);
    }

    @SuppressWarnings("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lbs_add:
                // Opens CityDialog on the hosting activity.
                CityDialog.with(getActivity()).show();
                break;

            case R.id.iv_lbs_search:
                ActivityUtils.startSearchActivity(getActivity());
                break;

            case R.id.tv_lbs_title:
                // No extras are passed to CitySelectActivity.
                openActivity(getActivity(), CitySelectActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        if (mediator != null) {
            mediator.detach();
        }
        // Clearing the static listener keeps it from outliving this fragment.
        mListener = null;
        binding = null;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChannelSubEntity.DataBean dataBean) {
        String chnlname = dataBean.getChnlname();
        if (!StringUtil.isEmpty(chnlname)) {
            // The listener is there only when a holder has set one.
            if (mListener != null) mListener.change(chnlname);
            // The old mediator is detached so it stops syncing the TabLayout before refreshTab
            // attaches a new one after the response.
            if (mediator != null) mediator.detach();
            setMyCity(chnlname);
            // Saved here, so the next initBundle starts from this city.
            MySharedPreference.getInstance().put("key_location_city", chnlname);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume; unregistration happens only in onDestroy.
        EventUtil.register(this);
    }
}
