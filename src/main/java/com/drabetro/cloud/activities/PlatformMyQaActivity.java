/*
 * Shows two fragment tabs, answered and unanswered questions, switched by tapping the header tabs.
 * showFragment looks up each fragment by its tab id used as a tag (100 or 101), creates and adds
 * it when it is missing, hides the current one and shows the chosen one. currentFragment tracks
 * what is visible. updateTabStyle swaps the highlight colours and backgrounds, and the screen
 * starts on tab 100.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.fragments.PlatformNoAnswerFragment;
import com.drabetro.cloud.fragments.PlatformQaAnswerFragment;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class PlatformMyQaActivity extends BaseFragmentActivity {
    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText, hasAnswerTab, noAnswerTab;
    private RelativeLayout topBarLayout;

    private FragmentManager fragmentManager;
    /**
     * Null until the first showFragment call, which is also how that call knows to look for a
     * restored other tab.
     */
    private BaseFragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_my_qa;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        backButton = (TextView) findView(R.id.tx_indicatorright);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        topBarLayout = (RelativeLayout) findView(R.id.my_qa_topbar);

        titleText.setText(getString(R.string.platfom_my_qa));
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        topBarLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton.setOnClickListener(this);

        hasAnswerTab = (TextView) findView(R.id.tv_has_answer);
        // Only the answered tab's text colour is set here; both tabs' backgrounds keep their
        // layout values until updateTabStyle runs.
        hasAnswerTab.setTextColor(ActivityUtils.getThemeColor(this));
        noAnswerTab = (TextView) findView(R.id.tv_no_answer);
        hasAnswerTab.setOnClickListener(this);
        noAnswerTab.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        showFragment(100);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                finishActi(this, 1);
                break;
            case R.id.tv_has_answer:
                showFragment(100);
                updateTabStyle(0);
                break;
            case R.id.tv_no_answer:
                showFragment(101);
                updateTabStyle(1);
                break;
        }
    }

    /**
     * 显示Fragment
     */
    private void showFragment(int tabId) {
        // The lookup by tag finds fragments that the FragmentManager restored after the activity
        // was recreated, so a second copy is not added.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tabId + "");
        if (fragment == null) {
            if (tabId == 100) {
                fragment = new PlatformQaAnswerFragment();
            } else {
                fragment = new PlatformNoAnswerFragment();
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment is added only when it is not attached yet; otherwise it is just shown.
        if (!fragment.isAdded()) {
            transaction.add(R.id.platform_my_qa_content, fragment, tabId + "");
        }
        if (currentFragment == null) {
            // `currentFragment` is null only on the first call; hide the other tab if it was restored.
            BaseFragment other = (BaseFragment) fragmentManager.findFragmentByTag((tabId == 100 ? 101 : 100) + "");
            if (other != null) {
                transaction.hide(other);
            }
            transaction.show(fragment);
        } else {
            // Tapping the visible tab again hides and shows the same fragment in one transaction.
            transaction.hide(currentFragment).show(fragment);
        }
        // Called before commit, so the fragment receives it before the transaction is applied.
        fragment.onTabResumeFragment();
        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * 更新类别样式
     */
    private void updateTabStyle(int position) {
        // Position 0 gives the answered tab the theme colour and white background; any other value
        // highlights the unanswered tab instead.
        if (position == 0) {
            hasAnswerTab.setTextColor(ActivityUtils.getThemeColor(this));
            noAnswerTab.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            hasAnswerTab.setBackgroundResource(R.drawable.platform_left_bg_white);
            noAnswerTab.setBackgroundResource(R.drawable.platform_right_bg_hyaline);
        } else {
            hasAnswerTab.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            noAnswerTab.setTextColor(ActivityUtils.getThemeColor(this));
            hasAnswerTab.setBackgroundResource(R.drawable.platform_left_bg_hyaline);
            noAnswerTab.setBackgroundResource(R.drawable.platform_right_bg_white);
        }
    }


}
