package com.drabetro.swipelistview.pulltorefresh.interfaces;

/**
 * Asked for a refresh (pulled down) or for the next page (scrolled to the end).
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
