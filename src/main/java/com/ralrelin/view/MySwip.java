/*
 * Lets a pull-down start a swipe refresh only when a separately attached scroll view, given by
 * setScrollView, is already at its top.
 */
package com.ralrelin.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MySwip extends SwipeRefreshLayout {
    private ScrollView scrollView;

    public MySwip(Context context) {
        super(context);
    }

    public MySwip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Direction -1 asks about scrolling up; with no scroll view attached this returns false,
        // so the layout treats its content as at the top.
        return scrollView != null ? scrollView.canScrollVertically(-1) : false;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
