/*
 * Draws a white circle that grows from the view's centre to half its shorter side while fading
 * out, repeating every 1.5 seconds once startRipple is called. The animator's update listener
 * stores the progress in fraction and redraws, onDraw reads that fraction, and detaching from the
 * window cancels the animation.
 */
package com.drabetro.cloud.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that draws rings spreading from its middle, to draw the eye to the button inside it.
 */
public class RippleLayout extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction;
    private ValueAnimator animator;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; without this call the circle would never be drawn.
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
    }

    public void startRipple() {
        // Returning here keeps a repeat call from starting a second animator on top of the running
        // one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // Alpha falls from 120 at fraction 0 to 0 at fraction 1; at fraction 0.5 the alpha is 60
        // and the radius is half of max.
        paint.setAlpha((int) (120 * (1 - fraction)));
        // Children are drawn after onDraw, so the circle stays behind them.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * fraction, paint);
        super.onDraw(canvas);
    }
}
