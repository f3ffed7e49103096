/*
 * Shows the app's first-level menus as a list of names through MenuListFragment. The menus come
 * from the splash menu stored in AppData, and a tap opens the chosen menu in
 * FindNewsContainersActivity.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;

import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "find" tab: every menu of the app; a tap opens the menu on its own screen.
 */
public class FindFragment extends MenuListFragment<MenuEntity> {

    @Override
    protected List<MenuEntity> loadEntries() {
        SplashMenuEntity splashMenu = AppData.getInstance().getSplashMenuEntity(currentActivity);
        // A missing splash menu or menu list becomes an empty list, so the base class shows its
        // empty view instead of failing on null.
        return splashMenu == null || splashMenu.getMenu() == null ? new ArrayList<MenuEntity>() : splashMenu.getMenu();
    }

    @Override
    protected String nameOf(MenuEntity entry) {
        return entry.getName();
    }

    @Override
    protected void open(MenuEntity entry) {
        Intent intent = new Intent(currentActivity, FindNewsContainersActivity.class);
        // The whole MenuEntity goes under the "MenuEntity" key, so the opened screen must read it
        // with that same key.
        intent.putExtra("MenuEntity", entry);
        startActivity(intent);
    }
}
