/*
 * Hosts a two-page question-and-answer screen for one account, whose id arrives in the "accountid"
 * intent extra. initData builds both pages and subscribes to login events. initView and
 * afterViewInit wire the top bar and give the pager an adapter over the prebuilt list. Taps and
 * swipes both restyle the two header tabs through updateTabs, so the tabs follow the pager. Asking
 * a question needs a logged-in member: a logged-out user is sent to login, and the login event
 * that comes back opens the ask editor, whose return makes the answer page reload.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.fragments.PlatformHomeQaFragment;
import com.drabetro.cloud.fragments.PlatformQaAnswerFragment;
import com.drabetro.cloud.listener.LoginType;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlatformQaHomeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private RelativeLayout topBar;
    private TextView backView, askView, labelView, aboutMeView;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private PlatformQaAnswerFragment answerFragment;
    private String accountId;
    /**
     * Set only after a login made for asking, and nothing in this class clears it, so from then on
     * each onResume reloads the answer page.
     */
    private boolean needsRefresh;

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountId = getIntent().getStringExtra("accountid");
        // Subscribes onUpdateUI to LoginAccountEntity events; onDestroy undoes this registration.
        EventBus.getDefault().register(this, "onUpdateUI", LoginAccountEntity.class);
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("accountid", accountId);
        PlatformHomeQaFragment qaFragment = new PlatformHomeQaFragment();
        qaFragment.setArguments(bundle);
        fragments.add(qaFragment);
        answerFragment = new PlatformQaAnswerFragment();
        // The same Bundle object was already handed to the first fragment, so the isLogin flag
        // added here also appears in that fragment's arguments. The flag records the login state
        // only at the moment the pages are built.
        bundle.putBoolean("isLogin", isLoggedIn());
        answerFragment.setArguments(bundle);
        fragments.add(answerFragment);
    }

    /**
     * Runs for each login result posted on the event bus, and failed logins are ignored. A
     * PLATFORMHOMEMYQA login just reloads the answer page. PLATFORMHOMEPUTQA is the type
     * showLoginDialog requests, so that login resumes the attempted ask by opening the editor.
     */
    public void onUpdateUI(LoginAccountEntity entity) {
        if (entity.isSuccess) {
            if (entity.loginType == LoginType.PLATFORMHOMEMYQA) {
                answerFragment.reloadAfterLogin();
            } else if (entity.loginType == LoginType.PLATFORMHOMEPUTQA) {
                needsRefresh = true;
                launchAskEdit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh && answerFragment != null) {
            answerFragment.reloadAfterLogin();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_qa_home;
    }

    @Override
    protected void initView() {
        topBar = (RelativeLayout) findView(R.id.rl_platform_qa_home_topbar);
        backView = (TextView) findView(R.id.tv_back);
        askView = (TextView) findView(R.id.tv_ask_question);
        labelView = (TextView) findView(R.id.tv_qa_label);
        aboutMeView = (TextView) findView(R.id.tv_qa_about_me);
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48);
        topBar.setBackgroundColor(ActivityUtils.getThemeColor(this));
        labelView.setTextColor(ActivityUtils.getThemeColor(this));
        labelView.setOnClickListener(this);
        aboutMeView.setOnClickListener(this);
        askView.setOnClickListener(this);
        backView.setOnClickListener(this);
        viewPager = (ViewPager) findView(R.id.home_qa_viewpager);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Pages come straight from the list built in initData, so getCount gives 2. Position 0 is
        // the PlatformHomeQaFragment and 1 the PlatformQaAnswerFragment, the same indices that
        // onClick and updateTabs use.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (fragments != null) {
                    return fragments.get(position);
                }
                return null;
            }

            @Override
            public int getCount() {
                if (fragments != null) {
                    return fragments.size();
                }
                return 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ask_question:
                // A missing or empty account id makes the tap do nothing, before any login check
                // is made.
                if (accountId == null || accountId.length() == 0) {
                    return;
                }
                if (isLoggedIn()) {
                    launchAskEdit();
                } else {
                    // The dialog's login button requests PLATFORMHOMEPUTQA, so a successful login
                    // comes back through onUpdateUI and opens the editor there.
                    showLoginDialog();
                }
                break;
            case R.id.tv_back:
                finishActi(this, 1);
                break;
            case R.id.tv_qa_about_me:
                // Tapping a tab moves the pager and restyles the tabs directly; swiping reaches
                // the same restyling through onPageSelected.
                viewPager.setCurrentItem(1);
                updateTabs(1);
                break;
            case R.id.tv_qa_label:
                viewPager.setCurrentItem(0);
                updateTabs(0);
                break;
            default:
                break;
        }
    }

    private void launchAskEdit() {
        Intent intent = new Intent(this, PlatformQaEditActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("type", "ASK");
        // Request code 0 is the one onActivityResult checks before reloading the answer page.
        startActivityForResult(intent, 0);
        AnimationUtil.setAcitiityAnimation(this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens for any result code, so backing out of the editor without posting
        // also refreshes the answer page.
        if (requestCode == 0) {
            if (answerFragment != null) {
                answerFragment.reloadAfterLogin();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Position 0 gives the label tab a white background with theme-colored text, and the about-me
     * tab white text on platform_right_bg_hyaline. Any other position swaps these, so position 1
     * highlights the about-me tab instead.
     */
    private void updateTabs(int position) {
        if (position == 0) {
            labelView.setTextColor(ActivityUtils.getThemeColor(this));
            aboutMeView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            labelView.setBackgroundResource(R.drawable.platform_left_bg_white);
            aboutMeView.setBackgroundResource(R.drawable.platform_right_bg_hyaline);
        } else {
            labelView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            aboutMeView.setTextColor(ActivityUtils.getThemeColor(this));
            labelView.setBackgroundResource(R.drawable.platform_left_bg_hyaline);
            aboutMeView.setBackgroundResource(R.drawable.platform_right_bg_white);
        }
    }

    /**
     * Counts as logged in only when a stored account exists and its member id is non-empty; a
     * stored account with an empty id is treated as logged out.
     */
    private boolean isLoggedIn() {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(this);
        return accountEntity != null && !StringUtils.isEmpty(accountEntity.getMemberid());
    }

    private void showLoginDialog() {
        DialogUtils.getInstance(this)
                .createAlertDialog(null, getString(R.string.please_login), getString(R.string.login),
                        null, new DialogUtils.OnAlertDialogListener() {
                            @Override
                            public void onPositiveClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                ActivityUtils.startLoginActivity(PlatformQaHomeActivity.this, LoginType.PLATFORMHOMEPUTQA);
                            }

                            @Override
                            public void onNegativeClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
