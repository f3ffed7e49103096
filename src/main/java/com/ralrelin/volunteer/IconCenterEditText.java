/*
 * Makes a single-line text field whose keyboard shows a search action; that action, or an Enter
 * key press, is reported to one optional listener. While the field is empty and unfocused, drawing
 * is shifted right so that the left compound drawable and the hint appear centred together.
 */
package com.ralrelin.volunteer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A search box: its left icon (and hint) sit in the middle while it is empty and unfocused, and
 * the keyboard's search or enter key tells the listener.
 */
public class IconCenterEditText extends EditText implements TextView.OnEditorActionListener {

    /**
     * Told when the user asks to search.
     */
    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    private OnSearchClickListener mListener;

    public IconCenterEditText(Context context) {
        super(context);
        init();
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(this);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter counts only on key down, so one press is not reported twice; event may be null,
        // hence the check.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
            if (mListener != null) {
                mListener.onSearchClick(this);
            }
            // Returning true consumes the action even when no listener is set.
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && !isFocused() && TextUtils.isEmpty(getText())) {
            CharSequence hint = getHint();
            float textWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            // The offset centres icon, padding and hint within the content width: 400 of content
            // with a 24-wide icon, 8 of padding and a 168-wide hint gives (400 - 200) / 2 = 100.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
            // If the content is as wide as the field or wider, it is drawn unshifted.
            if (offset > 0) {
                int saveCount = canvas.save();
                canvas.translate(offset, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(saveCount);
                return;
            }
        }
        super.onDraw(canvas);
    }
}
