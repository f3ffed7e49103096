/*
 * Hosts the consult page: a themed header with one or two title tabs, and a child-fragment area
 * that shows either a ConsultContainers list built from menu categories or a LinkFragment column
 * page. afterViewInit loads the start data, first from the local cache and then from the network.
 * Each arrival calls updateConsultTab, which through switchMode either reloads the menu list and
 * shows the container, or switches to a tab page. startData drives the tab texts, which page comes
 * first (isConsultMode) and whether the department tab appears at all. Login results arrive
 * through EventBus in afterLogin, a broadcast reveals the first-use hint, and onDestroy undoes
 * both registrations and cancels pending requests.
 */
package com.drabetro.cloud.activities.consult;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.cache.ConsultDataManager;
import com.drabetro.cloud.activities.HomeAppCardActivity;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuChildEntityListData;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版政务问政页面
 */
public class ConsultTwoTabFragment extends BaseFragment {

    private RelativeLayout titleBackground;
    private LinearLayout titleLayout;
    private TextView consultTitle;
    private TextView departmentTitle;
    private TextView myConsultView;
    private TextView consultNotesView;
    private TextView closeView;//退出页面
    /**
     * Built-in categories followed by server ones; buildMenuList rebuilds it in place, and it is
     * handed to a newly created container.
     */
    private List<MenuChildEntity> menuChildList;
    /**
     * Child fragment last shown by showContainer or switchTab; it is hidden in the same
     * transaction that shows the next one.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;
    private String title;
    private LoadingView loadingView;
    private View firstView;
    /**
     * Holds the full server menu list even when style 0 keeps it out of the tabs; it is passed to
     * the search screen.
     */
    private MenuChildEntityListData menuListData;
    /**
     * Start configuration from the cache or the network; null until one of them delivers.
     */
    private ConsultStartDataEntity startData;
    //网络请求
    private RequestHandle menuRequest;
    private RequestHandle startRequest;
    /**
     * Only onEventMainThread sets it, to -1; showContainer consumes it and puts it back to 0.
     */
    private int pendingTab = 0;//0为正常显示，非0时切换到指定的tab后重置


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult2_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getString(R.string.consult);
        if (getArguments() != null) {
            // A missing or empty "title" argument keeps the default consult string.
            title = StringUtils.isEmpty(getArguments().getString("title")) ? getString(R.string.consult) : getArguments().getString("title");
        }
        EventBus.getDefault().register(this);
        // Routes posted LoginAccountEntity events to afterLogin, which finishes the action that
        // asked for the login.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        menuListData = new MenuChildEntityListData();
        // Child manager, so the tab fragments live inside this fragment and are looked up by their
        // tags.
        fragmentManager = getChildFragmentManager();
        // Registered on the activity here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerFirstConsultReceiver();
    }

    @Override
    protected void initView(View view) {
        //标题栏背景
        titleLayout = (LinearLayout) findView(R.id.center_title_ll);
        ((GradientDrawable) titleLayout.getBackground()).setColor(ActivityUtils.getThemeColor(currentActivity));

        titleBackground = (RelativeLayout) findView(R.id.rl_government_title_bg);
        titleBackground.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));

        //顶部标题
        consultTitle = (TextView) findView(R.id.consult_tv_title);
        departmentTitle = (TextView) findView(R.id.department_tv_title);
        myConsultView = (TextView) findView(R.id.government_my_consult);
        consultNotesView = (TextView) findView(R.id.government_consult_notes);
        consultTitle.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        consultTitle.setOnClickListener(this);
        departmentTitle.setOnClickListener(this);
        myConsultView.setOnClickListener(this);
        consultNotesView.setOnClickListener(this);

        firstView = findView(R.id.first_view);
        firstView.setOnClickListener(this);

        //加载框
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Tapping the failure state retries the whole start-data load from the cache step.
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                afterViewInit();
            }
        });

        //退出
        closeView = (TextView) findView(R.id.close_text);
        closeView.setOnClickListener(this);

        // Inside the home activity the page is a tab, so the close button that would finish the
        // activity is hidden.
        if (ActivityUtils.isHomeActivity(currentActivity)) {
            closeView.setVisibility(View.GONE);
        }

        /** 卡片首页的该模板下调整头部 */
        if (currentActivity instanceof HomeAppCardActivity && TemplateManager.getTemplates(currentActivity) == 4) {
            adjustHeaderCard();
        }
    }

    /*
     * 调整卡片模板头部
     * */
    private void adjustHeaderCard() {
        // Pushes the header below the status bar with a top margin equal to its height, and paints
        // the common header in the theme color.
        RelativeLayout headerCardLayout = (RelativeLayout) findView(R.id.rl_header_card);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerCardLayout.getLayoutParams();
        lp.setMargins(0, AppUtil.getStatusBarHeight(currentActivity), 0, 0);
        headerCardLayout.setLayoutParams(lp);

        RelativeLayout commonLayout = (RelativeLayout) findView(R.id.rl_header_card_common);
        commonLayout.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
    }

    @Override
    protected void afterViewInit() {
        if (loadingView.isLoading()) { //如果是加载就return
            return;
        }
        loadingView.startLoading();
        titleBackground.setVisibility(View.VISIBLE);

        //先去读缓存
        ConsultDataManager.readStartData(currentActivity, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1024 marks a delivered cached entity; any other message skips the cache step,
                // but the network request below still runs.
                if (msg.what == 1024) {
                    startData = (ConsultStartDataEntity) msg.obj;
                    if (startData != null) {
                        updateConsultTab();
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after the cache step in every case, so fresh data replaces cached data and
                // updateConsultTab can run twice.
                loadStartData();
            }
        });
    }

    /**
     * 请求栏目及皮肤样式配置
     */
    private void loadStartData() {
        startRequest = BrokeDataManager.getInstance().requestConsultStartData(currentActivity, new ApiCallbacks.ConsultStartCallback() {
            @Override
            public void onFailure(String error) {
                // On failure the loading view switches to its retry state even if cached tabs are
                // already shown; a null entity shows the empty state instead.
                loadingView.loadFailed();
            }

            @Override
            public void onSuccess(ConsultStartDataEntity entity) {
                if (entity != null) {
                    startData = entity;
                    loadingView.stopLoading();
                    // Cached so that the next visit can draw the tabs before the network answers.
                    ConsultDataManager.saveStartData(currentActivity, entity);
                    titleLayout.setVisibility(View.VISIBLE);
                    updateConsultTab();
                } else {
                    loadingView.loadEmpty();
                }
            }
        });

    }

    /**
     * 请求菜单栏配置
     */
    private void loadMenuList() {
        // Cancelled first so that two menu replies do not both rebuild menuChildList and show the
        // container.
        cancleApiRequest(currentActivity, menuRequest);
        menuRequest = BrokeDataManager.getInstance().requestConsultMenuList(currentActivity, new ApiCallbacks.ConsultMenuCallback() {
            @Override
            public void onFailure(String msg) {
                loadingView.stopLoading();
                // On failure only the built-in categories are shown, so the page still gets a
                // container.
                buildMenuList(null);
                showContainer();
            }

            @Override
            public void onSuccess(List<MenuChildEntity> menuChild) {
                loadingView.stopLoading();
                if (startData != null && menuChild != null && menuChild.size() > 0) {
                    menuListData.setList(menuChild);
                    // Style 0 keeps only the built-in categories; the server list is still kept in
                    // menuListData for search.
                    buildMenuList(startData.getStyle() == 0 ? null : menuChild);
                } else {
                    buildMenuList(null);
                }
                showContainer();
            }
        });
    }

    /**
     * 筛选栏目分类
     *
     * @param menuChild
     */
    private void buildMenuList(List<MenuChildEntity> menuChild) {
        // Reads startData.isIs_force() below without a null check, so it relies on startData
        // having been set.
        if (menuChildList == null) {
            menuChildList = new ArrayList<>();
        }
        menuChildList.clear();
        //先添加内置最新栏目分类
        MenuChildEntity consultEntity = new MenuChildEntity();
        consultEntity.setName(currentActivity.getString(R.string.newest));
        // Every built-in entry gets the same site id 10001; list_type is what tells them apart.
        consultEntity.setSiteid(Integer.parseInt("10001"));
        consultEntity.setList_type(1);
        menuChildList.add(0, consultEntity);

        if (startData.isIs_force()) {
            //添加内置的强制栏目分类
            MenuChildEntity forceEntity = new MenuChildEntity();
            forceEntity.setName(currentActivity.getString(R.string.isforced));
            forceEntity.setSiteid(Integer.parseInt("10001"));
            forceEntity.setList_type(2);
            menuChildList.add(1, forceEntity);
        }

        //添加内置的排行菜单
        MenuChildEntity consultRank = new MenuChildEntity();
        consultRank.setName(currentActivity.getString(R.string.rank));
        consultRank.setSiteid(Integer.parseInt("10001"));
        consultRank.setList_type(3);
        // Example: with forced on and three server categories the list has six entries: newest
        // (type 1), forced (type 2), rank (type 3), then the three from the server. With forced
        // off, rank moves to index 1 and there are five.
        menuChildList.add(startData.isIs_force() ? 2 : 1, consultRank);

        //添加服务端栏目分类
        if (menuChild != null) {
            menuChildList.addAll(menuChild);
        }
    }

    /**
     * 显示列表容器
     */
    private void showContainer() {
        // The container is kept under its class-name tag, separate from the "0" and "1" tags that
        // switchTab uses, so switchTab's position 0 can add a second ConsultContainers.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(ConsultContainers.class.getName());
        if (fragment == null) {
            // Only a new container receives the menu list and start data here.
            fragment = new ConsultContainers();
            ((ConsultContainers) fragment).setConsultData(menuChildList, startData);
        }
        // A non-zero pendingTab hands the index to the container found above. An added container
        // returns without any transaction; a new one is added below. It is reset to 0 so the next
        // call shows the container normally.
        if (pendingTab != 0) {
            ((ConsultContainers) fragment).setPendingTabIndex(pendingTab);
            pendingTab = 0;
            if (fragment.isAdded()) {
                fragment.onTabResumeFragment();
                return;
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.brokentab_content, fragment, ConsultContainers.class.getName());
        }
        if (currentFragment == null) {
            transaction.show(fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        // commitNow runs the transaction right away, so the fragment is attached when
        // onTabResumeFragment is called on it below.
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
        currentFragment.onTabResumeFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //问政
            case R.id.consult_tv_title:
                updateConsultTab();
                // In consult mode the left title maps to tab 0, otherwise to tab 1; the department
                // title below uses the opposite index.
                switchTab(isConsultMode() ? 0 : 1, 0);
                break;

            //部门
            case R.id.department_tv_title:
                updateDepartmentTab();
                switchTab(isConsultMode() ? 1 : 0, 0);
                break;

            //咨询中心
            case R.id.government_my_consult:
                // Without a member id a login prompt appears instead, and afterLogin opens this
                // screen once that login succeeds.
                if (checkLogin()) {
                    Intent myIntent = new Intent(currentActivity, MyConsultTwoActivity.class);
                    myIntent.putExtra("startData", startData);
                    startActivity(myIntent);
                    AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                }
                break;

            //问政记录
            case R.id.government_consult_notes:
                Intent searchIntent = new Intent(currentActivity, SearchConsultActivity.class);
                // Carries the full server menu list, including categories that style 0 keeps out
                // of the tabs.
                searchIntent.putExtra("MenuChildEntityListData", menuListData);
                startActivity(searchIntent);
                AnimationUtil.setAcitiityAnimation(currentActivity, 1);
                break;
            //隐藏首次提示
            case R.id.first_view:
                firstView.setVisibility(View.GONE);
                break;
            //关闭页面
            case R.id.close_text:
                currentActivity.finish();
                break;
        }
    }

    /**
     * 检测登录
     *
     * @return
     */
    private boolean checkLogin() {
        // A null account and an account with an empty member id both count as logged out; the
        // dialog's login button tags the login with MYCONSULT so that afterLogin knows what to
        // open.
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        if (account == null || StringUtils.isEmpty(account.getMemberid())) {
            DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.please_login),
                    getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onPositiveClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            ActivityUtils.startLoginActivity(currentActivity, LoginType.MYCONSULT);
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).show();
            return false;
        }
        return true;
    }

    /**
     * 登录后事件
     */
    public void afterLogin(LoginAccountEntity accountEntity) {
        // Only successful logins act; the login type chooses between the consult centre and the
        // editor, whose result comes back under request code 520.
        if (accountEntity.isSuccess) {
            if (accountEntity.loginType == LoginType.MYCONSULT) {
                Intent myIntent = new Intent(currentActivity, MyConsultTwoActivity.class);
                myIntent.putExtra("startData", startData);
                startActivity(myIntent);
                AnimationUtil.setAcitiityAnimation(currentActivity, 0);
            } else if (accountEntity.loginType == LoginType.ADDCONSULT) {
                startActivityForResult(new Intent(currentActivity, ConsultEditActivityTwo.class), 520);
                AnimationUtil.setAcitiityAnimation(currentActivity, 0);
            }
        }
    }

    /**
     * 首次问政提示广播
     */
    private BroadcastReceiver firstConsultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter only admits this action; the hint overlay it shows stays until tapped.
            if (action.equals("first_consult")) {
                firstView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 注册广播
     */
    private void registerFirstConsultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("first_consult");
        currentActivity.registerReceiver(firstConsultReceiver, filter);
    }

    /**
     * 切换问政和部门
     */
    private void switchTab(int position, int result) {
        // Tags are the position as a string, so an existing page is reused with its state.
        // Position 0 builds a ConsultContainers with the result argument; any other position
        // builds a LinkFragment with the column URL, or an empty string before start data arrives.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("" + position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new ConsultContainers();
                Bundle bundle = new Bundle();
                bundle.putInt("result", result);
                fragment.setArguments(bundle);
            } else {
                fragment = new LinkFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", startData != null ? startData.getColumn_url() : "");
                fragment.setArguments(bundle);
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.brokentab_content, fragment, "" + position);
        }
        if (currentFragment == null) {
            transaction.show(fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        // Unlike showContainer this commit is asynchronous; reloadData is called on the fragment
        // right after it.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        currentFragment.reloadData();
    }


    /**
     * Selects the left title: white pill with theme text on it, plain white text on the right. The
     * texts swap with the mode, so the left title always names the page that comes first.
     */
    private void updateConsultTab() {
        departmentTitle.setBackgroundDrawable(null);
        departmentTitle.setTextColor(currentActivity.getResources().getColor(R.color.color_ffffff));

        consultTitle.setBackgroundResource(R.drawable.white_consult_header);
        consultTitle.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        consultTitle.setText(isConsultMode() ? title : currentActivity.getString(R.string.department));
        departmentTitle.setText(isConsultMode() ? currentActivity.getString(R.string.department) : title);

        myConsultView.setVisibility(View.INVISIBLE);
        consultNotesView.setVisibility(View.INVISIBLE);
        switchMode(true);
    }

    /**
     * Mirrors updateConsultTab for the right title, but leaves the texts as updateConsultTab last
     * set them.
     */
    private void updateDepartmentTab() {
        consultTitle.setBackgroundDrawable(null);
        consultTitle.setTextColor(currentActivity.getResources().getColor(R.color.color_ffffff));
        departmentTitle.setBackgroundResource(R.drawable.white_consult_header);
        departmentTitle.setTextColor(ActivityUtils.getThemeColor(currentActivity));

        myConsultView.setVisibility(View.INVISIBLE);
        consultNotesView.setVisibility(View.INVISIBLE);
        switchMode(false);
    }

    /**
     * isConsult tells whether the left title was chosen. When that choice lands on the consult
     * page (left in consult mode, right otherwise), the menu list reloads and showContainer
     * follows. Otherwise the menu request is cancelled and switchTab runs with 0 in consult mode
     * or 1 otherwise.
     */
    private void switchMode(boolean isConsult) {
        updateColumnStyle();
        if ((isConsultMode() && isConsult) || (!isConsultMode() && !isConsult)) {
            //重新加载栏目分类
            if (!loadingView.isLoading()) {
                loadingView.startLoading();
            }
            loadingView.setVisibility(View.VISIBLE);
            myConsultView.setVisibility(View.VISIBLE);
            consultNotesView.setVisibility(View.VISIBLE);
            loadMenuList();
        } else {
            cancleApiRequest(currentActivity,menuRequest);
            loadingView.setVisibility(View.GONE);
            titleBackground.setVisibility(View.VISIBLE);
            switchTab(isConsultMode() ? 0 : 1, 0);
        }
    }

    private void updateColumnStyle() {
        // A single title is shown unless the column is enabled and has a URL; for example,
        // is_column 1 with an empty column_url still hides the department title.
        if (startData == null || startData.getIs_column() == 0 || StringUtils.isEmpty(startData.getColumn_url())) {
            titleLayout.setBackgroundDrawable(null);
            departmentTitle.setVisibility(View.GONE);
            consultTitle.setTextColor(Color.WHITE);
            consultTitle.setBackgroundDrawable(null);
        } else {
            titleLayout.setBackgroundResource(R.drawable.shape_rectangle_bg_consult);
            departmentTitle.setVisibility(View.VISIBLE);
            consultTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any String posted on the default EventBus lands here; it only acts once showContainer has
     * created the container, and then hands it -1 as the pending tab index.
     */
    public void onEventMainThread(String event){
        pendingTab = -1;
        if (fragmentManager.findFragmentByTag(ConsultContainers.class.getName()) != null) {
            showContainer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the registration in initData; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        currentActivity.unregisterReceiver(firstConsultReceiver);
        cancleApiRequest(currentActivity,menuRequest);
        cancleApiRequest(currentActivity,startRequest);
    }

    private boolean isConsultMode() {
        // True unless the column is enabled and set to come first; for example, is_column 1 with
        // column_first 0 still gives consult mode, and null start data defaults to it.
        return startData == null || !(startData.getIs_column() == 1 && startData.getColumn_first() == 1);
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // Only the menu request is cancelled on pause; the start-data request keeps running until
        // onDestroy.
        cancleApiRequest(currentActivity,menuRequest);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        cancleApiRequest(currentActivity,menuRequest);
    }

}
