/*
 * A HorizontalScrollView whose first child should be the row of tabs; scrollToTab smooth-scrolls
 * so the chosen tab's centre lines up with this view's centre.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A row of tabs that scrolls so that the chosen tab stands in the middle.
 */
public class AutoHorizontalScrollView extends HorizontalScrollView {

    public AutoHorizontalScrollView(Context context) {
        this(context, null);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToTab(int index) {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) getChildAt(0);
        if (index < 0 || index >= row.getChildCount()) {
            return;
        }
        View tab = row.getChildAt(index);
        // The target is the tab's centre minus half the view's width: a tab at left 300, 100 wide,
        // in a view 400 wide gives 150. The scroll view clamps values beyond its range, so end
        // tabs just scroll to the edge.
        smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
    }
}
