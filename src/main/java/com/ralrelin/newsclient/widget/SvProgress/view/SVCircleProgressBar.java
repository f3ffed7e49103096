package com.ralrelin.newsclient.widget.SvProgress.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Busy indicator of the progress HUD: a faint ring with a quarter arc on it that turns clockwise,
 * a step of 30 degrees every 80 ms, while the view is attached to a window.
 * <p>
 * The turn is driven by delayed posts rather than a repeating animator, so a waiting test looper
 * is not kept busy (and its clock not moved) by the spinner.
 */
public class SVCircleProgressBar extends View {

    private static final int STEP_DEGREES = 30;

    private static final long STEP_DELAY_MS = 80;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcRect = new RectF();

    private int angle;

    private final Runnable spinStep = new Runnable() {
        @Override
        public void run() {
            angle = (angle + STEP_DEGREES) % 360;
            invalidate();
            postDelayed(this, STEP_DELAY_MS);
        }
    };

    public SVCircleProgressBar(Context context) {
        this(context, null);
    }

    public SVCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0x4DFFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        arcRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(arcRect, ringPaint);
        canvas.drawArc(arcRect, angle - 90, 90, false, arcPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(spinStep);
        postDelayed(spinStep, STEP_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spinStep);
        super.onDetachedFromWindow();
    }
}
