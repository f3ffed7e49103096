/*
 * Shows local news for one city as swipeable tabs: the city name comes from preferences (falling
 * back to 合肥), is shown in the header, and is sent to the channel API, whose sub-channels become
 * the pager's tabs. Picking a city, by event or through the relocation dialog, repeats that path
 * with the new name and saves it back to preferences. A static listener, shared by every instance,
 * is told of city changes and cleared when any instance is destroyed. Events arrive between
 * onResume, which registers, and onDestroy, which unregisters.
 */
package com.ralrelin.newsclient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.channel.CitySelectActivity;
import com.ralrelin.newsclient.adapter.LbsAdapter;
import com.ralrelin.newsclient.base.BaseVbFragment;
import com.ralrelin.newsclient.databinding.FragmentLbsLayoutBinding;
import com.ralrelin.newsclient.databinding.ViewTopBarLbsLayoutBinding;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.entity.evenbus.ChangeCityEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.NoticeCityBottomInterface;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.dialog.CityDialog;
import com.ralrelin.newsclient.view.dialog.TipDialog;
import com.ralrelin.newsclient.widget.tablayout.SlidingTabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LbsFragment extends BaseVbFragment implements View.OnClickListener {

    public static String tag = "LbsFragment";

    private FragmentLbsLayoutBinding binding;

    /**
     * City read from preferences in initBundle; initData loads it, and showTips compares a located
     * city against it.
     */
    private String mLocationCity;

    /**
     * Kept as one final list that refreshTab empties and refills, so the adapter always holds this
     * same instance.
     */
    private final List<ChannelEntity.DataBean.SubchannelBean> mCityMenu = new ArrayList<>();
    private TextView mTitle;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    private LbsAdapter mTabAdapter;
    /**
     * Static, so a holder can set it before any instance exists; callers other than onMessageEvent
     * use it without a null check.
     */
    private static NoticeCityBottomInterface mListener;

    public LbsFragment() {

    }

    /**
     * Requests the sub-channels for the named city and hands a non-empty list to refreshTab; the
     * result is delivered on the thread chosen by applySchedulers.
     */
    private void getCityData(String title) {
        addSubscription(Network.getNewsApi()
                .getChannelCity(title)
                .compose(this.applySchedulers())
                .subscribe(response -> {
                    // A reply with null sub-channels or a non-zero state is dropped silently; only
                    // state 0 with an empty list shows the "no data" toast.
                    if (response.getData().getSubchannel() != null) {
                        if (response.getState() == 0) {
                            if (!response.getData().getSubchannel().isEmpty()) {
                                refreshTab(response.getData().getSubchannel());
                            } else {
                                ToastUtil.show("暂无数据");
                            }
                        }
                    }
                }, throwable -> {
                    // On failure the loading view is dismissed, the user is told to retry and the
                    // error is logged; the tabs keep their previous content.
                    dismissLoading();
                    ToastUtil.show("获取失败，请稍后再试");
                    Logger.e(throwable.toString());
                }));
    }

    /**
     * Stores the showTip flag in the arguments under "showTip"; initBundle here reads only the
     * stored city.
     */
    public static LbsFragment getInstance(boolean showTip) {
        LbsFragment fragment = new LbsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTip", showTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 切换城市
     *
     * @param data 回传的城市数据
     */
    private void refreshTab(List<ChannelEntity.DataBean.SubchannelBean> data) {

        // Clearing and refilling, rather than replacing, keeps mCityMenu final and shared with the
        // new adapter.
        mCityMenu.clear();
        mCityMenu.addAll(data);

        // A new adapter is built on each refresh, so tabs from the previous city are not reused.
        mTabAdapter = new LbsAdapter(getChildFragmentManager(), 1, mCityMenu);

        mViewPager.setAdapter(mTabAdapter);

        // Rebinding the tab layout to the pager makes it read the new adapter's pages before both
        // are told to redraw.
        mTabLayout.setViewPager(mViewPager);

        mTabLayout.notifyDataSetChanged();
        mTabAdapter.notifyDataSetChanged();
    }

    private void setMyCity(String cityName) {
        // An empty or null name falls back to 合肥, so the title and request never use a blank city.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "合肥";
        }
        mTitle.setText(cityName);
        getCityData(cityName);
    }

    public static void setNoticeCityBottomInterface(NoticeCityBottomInterface notice) {
        mListener = notice;
    }

    /**
     * Offers to switch to a located city: it does nothing when no city is stored, saves silently
     * when the located city is empty or the same, and otherwise asks before switching.
     */
    private void showTips(String cityName) {

        if (mLocationCity.isEmpty()) {
            return;
        }

        // For example, stored 合肥 and located 合肥 only rewrites the preference; any other non-empty
        // name opens the dialog.
        if (StringUtil.isEmpty(cityName) || mLocationCity.equals(cityName)) {
            SpUtils.INSTANCE.put("key_location_city", cityName);
        } else {

            TipDialog.with(mContext)
                    .message("当前定位是城市是 _" + cityName + "_ 是否要切换到当前城市")
                    .cancelable(false)
                    .onYes((dialog) -> {
                        // On yes the choice is saved first, then the tabs reload and the listener
                        // is told.
                        SpUtils.INSTANCE.put("key_location_city", cityName);
                        setMyCity(cityName);
                        mListener.change(cityName);
                    })
                    .show();
        }
    }

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        // Inflates with the fragment's own inflater and keeps the binding, which initWidget reads
        // and onDestroy clears.
        binding = FragmentLbsLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The default means mLocationCity is 合肥 when no city has been saved.
        mLocationCity = SpUtils.INSTANCE.getString("key_location_city", "合肥");
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initWidget having cached mTitle and the pager views, since setMyCity and
        // refreshTab use them.
        setMyCity(mLocationCity);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // The title, tab layout and pager are cached in fields so later refreshes need not go
        // through the binding.
        FragmentLbsLayoutBinding binding = this.binding;
        ViewTopBarLbsLayoutBinding header = binding.header;
        mTitle = header.tvLbsTitle;
        mTabLayout = binding.tabLbsTitle;
        mViewPager = binding.vpLbsPager;

        // The add icon, the title and the search icon all route to onClick below.
        header.ivLbsAdd.setOnClickListener(this);
        this.binding.header.tvLbsTitle.setOnClickListener(this);
        this.binding.header.ivLbsSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.iv_lbs_add:
                CityDialog.with(getActivity()).show();
                break;

            case R.id.iv_lbs_search:
                ActivityUtils.startSearchActivity(getActivity());
                break;

            case R.id.tv_lbs_title:
                openActivity(getActivity(), CitySelectActivity.class, null);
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

        // Unregisters before the references below are cleared, so no late event reaches a fragment
        // without a binding.
        EventUtil.unregister(this);

        mTabAdapter = null;
        // Clearing the static listener affects every instance, not just this one.
        mListener = null;
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChannelSubEntity.DataBean bean) {
        // This event comes from picking a city. A non-empty name notifies the listener (when a
        // holder has set one), reloads the tabs and becomes the stored city. An empty name is
        // ignored.
        String neededData = bean.getChnlname();
        if (!StringUtil.isEmpty(neededData)) {
            if (mListener != null) mListener.change(neededData);
            setMyCity(neededData);
            SpUtils.INSTANCE.put("key_location_city", neededData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeCityEvent event) {
        // The city shortcut (TargetActivity) names the city: it is taken as a pick.
        ChannelSubEntity.DataBean bean = new ChannelSubEntity.DataBean();
        bean.setChnlname(event.getCity());
        onMessageEvent(bean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on each resume; unregistering is done only in onDestroy.
        EventUtil.register(this);
    }
}
