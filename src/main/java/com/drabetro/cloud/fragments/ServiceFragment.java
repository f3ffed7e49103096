/*
 * Builds the service list from the splash menu data that AppData holds. Only menus with a
 * non-empty URL are kept. A tapped entry opens in LinkActivity, with its URL and name as extras.
 * The three overrides supply the entries, their labels and the tap action for MenuListFragment.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.text.TextUtils;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of the app: the menus that are web pages; a tap opens the page.
 */
public class ServiceFragment extends MenuListFragment<MenuEntity> {

    @Override
    protected List<MenuEntity> loadEntries() {
        List<MenuEntity> services = new ArrayList<MenuEntity>();
        SplashMenuEntity splashMenu = AppData.getInstance().getSplashMenuEntity(currentActivity);
        // A missing splash menu or menu list gives an empty list, never null.
        if (splashMenu != null && splashMenu.getMenu() != null) {
            for (MenuEntity menu : splashMenu.getMenu()) {
                // TextUtils.isEmpty drops menus whose URL is null as well as those whose URL is
                // "".
                if (!TextUtils.isEmpty(menu.getUrl())) {
                    services.add(menu);
                }
            }
        }
        return services;
    }

    @Override
    protected String nameOf(MenuEntity entry) {
        return entry.getName();
    }

    @Override
    protected void open(MenuEntity entry) {
        Intent intent = new Intent(currentActivity, LinkActivity.class);
        intent.putExtra("url", entry.getUrl());
        intent.putExtra("title", entry.getName());
        startActivity(intent);
    }
}
