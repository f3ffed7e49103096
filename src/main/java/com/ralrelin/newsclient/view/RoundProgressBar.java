package com.ralrelin.newsclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round progress ring with a label in the middle, as the skip button of the splash screen: a dark
 * disc, a faint full ring and an arc that grows clockwise from the top as progress nears max.
 */
public class RoundProgressBar extends View {

    private static final float DEFAULT_TEXT_SIZE_SP = 12f;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcRect = new RectF();

    private final float ringWidth;

    private int max = 100;

    private int progress;

    private String text = "";

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = 2 * getResources().getDisplayMetrics().density;
        discPaint.setColor(0x80000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(0x4DFFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFE53935);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(spToPx(DEFAULT_TEXT_SIZE_SP));
    }

    public int getMax() {
        return max;
    }

    /**
     * A max below 1 is taken as 1, so the ring never divides by zero.
     */
    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The progress is kept between 0 and max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /**
     * Sets the label in the middle of the ring.
     *
     * @param textSize label size in sp; 0 or less keeps the current size
     * @param text     label, null shows none
     */
    public void setText(int textSize, String text) {
        if (textSize > 0) {
            textPaint.setTextSize(spToPx(textSize));
        }
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, discPaint);
        float ringRadius = radius - ringWidth / 2;
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);
        arcRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        canvas.drawArc(arcRect, -90, 360f * progress / max, false, progressPaint);
        // The baseline is moved down by half the text's ascent+descent so the label is centred.
        float baseline = cy - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, cx, baseline, textPaint);
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
