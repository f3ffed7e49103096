/*
 * Passes each scroll position change of the ScrollView on to one optional listener, together with
 * the view itself, after the base class has handled it.
 */
package com.ralrelin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports each scroll to a listener.
 */
public class MyScrollView extends ScrollView {

    /**
     * Told of each scroll: the new and the old scroll position.
     */
    public interface MyScrollListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets, oldl and oldt the previous
         * ones.
         */
        void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    private MyScrollListener mMyScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is held; a new call replaces it, and null stops the reports.
     */
    public void setMyScrollListener(MyScrollListener listener) {
        mMyScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mMyScrollListener != null) {
            mMyScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
