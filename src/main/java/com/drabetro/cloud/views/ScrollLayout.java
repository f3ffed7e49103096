package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.fragments.PlatformDetailFragment;

/**
 * The body of a platform's page: its head and, below, its columns. It belongs to the platform
 * page that shows it.
 */
public class ScrollLayout extends LinearLayout {

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFragment(PlatformDetailFragment fragment) {
        setTag(fragment);
    }
}
