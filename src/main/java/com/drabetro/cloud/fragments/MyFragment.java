/*
 * Builds the "me" tab from four fixed entry codes, in a fixed order, and shows them through
 * MenuListFragment. nameOf gives each code its text, and the sign-in line shows the member's
 * mobile number when signed in. open sends the disclaimer straight to its screen. While signed
 * out, the other codes go to sign-in, each with its own LoginType; while signed in, they open the
 * subscriptions or tips screen.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;

import com.drabetro.cloud.activities.DisclaimerActivity;
import com.drabetro.cloud.activities.MySubscriptionActivity;
import com.drabetro.cloud.activities.broken.BrokeMineActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" tab: sign in (or the signed-in member's number), the platforms subscribed, the
 * member's news tips and the disclaimer. Entries that need an account ask for sign-in first.
 */
public class MyFragment extends MenuListFragment<Integer> {

    /**
     * Entry codes double as list order: loadEntries adds them as 0, 1, 2, 3, so position and code
     * match.
     */
    private static final int SIGN_IN = 0;
    private static final int SUBSCRIPTIONS = 1;
    private static final int MY_TIPS = 2;
    private static final int DISCLAIMER = 3;

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before the view exists; the guard keeps showEntries away from an
        // adapter initView has not made yet. Rerunning it here refreshes the sign-in line, for
        // example after returning from sign-in.
        if (isAdded() && getView() != null) {
            showEntries();
        }
    }

    @Override
    protected List<Integer> loadEntries() {
        List<Integer> entries = new ArrayList<Integer>();
        entries.add(SIGN_IN);
        entries.add(SUBSCRIPTIONS);
        entries.add(MY_TIPS);
        entries.add(DISCLAIMER);
        return entries;
    }

    @Override
    protected String nameOf(Integer entry) {
        switch (entry) {
            case SIGN_IN:
                AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
                // Falls back to the login text when signed out, when no account is stored, or when
                // the account has no mobile.
                return AccountUtils.isLogin(currentActivity) && account != null && account.getMobile() != null
                        ? account.getMobile() : getString(R.string.login);
            case SUBSCRIPTIONS:
                return getString(R.string.my_subscription);
            case MY_TIPS:
                return getString(R.string.my_broke);
            default:
                return getString(R.string.disclaimer);
        }
    }

    @Override
    protected void open(Integer entry) {
        // Tapping the sign-in line while signed in matches none of these branches, so nothing
        // opens.
        if (entry == DISCLAIMER) {
            startActivity(new Intent(currentActivity, DisclaimerActivity.class));
        } else if (!AccountUtils.isLogin(currentActivity)) {
            // Example: MY_TIPS while signed out starts login with LoginType.MYNEWSBROKE,
            // SUBSCRIPTIONS with MYSUBSCRYBEPLATFORM, and SIGN_IN with LOGIN.
            ActivityUtils.startLoginActivity(currentActivity, entry == MY_TIPS ? LoginType.MYNEWSBROKE
                    : entry == SUBSCRIPTIONS ? LoginType.MYSUBSCRYBEPLATFORM : LoginType.LOGIN);
        } else if (entry == SUBSCRIPTIONS) {
            startActivity(new Intent(currentActivity, MySubscriptionActivity.class));
        } else if (entry == MY_TIPS) {
            startActivity(new Intent(currentActivity, BrokeMineActivity.class));
        }
    }
}
