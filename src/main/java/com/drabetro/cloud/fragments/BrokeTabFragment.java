/*
 * Shows a tip-off tab. On start it shows a loading panel, fetches the tip-off settings and then
 * the tip-off menu, and hosts the result in a BrokeContainers child fragment. loadSettings
 * continues to loadMenu whether the settings call fails or succeeds. On success, loadMenu stores
 * the menu, prepends a local "latest" entry and then swaps the container in. The header's "mine"
 * and publish actions go through checkLogin, and when a login is needed first, afterLogin
 * (delivered via EventBus) resumes the action named by the LoginType.
 */
package com.drabetro.cloud.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeAppCardActivity;
import com.drabetro.cloud.activities.broken.BrokeEditActivity;
import com.drabetro.cloud.activities.broken.BrokeMineActivity;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.ContentEditEnum;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.listener.LoginType;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 爆料Tab
 */
public class BrokeTabFragment extends BaseFragment
{
    private TextView backView;
    private RelativeLayout titleLayout;
    private FragmentManager childFragmentManager;
    private BaseFragment currentFragment;
    /**
     * Menu returned by the server, with the local "latest" item inserted at index 0. It is null
     * until the menu request succeeds, and while null startMineActivity returns without doing
     * anything.
     */
    private BrokeMenuEntity brokeMenu;
    private TextView titleView;
    private TextView mineView;
    private ImageView publishButton;
    /**
     * Index into brokeMenu's list, counting the prepended "latest" entry, so after addLatestItem
     * position 0 is that entry. Within this class it is set only through setMenuPosition.
     */
    private int menuPosition;
    /**
     * Stays null if the settings request fails or returns null, and is then passed on as null to
     * BrokeContainers and BrokeMineActivity.
     */
    private NewsBrokeSettingItem settingItem;
    private MenuChildEntity menuChild;
    /**
     * True only while the menu request is in flight. It blocks a second loadMenu and the retry tap
     * on the loading image.
     */
    private boolean loading = false;
    private RelativeLayout loadingLayout;
    private ImageView loadImage;
    private TextView loadText;
    private ProgressBar loadProgress;
    /**
     * Read from the "menuEntity" argument; when present, its name replaces the title taken from
     * menuChild.
     */
    private MenuEntity menuEntity;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_broketab_new;
    }

    @Override
    public void onClick(View v)
    {
        // Each header action first calls pauseContainer, so the visible list page is refreshed
        // before the tab is left or covered.
        switch (v.getId()) {
            case R.id.tx_indicatorleft:
                pauseContainer();
                // Back is forwarded to the host activity as a synthetic back key press, so the
                // activity's own back handling decides what happens.
                currentActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.iv_indicatorright:
                pauseContainer();
                // Passing false marks this as the "mine" action, so a login started here comes
                // back through afterLogin as MYNEWSBROKE.
                if (checkLogin(false))
                    startMineActivity();
                break;
            case R.id.broke_publish_btn:
                pauseContainer();
                if (checkLogin(true))
                    startEditActivity();
                break;
            // The loading image only acts as a retry after a failure and restarts the whole chain
            // from the settings request. The tap is ignored while a menu request is pending.
            case R.id.add_load_image:
                if (!loading) {
                    showLoadState(R.drawable.loading, R.string.loading);
                    loadSettings();
                }
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        childFragmentManager = getChildFragmentManager();
        // Registers afterLogin by name for LoginAccountEntity events. onDestroy unregisters, so
        // the two calls must stay paired.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        if (getArguments() != null) {
            menuChild = (MenuChildEntity) getArguments().getSerializable("entity");
            menuEntity = (MenuEntity) getArguments().getSerializable("menuEntity");
        }
    }

    public void afterLogin(LoginAccountEntity entity)
    {
        // Failed logins are dropped. On success, the login type recorded by checkLogin picks which
        // screen to open, and any other type is ignored here.
        if (entity.isSuccess) {
            //是否为爆料新闻
            if (entity.loginType == LoginType.ADDNEWSBROKE) {
                startEditActivity();
            }else if (entity.loginType == LoginType.MYNEWSBROKE) {
                startMineActivity();
            }
        }
    }

    public void onEventMainThread(ContentEditEnum enu)
    {
        // A new tip-off was added, so the visible child list reloads; before the container exists
        // there is nothing to reload.
        if (enu == ContentEditEnum.BROKE_ADD) {
            if (currentFragment != null) currentFragment.reloadData();
        }
    }

    /**
     * 我的
     */
    private void startMineActivity()
    {
        // Without a loaded menu there is no item to pass, so the tap does nothing. Otherwise the
        // item at menuPosition is passed together with the settings, which may be null.
        if (brokeMenu == null) return;
        Intent intent = new Intent(currentActivity, BrokeMineActivity.class);
        intent.putExtra("menuItem", (Serializable) brokeMenu.getList().get(menuPosition));
        intent.putExtra("settingsEntity", settingItem);
        currentActivity.startActivity(intent);
        AnimationUtil.setAcitiityAnimation(currentActivity, 5);
    }

    private void startEditActivity()
    {
        // Unlike the "mine" screen, the editor gets the whole menu plus the position rather than
        // one item. brokeMenu may still be null here if the menu has not loaded.
        Intent intent = new Intent(currentActivity, BrokeEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuEntity", brokeMenu);
        bundle.putInt("pos", menuPosition);
        intent.putExtras(bundle);
        currentActivity.startActivity(intent);
        AnimationUtil.setAcitiityAnimation(currentActivity, 5);
    }

    @Override
    protected void initView(View view)
    {
        loadingLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadText = (TextView) findView(R.id.add_load_text);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        // Stays hidden until afterViewInit calls showLoadState.
        loadingLayout.setVisibility(View.GONE);

        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        backView = (TextView) findView(R.id.tx_indicatorleft);
        BgTool.setTextBgIcon(currentActivity, backView, R.string.txicon_top_back_48);
        backView.setOnClickListener(this);

        titleView = (TextView) findView(R.id.tx_indicatorcentra);
        // Both titles can apply; menuEntity is checked second, so its name wins when both
        // arguments are present.
        if (menuChild != null) {
            titleView.setText(menuChild.getName());
        }
        if (menuEntity != null) {
            titleView.setText(menuEntity.getName());
        }
        mineView = (TextView) findView(R.id.iv_indicatorright);
        mineView.setBackgroundResource(R.drawable.broke_mine);
        mineView.setOnClickListener(this);

        publishButton = (ImageView) findView(R.id.broke_publish_btn);
        // The cast requires the publish button's drawable to be an AnimationDrawable; it is tinted
        // with the theme color and left running.
        AnimationDrawable ad = (AnimationDrawable) publishButton.getDrawable();
        ad.setColorFilter(ActivityUtils.getThemeColor(currentActivity), PorterDuff.Mode.SRC_ATOP);
        ad.start();
        publishButton.setOnClickListener(this);

        // Only the card home activity using template 4 needs the header adjusted.
        if (currentActivity instanceof HomeAppCardActivity && TemplateManager.getTemplates(currentActivity) == 4) {
            adjustCardHeader();
        }
    }

    private void adjustCardHeader()
    {
        RelativeLayout rlheader = (RelativeLayout) findView(R.id.rl_header_card);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlheader.getLayoutParams();
        // The top margin equals the status bar height, so the header sits below the status bar
        // rather than behind it.
        params.setMargins(0, AppUtil.getStatusBarHeight(currentActivity), 0, 0);
        rlheader.setLayoutParams(params);

        RelativeLayout rlheadercommon = (RelativeLayout) findView(R.id.rl_header_card_common);
        rlheadercommon.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
    }

    private void showLoadState(int imgRes, int textRes)
    {
        loadingLayout.setVisibility(View.VISIBLE);
        loadText.setText(textRes);
        // R.drawable.loading is never shown as an image and switches to the progress bar instead.
        // Any other resource, such as the failure image from loadMenu, is shown in the clickable
        // image.
        if (imgRes == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        }
        else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(imgRes);
        }
    }

    @Override
    protected void afterViewInit()
    {
        // Every first display starts with the spinner, which stays until loadMenu finishes.
        showLoadState(R.drawable.loading, R.string.loading);
        loadSettings();
    }

    private void loadSettings()
    {
        // Settings are optional: both callbacks move on to loadMenu, so a failure here only leaves
        // settingItem as it was.
        BrokeDataManager.getInstance().requestBrokeSetting(currentActivity, 2, new ApiCallbacks.SettingCallback() {
            @Override
            public void onFailure(String error)
            {
                loadMenu();
            }

            @Override
            public void onSuccess(NewsBrokeSettingItem item)
            {
                if (item != null) {
                    settingItem = item;
                }
                loadMenu();
            }
        });
    }

    private boolean checkLogin(final boolean fromAdd)
    {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        // A stored account with a non-empty member id counts as logged in.
        if (accountEntity != null && !StringUtils.isEmpty(accountEntity.getMemberid())) {
            return true;
        }
        // Otherwise the user is asked to log in and false is returned at once. The action resumes
        // later only through afterLogin, once the login succeeds.
        DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null,
                new DialogUtils.OnAlertDialogListener() {

                    @Override
                    public void onPositiveClick(Dialog dialog, View view)
                    {
                        dialog.dismiss();
                        // The login type records which action started the login, so afterLogin can
                        // open the editor or the "mine" screen.
                        ActivityUtils.startLoginActivity(currentActivity, fromAdd ? LoginType.ADDNEWSBROKE : LoginType.MYNEWSBROKE);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view)
                    {
                        dialog.dismiss();
                    }
                }).show();

        return false;
    }

    private void showContainer()
    {
        // Looks up the container by its class-name tag, so a repeat call (for example after a
        // retry) reuses the fragment already in the child manager instead of adding a second one.
        BaseFragment containerFragment = (BaseFragment) childFragmentManager.findFragmentByTag(BrokeContainers.class.getName());
        if (containerFragment == null) {
            // setData runs only for a newly created container; a reused one keeps the menu and
            // settings it was first given.
            containerFragment = new BrokeContainers();
            ((BrokeContainers) containerFragment).setData(brokeMenu, settingItem);
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (!containerFragment.isAdded()) {
            transaction.add(R.id.brokentab_content, containerFragment, BrokeContainers.class.getName());
        }
        if (currentFragment == null) {
            transaction.show(containerFragment);
        }
        else {
            transaction.hide(currentFragment).show(containerFragment);
        }
        // This runs from a network callback, so committing with state loss allowed avoids an
        // exception if the activity state was already saved.
        transaction.commitAllowingStateLoss();
        currentFragment = containerFragment;
        // The container loads its data right after it is shown and becomes the fragment that
        // pauseContainer and onEventMainThread act on.
        currentFragment.reloadData();
    }

    protected void setMenuPosition(int position)
    {
        this.menuPosition = position;
    }

    private void loadMenu()
    {
        // Guards against overlapping menu requests; loading is cleared in both callbacks.
        if (loading) return;
        loading = true;
        BrokeDataManager.getInstance().requestBrokeMenu(currentActivity, new ApiCallbacks.MenuCallback() {
            @Override
            public void onFailure(String error)
            {
                loading = false;
                ToastUtils.show(currentActivity, error);
                // On failure the loading panel stays visible with the failure image and text, and
                // tapping the image retries.
                showLoadState(R.drawable.loading_cup, R.string.load_fail);
            }

            @Override
            public void onSuccess(BrokeMenuEntity entity)
            {
                loading = false;
                // The response may arrive after the fragment is detached, when its views and
                // getString can't be used, so the result is dropped.
                if (!isAdded()) return;
                loadingLayout.setVisibility(View.GONE);
                brokeMenu = entity;
                // The latest entry is inserted before showContainer hands brokeMenu to a new
                // container.
                addLatestItem();
                showContainer();
            }
        });
    }

    private void addLatestItem()
    {
        // Creates an empty menu or list when either is missing, so even an empty response yields a
        // one-item menu. Example: a server list [A, B] becomes [latest, A, B], and position 1 then
        // refers to A.
        if (brokeMenu == null) {
            brokeMenu = new BrokeMenuEntity();
        }
        BrokeMenuEntity.BrokeMenuItem item = brokeMenu.new BrokeMenuItem();
        // The local entry is marked with the id "-1".
        item.setId("-1");
        item.setName(getString(R.string.broke_latest));
        if (brokeMenu.getList() == null) {
            brokeMenu.setList(new ArrayList<BrokeMenuEntity.BrokeMenuItem>());
        }
        brokeMenu.getList().add(0, item);
    }

    public void pauseContainer()
    {
        // Asks the container to refresh its current page, and does nothing before the container
        // exists.
        if (currentFragment != null && currentFragment instanceof BrokeContainers) {
            ((BrokeContainers) currentFragment).refreshCurrentPage();
        }
    }

    @Override
    public void onStop()
    {
        // Leaving the screen and switching tabs both go through pauseContainer, the same as the
        // header actions.
        pauseContainer();
        super.onStop();
    }

    @Override
    public void onTabPauseFragment()
    {
        pauseContainer();
        super.onTabPauseFragment();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }
}
