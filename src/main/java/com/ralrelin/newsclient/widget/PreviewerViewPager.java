package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the image previewers. Pages hold zoomable images: with two fingers down the pager
 * can be handed a pointer index it no longer tracks and throws IllegalArgumentException
 * ("pointerIndex out of range"). Such an event is dropped instead.
 */
public class PreviewerViewPager extends ViewPager {

    public PreviewerViewPager(Context context) {
        super(context);
    }

    public PreviewerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
