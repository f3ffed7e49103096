/*
 * Hosts a web page fragment whose title and url come from the intent. The back key first steps
 * back inside the page and closes the screen only when the page cannot go back.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabetro.cloud.fragments.LinkFragment;

/**
 * A web page ("url") under its title ("title").
 */
public class LinkActivity extends HostScreen {

    @Override
    protected CharSequence titleOf() {
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows an empty title instead of null.
        return title == null ? "" : title;
    }

    @Override
    protected Fragment createFragment() {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putString("url", getIntent().getStringExtra("url"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        LinkFragment fragment = (LinkFragment) getSupportFragmentManager().findFragmentById(com.wondertek.cj_yun.R.id.c_content);
        // While the page can go back, the back key steps back in the page. Otherwise the screen
        // closes as usual.
        if (fragment != null && fragment.isNeedBack()) {
            fragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
