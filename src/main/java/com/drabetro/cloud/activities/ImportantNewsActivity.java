/*
 * Hosts a news list fragment for the important news channel, under a title of the same name.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.NewsItemFragment;
import com.wondertek.cj_yun.R;

/**
 * The important news, as a news list.
 */
public class ImportantNewsActivity extends HostScreen {

    @Override
    protected CharSequence titleOf() {
        return getString(R.string.important_news);
    }

    @Override
    protected Fragment createFragment() {
        // The channel is built here with only its name set. It reaches the fragment under the
        // "entity" argument key.
        MenuChildEntity channel = new MenuChildEntity();
        channel.setName(getString(R.string.important_news));
        NewsItemFragment fragment = new NewsItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", channel);
        fragment.setArguments(args);
        return fragment;
    }
}
