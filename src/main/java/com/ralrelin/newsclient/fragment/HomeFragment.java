/*
 * Builds the home screen. It loads the channel menu as a list of groups, shows the first group as
 * tabs in a ViewPager through HomeAdapter and SlidingTabLayout, and passes every group to the
 * channel selection screen. EventBus events replace the tabs when the first group changes and can
 * move to a tab, and a floating-ad event shows an ad that stays visible only on the first page.
 * Reselecting a shareable tab toggles a share bar and records the channel that the share button
 * uses. View references are released in onDestroyView, and the EventBus subscription ends in
 * onDestroy.
 */
package com.ralrelin.newsclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.HomeAdapter;
import com.ralrelin.newsclient.base.BaseVbFragment;
import com.ralrelin.newsclient.databinding.FragmentHomeBinding;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.event.ChannelEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.Constants;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.ImmersiveModeUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.video.gsy.GsyHelpUtils;
import com.ralrelin.newsclient.view.CircleImageView;
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog;
import com.ralrelin.newsclient.view.dialog.TipDialog;
import com.ralrelin.newsclient.widget.tablayout.SlidingTabLayout;
import com.ralrelin.newsclient.widget.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseVbFragment implements View.OnClickListener {
    public static String tag = HomeFragment.class.getSimpleName();

    /**
     * Holds the first group from allList; its order is the tab order and the page order.
     */
    private final List<MenuEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Holds every group from the menu response. Only index 0 is shown as tabs.
     */
    private final List<List<MenuEntity.DataBean>> allList = new ArrayList<>();
    private FragmentHomeBinding binding;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private HomeAdapter mAdapter;
    private CircleImageView fab;
    private ImageButton btnToggleFab;
    /**
     * Records whether the ad should be visible on page 0. Moving to another page hides the ad but
     * leaves this flag unchanged.
     */
    private boolean isFabVisible = false;  // 默认隐藏

    /**
     * Set only when reselecting a shareable tab opens the share bar, so it stays null until that
     * happens.
     */
    private MenuEntity.DataBean shareChannelInfo = null;


    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    /**
     * 网络请求栏目
     */
    private void getMenuData() {
        // The token falls back to an empty string when none is stored.
        addSubscription(Network.getNewsApi().getMenu(SpUtils.INSTANCE.getString("key_token", ""))
                .compose(applySchedulers())
                .subscribe(dataEntityEntity -> {
                    // Empty data or a non-zero state leaves the tabs unbuilt and shows no dialog.
                    // The third callback runs on completion and dismisses the loading view.
                    if (!StringUtil.isEmpty(dataEntityEntity.getData()) && dataEntityEntity.getState() == 0) {
                        initTab(dataEntityEntity.getData());
                    }
                }, this::NoticeError, this::dismissLoading));
    }

    /**
     * 通知栏目错误
     *
     * @param throwable t
     */
    private void NoticeError(Throwable throwable) {
        // The completion callback does not run after an error, so the loading view has to be
        // dismissed here.
        dismissLoading();
        TipDialog.with(mContext).message("栏目获取失败是否重新获取").cancelable(false).onYes(view -> getMenuData()).show();

    }

    /**
     * 栏目init
     *
     * @param datas 数据
     */
    private void initTab(List<List<MenuEntity.DataBean>> datas) {
        // Assumes datas holds at least one group, because group 0 becomes the tabs.
        allList.clear();
        dataList.clear();
        allList.addAll(datas);
        dataList.addAll(datas.get(0));
        // 设置 tab
        mAdapter = new HomeAdapter(getChildFragmentManager(), 1);
        // 初始化 adapter 的时候就设置 data
        mAdapter.setData(dataList);
        // Each call creates a new HomeAdapter, so a retry replaces the previous adapter.
        mViewPager.setAdapter(mAdapter);
        // 给控件添加监听
        binding.tvShareChannel.setOnClickListener(this);

        // 设置缓存数量
        mViewPager.setOffscreenPageLimit(5);
        // Selecting a different tab shows or hides the share bar according to that tab's share
        // flag.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // binding is null after the view or the fragment is destroyed, so late callbacks
                // stop here.
                if (binding == null)
                    return;

                if (mViewPager.getCurrentItem() == position) {
                    return;
                }

                // 当前栏目的右侧按钮是否能被点击
                if (mTabLayout.getIsShare(position)) {
                    binding.viewShareChannel.setVisibility(View.VISIBLE);
                } else {
                    binding.viewShareChannel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (binding == null)
                    return;

                // Acts only when the tapped tab is already the current page. On a shareable tab it
                // toggles the share bar and records that channel only when the bar opens. Each
                // later page change calls restoreRotation for the current tab and hides the bar.
                if (mViewPager.getCurrentItem() != position) {
                    return;
                }

                // 当前栏目的右侧按钮是否能被点击
                if (mTabLayout.getIsShare(position)) {
                    if (binding.viewShareChannel.getVisibility() == View.VISIBLE) {
                        binding.viewShareChannel.setVisibility(View.GONE);
                    } else {
                        binding.viewShareChannel.setVisibility(View.VISIBLE);
                        shareChannelInfo = dataList.get(position);
                    }
                    binding.tabTitle.setRotation(position);
                }
            }
        });

        // Titles are built in dataList order, so tab i and page i are the same channel.
        String[] mTitles = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            mTitles[i] = dataList.get(i).getChnlname();
        }

        mTabLayout.setViewPager(mViewPager, mTitles, dataList);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GsyHelpUtils.stopPlay();

                // Page 0 restores the ad from isFabVisible, and other pages hide it. If the ad is
                // shown, moving to page 2 hides it, and returning to page 0 shows it again.
                if (position == 0) {
                    // 当前是首页，广告浮层根据状态恢复
                    if (isFabVisible) {
                        fab.setVisibility(View.VISIBLE);
                        btnToggleFab.setVisibility(View.VISIBLE);
                    } else {
                        fab.setVisibility(View.GONE);
                        btnToggleFab.setVisibility(View.GONE);
                    }
                } else {
                    // 切换到其他页面时隐藏广告
                    fab.setVisibility(View.GONE);
                    btnToggleFab.setVisibility(View.GONE);
                }

                binding.tabTitle.restoreRotation(binding.tabTitle.getCurrentTab());

                // Any page change closes an open share bar.
                if (binding.viewShareChannel.getVisibility() == View.VISIBLE)
                    binding.viewShareChannel.setVisibility(View.GONE);

            }
        });

        mTabLayout.notifyDataSetChanged();
        // Once the tabs are filled, the first tab is selected.
        mTabLayout.setCurrentTab(0);
    }

    /**
     * 栏目是否一致
     *
     * @param list1 a
     * @param list2 b
     * @return true/false
     */
    private boolean isSelectMenuEqualDataList(List<MenuEntity.DataBean> list1, List<MenuEntity.DataBean> list2) {
        // Both null counts as equal, and one null counts as unequal. Otherwise the lists match
        // only if they have the same size and every pair has equal id, name, parent id, order,
        // channel type and type. Other fields such as the share flag are not compared, so a change
        // only there returns true.
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            MenuEntity.DataBean bean1 = list1.get(i);
            MenuEntity.DataBean bean2 = list2.get(i);
            if (bean1 == null && bean2 == null) {
                continue;
            }
            if (bean1 == null || bean2 == null) {
                return false;
            }
            if (!(bean1.getChannelid() == bean2.getChannelid() &&
                    Objects.equals(bean1.getChnlname(), bean2.getChnlname()) &&
                    bean1.getParentid() == bean2.getParentid() &&
                    bean1.getChnlorder() == bean2.getChnlorder() &&
                    bean1.getChnltype() == bean2.getChnltype() &&
                    bean1.getType() == bean2.getType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 隐藏Fab
     */
    private void toggleFabVisibility() {
        // Only hides the ad and clears the flag. When the ad is already hidden, nothing happens.
        if (isFabVisible) {
            fab.setVisibility(View.GONE);
            btnToggleFab.setVisibility(View.GONE);

            isFabVisible = !isFabVisible; // 切换状态
        }
    }


    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);

    }

    @Override
    public void initData() {
        super.initData();
        // Starts the menu request. The loading view shown in initWidget is dismissed when the
        // request completes or fails.
        getMenuData();

        // 打开应用时上报积分
        RalreLinService.startAddScore(MyApplication.getInstance(), "OPEN", -1);
    }

    @Override
    public void initWidget(View view) {
        // The subscription made here is ended in onDestroy.
        super.initWidget(view);
        // 订阅栏目更改事件
        EventUtil.register(this);
        // 显示loading
        showLoading();

        // 首页顶部布局
        ImmersiveModeUtil.handleStatusBarInsetsWithMargin(binding.getRoot());

        // 栏目
        mTabLayout = binding.tabTitle;
        mViewPager = binding.vpPager;
        // 首页添加栏目功能
        binding.ivMenuAdd.setOnClickListener(this);

        fab = binding.fab;
        btnToggleFab = binding.btnToggleFab;
        btnToggleFab.setOnClickListener(this);
        binding.fab.setOnClickListener(this);

        binding.topBar.ivBarAi.setOnClickListener(this);
        binding.topBar.ivBarServe.setOnClickListener(this);
        // 顶栏背景色不为空则替换图标的颜色
        if (!StringUtil.isEmpty(SpUtils.INSTANCE.getString("is_main_bg", ""))) {
            binding.topBar.ivBarLogo.setImageResource(R.mipmap.ic_logo_white);
            binding.topBar.ivBarServe.setImageResource(R.mipmap.ic_serve_white);
            binding.topBar.ivBarSearch.setImageResource(R.mipmap.ic_search_white);
            binding.topBar.ivBarAi.setImageResource(R.mipmap.ic_ai_white);
        }
        binding.topBar.tvBarSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks on any of these buttons are dropped.
        if (AppUtil.isFastClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_bar_search) {
            ActivityUtils.startSearchActivity(requireActivity());
        } else if (id == R.id.iv_bar_ai) {
            // The AI page needs a logged-in account; otherwise the login screen opens.
            if (AccountHelperUtils.INSTANCE.isLogin()) {
                ActivityUtils.startWebActivity(requireActivity(), "中安新闻AI助手", Constants.AI, false, false);
            } else {
                ActivityUtils.startLoginActivity(requireActivity());
            }
        } else if (id == R.id.iv_menu_add) {
            // Passes every group, not only the tab group, to the channel selection screen.
            ActivityUtils.startChannelSelectActivity(requireActivity(), allList);
        } else if (id == R.id.btn_toggle_fab) {
            toggleFabVisibility();
        } else if (id == R.id.tv_share_channel) {
            // shareChannelInfo is still null if no shareable tab has been reselected.
            if (shareChannelInfo == null) {
                ToastUtil.show("缺少分享信息");
                return;
            }
            // The channel description is used as both the title and the content, with an empty
            // image.
            ShareBottomDialog.with(requireActivity()).title(shareChannelInfo.getChnldesc()).content(shareChannelInfo.getChnldesc()).shareImg("").shareUrl(shareChannelInfo.getShareUrl()).show();
        } else if (id == R.id.iv_bar_serve) {
            ActivityUtils.startWebActivity(requireActivity(), "便民服务平台", Constants.SERVE, false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消订阅
        EventUtil.unregister(this);
        // binding is also cleared in onDestroyView; clearing it again here covers any path that
        // skips that step.
        this.binding = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewPager != null) {
            // Detaching the adapter releases the pages before the references are dropped with the
            // view.
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        if (mTabLayout != null) {
            mTabLayout = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        fab = null;
        btnToggleFab = null;
        binding = null;
    }

    /**
     * 栏目更改通知
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEvent(ChannelEvent event) {
        // datas must hold at least one group, because group 0 is compared and shown as the tabs.
        List<List<MenuEntity.DataBean>> datas = event.getData();
        // Tabs are rebuilt only when the new first group differs. The existing adapter receives
        // the new data, the share flags are set for each tab, and the first tab is selected.
        if (!isSelectMenuEqualDataList(datas.get(0), dataList)) {
            dataList.clear();
            allList.clear();
            allList.addAll(datas);
            dataList.addAll(datas.get(0));

            String[] mTitles = new String[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                mTitles[i] = dataList.get(i).getChnlname();
            }
            // One share flag per tab, in tab order. The tab layout reads these back through
            // getIsShare.
            boolean[] mIsShare = new boolean[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                mIsShare[i] = dataList.get(i).isShare();
            }

            mTabLayout.setViewPager(mViewPager, mTitles, dataList);
            mTabLayout.setIsShareArray(mIsShare);
            mAdapter.setData(dataList);
            mTabLayout.notifyDataSetChanged();
            mTabLayout.setCurrentTab(0);
        }

        int move = event.getMove();
        // The move index is applied whether or not the tabs were rebuilt. With 5 tabs, a move of 2
        // selects the third tab, while 5 or -1 is ignored.
        if (move < dataList.size() && move >= 0) {
            mTabLayout.setCurrentTab(move);
        }
    }


    /*************************************** Fab功能 ******************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFab(ChannelEntity.DataBean.FloatAds fabInfo) {
        // Each ad event also sets the AI icon's visibility from "key_show_ai", which defaults to
        // shown.
        binding.topBar.ivBarAi.setVisibility(SpUtils.INSTANCE.getBoolean("key_show_ai", true) ? View.VISIBLE : View.GONE);

        // The ad is shown only when the info is non-null and has a non-empty URL. Otherwise only
        // the flag is cleared, and the current visibility is left as it is.
        if (fabInfo != null && !fabInfo.getUrl().isEmpty()) {
            Logger.d("fab show");

            isFabVisible = true;  // 设置为显示状态
            fab.setVisibility(View.VISIBLE);
            btnToggleFab.setVisibility(View.VISIBLE);
            GlideUtil.createGlideEngine().loadImg(mContext, fabInfo.getPic(), fab);
            // This replaces the listener set in initWidget, so tapping the ad opens its web page
            // instead of going through onClick.
            fab.setOnClickListener(v -> ActivityUtils.startWebActivity(mContext, fabInfo.getId(), fabInfo.getUrl(), fabInfo.getPic(), false, fabInfo.getTitle(), ""));
        } else {
            isFabVisible = false;  // 设置为隐藏状态
        }
    }
}
