package com.ralrelin.newsclient.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel picker column of the area picker layout (view_alertdialog_areapicker). Nothing fills it
 * yet, so it is a plain view.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
