/*
 * Hosts one fragment under a shared title bar and routes the bar's buttons to it. initData reads
 * the intent: when the "local" extra is "false", the "from" URL is shown in a LinkFragment;
 * otherwise the "classname" extra names a BaseFragment subclass that is built by reflection.
 * initView then sets up the bar and commits the fragment into R.id.personal_new, so it depends on
 * initData having already filled local, url and className. The chosen fragment is kept in
 * mainfragment so that back, share, resume and pause can reach it. For a LinkFragment, both the
 * back button and the back key step through web history before closing the screen.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.consult.ConsultTwoTabFragment;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.BrokeTabFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.PublicPlatformFragment;
import com.drabetro.cloud.fragments.ServiceFragment;
import com.drabetro.cloud.fragments.TelevisionFragment;
import com.drabetro.cloud.fragments.TwoWeiFragment;
import com.cytero.librarys.utils.BgTool;
import com.drabetro.share.onekey.ShareSDKUtils;
import com.wondertek.cj_yun.R;

/**
 * 个人中心跳转详情
 */
public class PersonalToActivity extends BaseFragmentActivity implements LinkFragment.OnChangeViewListener {

    private FragmentManager fragmentManager;
    /**
     * Filled only on the web path (local is "false"); it stays null on the class-name path.
     */
    private String url;
    private String title;
    private RelativeLayout in;
    private TextView mIndicatorRight;
    private ImageView iv_indicatorleft;
    /**
     * Filled only when local is anything other than "false".
     */
    private String className;
    private String local;
    /**
     * Fragment committed by initView. It stays null when the named class cannot be loaded or
     * instantiated, which is why every handler checks it first.
     */
    private BaseFragment mainfragment;
    private TextView indicatorcentra;
    /**
     * Hidden at start; onChangeView shows it only while the web view has pages to go back to.
     */
    private TextView close_text;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_indicatorleft:
                handleShare();
                break;
            // Back control: with a LinkFragment whose web view has history, it goes back one page;
            // in every other case it closes the activity.
            case R.id.tx_indicatorright:
                if (mainfragment != null && mainfragment instanceof LinkFragment) {
                    LinkFragment linkFragment = (LinkFragment) mainfragment;
                    if (linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack() == true) {
                        linkFragment.getWebView().goBack();
                    } else {
                        finishActi(PersonalToActivity.this, 1);
                    }
                } else {
                    finishActi(PersonalToActivity.this, 1);
                }

                break;
            // Closes at once, skipping any remaining web history.
            case R.id.close_text:
                finishActi(PersonalToActivity.this, 1);
                break;
        }
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();

        local = getIntent().getStringExtra("local");
        // Any value other than exactly "false", such as "true", takes the class-name path.
        if (local.equals("false")) {
            url = getIntent().getStringExtra("from");
        } else {
            className = getIntent().getStringExtra("classname");
        }
        title = getIntent().getStringExtra("name");


    }

    @Override
    protected void initView() {
        indicatorcentra = findView(R.id.tv_title);
        in = findView(R.id.in);
        in.setBackgroundColor(ActivityUtils.getThemeColor(PersonalToActivity.this));
        mIndicatorRight = findView(R.id.tx_indicatorright);
        BgTool.setTextBgIcon(PersonalToActivity.this, mIndicatorRight, R.string.txicon_top_back_48);
        mIndicatorRight.setOnClickListener(this);
        iv_indicatorleft = (ImageView) findView(R.id.iv_indicatorleft);
        iv_indicatorleft.setOnClickListener(this);
        close_text = findView(R.id.close_text);
        close_text.setVisibility(View.GONE);
        close_text.setOnClickListener(this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Web path: the bar and share icon are shown, and the URL is passed to the fragment under
        // "url".
        if (local.equals("false")) {
            LinkFragment linkFragment = new LinkFragment();
            // Registers this activity as the fragment's listener, so onChangeView runs when the
            // fragment reports a change.
            linkFragment.setChangeViewByLink(this);
            mainfragment = linkFragment;
            in.setVisibility(View.VISIBLE);
            bundle.putString("url", url);
            linkFragment.setArguments(bundle);
            indicatorcentra.setText(title);
            iv_indicatorleft.setVisibility(View.VISIBLE);

            transaction.replace(R.id.personal_new, linkFragment);
            transaction.commit();
        } else {
            try {
                // Needs a BaseFragment subclass with an accessible no-argument constructor. Load
                // and instantiation failures are only printed, leaving the container empty.
                mainfragment = (BaseFragment) Class.forName(className).newInstance();
                // These type checks are separate ifs rather than else-ifs, so a class matching
                // several of them receives each treatment in order. This one gets the title and an
                // empty bundle.
                if (mainfragment instanceof TelevisionFragment) {
                    indicatorcentra.setText(title);
                    mainfragment.setArguments(bundle);
                }
                if (mainfragment instanceof ServiceFragment) {
                    indicatorcentra.setText(title);
                    mainfragment.setArguments(bundle);
                }
                // Hides the shared bar for this fragment type.
                if (mainfragment instanceof TwoWeiFragment) {
                    in.setVisibility(View.GONE);
                }
                // Replaces the shared bundle with a fresh one holding only the title and hides the
                // shared bar.
                if (mainfragment instanceof ConsultTwoTabFragment) {
                    in.setVisibility(View.GONE);
                    bundle = new Bundle();
                    bundle.putString("title", title);
                    mainfragment.setArguments(bundle);
                }

                if (mainfragment instanceof BrokeTabFragment) {
                    // Passes the title as the entity's name under "entity" and hides the shared
                    // bar.
                    MenuChildEntity menuChildEntity = new MenuChildEntity();
                    menuChildEntity.setName(title);
                    bundle.putSerializable("entity", menuChildEntity);
                    mainfragment.setArguments(bundle);
                    in.setVisibility(View.GONE);
                }
                if (mainfragment instanceof PublicPlatformFragment) {
                    indicatorcentra.setText(title);
                    MenuChildEntity menuChildEntity = new MenuChildEntity();
                    menuChildEntity.setTitle(title);
                    // Fixed app and menu ids are sent with the title for this fragment type.
                    menuChildEntity.setAppid(308);
                    menuChildEntity.setMenuid(308);
                    bundle.putSerializable("entity", menuChildEntity);
                    mainfragment.setArguments(bundle);
                }
                // On this path, the commit runs only if reflection succeeded.
                transaction.replace(R.id.personal_new, mainfragment);
                transaction.commit();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 处理分享
     */
    private void handleShare() {
        // Both values must be set. Because url is filled only on the web path, the share icon does
        // nothing on the class-name path.
        if (url != null && title != null) {
            if (mainfragment instanceof LinkFragment) {
                LinkFragment linkFragment = (LinkFragment) mainfragment;
                linkFragment.share();

            } else {

                ShareSDKUtils.showShare(this, true, null, "", url, "", title);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_new;
    }

    /**
     * 控制标题栏的显示
     */
    public void setContainerVisibility(int visibility) {
        // Shows or hides the title bar container; in is null until initView runs.
        in.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the fragment's own resume and pause hooks.
        if (mainfragment != null)
            mainfragment.onFragmentResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mainfragment != null)
            mainfragment.onFragmentPause();
    }

    @Override
    public void onChangeView() {
        if (mainfragment != null && mainfragment instanceof LinkFragment) {
            LinkFragment linkFragment = (LinkFragment) mainfragment;
            if (linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack() == true) {
                close_text.setVisibility(View.VISIBLE);
            } else {
                close_text.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mainfragment != null && mainfragment instanceof LinkFragment) {
            LinkFragment linkFragment = (LinkFragment) mainfragment;
            // Back key with web history: go back one page and consume the event; otherwise default
            // handling applies.
            if (keyCode == KeyEvent.KEYCODE_BACK && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack() == true) {
                linkFragment.getWebView().goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
