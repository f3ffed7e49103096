/*
 * Builds one pager page per non-null menu item when setMenuItems is called, choosing the fragment
 * type by list_type. The built fragments are kept in a list, so getItem returns these instances
 * instead of creating new ones. Because getItemPosition returns POSITION_NONE, the pager drops and
 * re-adds every page after notifyDataSetChanged.
 */
package com.drabetro.cloud.activities.consult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.NewsSpecialFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsultPageAdapter extends FragmentStatePagerAdapter
{
    private List<MenuChildEntity> menuItems;
    /**
     * Built in menu order with null menus skipped, so a page index can differ from the menuItems
     * index.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ConsultStartDataEntity startData;
    /**
     * startData is read when fragments are built: list type 2 takes its force id, and list type 3
     * receives the whole object.
     */
    public ConsultPageAdapter(FragmentManager fm, ConsultStartDataEntity startData) {
        super(fm);
        this.startData = startData;
    }

    public void setMenuItems(List<MenuChildEntity> menuItems)
    {
        this.menuItems = menuItems;
        rebuildFragments();
        this.notifyDataSetChanged();
    }

    private void rebuildFragments() {
        fragments.clear();
        if (menuItems == null) {
            return;
        }
        for (MenuChildEntity menu : menuItems) {
            if (menu!=null) {
               fragments.add(createFragment(menu));
            }
        }
    }

    private BaseFragment createFragment(MenuChildEntity menu) {
        BaseFragment fragment = null;
        Bundle bundle = null;
        if (menu != null) {
            // List type 3 gives the rank page, 2 gives a special page for startData's force id,
            // and any other value gives a ConsultListFragment that receives the menu itself.
            if (menu.getList_type() == 3) {
                bundle = new Bundle();
                fragment = new ConsultRankFragment();
                bundle.putSerializable("startData", startData);
            } else if (menu.getList_type() == 2) {
                bundle = new Bundle();
                fragment = new NewsSpecialFragment();
                NewItem newItem = new NewItem();
                newItem.setContentid(""+startData.getForce_id());
                bundle.putSerializable("entity", newItem);
            } else {
                bundle = new Bundle();
                fragment = new ConsultListFragment();
                bundle.putSerializable("menuItem", menu);
            }
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Counts only non-null menus so that titles line up with the fragments, which skip nulls
        // too. Example: menus [A, null, B] give pages A and B, and position 1 returns B's name.
        int index = -1;
        for (MenuChildEntity menu : menuItems) {
            if (menu != null && ++index == position) {
                return menu.getName();
            }
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
