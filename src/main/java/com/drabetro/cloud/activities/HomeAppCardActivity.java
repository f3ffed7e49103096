/*
 * Hosts the home screen: a header bar, a bottom tab strip built from the splash menu, and a
 * content area that shows one tab's fragment at a time. A tab tap arrives in onItemChange, which
 * records the selected menu and position and calls selectMenu. selectMenu may first ask for
 * location and phone-state permissions; showMenuContent then hides the old fragment and shows the
 * new one, which the fragment manager caches under the menu id as its tag. The back key, the
 * header back and home buttons and updateBackVisibility all reach the tab's web view through
 * currentLinkFragment, so selectedMenu and currentFragment must describe the same tab. EventBus
 * events toggle the header, the tab strip and a "more" overlay, whose show and hide steps go
 * through a handler.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.EBEventOnClick;
import com.drabetro.cloud.entities.EBVoiceReadActionEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.WeatherEntity;
import com.drabetro.cloud.fragments.CardNewsContainers;
import com.drabetro.cloud.fragments.FindFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.LocalFragment;
import com.drabetro.cloud.fragments.MyFragment;
import com.drabetro.cloud.invite.InviteManager;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.ImageLoader2;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.cloud.views.WeatherPopupWindow;
import com.drabetro.listvideoplayer.VideoPlayerManager;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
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

/**
 * Tab selection comes in through onItemChange, and web navigation changes in a link fragment come
 * in through onChangeView. The finished logo download comes in through onLoadingComplete.
 */
public class HomeAppCardActivity extends BaseFragmentActivity implements
        LinkFragment.OnChangeViewListener, TabItemGroup.OnItemChangeListener,
        ImageLoadingListener {
    /**
     * True once the app logo can be shown. It starts from the result of displayAppLogo and is set
     * again when the download completes; together with tabPosition 0 it chooses the logo over the
     * title.
     */
    private boolean logoLoaded;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; a second press less
     * than 1000 ms later finishes the activity.
     */
    private long lastClickTime = 0L;
    /**
     * Fragment now shown in the content area; on a tab change it is hidden, not removed, so its
     * state survives.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;
    private TextView titleView, leftButton, rightButton;
    private TextView homeButton, backButton;
    private ImageView logoView, headerBgView;
    private LinearLayout leftLayout;
    private RelativeLayout headerLayout, homeTabLayout;
    private TabItemGroup tabGroup;
    private LinearLayout aboveHomeLayout;
    /**
     * Receives the city and weather results handled in onActivityResult.
     */
    private WeatherPopupWindow cityPicker;
    /**
     * Menu entry of the tab last chosen. Its type decides how currentLinkFragment finds the web
     * view, and ids -1 and -2 switch the web back controls off.
     */
    private MenuEntity selectedMenu;
    /**
     * Index reported by the tab group; position 0 is the only one that shows the left and right
     * header buttons and the logo.
     */
    private int tabPosition;
    //更多功能弹出层是否显示
    private boolean overlayVisible = false;
    /**
     * A menu whose name equals this string needs location and phone-state permission before its
     * content is shown.
     */
    private String serviceName;
    /**
     * Menu waiting to be shown, kept so the permission callback can show it once access is
     * granted.
     */
    private MenuEntity currentEntity;
    /**
     * Message codes for messageHandler: 1 animates the overlay in, 2 hides it.
     */
    private final int msgShowLayout = 1, msgHideLayout = 2;
    /**
     * Value from TemplateManager; 4 is the only value that pads the header under a translucent
     * status bar and adds a header background image.
     */
    private int templateType;
    private SplashMenuEntity splashMenu;
    private SplashStartEntity splashStart;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != null
                    && currentFragment.isNeedBack()) {
                currentFragment.goBack();
            } else {
                if (overlayVisible) {
                    // The overlay is closed by posting an event, not here; overlayVisible itself
                    // only changes in onEventMainThread.
                    EventBus.getDefault().post(new EBEventOnClick(true));
                } else {
                    //webView返回
                    if (selectedMenu != null && currentFragment != null && selectedMenu.getType() != null) {
                        LinkFragment linkFragment = currentLinkFragment();
                        if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
                            // Going back one page changes the history, so the back and home
                            // buttons are re-evaluated; the exit timer is left untouched.
                            linkFragment.getWebView().goBack();
                            updateBackVisibility();
                            return true;
                        }
                    }
                    // 1秒内再次按返回键退出APP
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        finish();
                    } else {
                        ToastUtils.show(this, getString(R.string.exit_app_press) + getString(com.zt.player.R.string.app_name));
                        lastClickTime = System.currentTimeMillis();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Dispatches header and overlay taps by view id; ids not listed are ignored.
        switch (v.getId()) {
            // 搜索
            case R.id.header_right:
                startActivity(new Intent(HomeAppCardActivity.this,
                        CardSearchNewsActivity.class));
                AnimationUtil.setAcitiityAnimation(HomeAppCardActivity.this, 0);
                break;
            case R.id.header_left_back:
                LinkFragment linkFragment = currentLinkFragment();
                // Steps back only when there is history, then refreshes the buttons, which hide
                // themselves once none is left.
                if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
                    linkFragment.getWebView().goBack();
                    updateBackVisibility();
                }
                break;
            case R.id.header_left_home:
                LinkFragment linkFragment1 = currentLinkFragment();
                if (linkFragment1 != null && linkFragment1.getWebView() != null) {
                    // Pops the whole web history so the first loaded page shows again; the loop
                    // ends as soon as canGoBack is false.
                    while (linkFragment1.getWebView().canGoBack()) {
                        linkFragment1.getWebView().goBack();
                    }
                    updateBackVisibility();
                }
                break;
            case R.id.header_left:
                startActivity(new Intent(HomeAppCardActivity.this, CardImportantNewsActivity.class));
                AnimationUtil.setAcitiityAnimation(HomeAppCardActivity.this, 1);
                break;
            // A tap on the overlay area posts the same event as the back key, asking for the
            // overlay to close.
            case R.id.hometab_page_above_home:
                EventBus.getDefault().post(new EBEventOnClick(true));
                break;
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityUtils.initActivity(this);
        ActivityUtils.createUpdateDialog(this);
        splashMenu = AppData.getInstance().getSplashMenuEntity(this);
        splashStart = AppData.getInstance().getSplashStartEntity(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initView() {
        //头部模板处理
        setupHeaderTemplate();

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

        tabGroup = ((TabItemGroup) findView(R.id.hometab_itemgroup));
        aboveHomeLayout = ((LinearLayout) findView(R.id.hometab_page_above_home));
        aboveHomeLayout.setOnClickListener(this);
        tabGroup = ((TabItemGroup) findViewById(R.id.hometab_itemgroup));
        tabGroup.setOnItemChangeListener(this);

        // With more than four menu entries, only the first three become tabs, followed by a "find"
        // tab with id -1. Otherwise every entry becomes a tab, and a "me" tab with id -2 is always
        // added last. Example: six entries give tabs 0, 1, 2, find and me (five tabs); four
        // entries give four tabs plus me.
        if (splashMenu != null) {
            List<MenuEntity> menu = splashMenu.getMenu();
            if(menu!=null){
                if (menu.size() > 4) {
                    for (int i = 0; i < menu.size(); i++) {
                        // Breaking at index 3 adds exactly three menu entries before the find tab.
                        if (i == 3)
                            break;
                        tabGroup.addItem(menu.get(i), i);
                    }
                    tabGroup.addItem(new MenuEntity(-1, getString(R.string.find), ""), -1);
                } else {
                    for (int i = 0; i < menu.size(); i++) {
                        tabGroup.addItem(menu.get(i), i);
                    }
                }
            }
        }
        tabGroup.addItem(new MenuEntity(-2, getString(R.string.me), ""), -2);
        tabGroup.setSelectedItem(0);

        InviteManager.getInstance().init(this);

        // Default denial handling opens the system screen for the app's unknown-source setting,
        // with request code 12580. selectMenu replaces this callback when the service tab is
        // chosen.
        setPermissionCallback(new BaseFragmentActivity.PermissionCallback() {
            @Override
            public void noPermission(List<String> deniedPerm) {
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
                startActivityForResult(intent, 12580);
            }
        });
    }

    /**
     * Colors the header with the theme color. For template 4, it pushes the header card down by
     * the status bar height, makes the status bar translucent on KitKat and later, and grows the
     * header height by the same amount. Example: a 150 px header with a 60 px status bar becomes
     * 210 px tall, and the background image becomes 210 px tall and half the screen wide.
     */
    private void setupHeaderTemplate() {
        headerLayout = (RelativeLayout) findView(R.id.home_card_header);
        headerLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        templateType = TemplateManager.getTemplates(this);
        if (templateType == 4) {
            RelativeLayout headerCardLayout = (RelativeLayout) findView(R.id.rl_header_card);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerCardLayout.getLayoutParams();
            layoutParams.setMargins(0, AppUtil.getStatusBarHeight(this), 0, 0);
            headerCardLayout.setLayoutParams(layoutParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            ViewGroup.LayoutParams rlParams = headerLayout.getLayoutParams();
            rlParams.height += AppUtil.getStatusBarHeight(this);

            headerBgView = (ImageView) findView(R.id.iv_header_bg);
            ViewGroup.LayoutParams lp = headerBgView.getLayoutParams();
            lp.height = rlParams.height;
            lp.width = ScreenUtils.getScreenWidth(this) / 2;
            headerBgView.setLayoutParams(lp);

            // The image stays hidden unless loadHeaderBackground finds a URL.
            headerBgView.setVisibility(View.GONE);
            loadHeaderBackground();
        }
    }

    private void loadHeaderBackground() {
        // splashStart and its display, style and templates must be non-null here. Without a
        // background URL the image stays GONE.
        if (splashStart.getDisplay().getStyle().getTemplates().getBg() != null
                && !StringUtils.isEmpty(splashStart.getDisplay().getStyle().getTemplates().getBg().getUrl())) {
            headerBgView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(this, splashStart.getDisplay().getStyle().getTemplates().getBg().getUrl(), headerBgView, R.drawable.loading_default_bg, ImageOptionsUtils.getListOptions(8));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_homecard;
    }

    @Override
    protected void afterViewInit() {
        serviceName = getResources().getString(R.string.service);
        EventBus.getDefault().register(this);
        logoLoaded = AppImageUtils.displayAppLogo(splashStart, this,
                logoView, titleView, this);
        if (splashMenu != null
                && splashMenu.getMenu() != null
                && !splashMenu.getMenu().isEmpty()) {
            selectedMenu = splashMenu.getMenu().get(0);
            tabPosition = 0;
            selectMenu(selectedMenu);
        } else {
            selectedMenu = new MenuEntity(-2, getString(R.string.setting), "");
            tabPosition = 0;
            selectMenu(selectedMenu);
        }
    }

    /**
     * currentEntity is set first so that the permission callback knows which menu to show. For the
     * service menu, a missing permission returns early, and the content is shown later from
     * permissionCallback.
     */
    private void selectMenu(final MenuEntity entity) {

        currentEntity = entity;
        if (entity != null && serviceName.equals(entity.getName())) {
            setPermissionCallback(permissionCallback);
            if (!checkPerms(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}))
                return;
        }

        showMenuContent(entity);
    }

    /**
     * An empty denied list means everything was granted, so the waiting menu is shown. Otherwise
     * it keeps the denied permissions for which no rationale should be shown, which is the case
     * after "don't ask again". If none are left, it shows a toast and finishes. If any are left,
     * it shows one dialog for each of them.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void noPermission(List<String> deniedPerm) {
            if (deniedPerm.size() == 0) {
                showMenuContent(currentEntity);
                return;
            }
            List<String> resultList = new ArrayList<>();
            for (String item : deniedPerm) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeAppCardActivity.this, item)) {
                    resultList.add(item);
                }
            }

            if (resultList.size() == 0) {
                ToastUtils.show(HomeAppCardActivity.this, getString(R.string.no_permission_msg));
                finish();
                return;
            }
            for (int i = 0; i < resultList.size(); i++) {
                String item = resultList.get(i);
                // Phone state gets the device message; any other permission gets the location
                // message.
                int perm = item.equals(Manifest.permission.READ_PHONE_STATE) ? R.string.device_perm_dialog_msg : R.string.location_perm_dialog_msg;
                ActivityUtils.showPermDialog(HomeAppCardActivity.this, perm, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        // Confirming the dialog closes the activity; the negative button does
                        // nothing.
                        dialog.dismiss();
                        ToastUtils.show(HomeAppCardActivity.this, getString(R.string.no_permission_msg));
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
     * Pauses the old fragment, sets the header title, logo and buttons for the tab, then finds or
     * creates the tab's fragment. It hides the old fragment and shows the new one in a single
     * transaction, then reloads its data and sets the header visibility.
     */
    private void showMenuContent(MenuEntity entity) {
        BaseFragment fragment;
        if (currentFragment != null) {
            currentFragment.onTabPauseFragment();
        }

        int menuID = entity.getMenuid();
        // The first tab uses the global nav title from the splash config when it is non-empty;
        // every other case uses the menu name.
        if (tabPosition == 0 && splashStart != null && splashStart.getConfig() != null
                && splashStart.getConfig().getGlobal() != null && splashStart.getConfig().getGlobal().getNav() != null
                && !StringUtils.isEmpty(splashStart.getConfig().getGlobal().getNav().getTitle())) {
            titleView.setText(splashStart.getConfig().getGlobal().getNav().getTitle());
        } else {
            titleView.setText(entity.getName());
        }

        // The "me" tab, id -2, shows neither the logo nor the title.
        if (menuID == -2) {
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {

            if (logoLoaded && tabPosition == 0) {
                logoView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            } else {
                logoView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
        }

        if (tabPosition == 0) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }

        // The tag is cleared on every switch; link menus set it to the LinkFragment class name and
        // swap the search icon for a share icon.
        rightButton.setTag("");
        if (entity.getType() != null && entity.getType().equals("link")) {
            rightButton.setTag(LinkFragment.class.getName());
            BgTool.setTextBgIcon(this, rightButton, R.string.txicon_share_44);
            rightButton.setVisibility(View.VISIBLE);
        }

        // Each fragment is stored under its menu id as tag, so it is created once and reused.
        // Example: menu id 7 is stored as "7" and found again on the next visit.
        fragment = (BaseFragment) fragmentManager.findFragmentByTag(menuID
                + "");
        if (fragment == null) {
            if (menuID == -1) {
                fragment = new FindFragment();
            } else if (menuID == -2) {
                fragment = new MyFragment();
            } else {
                if (entity.getType() != null && entity.getType().equals("link")) {
                    fragment = new LinkFragment();
                    Bundle b = new Bundle();
                    b.putString("url", entity.getUrl());
                    fragment.setArguments(b);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("position", tabPosition);
                    fragment = new CardNewsContainers();
                    fragment.setArguments(b);
                    fragment.bindData(entity);
                    // A tab other than the first whose menu has children puts its second nav bar
                    // at the top. It receives the header height, and the header is hidden below.
                    if (tabPosition != 0 && entity.isHaschild()) {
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

        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // A cached fragment is already added, so only a new one is added to the container.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.hometab_content, fragment,
                    menuID + "");
        }
        if (currentFragment == null) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.hide(currentFragment).show(fragment);
        }
        // The fragment is told it is resumed before the commit; currentFragment is updated
        // afterwards, so the hide above still refers to the old tab.
        fragment.onTabResumeFragment();
        fragmentTransaction.commit();
        currentFragment = fragment;
        currentFragment.reloadData();
        updateBackVisibility();
        // When the second nav bar sits at the top, it takes the header's place.
        if (currentFragment.secondNavIsTop) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // These app ids hide the header whatever was decided above.
        if (entity.getAppid() == 10015
                || entity.getAppid() == 10002
                || entity.getAppid() == 10018
                || entity.getAppid() == 210) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For "link" menus, the current fragment is itself the LinkFragment; otherwise the current
     * fragment is cast to CardNewsContainers, which is asked for its link fragment. Callers need a
     * non-null menu type and, for non-link menus, a CardNewsContainers as the current fragment.
     */
    private LinkFragment currentLinkFragment() {
        if (selectedMenu.getType().equals("link")) {
            return (LinkFragment) currentFragment;
        } else {
            return ((CardNewsContainers) currentFragment).getLinkFragment();
        }
    }

    /**
     * The find and "me" tabs (ids -1 and -2) return before currentLinkFragment is reached. With
     * web history, the left menu button gives way to the back and home layout. Without history,
     * the left button shows only on the first tab.
     */
    private void updateBackVisibility() {
        if (selectedMenu.getMenuid() == -1 || selectedMenu.getMenuid() == -2) {
            leftLayout.setVisibility(View.GONE);
            return;
        }
        LinkFragment linkFragment = currentLinkFragment();
        if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
            leftButton.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            if (tabPosition == 0) {
                leftButton.setVisibility(View.VISIBLE);
            }
            leftLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 502:
                    CityEntity.CityGroup.City city = (CityEntity.CityGroup.City) data.getSerializableExtra("City");
                    if (city != null) {
                        cityPicker.setCity(city);
                    }
                    break;
                case 600:
                    WeatherEntity weatherEntity = (WeatherEntity) data.getSerializableExtra("WeatherEntity");
                    String cityName = data.getStringExtra("cityName");

                    if (weatherEntity != null) {
                        cityPicker.setWeather(weatherEntity, cityName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentFragment != null) {
            currentFragment.reloadWebView();
        }
        EventBus.getDefault().unregister(HomeAppCardActivity.this);
        InviteManager.getInstance().release();
        VideoPlayerManager.getInstance().release();
        EventBus.getDefault().post(new EBVoiceReadActionEntity(4));
    }

    @Override
    public void onItemChange(LinearLayout tab, int position, MenuEntity entity) {
        this.selectedMenu = entity;
        tabPosition = position;

        if (tabPosition == 0) {
            InviteManager.getInstance().setOnHomeTab(true);
            if (templateType == 4 && splashStart.getDisplay().getStyle().getTemplates().getBg() != null
                    && !StringUtils.isEmpty(splashStart.getDisplay().getStyle().getTemplates().getBg().getUrl())) {
                headerBgView.setVisibility(View.VISIBLE);
            }
        } else {
            InviteManager.getInstance().setOnHomeTab(false);
            if (templateType == 4) {
                headerBgView.setVisibility(View.GONE);
            }
        }

        if (InviteManager.getInstance().shouldShow()) {
            InviteManager.getInstance().show();
        } else {
            InviteManager.getInstance().hide();
        }

        selectMenu(entity);
    }

    @Override
    public void onChangeView() {
        updateBackVisibility();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(final String imageUri, View view, final Bitmap bitmap) {
        logoLoaded = true;
        logoView.setImageBitmap(bitmap);
        if (selectedMenu.getMenuid() == -2) {
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else if (tabPosition == 0) {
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
                    ImageLoaderUtil.saveBitmapToFile(HomeAppCardActivity.this, bitmap, "logo");
                    XmlUtils.getInstance(HomeAppCardActivity.this).saveKey("appicon_http_path", imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgShowLayout:
                    AnimationUtil.entryFromTopSpeed(HomeAppCardActivity.this, aboveHomeLayout, null);
                    break;
                case msgHideLayout:
                    aboveHomeLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stream events show or hide the tab strip, and the header too unless the second nav bar has
     * replaced it. Other events change the overlay only when clickState is false, so the click
     * events posted by this activity are ignored here.
     */
    public void onEventMainThread(EBEventOnClick event) {
        if (event.isAvStream) {
            if (event.isVisiAvStream) {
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
            if (!event.clickState) {
                overlayVisible = event.isVisible;
                if (event.isVisible) {
                    messageHandler.sendEmptyMessage(msgShowLayout);
                } else {
                    messageHandler.sendEmptyMessage(msgHideLayout);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentFragment != null && requestCode == 200) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            if (fragments == null) return;
            for (Fragment fragment : fragments) {
                if (fragment instanceof LocalFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Shows or hides the header and the tab strip together with one visibility value.
     */
    public void setNavVisibility(int visibility) {
        headerLayout.setVisibility(visibility);
        homeTabLayout.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null) {
            currentFragment.onFragmentResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentFragment != null) {
            currentFragment.onFragmentPause();
        }
    }
}
