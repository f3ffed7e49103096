package com.drabetro.cloud.activities;

import android.support.v4.app.Fragment;

import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.NewsContainers;

/**
 * A menu ("MenuEntity") of the app on its own screen: its page or its news.
 */
public class ServerActivity extends HostScreen {

    protected MenuEntity menu() {
        return (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
    }

    @Override
    protected CharSequence titleOf() {
        return menu() == null ? "" : menu().getName();
    }

    @Override
    protected Fragment createFragment() {
        NewsContainers fragment = new NewsContainers();
        fragment.bindData(menu());
        return fragment;
    }
}
