/*
 * Draws a two-state round toggle on a canvas. initView reads the size, stroke width and colours
 * from resources once and makes the view clickable, so each tap goes through performClick and
 * toggle to setChecked. setChecked redraws only when the state really changes, and onDraw picks
 * the look from mChecked. One Paint and one Path are reused on every frame.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralrelin.newsclient.R;

/**
 * Round check box: a grey ring when unchecked, a filled circle with a white tick when checked.
 * A click toggles it. It starts unchecked.
 */
public class SmoothCheckBox extends View implements Checkable {
    private boolean mChecked;
    private int mDefaultSize;
    private float mStrokeWidth;
    private int mCheckedColor;
    private int mUncheckedColor;
    private Paint mPaint;
    /**
     * Reused on every draw; onDraw resets it before adding the tick, so segments from earlier
     * frames do not pile up.
     */
    private final Path mTickPath = new Path();

    public SmoothCheckBox(Context context) {
        super(context);
        initView(context);
    }

    public SmoothCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmoothCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Size of the content area before padding; onMeasure uses it only as the preferred size.
        mDefaultSize = getResources().getDimensionPixelSize(R.dimen.smooth_check_box_size);
        mStrokeWidth = getResources().getDimension(R.dimen.smooth_check_box_stroke);
        mCheckedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mUncheckedColor = ContextCompat.getColor(context, R.color.grey_400);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // A plain View is not clickable by default, so without this taps would not reach
        // performClick and the box could not be toggled.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already reads the new
        // isChecked value.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the redraw when nothing changes, for example setChecked(false) on a box that is
        // already unchecked.
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is the default size plus padding. resolveSize lets an EXACTLY spec win
        // and clamps to an AT_MOST spec: with size 20 and padding 4 on each side, 28 becomes 24
        // under AT_MOST 24 and 40 under EXACTLY 40.
        int width = mDefaultSize + getPaddingLeft() + getPaddingRight();
        int height = mDefaultSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle fits the smaller side and is centred in the padded content: content of 40x30
        // gives size 30, centred across the width.
        float size = Math.min(contentWidth, contentHeight);
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // The stroke is centred on the circle's outline, so the radius is pulled in by half a
        // stroke to keep the ring inside size. With size 30 and stroke 2, the radius is 14 and the
        // outer edge lands at 15.
        float radius = size / 2f - mStrokeWidth / 2f;

        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCheckedColor);
            // FILL ignores stroke width, so the full half-size radius fills the whole box.
            canvas.drawCircle(cx, cy, size / 2f, mPaint);

            // The tick, in fractions of the circle's box.
            float left = cx - size / 2f;
            float top = cy - size / 2f;
            mTickPath.reset();
            // The path starts at (0.27, 0.52), runs down-right to (0.44, 0.68), then runs further
            // up-right to (0.74, 0.36).
            mTickPath.moveTo(left + size * 0.27f, top + size * 0.52f);
            mTickPath.lineTo(left + size * 0.44f, top + size * 0.68f);
            mTickPath.lineTo(left + size * 0.74f, top + size * 0.36f);
            mPaint.setStyle(Paint.Style.STROKE);
            // The tick is 1.5 times the ring stroke. The shared paint keeps this width, so the
            // unchecked branch must set it again.
            mPaint.setStrokeWidth(mStrokeWidth * 1.5f);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawPath(mTickPath, mPaint);
        } else {
            // Style, width and colour are all set again because the checked branch leaves the
            // shared paint white, stroked and 1.5 times wider.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setColor(mUncheckedColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
