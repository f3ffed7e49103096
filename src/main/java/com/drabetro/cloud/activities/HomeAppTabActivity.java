/*
 * Runs the app's main tabbed screen. It builds a bottom tab bar from the splash menu
 * configuration, and on every tab change it swaps a cached or newly made fragment under a shared
 * header whose title, logo and buttons depend on the menu and its nav level. Control runs from the
 * tab group's callback through selectMenu, which may first ask for permissions, to showMenu, which
 * sets currentFragment. The back key, header buttons and updateBackButton then read the web
 * history of the current link fragment. EventBus events and a Handler show or hide the header, the
 * tab bar and the overlay shown above the home tab.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.EBEventOnClick;
import com.drabetro.cloud.entities.EBVoiceReadActionEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.WeatherEntity;
import com.drabetro.cloud.fragments.FindFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.LocalFragment;
import com.drabetro.cloud.fragments.MyFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.invite.InviteManager;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.cloud.views.WeatherPopupWindow;
import com.drabetro.listvideoplayer.VideoPlayerManager;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.ImageLoaderUtil;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeAppTabActivity extends BaseFragmentActivity implements LinkFragment.OnChangeViewListener, TabItemGroup.OnItemChangeListener, ImageLoadingListener {
    private TabItemGroup tabGroup;
    /**
     * currentMenu is the menu of the latest tab change; requestedMenu keeps the menu asked for so
     * the permission callback can show it once access is granted.
     */
    private MenuEntity currentMenu, requestedMenu;
    private ImageView logoView;
    /**
     * Set from displayAppLogo's result and again in onLoadingComplete; showMenu reads it to choose
     * between the logo and the text title at level 0.
     */
    private boolean logoLoaded;
    private TextView titleView, leftButton, rightButton, backButton, homeButton;
    /**
     * Nav level reported by the tab group; 0 is the top level, which shows the left and right
     * header buttons and enables the invite view.
     */
    private int navLevel;
    private LinearLayout leftLayout, aboveHomeLayout;
    private RelativeLayout headerLayout, homeTabLayout;
    private SplashMenuEntity splashMenu;
    private SplashStartEntity splashStart;
    /**
     * The fragment now on screen; other tabs' fragments are hidden rather than removed, so
     * switching back reuses them.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;
    private String serviceName;

    private WeatherPopupWindow weatherPopup;
    private View statusBarView;

    /**
     * Time of the last back press that showed the exit toast; a second press less than 1000 ms
     * later closes the activity.
     */
    private long lastBackPressTime = 0;


    /**
     * Handles back in priority order: the fragment's own back handling, then leaving fullscreen,
     * then web history, then double-press exit. The back key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != null && currentFragment.isNeedBack()) {
                currentFragment.goBack();
                //如果当前是全屏状态
            } else if (fullscreenVisible) {
                // Posts the same click event that tapping the above-home overlay posts.
                EventBus.getDefault().post(new EBEventOnClick(true));
            } else {
                //当前是连接fragment
                if (currentMenu != null && currentFragment != null && currentMenu.getType() != null) {
                    LinkFragment linkFragment = getLinkFragment();
                    if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
                        linkFragment.getWebView().goBack();
                        updateBackButton();
                        return true;
                    }
                }
                // Example: a press at 0 ms shows the toast; a press at 800 ms finishes, but one at
                // 1500 ms shows the toast again and restarts the window.
                if ((System.currentTimeMillis() - lastBackPressTime) < 1000) {
                    finish();
                } else {
                    ToastUtils.show(this, getString(R.string.exit_app_press) + getString(com.zt.player.R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes clicks from the header buttons and the above-home overlay.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.header_left:
                startActivity(new Intent(HomeAppTabActivity.this, ImportantNewsActivity.class));
                AnimationUtil.setAcitiityAnimation(this, 1);
                break;
            case R.id.header_left_back:
                LinkFragment linkFragment = getLinkFragment();
                if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
                    linkFragment.getWebView().goBack();
                    updateBackButton();
                }
                break;
            // Goes back through the whole web history, calling goBack until canGoBack is false, so
            // the link page returns to its first entry.
            case R.id.header_left_home:
                linkFragment = getLinkFragment();
                if (linkFragment != null && linkFragment.getWebView() != null) {
                    while (linkFragment.getWebView().canGoBack()) {
                        linkFragment.getWebView().goBack();
                    }
                    updateBackButton();
                }
                break;
            case R.id.header_right:
                // The tag set in showMenu decides the action: a link menu shares its page, any
                // other menu opens the weather popup.
                if (LinkFragment.class.getName().equals(v.getTag())) {
                    ((LinkFragment) currentFragment).share();
                } else {
                    // The popup is created once and reused; when it closes, the invite view comes
                    // back if it is still enabled.
                    if (weatherPopup == null) {
                        weatherPopup = new WeatherPopupWindow(this);
                        weatherPopup.setDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (InviteManager.getInstance().isShowEnabled())
                                    InviteManager.getInstance().show();
                            }
                        });
                    }
                    // The invite view is hidden while the weather popup is shown, so the two do
                    // not overlap.
                    if (!weatherPopup.isPopupShowing()) {
                        weatherPopup.showAt(rightButton);
                        InviteManager.getInstance().hide();
                    }
                }
                break;
            case R.id.hometab_page_above_home:
                EventBus.getDefault().post(new EBEventOnClick(true));
                break;
        }
    }

    /**
     * Loads the cached splash menu and start configuration that initView and afterViewInit read
     * later.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityUtils.initActivity(this);
        ActivityUtils.setStatusBarStyle(this, true);
        ActivityUtils.createUpdateDialog(this);
        splashMenu = AppData.getInstance().getSplashMenuEntity(this);
        splashStart = AppData.getInstance().getSplashStartEntity(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_hometab;
    }


    /**
     * Sizes the status bar spacer, binds the header views and fills the tab bar from the splash
     * menu.
     */
    @Override
    protected void initView() {
        statusBarView = findViewById(R.id.view_status_bar);
        statusBarView.setBackgroundColor(ActivityUtils.getThemeColor(this));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = ActivityUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(linearParams);
        //4.4以上，4.4以下不处理
        if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT < 21) {
            statusBarView.setVisibility(View.VISIBLE);
        }


        headerLayout = (RelativeLayout) findViewById(R.id.hometab_header);
        headerLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));

        homeTabLayout = (RelativeLayout) findView(R.id.home_tab_rl);
        homeTabLayout.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.header_title);
        logoView = (ImageView) findViewById(R.id.header_logo);
        leftButton = (TextView) findViewById(R.id.header_left);
        rightButton = (TextView) findViewById(R.id.header_right);

        BgTool.setTextBgIcon(this, leftButton, R.string.txicon_three_24);
        BgTool.setTextColorAndIcon(this, rightButton, R.color.color_ffffff, -1, R.string.text_icon_search, true);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        leftLayout = (LinearLayout) findViewById(R.id.header_left_layout);
        backButton = (TextView) findViewById(R.id.header_left_back);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        homeButton = (TextView) findViewById(R.id.header_left_home);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        tabGroup = (TabItemGroup) findView(R.id.hometab_itemgroup);
        aboveHomeLayout = (LinearLayout) findView(R.id.hometab_page_above_home);
        aboveHomeLayout.setOnClickListener(this);

        tabGroup = (TabItemGroup) findViewById(R.id.hometab_itemgroup);
        tabGroup.setOnItemChangeListener(this);

        if (splashMenu != null) {
            List<MenuEntity> menuEntities = splashMenu.getMenu();
            if (menuEntities != null) {
                // more than four menus: show the first three and a Find tab
                if (menuEntities.size() > 4) {
                    // The loop breaks at i == 3, so only indexes 0 to 2 are added. Example: six
                    // menus give tabs 0, 1 and 2, a Find tab with id -1 and the Me tab, five tabs
                    // in all.
                    int len = menuEntities.size();
                    for (int i = 0; i < len; i++) {
                        if (i == 3) {
                            break;
                        }
                        tabGroup.addTab(menuEntities.get(i), i);
                    }
                    MenuEntity findentity = new MenuEntity(-1, getString(R.string.find), "");
                    tabGroup.addTab(findentity, -1);
                } else {
                    // Four or fewer menus are added whole, each at its own index.
                    for (int i = 0; i < menuEntities.size(); i++) {
                        tabGroup.addTab(menuEntities.get(i), i);
                    }
                }
            }
        }
        // The Me tab is appended in every case with id -2, which showMenu maps to MyFragment with
        // both logo and title hidden.
        MenuEntity mineentity = new MenuEntity(-2, getString(R.string.me), "");
        tabGroup.addTab(mineentity, -2);

        tabGroup.selectTab(0);

        InviteManager.getInstance().init(this);
    }

    @Override
    protected void afterViewInit() {
        // serviceName must be set before selectMenu runs, because selectMenu compares menu names
        // with it.
        serviceName = getResources().getString(R.string.service);
        EventBus.getDefault().register(this);
        logoLoaded = AppImageUtils.displayAppLogo(splashStart, this, logoView, titleView, this);
        if (splashMenu != null && splashMenu.getMenu() != null && !splashMenu.getMenu().isEmpty()) {
            currentMenu = splashMenu.getMenu().get(0);
            navLevel = 0;
            selectMenu(currentMenu);
        } else {
            currentMenu = new MenuEntity(-2, getString(R.string.setting), "");
            navLevel = 0;
            selectMenu(currentMenu);
        }
    }

    /**
     * Message codes for messageHandler: show animates the above-home overlay in, and hide removes
     * it with GONE.
     */
    private final int showMessageWhat = 1, hideMessageWhat = 2;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showMessageWhat:                    //显示
                    //动画由下向上
                    AnimationUtil.entryFromTopSpeed(HomeAppTabActivity.this, aboveHomeLayout, null);
                    break;
                case hideMessageWhat:
                    aboveHomeLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the menu whose name equals the service string needs location and phone-state access. If
     * checkPerms fails, showMenu is left to permissionCallback; every other menu is shown at once.
     */
    private void selectMenu(MenuEntity menuEntity) {
        requestedMenu = menuEntity;
        if (menuEntity != null && serviceName.equals(menuEntity.getName())) {
            setPermissionCallback(permissionCallback);
            if (!checkPerms(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})) {
                return;
            }
        }
        showMenu(menuEntity);
    }

    /**
     * An empty list means every permission was granted, so the stored requested menu is shown.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void noPermission(List<String> permissions) {
            if (permissions.size() == 0) {
                showMenu(requestedMenu);
                return;
            }
            // Keeps only the permissions for which shouldShowRequestPermissionRationale is false;
            // if none are left, the activity shows a toast and closes.
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeAppTabActivity.this, permission)) {
                    permissionList.add(permission);
                }
            }
            if (permissionList.size() == 0) {
                ToastUtils.show(HomeAppTabActivity.this, getString(R.string.no_permission_msg));
                finish();
                return;
            }
            int msg;
            // Opens one dialog per kept permission, with the phone-state message for
            // READ_PHONE_STATE and the location message for the rest. Example: both kept gives two
            // dialogs. Confirming closes the activity; the negative button does nothing.
            for (int i = 0; i < permissionList.size(); i++) {
                if (permissionList.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                    msg = R.string.device_perm_dialog_msg;
                } else {
                    msg = R.string.location_perm_dialog_msg;
                }
                ActivityUtils.showPermDialog(HomeAppTabActivity.this, msg, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        ToastUtils.show(HomeAppTabActivity.this, getString(R.string.no_permission_msg));
                        finish();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {

                    }
                });
            }
        }
    };

    /**
     * Pauses the old fragment, sets the header for the new menu, then shows its cached or new
     * fragment.
     */
    private void showMenu(MenuEntity menuEntity) {
        if (currentFragment != null) {
            currentFragment.onTabPauseFragment();
        }

        int menuid = menuEntity.getMenuid();
        // At level 0, a non-empty nav title from the start configuration replaces the menu name.
        if (navLevel == 0 && splashStart != null && splashStart.getConfig() != null && splashStart.getConfig().getGlobal() != null && splashStart.getConfig().getGlobal().getNav() != null && !StringUtils.isEmpty(splashStart.getConfig().getGlobal().getNav().getTitle())) {
            titleView.setText(splashStart.getConfig().getGlobal().getNav().getTitle());
        } else {
            titleView.setText(menuEntity.getName());
        }
        // Id -2 hides both logo and title; a loaded logo at level 0 replaces the title; otherwise
        // the title shows.
        if (menuid == -2) {
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else if (logoLoaded && navLevel == 0) {
            logoView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }

        if (navLevel == 0) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            BgTool.setTextBgIcon(this, rightButton, R.string.txicon_three_server);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }

        // Resetting the tag to "" makes the right button open weather unless this menu is a link.
        rightButton.setTag("");
        if (menuEntity.getType() != null && menuEntity.getType().equals("link")) {
            rightButton.setTag(LinkFragment.class.getName());
            BgTool.setTextBgIcon(this, rightButton, R.string.txicon_share_44);
            rightButton.setVisibility(View.VISIBLE);
        }

        // Fragments are tagged with the menu id as text, so each id is built only once. The
        // secondNavIsTop and header height values below are set only at creation.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("" + menuid);

        if (fragment == null) {
            if (menuid == -1) {
                fragment = new FindFragment();
            } else if (menuid == -2) {
                fragment = new MyFragment();
            } else {
                if (menuEntity.getType() != null && menuEntity.getType().equals("link")) {
                    fragment = new LinkFragment();
                    Bundle args = new Bundle();
                    args.putString("url", menuEntity.getUrl());
                    fragment.setArguments(args);
                } else {
                    fragment = new NewsContainers();
                    fragment.bindData(menuEntity);

                    // A nested NewsContainers that has children takes the header's height and sets
                    // secondNavIsTop; the header is then hidden further down.
                    if (navLevel != 0 && menuEntity.isHaschild()) {
                        fragment.secondNavIsTop = true;
                        fragment.topTitleHeight = headerLayout.getLayoutParams().height;
                    } else {
                        fragment.secondNavIsTop = false;
                        fragment.topTitleHeight = -1;
                    }
                }
                fragment.setChangeViewByLink(this);
            }
        }

        // The fragment is added only on first use; after that the old one is hidden and the new
        // one shown in one transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.hometab_content, fragment, "" + menuid);
        }

        if (currentFragment == null) {
            transaction.show(fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }

        fragment.onTabResumeFragment();

        // commitAllowingStateLoss does not throw if the activity state was already saved.
        transaction.commitAllowingStateLoss();

        currentFragment = fragment;
        currentFragment.reloadData();
        updateBackButton();

        // The header is shown or hidden on every switch, so a fragment using its own top nav never
        // keeps a stale header.
        if (currentFragment.secondNavIsTop) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }

        // For these app ids the header is hidden whatever the fragment flags say.
        if (menuEntity.getAppid() == 10015 || menuEntity.getAppid() == 10002 || menuEntity.getAppid() == 10018 || menuEntity.getAppid() == 210) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A link menu's fragment is itself a LinkFragment; otherwise the NewsContainers is asked for
     * its nested link fragment, which may be null.
     */
    private LinkFragment getLinkFragment() {
        return currentMenu.getType().equals("link") ? (LinkFragment) currentFragment : ((NewsContainers) currentFragment).getLinkFragment();
    }

    /**
     * For menus other than ids -1 and -2: when the web view has history, the back and home layout
     * replaces the left button; otherwise the left button shows only at level 0.
     */
    private void updateBackButton() {
        if (currentMenu.getMenuid() != -1 && currentMenu.getMenuid() != -2) {
            LinkFragment linkFragment = getLinkFragment();
            if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
                leftButton.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.GONE);
                if (navLevel == 0) {
                    leftButton.setVisibility(View.VISIBLE);
                }
                leftLayout.setVisibility(View.GONE);
            }
        } else {
            leftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only RESULT_OK results count: code 502 gives a chosen City to the weather popup, and code
     * 600 gives weather data with its city name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 502:
                    CityEntity.CityGroup.City city = (CityEntity.CityGroup.City) data.getSerializableExtra("City");
                    if (city != null)
                        weatherPopup.updateCity(city);
                    break;
                case 600:
                    WeatherEntity weatherEntity = (WeatherEntity) data.getSerializableExtra("WeatherEntity");
                    String cityName = data.getStringExtra("cityName");
                    if (weatherEntity != null) {
                        weatherPopup.updateWeather(weatherEntity, cityName);
                    }
                    break;
            }
        }
    }

    /**
     * Calls reloadWebView on the current fragment, unregisters from EventBus, releases the invite
     * and video player singletons and posts a voice read action with code 4.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentFragment != null) {
            currentFragment.reloadWebView();
        }
        EventBus.getDefault().unregister(this);
        InviteManager.getInstance().release();
        VideoPlayerManager.getInstance().release();
        EventBus.getDefault().post(new EBVoiceReadActionEntity(4));
    }

    /**
     * Updated from fullscreen click events and read by onKeyDown to decide whether back leaves
     * fullscreen.
     */
    private boolean fullscreenVisible = false;

    @Override
    public void onTabItemChange(LinearLayout view, int level, MenuEntity menuEntity) {
        currentMenu = menuEntity;
        navLevel = level;
        if (navLevel == 0) {
            InviteManager.getInstance().setShowEnabled(true);
        } else {
            InviteManager.getInstance().setShowEnabled(false);
        }
        if (InviteManager.getInstance().isShowEnabled()) {
            InviteManager.getInstance().show();
        } else {
            InviteManager.getInstance().hide();
        }

        selectMenu(menuEntity);
    }

    /**
     * Called by a LinkFragment through setChangeViewByLink, so the back and home buttons follow
     * its web history.
     */
    @Override
    public void onChangeView() {
        updateBackButton();
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(final String s, View view, final Bitmap bitmap) {
        logoLoaded = true;
        logoView.setImageBitmap(bitmap);
        if (currentMenu.getMenuid() == -2) {
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else if (navLevel == 0) {
            logoView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    ImageLoaderUtil.saveBitmapToFile(HomeAppTabActivity.this, bitmap, "logo");
                    XmlUtils.getInstance(HomeAppTabActivity.this).saveKey("appicon_http_path", s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Stream events show or hide the tab bar, and the header too unless the fragment uses its own
     * top nav. Other events with clickState false record fullscreen state and queue the overlay
     * animation.
     */
    public void onEventMainThread(EBEventOnClick onClick) {
        if (onClick.isAvStream) {
            if (onClick.isVisiAvStream) {
                if (!currentFragment.secondNavIsTop) {
                    headerLayout.setVisibility(View.VISIBLE);
                }
                homeTabLayout.setVisibility(View.VISIBLE);
            } else {
                if (!currentFragment.secondNavIsTop) {
                    headerLayout.setVisibility(View.GONE);
                }
                homeTabLayout.setVisibility(View.GONE);
            }
        } else {
            if (!onClick.clickState) {//全屏状态
                fullscreenVisible = onClick.isVisible;
                if (onClick.isVisible) //显示
                {
                    messageHandler.sendEmptyMessage(showMessageWhat);
                } else {
                    messageHandler.sendEmptyMessage(hideMessageWhat);
                }
            }
        }
    }

    /**
     * Only request code 200 is forwarded, and only to LocalFragment children of the current
     * fragment's child manager.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentFragment == null || requestCode != 200) {
            return;
        }
        List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof LocalFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * Sets the header and the tab bar to the same visibility together.
     */
    public void setHeaderVisibility(int visibility) {
        headerLayout.setVisibility(visibility);
        homeTabLayout.setVisibility(visibility);
    }

    /**
     * Passes the activity's resume to the current fragment only; hidden tab fragments get no call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null)
            currentFragment.onFragmentResume();
    }

    /**
     * Passes the activity's pause to the current fragment only, matching onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (currentFragment != null)
            currentFragment.onFragmentPause();
    }

}
