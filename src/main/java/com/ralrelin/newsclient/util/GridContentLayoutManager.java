package com.ralrelin.newsclient.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that shows all its items at their full height and does not scroll by itself; the page
 * around it scrolls, e.g. several channel grids one under another.
 */
public class GridContentLayoutManager extends GridLayoutManager {

    public GridContentLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
