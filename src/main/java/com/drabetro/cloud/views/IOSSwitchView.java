/*
 * Draws a pill-shaped switch whose knob sits on the left when off and on the right when on. A
 * click flips the state, redraws and then tells the toggle listener. The state changes only
 * through clicks, since there is no setter.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round on/off switch; a tap turns it and tells the toggle listener the new state.
 */
public class IOSSwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnToggleListener toggleListener;

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the redraw request and the callback, so both see the
                // new value.
                on = !on;
                invalidate();
                if (toggleListener != null) {
                    toggleListener.onToggle(on);
                }
            }
        });
    }

    public boolean getSwitchState() {
        return on;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(on ? Color.rgb(76, 217, 100) : Color.LTGRAY);
        // A corner radius of half the height rounds the ends fully.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // For a 100 by 40 view the knob centre is at 20 when off or 80 when on, with radius 18,
        // leaving a 2 px rim.
        float cx = on ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
    }

    public interface OnToggleListener {
        void onToggle(boolean on);
    }
}
