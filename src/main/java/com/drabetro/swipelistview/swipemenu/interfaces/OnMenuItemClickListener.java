package com.drabetro.swipelistview.swipemenu.interfaces;

import com.drabetro.swipelistview.swipemenu.bean.SwipeMenu;

/**
 * A button of a row's swipe menu was tapped.
 */
public interface OnMenuItemClickListener {
    /**
     * @param position the row's position in the adapter
     * @param index    the button's index in the menu
     */
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
