package com.ralrelin.newsclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose left drawable and text are centred together as one group, as on the
 * icon-and-label buttons (comment, share, report). The text is kept on the start side and the
 * group is shifted to the middle when drawn.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /**
     * With a right drawable the text and that drawable sit at opposite edges and are no single
     * group, so the view is drawn as laid out. Text wider than the view is not shifted either.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        float contentWidth = getPaint().measureText(getText().toString());
        if (drawables[0] != null) {
            contentWidth += drawables[0].getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        float shift = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
        if (drawables[2] != null || shift <= 0) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.translate(shift, 0);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
