package com.ralrelin.newsclient.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line TextView that shrinks its text until it fits the width. The size set in the layout
 * or through setTextSize is the largest size used; the text never goes below MIN_TEXT_SIZE_SP.
 */
public class AutoScaleTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private final Paint measurePaint = new Paint();

    /**
     * Largest text size in pixels. It is taken from the layout and follows every setTextSize
     * call, while the fitting itself changes only the drawn size.
     */
    private float maxTextSize;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    /**
     * Starts from the largest size and steps down by half a pixel until the text fits the width
     * between the paddings. Before the first layout (width 0) nothing changes.
     */
    private void refitText(int width) {
        // onTextChanged runs inside the super constructor, before maxTextSize is set.
        if (width <= 0 || maxTextSize <= 0) {
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText().toString();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        float size = maxTextSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        while (size > minSize && measurePaint.measureText(text) > available) {
            size = Math.max(minSize, size - 0.5f);
            measurePaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
