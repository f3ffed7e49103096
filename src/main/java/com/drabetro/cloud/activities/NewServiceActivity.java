package com.drabetro.cloud.activities;

import android.support.v4.app.Fragment;

import com.drabetro.cloud.fragments.ServiceFragment;
import com.wondertek.cj_yun.R;

/**
 * The services of the app; its title bar hides while a video plays full screen.
 */
public class NewServiceActivity extends HostScreen {

    @Override
    protected CharSequence titleOf() {
        return getString(R.string.service);
    }

    @Override
    protected Fragment createFragment() {
        return new ServiceFragment();
    }

    public void setTabBarVisibility(int visibility) {
        showBar(visibility);
    }
}
