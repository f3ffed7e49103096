package com.ralrelin.newsclient.widget.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralrelin.newsclient.R;

/**
 * Small message badge of a tab: white text on a red pill, at least as wide as it is high, so one
 * digit gives a circle.
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        super(context);
        initView(context);
    }

    public MsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        int minSize = getResources().getDimensionPixelSize(R.dimen.msg_view_min_size);
        int padding = getResources().getDimensionPixelSize(R.dimen.msg_view_padding);
        setMinWidth(minSize);
        setMinHeight(minSize);
        setMinimumWidth(minSize);
        setMinimumHeight(minSize);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.msg_view_text_size));

        // The radius is half the minimum height, so the ends are round whatever the width.
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        background.setCornerRadius(minSize / 2f);
        setBackground(background);
    }
}
