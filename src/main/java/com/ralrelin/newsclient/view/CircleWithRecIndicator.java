/*
 * Banner page indicator that draws inactive pages as circles and the current page as a rounded
 * bar. onMeasure sets the view's size and the corner radius that onDraw then uses, so a measure
 * pass must come first. With one page or fewer, neither method draws or sizes anything beyond the
 * base class.
 */
package com.ralrelin.newsclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * 圆点改变了圆角矩形
 */
public class CircleWithRecIndicator extends BaseIndicator {

    /**
     * Reused for every draw of the selected bar to avoid allocating inside onDraw.
     */
    private RectF rectF;

    /**
     * Half the normal dot width, computed by an integer shift, so an odd width such as 11 gives 5.
     * It serves as both the circle radius and the bar's corner radius.
     */
    private float mNormalRadius;

    public CircleWithRecIndicator(Context context) {
        this(context, null);
        init();
    }

    public CircleWithRecIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public CircleWithRecIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rectF = new RectF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = config.getIndicatorSize();
        // Set before the count check, so the radius is ready even when the indicator stays at
        // base-class size.
        mNormalRadius = config.getNormalWidth() >> 1;
        if(count <= 1){
            return;
        }

        // Width is every dot plus the gaps plus one extra selected width; for example, 3 dots of
        // width 10, spacing 10 and selected width 20 give 2*10 + 10*3 + 20 = 70.
        setMeasuredDimension((count - 1) * config.getIndicatorSpace() + config.getNormalWidth() * count + config.getSelectedWidth(), config.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = config.getIndicatorSize();
        if(count <= 1){
            return;
        }

        float left = 0;
        float top = 0;
        for (int i = 0; i < count; i++) {

            if (config.getCurrentPosition() == i) {
                mPaint.setColor(config.getSelectedColor());
                rectF.left = left;
                rectF.top = top;
                rectF.right = left + config.getSelectedWidth();
                // Bar height equals the normal width, so the bar is as tall as a circle's
                // diameter.
                rectF.bottom = config.getNormalWidth();
                canvas.drawRoundRect(rectF, mNormalRadius, mNormalRadius, mPaint);
            } else {
                mPaint.setColor(config.getNormalColor());
                // Circles are centred half a selected width past their slot start, at height equal
                // to the radius.
                canvas.drawCircle(left + (config.getSelectedWidth() >> 1), mNormalRadius, mNormalRadius, mPaint);
            }
            // Slot starts advance by normal width plus spacing whichever item is selected; with 10
            // and 10 the starts are 0, 20, 40.
            left = (config.getNormalWidth() + config.getIndicatorSpace()) * (i + 1);
        }
    }
}
