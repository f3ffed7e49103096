/*
 * Home screen with channel tabs and a top bar. initData requests the menu and starts the score
 * service. A non-empty result with state 0 goes to initTab, which keeps the whole grouped menu in
 * allList and the first group in dataList, and builds one tab page per entry of that first group.
 * Clicks on the hot icon, the search text and the add-channel icon open activities through
 * ActivityUtils, with at most one accepted per second. EventBus registration happens in onResume
 * and unregistration in onDestroy.
 */
package com.ralrelin.newsclient.fragment.vp2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.PagerViewAdapter;
import com.ralrelin.newsclient.base.BaseVbFragment;
import com.ralrelin.newsclient.databinding.FragmentHomeViewBinding;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.entity.TabItem;
import com.ralrelin.newsclient.event.ChannelEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.MySharedPreference;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.video.gsy.GsyHelpUtils;
import com.ralrelin.newsclient.view.dialog.TipDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeViewFragment extends BaseVbFragment implements View.OnClickListener {

    public static String tag = "HomeFragment";

    /**
     * 防止快速点击
     */
    private static final long TIME_INTERVAL = 1000L;
    /**
     * Holds only the first menu group; its index matches the tab position used by the title
     * lambda.
     */
    private final List<MenuEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Keeps every group, and is handed as a whole to the channel-select screen.
     */
    private final List<List<MenuEntity.DataBean>> allList = new ArrayList<>();
    private FragmentHomeViewBinding binding;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private TabLayoutMediator mediator;
    /**
     * Starting at 0 lets the first click always pass the interval check.
     */
    private long mLastClickTime = 0;

    /**
     * 数据获取失败提示
     */
    private void NoticeError(Throwable e) {
        // Non-cancelable, so the user must answer. Yes requests the menu again.
        TipDialog.with(mContext)
                .message("栏目获取失败是否重新获取")
                .cancelable(false)
                .onYes(v -> getMenuData())
                .show();
    }

    /**
     * 创建新实例
     */
    public static HomeViewFragment getInstance() {
        return new HomeViewFragment();
    }

    private void getMenuData() {
        addSubscription(Network.getNewsApi()
                .getMenu(MySharedPreference.getInstance().getString("key_token", ""))
                .compose(applySchedulers())
                .subscribe(result -> {
                    // The data is checked for emptiness before the state. A result with empty data
                    // or a non-zero state builds no tabs and shows no dialog.
                    if (!StringUtil.isEmpty(result.getData())) {
                        if (result.getState() == 0) {
                            initTab(result.getData());
                        }
                    }
                }, this::NoticeError));
    }

    /**
     * The parameter shadows the field, which is why the field is written as this.dataList below.
     */
    private void initTab(List<List<MenuEntity.DataBean>> dataList) {
        allList.clear();
        this.dataList.clear();
        allList.addAll(dataList);
        // Only the first group becomes tabs; allList still holds all groups for the channel
        // selector.
        this.dataList.addAll(dataList.get(0));

        PagerViewAdapter adapter = new PagerViewAdapter(getChildFragmentManager(), getLifecycle());
        List<TabItem> tabItems = new ArrayList<>();
        for (MenuEntity.DataBean item : this.dataList) {
            TabItem tabItem = new TabItem();
            tabItem.setId(item.getChannelid());
            // A tab is marked as having children when its channel's subchannel value is not empty
            // by StringUtil.
            tabItem.setHasChild(!StringUtil.isEmpty(item.getSubchannel()));
            tabItems.add(tabItem);
        }
        adapter.setData(tabItems);
        mViewPager.setAdapter(adapter);
        // Same rule as elsewhere: every page stays alive, and an empty list falls back to the
        // default because ViewPager2 rejects 0.
        mViewPager.setOffscreenPageLimit(this.dataList.isEmpty() ? ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT : this.dataList.size());
        mediator = new TabLayoutMediator(mTabLayout, mViewPager,
                (tab, position) -> tab.setText(this.dataList.get(position).getChnlname()));
        mediator.attach();
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                GsyHelpUtils.stopPlay();
            }
        });
    }

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        binding = FragmentHomeViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        getMenuData();
        // The score request goes out with the menu request, once the view is first made.
        RalreLinService.startAddScore(MyApplication.getInstance(), "OPEN", -1);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // These references must be set before initTab runs, because initTab uses them rather than
        // the binding.
        mTabLayout = binding.tabTitle;
        mViewPager = binding.vpPager;
        binding.ivMenuAdd.setOnClickListener(this);
        // A non-empty is_main_bg preference swaps the three top-bar icons to their white versions.
        if (!StringUtil.isEmpty(MySharedPreference.getInstance().getString("is_main_bg", ""))) {
            binding.topBar.ivBarServe.setImageResource(R.mipmap.iv_bar_hot_white);
            binding.topBar.ivBarLogo.setImageResource(R.mipmap.ic_logo_white);
            binding.topBar.ivBarSearch.setImageResource(R.mipmap.ic_search_white);
        }
        // The right-hand icon of the top bar opens the 24-hour hot list on this older tab.
        binding.topBar.ivBarServe.setOnClickListener(this);
        binding.topBar.tvBarSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a click at 4500 ms is accepted, and a click at 5000 ms gives 500, which is not
        // over 1000, so it is ignored. Because ignored clicks do not update mLastClickTime, the
        // window is measured from the last accepted click.
        if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = currentTimeMillis;
            switch (v.getId()) {
                case R.id.iv_bar_serve:
                    ActivityUtils.startHotNesActivity(getActivity());
                    break;

                case R.id.iv_menu_add:
                    // Passes the full grouped menu, not only the tabbed first group.
                    ActivityUtils.startChannelSelectActivity(getActivity(), allList);
                    break;

                case R.id.tv_bar_search:
                    ActivityUtils.startSearchActivity(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        // The binding is dropped so the destroyed fragment no longer holds the view tree.
        binding = null;
        // mediator is null if the menu never loaded.
        if (mediator != null) {
            mediator.detach();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEvent(ChannelEvent event) {
        List<MenuEntity.DataBean> list = event.getData().get(0);
        event.getMove();
        if (StringUtil.isEmpty(list)) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventUtil.register(this);
    }
}
