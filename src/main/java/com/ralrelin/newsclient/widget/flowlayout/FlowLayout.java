/*
 * Measures and places children in wrapped rows. onMeasure walks the visible children, adds margins
 * to their measured sizes, and starts a new row when the next child plus spacing would pass the
 * available width; it adds row heights and gaps into the layout's height. onLayout repeats the
 * same walk with the same break test, so children land in the rows that were measured. The
 * layout-params overrides give every child MarginLayoutParams, which both passes cast to.
 */
package com.ralrelin.newsclient.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width. Children keep their own size and margins; a fixed gap (flow_layout_spacing) separates
 * neighbours in a row and the rows. A child wider than the layout gets a row of its own.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gap in pixels, read once in initView. It goes between neighbours in a row and between rows,
     * never before the first child of a row.
     */
    private int mSpacing;

    public FlowLayout(Context context) {
        super(context);
        initView();
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mSpacing = getResources().getDimensionPixelSize(R.dimen.flow_layout_spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width everything goes into one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        // lineWidth and lineHeight track the row being filled, usedWidth is the widest finished
        // row, and usedHeight is the finished rows plus their gaps. lineEmpty lets the first child
        // of a row skip the leading gap.
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and cause no break; INVISIBLE children still take their
            // slot.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // This call subtracts the parent's padding and the child's margins, so widthUsed 0
            // lets each child measure against the full inner width, whatever row it ends up in.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // With a limit of 100, spacing 8 and a row 60 wide, a 40-wide child needs 60+8+40=108,
            // which is over 100, so it moves to a new row. An empty row always takes its child, so
            // a child wider than the limit sits alone.
            if (!lineEmpty && lineWidth + mSpacing + childWidth > maxLineWidth) {
                // Next row.
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
                lineEmpty = true;
            }
            lineWidth += lineEmpty ? childWidth : mSpacing + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineEmpty = false;
        }
        // The last row never reaches the break, so it is added here. With no visible children both
        // totals stay 0 and the size is padding only.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = usedHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxRight is an absolute x because x starts at the left padding, which keeps this test
        // the same as the width-only test in onMeasure.
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Same rule as onMeasure, so the rows match the measured height.
            if (!lineEmpty && x + mSpacing + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
                lineEmpty = true;
            }
            if (!lineEmpty) {
                x += mSpacing;
            }
            // Margins shift the child inside its slot, and x then moves by the full slot width
            // including margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineEmpty = false;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other types makes ViewGroup convert them through generateLayoutParams, so the
        // MarginLayoutParams casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are copied only from MarginLayoutParams; other params keep just width and
        // height, with zero margins.
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
