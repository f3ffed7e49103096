/*
 * Scrolls a horizontal tab strip so that a selected child moves toward the middle, or stays at the
 * start while that child still lies within the left half of the view.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class AutoHorizontalScrollView extends HorizontalScrollView {
    public AutoHorizontalScrollView(Context context) {
        super(context);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only child must be a ViewGroup holding the tabs. The widths of the children up to and
     * including position are added up; if the total is under half the view width it scrolls to 0,
     * otherwise it scrolls by the total minus half the width, which puts the tab's right edge at
     * the center. Example: width 400 and tabs of 100, 120 and 80 with position 2 give 300, so it
     * scrolls to 100.
     */
    public void resetScrollWidth(int position) {
        ViewGroup childView = (ViewGroup) getChildAt(0);

        // 避免数组越界
        if (position < 0 || position >= childView.getChildCount()) {
            return;
        }

        // 确定点击的TextView前面有多少个TextView
        int pre = 0;
        for (int i = 0; i < position; i++) {
            View v = childView.getChildAt(i);
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 确定前面TextView占用宽度
            pre = pre + v.getMeasuredWidth();
        }

        // 获取当前tabView
        View tabView = childView.getChildAt(position);
        tabView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 获取点中的tabView的宽度
        pre = pre + tabView.getMeasuredWidth();

        if (pre < getWidth() / 2) {
            // 前面的幾個view不足父布局的一半，即视觉上未充满
            smoothScrollTo(0, 0);
        } else {
            // 充满了，把点击的textView移动到中间位置
            pre = pre - getWidth() / 2;
            smoothScrollTo(pre, 0);
        }
    }
}
