package com.ralrelin.newsclient.widget.tablayout.listener;

/**
 * Tab taps of a tab strip. onTabSelect is called for a tab other than the current one, before the
 * pager moves to it; onTabReselect is called for a tap on the current tab.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
