package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.wondertek.cj_yun.R;

/**
 * A screen with the title bar over one fragment.
 */
abstract class HostScreen extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.c_activity_host;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ScreenBar.setUp(this, titleOf());
    }

    @Override
    protected void afterViewInit() {
        Fragment fragment = createFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.c_content, fragment).commit();
        }
    }

    /** Shows or hides the title bar (hidden while a video plays full screen). */
    protected void showBar(int visibility) {
        findViewById(R.id.c_title_bar).setVisibility(visibility);
    }

    protected abstract CharSequence titleOf();

    protected abstract Fragment createFragment();

    @Override
    public void onClick(View v) {
    }
}
