/*
 * Shows the home page of one account from a PlatformMainEntity passed in the arguments: a header
 * with avatar, background, name, fan count, signature, verification badge and a follow button,
 * then a tab strip of categories, each backed by a PlatformHomeFragment in a ViewPager, and a
 * bottom menu with Q&A and a services popup. initData reads the argument, initView wires the
 * views, and afterViewInit registers for login events and calls bindData, which fills the header
 * and builds the tabs once. Pull-to-refresh runs requestData, whose result goes through
 * refreshData back into bindData. Follow and unfollow share one in-flight guard and need a
 * logged-in member. The public updateTitleBar fades the title bar by scroll offset.
 */
package com.drabetro.cloud.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.helper.ServiceLauncher;
import com.drabetro.cloud.activities.PlatformQaHomeActivity;
import com.drabetro.cloud.adapters.PlatformPagerAdapter;
import com.drabetro.cloud.adapters.PlatformServiceAdapter;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.PlatformCategoryEntity;
import com.drabetro.cloud.entities.PlatformCommon;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.drabetro.cloud.entities.PlatformMainEntity;
import com.drabetro.cloud.entities.PlatformServiceEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.AutoHorizontalScrollView;
import com.drabetro.cloud.views.ScrollLayout;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.drabetro.share.onekey.ShareSDKUtils;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 号主页详情 Fragment
 */
public class PlatformDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private ScrollLayout scrollLayout;
    private LinearLayout bottomMenu;
    private RelativeLayout serviceLayout, titleBar;
    private ViewPager viewPager;
    private PlatformPagerAdapter pagerAdapter;
    private AutoHorizontalScrollView menuScrollView;
    private LinearLayout tabLayout; //指示器
    private PlatformMainEntity mainEntity;
    private PlatformDetailEntity accountDetail; //账号详情
    private List<PlatformServiceEntity.ServiceEntity> services;
    private List<PlatformCategoryEntity> categories;
    /**
     * Same list instance the pager adapter was built with; createTabs fills it once, and bindData
     * treats a non-empty list as "pages already exist".
     */
    private List<PlatformHomeFragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    private List<TextView> tabViews = new ArrayList<>();
    /**
     * hasServices is decided once from the initial argument; requesting is shared by attention and
     * cancelAttention so only one follow call runs at a time.
     */
    private boolean hasServices, attentioned, requesting;

    /**
     * 顶部UI控件
     */
    private TextView titleText, attentionButton, platformName, newsTotalView, fansSumView, signatureView;
    private ImageView topBackgroundImg, platformTopImg, authenticateImg, shareButton;
    /**
     * titleBarHeight is the measured height of the header background, 0 until the first layout
     * pass; currentIndex is the selected tab and survives rebinds.
     */
    private int titleBarHeight, currentIndex;
    private TextView backButton, qaButton;
    private RequestHandle attentionRequest, cancelAttentionRequest;
    /**
     * memberId is filled lazily by getMemberId and then reused.
     */
    private String accountId, memberId;
    private PopupWindow servicePopup;
    private RequestHandle refreshRequest;
    /**
     * Set while a pull-to-refresh request is outstanding so repeated swipes do not start a second
     * request.
     */
    private boolean refreshing;
    private PlatformMainEntity.ShareEntity shareInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the argument is missing, accountId stays null and hasServices stays false.
        mainEntity = (PlatformMainEntity) getArguments().getSerializable("PlatformMainEntity");
        if (mainEntity != null) {
            accountId = mainEntity.getAccount().getAccountId();
            if (mainEntity.getService() != null) {
                List<PlatformServiceEntity.ServiceEntity> serviceList = mainEntity.getService().getList();
                if (serviceList != null && serviceList.size() > 0) {
                    hasServices = true;
                }
            }
        }
    }

    /**
     * Delivered by EventBus through the registration in afterViewInit; only a successful login
     * started from this page's dialog (LoginType.PLATFORMMAIN) follows the account automatically.
     */
    public void afterLogin(LoginAccountEntity loginAccountEntity) {
        if (loginAccountEntity.isSuccess && loginAccountEntity.loginType == LoginType.PLATFORMMAIN) {
            attention();
        }
    }

    @Override
    protected void initView(View layoutView) {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        // Colours the refresh spinner cycles through.
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN, Color.GRAY);
        refreshLayout.setOnRefreshListener(this);

        titleBar = (RelativeLayout) findView(R.id.title_bar);
        // The back button uses the tx_indicatorright id and the share button uses
        // iv_indicatorleft; onClick switches on these same ids.
        backButton = (TextView) findView(R.id.tx_indicatorright);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        shareButton = (ImageView) findView(R.id.iv_indicatorleft);
        titleText.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareButton.setVisibility(View.VISIBLE);
        BgTool.setTextBgIcon(currentActivity, backButton, R.string.txicon_top_back_48);
        shareButton.setImageResource(R.drawable.platform_main_share);
        newsTotalView = (TextView) findView(R.id.news_total);
        topBackgroundImg = (ImageView) findView(R.id.top_background_img);
        platformTopImg = (ImageView) findView(R.id.platform_top_img);
        authenticateImg = (ImageView) findView(R.id.authenticate_img);
        platformName = (TextView) findView(R.id.tv_platform_name);
        attentionButton = (TextView) findView(R.id.tv_attention);
        attentionButton.setOnClickListener(this);
        fansSumView = (TextView) findView(R.id.tv_fans_sum);
        signatureView = (TextView) findView(R.id.tv_platform_signature);

        menuScrollView = (AutoHorizontalScrollView) findView(R.id.horizontalmenu);
        tabLayout = (LinearLayout) findView(R.id.tab_layout);

        scrollLayout = (ScrollLayout) findView(R.id.platform_main_scroll);
        // The scroll layout is handed this fragment; updateTitleBar is the public method that
        // takes a vertical scroll offset.
        scrollLayout.setFragment(this);

        qaButton = (TextView) findView(R.id.tv_qa);
        qaButton.setOnClickListener(this);
        bottomMenu = (LinearLayout) findView(R.id.bottom_layout_menu);
        serviceLayout = (RelativeLayout) findView(R.id.rl_platform_service);
        serviceLayout.setOnClickListener(this);

        viewPager = (ViewPager) findView(R.id.platform_viewpager);
        viewPager.addOnPageChangeListener(this);
        // The adapter shares the still-empty fragments list, so createTabs must be followed by
        // notifyDataSetChanged for pages to appear.
        pagerAdapter = new PlatformPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void afterViewInit() {
        // Hides the service entry when the initial entity had no services.
        if (!hasServices) serviceLayout.setVisibility(View.GONE);
        // Routes LoginAccountEntity events to afterLogin; onDestroy unregisters.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        //根据图片的显示高度，确定上滑渐变的范围
        topBackgroundImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call reads the height only once; until then
                // titleBarHeight is 0.
                topBackgroundImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleBarHeight = topBackgroundImg.getHeight();
                topBackgroundImg.getWidth();
            }
        });
        bindData(mainEntity);
    }

    @Override
    public void onClick(View v) {
        // Back finishes with animation code 1, Q&A opens with code 0, share needs share info from
        // the last bind, and follow toggles only after checkLogin confirms a member id.
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                currentActivity.finish();
                AnimationUtil.setAcitiityAnimation(currentActivity, 1);
                break;
            case R.id.iv_indicatorleft:
                if (shareInfo != null) {
                    ShareSDKUtils.showShare(currentActivity, true, null, shareInfo.getDesc(), shareInfo.getUrl(), shareInfo.getAvater(), shareInfo.getTitle());
                }
                break;
            case R.id.tv_attention:
                if (checkLogin()) {
                    if (attentioned) {
                        cancelAttention();
                    } else {
                        attention();
                    }
                }
                break;
            case R.id.tv_qa:
                Intent qaIntent = new Intent(currentActivity, PlatformQaHomeActivity.class);
                // accountDetail is assigned in bindData, which runs from afterViewInit before any
                // click can arrive.
                qaIntent.putExtra("accountid", accountDetail.getAccountId());
                currentActivity.startActivity(qaIntent);
                AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                break;
            case R.id.rl_platform_service:
                showServicePopup();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // setItem is false because the pager has already moved; true would call setCurrentItem
        // again.
        selectTab(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void bindData(PlatformMainEntity mainEntity) {
        topBackgroundImg.setBackgroundResource(R.drawable.platform_home_default_bg);

        // Services and categories are taken from the entity being bound, so a refresh replaces
        // them.
        services = mainEntity.getService() != null ? mainEntity.getService().getList() : null;
        categories = mainEntity.getCategory();
        shareInfo = mainEntity.getShare();
        // A "newest" entry is always inserted at index 0 of the entity's own category list. With 3
        // server categories there are 4 tabs; with none there is exactly one, and the strip and
        // its divider are hidden.
        categories.add(0, new PlatformCategoryEntity(getResources().getString(R.string.newest)));
        if (categories.size() == 1) {
            menuScrollView.setVisibility(View.GONE);
            findView(R.id.solid_line).setVisibility(View.GONE);
        }
        String newsTotal = String.format(getResources().getString(R.string.platform_total_article), mainEntity.getContent().getTotal());
        newsTotalView.setText(newsTotal);
        accountDetail = mainEntity.getAccount();
        if (accountDetail != null) {
            //根据 isFaq 和是否有服务显示底部的按钮（0=不显示，1=显示）
            if (("0".equals(accountDetail.getIsFaq()) || accountDetail.getIsFaq() == null) && !hasServices) {
                bottomMenu.setVisibility(View.GONE);
            } else if ("0".equals(accountDetail.getIsFaq()) || accountDetail.getIsFaq() == null) {
                qaButton.setVisibility(View.GONE);
            } else if ("1".equals(accountDetail.getIsFaq())) {
                qaButton.setVisibility(View.VISIBLE);
            }
            titleText.setText(accountDetail.getAccountName());
            newsTotalView.setTextColor(ActivityUtils.getThemeColor(currentActivity));
            platformName.setShadowLayer(20.0F, 0.0F, 0.0F, ContextCompat.getColor(currentActivity, R.color.color_666666));
            platformName.setText(accountDetail.getAccountName());
            // A non-numeric or null count makes Integer.valueOf throw NumberFormatException, so
            // the count stays 0 and the fan line is hidden, as it is when the separate display
            // flag is "0".
            int subScribe = 0;
            try {
                subScribe = Integer.valueOf(accountDetail.getSubscribeNum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (subScribe == 0 || "0".equals(accountDetail.getIssubscribeNum())) {
                fansSumView.setVisibility(View.GONE);
            } else {
                String fansSum = String.format(getResources().getString(R.string.platform_fans), accountDetail.getSubscribeNum());
                fansSumView.setText(fansSum);
                fansSumView.setShadowLayer(20.0F, 0.0F, 0.0F, ContextCompat.getColor(currentActivity, R.color.color_666666));
            }
            // The description is framed by dashes on both sides.
            String signature = "── " + accountDetail.getDesc() + " ──";
            signatureView.setText(signature);
            signatureView.setShadowLayer(20.0F, 10.0F, 10.0F, ContextCompat.getColor(currentActivity, R.color.color_666666));
            // Badge choice: type "0" and verified shows the personal badge, type "1" and verified
            // shows the organization badge, anything else hides it.
            if ("0".equals(accountDetail.getType()) && ("1").equals(accountDetail.getIs_verify())) {
                authenticateImg.setBackgroundResource(R.drawable.personal_authenticate);
            } else if ("1".equals(accountDetail.getType()) && ("1").equals(accountDetail.getIs_verify())) {
                authenticateImg.setBackgroundResource(R.drawable.organization_authenticate);
            } else {
                authenticateImg.setVisibility(View.GONE);
            }
            // The follow state and button label come from the server's subscribed flag "1".
            if ("1".equals(accountDetail.getIssubscribed())) {
                attentioned = true;
                attentionButton.setText(getString(R.string.attentioned_label));
            } else {
                attentioned = false;
                attentionButton.setText("+ " + getString(R.string.attention_label));
            }
            attentionButton.setShadowLayer(20.0F, 0.0F, 0.0F, ContextCompat.getColor(currentActivity, R.color.color_666666));
            platformTopImg.setBackgroundResource(R.drawable.platform_default_img);
            //设置头像和背景图
            AppImageUtils.setNewsItemImage(currentActivity, accountDetail.getAvatar(), platformTopImg, ImageOptionsUtils.getListOptions(1), R.drawable.platform_default_img);

            // The custom background is loaded only when bgmode is non-zero and an image URL is
            // present; otherwise the default drawable set at the top of this method stays.
            if (accountDetail.getBgmode() != 0 && !StringUtils.isEmpty(accountDetail.getBgimg()))
                AppImageUtils.setNewsItemImage(currentActivity, accountDetail.getBgimg(), topBackgroundImg, ImageOptionsUtils.getListOptions(1), R.drawable.platform_home_default_bg);
        }
        // On the first bind the list is empty, so tabs and pages are built. On later binds only
        // the current page reloads, and the tab set is not rebuilt.
        if (fragments.size() > 0) {//已创建过页面则只刷新当前页
            ((PlatformHomeFragment) pagerAdapter.getItem(currentIndex)).refreshData();
        } else {//否则创建标签和页面
            createTabs();
            pagerAdapter.notifyDataSetChanged();
        }
        // Re-applies tab styling and keeps the pager on the remembered index after a rebind.
        selectTab(currentIndex, false);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * The popup is one third of the screen wide and as tall as up to five measured items. It is
     * centred horizontally over the service entry with its bottom edge at that entry's top.
     */
    private void showServicePopup() {
        View popupView = LayoutInflater.from(currentActivity).inflate(R.layout.platform_service, null);
        ListView listView = (ListView) popupView.findViewById(R.id.platform_service_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i indexes the same services list given to the adapter; the popup
                // closes after the service is launched.
                openService(services.get(i));
                servicePopup.dismiss();
            }
        });
        listView.setAdapter(new PlatformServiceAdapter(currentActivity, services));
        int listWidth = ScreenUtils.getScreenWidth(currentActivity);
        int listHight = measureListHeight(listView);
        listWidth /= 3;
        servicePopup = new PopupWindow(popupView, listWidth, listHight, true);
        servicePopup.setBackgroundDrawable(ContextCompat.getDrawable(currentActivity, R.drawable.platform_service_bg));

        int screenPos[] = new int[2];
        serviceLayout.getLocationOnScreen(screenPos);
        // Example: with a 1080px screen the width is 360; an entry at x=540 that is 540 wide gives
        // xpos=(540-360)/2=90, so the popup's left edge is at 630.
        int xpos = (serviceLayout.getWidth() - listWidth) / 2;
        servicePopup.setOutsideTouchable(true);
        servicePopup.setFocusable(true);
        servicePopup.showAtLocation(serviceLayout, Gravity.NO_GRAVITY, screenPos[0] + xpos, screenPos[1] - servicePopup.getHeight());
    }

    /**
     * Returns 0 without an adapter. Otherwise it sums the heights of at most five rows plus
     * dividers and adds a third of the first row's height.
     */
    private int measureListHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return 0;
        int adapterCount = listAdapter.getCount();
        // Caps measured rows at 5, so longer lists scroll inside the popup.
        adapterCount = adapterCount > 5 ? 5 : listAdapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            //Measure Width and Height
            listItem.measure(0, 0);
            //Add Both Children and Divider Height
            totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();
            if (i == 0) {
                // Example: rows of 90px with a 2px divider give 3*92+30=306 for three items; eight
                // items are capped at 5*92+30=490.
                totalHeight += listItem.getMeasuredHeight() / 3;
            }
        }
        return totalHeight;
    }

    /**
     * Builds one page and one tab per category, in order, so index i lines up in categories,
     * tabNames, fragments and tabViews. The lists are not cleared here, so this runs only while
     * fragments is empty.
     */
    private void createTabs() {
        tabLayout.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            tabNames.add(categories.get(i).getName());
            PlatformHomeFragment fragment = new PlatformHomeFragment();
            Bundle args = new Bundle();
            // Each page gets the account id plus its category's id and name as arguments.
            args.putString("accountId", accountDetail.getAccountId());
            args.putString("categoryId", categories.get(i).getCategory_id());
            args.putString("categoryName", categories.get(i).getName());
            fragment.setArguments(args);
            fragments.add(fragment);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(currentActivity).inflate(R.layout.menu_item, null);
            final TextView textView = (TextView) layout.findViewById(R.id.tab_tv);
            textView.setText(tabNames.get(i));
            // The loop index is copied to a final local so each tab's click listener keeps its own
            // position.
            final int index = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index, true);
                }
            });
            tabLayout.addView(layout);
            tabViews.add(textView);
        }
    }

    private void selectTab(int index, boolean setItem) {
        // Remembering the index lets bindData restore the same tab after a refresh.
        currentIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            if (index == i) {
                // Tab taps pass true to move the pager; page swipes pass false because the pager
                // already moved.
                if (setItem) {
                    viewPager.setCurrentItem(index);
                }
                menuScrollView.scrollToTab(index);
                tabViews.get(i).setTextColor(ActivityUtils.getThemeColor(currentActivity));
                // Both branches use size 18; only the colour marks the selected tab.
                tabViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.color_000000));
                tabViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        }
    }


    /**
     * 根据滑动改变title背景色渐变
     *
     * @param scrolly
     */
    public void updateTitleBar(int scrolly) {
        // The theme colour is read on every call and reused with a varying alpha.
        Integer[] rgb = ActivityUtils.getThemeRGB(currentActivity);
        float s = scrolly / (float) titleBarHeight;
        // Pull-to-refresh is allowed only while the content is at the very top.
        if (scrolly <= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
        //如果想在滑动的过程中终止下拉刷新，请将scrolly > titleBarHeight/6 改成其他的大小 ，但应满足<= titleBarHeight
        if (scrolly > titleBarHeight / 6 && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            cancleApiRequest(currentActivity, refreshRequest);
        }
        // Alpha grows linearly with scroll. With a 600px header, 300px gives s=0.5 and alpha 127;
        // at 600px or more the bar is opaque and the title text appears. While titleBarHeight is
        // still 0, any positive offset makes s infinite and the bar opaque.
        int alpha = (int) (s * 255.0F);
        if (alpha >= 255) {
            titleText.setVisibility(View.VISIBLE);
            titleBar.setBackgroundColor(Color.argb(255, rgb[0], rgb[1], rgb[2]));
        } else {
            titleText.setVisibility(View.GONE);
            titleBar.setBackgroundColor(Color.argb(alpha, rgb[0], rgb[1], rgb[2]));
        }
    }

    /**
     * 号主关注
     */
    private void attention() {
        // Returns at once while any follow or unfollow call is pending; both callbacks clear the
        // guard.
        if (requesting) return;
        requesting = true;
        attentionRequest = BrokeDataManager.getInstance().requestAttention(currentActivity, getMemberId(), accountId, new ApiCallbacks.AttentionCallback() {
            @Override
            public void onFailure(String error) {
                showToast(R.string.attention_fail);
                requesting = false;
            }

            @Override
            public void onSuccess(PlatformCommon platformCommon) {
                // Data "1" shows the success toast, and any other value shows the already-followed
                // text; in both cases the button switches to the followed state.
                if ("1".equals(platformCommon.getData())) {
                    showToast(R.string.attention_success);
                } else {
                    showToast(R.string.attentioned_label);
                }
                attentionButton.setText(getString(R.string.attentioned_label));
                attentioned = true;
                requesting = false;
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelAttention() {
        if (requesting) return;
        requesting = true;
        // Shares the requesting guard with attention, so follow and unfollow cannot overlap.
        cancelAttentionRequest = BrokeDataManager.getInstance().requestCancelAttention(currentActivity, getMemberId(), accountId, new ApiCallbacks.CancelAttentionCallback() {
            @Override
            public void onFailure(String error) {
                showToast(R.string.attention_cancel_fail);
                requesting = false;
            }

            @Override
            public void onSuccess(PlatformCommon common) {
                // Only data "1" switches the button back to the white unfollowed style. A null
                // response or another value keeps the followed state but still releases the guard.
                if (common != null) {
                    if ("1".equals(common.getData())) {
                        showToast(R.string.attention_cancel_success);
                        attentionButton.setText("+ " + getString(R.string.attention_label));
                        attentionButton.setTextColor(Color.WHITE);
                        attentionButton.setBackgroundResource(R.drawable.platform_attention_bg_white);
                        attentioned = false;
                    } else {
                        showToast(R.string.attention_cancel_fail);
                    }
                }
                requesting = false;
            }
        });
    }

    /**
     * Logged in means a stored account with a non-empty member id. Otherwise it shows a dialog and
     * returns false at once; the dialog's login button starts login tagged PLATFORMMAIN, which
     * afterLogin later matches.
     */
    private boolean checkLogin() {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null && !StringUtils.isEmpty(accountEntity.getMemberid())) {
            return true;
        }
        DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.please_login),
                getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        ActivityUtils.startLoginActivity(currentActivity, LoginType.PLATFORMMAIN);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
        return false;
    }

    private void openService(PlatformServiceEntity.ServiceEntity serviceEntity) {
        // The launcher receives "true" only when the service's local flag is "1", and "false" for
        // any other value, including null.
        if ("1".equals(serviceEntity.getLocal()))
            ServiceLauncher.launch(currentActivity, serviceEntity.getName(), serviceEntity.getFrom(), "true", true);
        else
            ServiceLauncher.launch(currentActivity, serviceEntity.getName(), serviceEntity.getFrom(), "false", true);
    }

    /**
     * Caches the first non-null member id. With no stored account it returns null and looks again
     * on the next call.
     */
    private String getMemberId() {
        if (memberId != null) {
            return memberId;
        }
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null) {
            memberId = accountEntity.getMemberid();
        }
        return memberId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending follow and refresh requests are cancelled so their callbacks do not update views
        // after the fragment is gone.
        cancleApiRequest(currentActivity, refreshRequest);
        cancleApiRequest(currentActivity, attentionRequest);
        cancleApiRequest(currentActivity, cancelAttentionRequest);
        // Page changes stop reaching onPageSelected once the fragment is destroyed.
        viewPager.removeOnPageChangeListener(this);
        // Pairs with the EventBus registration in afterViewInit.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    private void requestData() {
        // Ignores swipes while a refresh is running; stopRefresh clears the flag on both outcomes.
        if (refreshing) return;
        refreshing = true;
        // Requests page 1 with 20 items for this account, sending the cached member id.
        refreshRequest = BrokeDataManager.getInstance().requestPlatformDetail(currentActivity, getMemberId(), 1, 20, accountId, "", new ApiCallbacks.PlatformMainCallback() {
            @Override
            public void onFailure(String error) {
                stopRefresh();
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.platfom_refresh_fail));
            }

            @Override
            public void onSuccess(PlatformMainEntity platformMainEntity) {
                stopRefresh();
                // A null entity only stops the spinner; nothing is rebound.
                if (platformMainEntity != null) {
                    ToastUtils.show(currentActivity, getString(R.string.platfom_refresh_success));
                    refreshData(platformMainEntity);
                }
            }
        });
    }

    private void stopRefresh() {
        refreshing = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Clears the lists kept from the previous bind, then rebinds with the new entity. Because
     * fragments already exist, bindData only reloads the current page.
     */
    private void refreshData(PlatformMainEntity platformMainEntity) {
        if (services != null) {
            services.clear();
        }
        if (categories != null) {
            categories.clear();
        }
        bindData(platformMainEntity);
    }
}
