/*
 * Turns a menu entity into pager pages. setData stores the menu and a settings item, builds one
 * content fragment per non-null menu item, and then notifies the pager. Each page gets its menu
 * item, the shared settings item and a false isMyBroke flag as arguments, and page titles are read
 * back from those arguments. Because getItemPosition returns POSITION_NONE, every setData call
 * replaces all pages.
 */
package com.drabetro.cloud.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.fragments.BrokeContent;

import java.util.ArrayList;
import java.util.List;

public class BrokePageAdapter extends FragmentStatePagerAdapter {

    private BrokeMenuEntity menu;
    private NewsBrokeSettingItem settingItem;
    /**
     * rebuildFragments clears and refills this list in place, and the entry at index i is page i
     * of the pager.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public BrokePageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setData(BrokeMenuEntity menu, NewsBrokeSettingItem settingItem) {
        this.menu = menu;
        this.settingItem = settingItem;
        // The settings must be assigned before the rebuild, because createFragment copies the
        // current settingItem into each page's arguments. The rebuild must come before the notify
        // so that getCount already reports the new size.
        rebuildFragments();
        notifyDataSetChanged();
    }

    private void rebuildFragments() {
        fragments.clear();
        // With no menu the list stays empty and the pager shows zero pages.
        if (menu == null) {
            return;
        }

        List<BrokeMenuEntity.BrokeMenuItem> menuItemList = menu.getList();
        for (BrokeMenuEntity.BrokeMenuItem menuType : menuItemList) {
            if (menuType != null) {
                fragments.add(createFragment(menuType));
            }
        }
    }

    private BaseFragment createFragment(BrokeMenuEntity.BrokeMenuItem menuType) {
        if (menuType == null) {
            return null;
        }
        BrokeContent fragment = new BrokeContent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuItem", menuType);
        bundle.putSerializable("settingsEntity", settingItem);
        bundle.putBoolean("isMyBroke", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title from the menu item stored in the built page's arguments, so it follows
        // the same order as the built pages.
        BrokeMenuEntity.BrokeMenuItem itemData = (BrokeMenuEntity.BrokeMenuItem) fragments.get(position).getArguments().getSerializable("menuItem");
        return itemData.getName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
