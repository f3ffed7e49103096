/*
 * Stand-in for android-wheel's WheelView: a vertical picker. It shows the adapter's items in rows
 * (setVisibleItems rows high), the current item in the middle row, which is marked by a light
 * band between two lines; the other rows are drawn faded. The user drags the rows up or down and
 * lets go (with a fling they run on), and the wheel comes to rest with the nearest item in the
 * middle. Not cyclic (the default), it stops at the first and last item; cyclic, it wraps.
 * - OnWheelScrollListener: onScrollingStarted when a drag starts, onScrollingFinished when the
 *   wheel has come to rest.
 * - OnWheelChangedListener: onChanged(wheel, old, new) each time the current item changes, both
 *   while scrolling (as each item passes the middle) and through setCurrentItem.
 * - setCurrentItem ignores an index out of range (a cyclic wheel wraps it) and reports nothing
 *   when the item does not change. setViewAdapter keeps the current item, moved back to the last
 *   item (or 0) if the new adapter has fewer, without reporting it.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION_MS = 200;
    private static final int FADED_ALPHA = 110;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<View> rowViews = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final Paint bandPaint = new Paint();
    private final Paint linePaint = new Paint();

    private AbstractWheelTextAdapter adapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private int currentItem;

    /** Pixels the rows are moved down from rest (the current item centred). */
    private int scrollOffset;
    private int itemHeight;
    private boolean scrolling;
    private boolean dragging;
    private float downY;
    private float lastTouchY;
    private int lastScrollerY;
    private VelocityTracker velocityTracker;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        bandPaint.setColor(0x14000000);
        linePaint.setColor(0x40000000);
        linePaint.setStrokeWidth(Math.max(1f, dp(1) / 2f));
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Accepts only this text adapter class, where the real WheelView takes any WheelViewAdapter
     * and registers a data observer on it; here nothing is observed, but rows are fetched from the
     * adapter again on every draw.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        rowViews.clear();
        itemHeight = 0;
        int count = itemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        scrollOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = widestRow() + getPaddingLeft() + getPaddingRight();
        }
        itemHeight = rowHeight(width - getPaddingLeft() - getPaddingRight());
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (itemHeight <= 0) {
            itemHeight = rowHeight(width);
        }
        int h = itemHeight;
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        // The real WheelView draws a centre drawable over the middle row and gradient shadows at
        // top and bottom; here a light band between two thin lines marks the middle, and each row
        // lying half a row or more off the middle is drawn at alpha 110 of 255.
        canvas.drawRect(getPaddingLeft(), centerTop, getPaddingLeft() + width, centerTop + h, bandPaint);
        canvas.drawLine(getPaddingLeft(), centerTop, getPaddingLeft() + width, centerTop, linePaint);
        canvas.drawLine(getPaddingLeft(), centerTop + h, getPaddingLeft() + width, centerTop + h, linePaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View row = rowView(i + half, index, width, h);
            int top = centerTop + i * h + scrollOffset;
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), top);
            if (Math.abs(top - centerTop) >= h / 2) {
                canvas.saveLayerAlpha(0, 0, width, h, FADED_ALPHA);
            }
            row.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0 || itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = event.getY();
                lastTouchY = downY;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastTouchY = event.getY();
                    startScrolling();
                }
                if (dragging) {
                    scrollRows((int) (event.getY() - lastTouchY));
                    lastTouchY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocity = 0;
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    velocity = velocityTracker.getYVelocity();
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                if (scrolling) {
                    lastScrollerY = 0;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    } else {
                        scroller.startScroll(0, 0, 0, -scrollOffset, SNAP_DURATION_MS);
                    }
                    postInvalidateOnAnimation();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (!scrolling || dragging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (scrollRows(y - lastScrollerY)) {
                scroller.forceFinished(true);
            }
            lastScrollerY = y;
            postInvalidateOnAnimation();
        } else if (scrollOffset != 0) {
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, -scrollOffset, SNAP_DURATION_MS);
            postInvalidateOnAnimation();
        } else {
            scrolling = false;
            post(new Runnable() {
                @Override
                public void run() {
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            });
        }
    }

    private void startScrolling() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * Moves the rows down by dy pixels (up if negative), changing the current item as items pass
     * the middle. Returns true when a non-cyclic wheel was stopped at its first or last item.
     */
    private boolean scrollRows(int dy) {
        int count = itemsCount();
        int h = itemHeight;
        if (count == 0 || h <= 0) {
            return true;
        }
        scrollOffset += dy;
        while (scrollOffset > h / 2 && (cyclic || currentItem > 0)) {
            scrollOffset -= h;
            changeCurrentItem(currentItem == 0 ? count - 1 : currentItem - 1);
        }
        while (scrollOffset < -h / 2 && (cyclic || currentItem < count - 1)) {
            scrollOffset += h;
            changeCurrentItem(currentItem == count - 1 ? 0 : currentItem + 1);
        }
        boolean stopped = false;
        if (!cyclic && ((currentItem == 0 && scrollOffset > 0) || (currentItem == count - 1 && scrollOffset < 0))) {
            scrollOffset = 0;
            stopped = true;
        }
        invalidate();
        return stopped;
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The row view in drawing slot `slot`, filled with item `index` and laid out. */
    private View rowView(int slot, int index, int width, int height) {
        while (rowViews.size() <= slot) {
            rowViews.add(null);
        }
        // Rows get a null parent, where the real WheelView passes its item layout. So an inflated
        // row's root layout parameters are not resolved against a parent, and each row is instead
        // measured and laid out to exactly the wheel's inner width and the row height.
        View row = adapter.getItem(index, rowViews.get(slot), null);
        rowViews.set(slot, row);
        row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        row.layout(0, 0, width, height);
        return row;
    }

    /** The height of a row: that of the first item's row at this width, or 40 dp. */
    private int rowHeight(int width) {
        if (itemsCount() == 0 || width <= 0) {
            // Without items or width the height falls back to 40 dp, or to the height already
            // known if larger. The real WheelView instead takes the first laid-out row's height,
            // or else its own height divided by the visible items.
            return Math.max(itemHeight, dp(40));
        }
        View row = adapter.getItem(0, null, null);
        row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(1, row.getMeasuredHeight());
    }

    private int widestRow() {
        int widest = 0;
        int count = itemsCount();
        for (int i = 0; i < count; i++) {
            View row = adapter.getItem(i, null, null);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            widest = Math.max(widest, row.getMeasuredWidth());
        }
        return widest;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
