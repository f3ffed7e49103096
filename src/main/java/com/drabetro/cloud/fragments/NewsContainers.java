package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

/**
 * The content of a home tab: the menu's web page when it has an address, otherwise the list its
 * type names ("local" the local news, "personal" the personal page, "individuation" the
 * personalised channel), else its news feed.
 */
public class NewsContainers extends BaseFragment {

    private MenuEntity menu;
    private BaseFragment child;

    @Override
    protected int getLayoutId() {
        return R.layout.c_fragment_host;
    }

    public void bindData(MenuEntity menu) {
        this.menu = menu;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void afterViewInit() {
        if (menu == null) {
            return;
        }
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(menu.getUrl())) {
            child = new LinkFragment();
            args.putString("url", menu.getUrl());
        } else {
            String type = menu.getType() == null ? "" : menu.getType();
            child = "local".equals(type) ? new LocalFragment() : "personal".equals(type) ? new PersonalFragment()
                    : "individuation".equals(type) ? new IndividuationFragment() : new NewsItemFragment();
            MenuChildEntity channel = new MenuChildEntity();
            channel.setMenuid(menu.getMenuid());
            channel.setName(menu.getName());
            channel.setType(menu.getType());
            args.putSerializable("entity", channel);
        }
        child.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.c_child_content, (Fragment) child).commit();
    }

    /** The web page shown, or null when the tab shows news. */
    public LinkFragment getLinkFragment() {
        return child instanceof LinkFragment ? (LinkFragment) child : null;
    }

    @Override
    public void onClick(View v) {
    }
}
