package com.ralrelin.newsclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading placeholder of view_loading_layout: a grey block with a light band that sweeps across it
 * from left to right, once every 1.2 s, while the view is attached to a window.
 * <p>
 * The band is moved by delayed posts rather than a repeating animator, so a waiting test looper is
 * not kept busy (and its clock not moved) by it.
 */
public class FlashView extends View {

    private static final int BASE_COLOR = 0xFFE6E6E6;

    private static final int FLASH_COLOR = 0xFFF8F8F8;

    private static final long SWEEP_DURATION_MS = 1200;

    private static final long STEP_DELAY_MS = 40;

    private final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Matrix shaderMatrix = new Matrix();

    /**
     * Position of the band, from 0 (just left of the view) to 1 (just right of it).
     */
    private float sweepFraction;

    private final Runnable sweepStep = new Runnable() {
        @Override
        public void run() {
            sweepFraction = (sweepFraction + (float) STEP_DELAY_MS / SWEEP_DURATION_MS) % 1f;
            invalidate();
            postDelayed(this, STEP_DELAY_MS);
        }
    };

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The band is as wide as the view; it fades from the base colour to the flash colour and back.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        flashPaint.setShader(new LinearGradient(0, 0, w, 0,
                new int[]{BASE_COLOR, FLASH_COLOR, BASE_COLOR}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Shader shader = flashPaint.getShader();
        if (shader == null) {
            return;
        }
        int width = getWidth();
        shaderMatrix.setTranslate((2 * sweepFraction - 1) * width, 0);
        shader.setLocalMatrix(shaderMatrix);
        canvas.drawRect(0, 0, width, getHeight(), flashPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(sweepStep);
        postDelayed(sweepStep, STEP_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(sweepStep);
        super.onDetachedFromWindow();
    }
}
