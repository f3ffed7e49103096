/*
 * Turns vertical drags on a wrapped scrolling view into a pull-down refresh and a pull-up load.
 * Header, wrapper and footer are stacked vertically; negative padding hides both ends, and the
 * layout's own scrollY brings them in: negative Y shows the header, positive Y the footer.
 * onInterceptTouchEvent decides, with the subclass's isReadyFor* answers, whether a drag belongs
 * to the content or to this layout; onTouchEvent then feeds pullHeader or pullFooter, and
 * releaseHeader or releaseFooter either calls the listener or slides back through smoothScrollTo.
 * pullDownState and pullUpState track the header and footer; callers end a run with
 * onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package com.cytero.librarys.views.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的基类: a vertical layout of a header, the refreshable view and a footer. The
 * header and footer sit outside the visible area (negative padding); pulling scrolls them in,
 * and releasing past their height starts a refresh (pull down) or a load (pull up).
 *
 * @param <T> the refreshable view
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    /** Pulled distance = finger distance / FRICTION. */
    private static final float FRICTION = 2.0f;
    /**
     * Milliseconds for every slide made by smoothScrollTo.
     */
    private static final int SCROLL_DURATION = 150;

    /**
     * Told when the user (or doPullRefreshing) asks for a refresh or for more data. Callers name
     * the two events differently (onRefresh, and onLoadMore or onPullUp); the view calls
     * onPullDownToRefresh and onPullUpToRefresh, which hand on to the other names unless they
     * are overridden.
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * The view only calls this and onPullUpToRefresh, so each default hands on down a chain to
         * the next name.
         */
        default void onPullDownToRefresh(PullToRefreshBases<V> refreshView) {
            onRefresh(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBases<V> refreshView) {
            onLoadMore(refreshView);
        }

        default void onRefresh(PullToRefreshBases<V> refreshView) {
        }

        default void onLoadMore(PullToRefreshBases<V> refreshView) {
            // The chain is onPullUpToRefresh, then onLoadMore, then onPullUp, so a listener that
            // overrides any one of the three receives load events.
            onPullUp(refreshView);
        }

        default void onPullUp(PullToRefreshBases<V> refreshView) {
        }
    }

    private OnRefreshListener<T> refreshListener;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private int headerHeight;
    private int footerHeight;
    private boolean pullRefreshEnabled = true;
    /**
     * Pulling up is off until setPullLoadEnabled(true).
     */
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    /**
     * Set once a move claims the drag and cleared on up or cancel; onTouchEvent ignores moves
     * while it is false.
     */
    private boolean intercepting;
    /**
     * The direction fixed when the drag is claimed; it picks header or footer for the rest of the
     * gesture.
     */
    private boolean pullingDown;
    /**
     * The Y of the last handled event, from which each move's delta is measured.
     */
    private float lastMotionY = -1;
    private final int touchSlop;
    /**
     * Mirrors the header's state; REFRESHING here means a refresh is running until
     * onPullDownRefreshComplete.
     */
    private ILoadingLayout.State pullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State pullUpState = ILoadingLayout.State.NONE;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    /**
     * The running slide, kept so that a new slide can cancel it.
     */
    private ValueAnimator scrollAnimator;

    public PullToRefreshBases(Context context) {
        this(context, null);
    }

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation is what stacks header, content and footer for the scroll offsets to
        // reveal.
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These factory methods run inside this constructor, so subclass overrides see their own
        // fields still unset.
        headerLayout = createLoadingLayout(context, attrs);
        footerLayout = createFooterLoadingLayout(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The height of 10 is only a start value; onSizeChanged sets the wrapper to this view's
        // full height.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Moving from NONE to RESET fires onReset, so both layouts show their idle text before the
        // first pull.
        headerLayout.setState(ILoadingLayout.State.RESET);
        footerLayout.setState(ILoadingLayout.State.RESET);
    }

    /**
     * The view that scrolls its content (for example a ListView).
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the content is at its top, so that a pull down starts a refresh.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * Whether the content is at its end, so that a pull up starts a load.
     */
    protected abstract boolean isReadyForPullUp();

    /**
     * The header; subclasses may give their own.
     */
    protected LoadingLayout createLoadingLayout(Context context, AttributeSet attrs) {
        return new TextLoadingLayout(context, "下拉可以刷新", "松开后刷新", "正在刷新...", "");
    }

    /**
     * The footer shown by pulling up.
     */
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new TextLoadingLayout(context, "上拉加载更多", "松开后加载", "正在加载...", "没有更多数据了");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        ViewGroup.LayoutParams lp = refreshableViewWrapper.getLayoutParams();
        // With the wrapper as tall as the view itself, the content fills the visible area and the
        // header and footer lie just outside it; for example h = 800 gives a wrapper of 800.
        if (lp.height != h) {
            lp.height = h;
            refreshableViewWrapper.requestLayout();
        }
    }

    private void refreshLoadingViewsSize() {
        headerHeight = headerLayout.getContentSize();
        // A zero content size falls back to the measured height.
        if (headerHeight <= 0) {
            headerHeight = headerLayout.getMeasuredHeight();
        }
        footerHeight = footerLayout.getContentSize();
        if (footerHeight <= 0) {
            footerHeight = footerLayout.getMeasuredHeight();
        }
        // Top padding is minus the header's measured height, so a 120 px header starts exactly
        // above the top edge; the footer is handled the same way at the bottom.
        setPadding(getPaddingLeft(), -headerLayout.getMeasuredHeight(), getPaddingRight(),
                -footerLayout.getMeasuredHeight());
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    protected OnRefreshListener<T> getOnRefreshListener() {
        return refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        // Without a header, pulling down stays off whatever the flag says.
        return pullRefreshEnabled && headerLayout != null;
    }

    /**
     * Enables loading more by pulling the footer up.
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled && footerLayout != null;
    }

    /**
     * Enables loading more when the content is scrolled to its end (subclasses do the loading).
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
        footerLayout.setLastUpdatedLabel(label);
    }

    protected boolean isPullRefreshing() {
        return pullDownState == ILoadingLayout.State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return pullUpState == ILoadingLayout.State.REFRESHING;
    }

    /**
     * Ends a refresh started by pulling down (or by doPullRefreshing) and hides the header.
     */
    public void onPullDownRefreshComplete() {
        // Only a running refresh is ended, so a call with none running does nothing.
        if (isPullRefreshing()) {
            pullDownState = ILoadingLayout.State.RESET;
            headerLayout.setState(ILoadingLayout.State.RESET);
            smoothScrollTo(0);
        }
    }

    /**
     * Ends a load started by pulling up and hides the footer.
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            pullUpState = ILoadingLayout.State.RESET;
            footerLayout.setState(ILoadingLayout.State.RESET);
            smoothScrollTo(0);
        }
    }

    /**
     * Shows the header and starts a refresh after delayMillis, as if the user had pulled.
     *
     * @param smoothScroll whether the header slides in or appears at once
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // The posted runnable runs on the UI thread after the delay, and rechecks the state there,
        // since a refresh may have started in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPullRefreshing()) {
                    return;
                }
                // Sizes are taken again because this may run before the first onSizeChanged, when
                // headerHeight is still 0.
                refreshLoadingViewsSize();
                pullDownState = ILoadingLayout.State.REFRESHING;
                headerLayout.setState(ILoadingLayout.State.REFRESHING);
                if (smoothScroll) {
                    smoothScrollTo(-headerHeight);
                } else {
                    // Without smoothScroll the header appears at once, fully shown.
                    scrollTo(0, -headerHeight);
                }
                if (refreshListener != null) {
                    refreshListener.onPullDownToRefresh(PullToRefreshBases.this);
                }
            }
        }, delayMillis);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both directions off, no gesture is claimed and the content gets every event.
        if (!isPullRefreshEnabled() && !isPullLoadEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // Up and cancel end the gesture, so the next gesture starts unclaimed.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            intercepting = false;
            return false;
        }
        // Once a drag is claimed, every later event goes to onTouchEvent instead of the content.
        if (action != MotionEvent.ACTION_DOWN && intercepting) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                // Besides moves past the touch slop, any move while the header or footer is partly
                // shown counts, so the user can push it back at once.
                if (Math.abs(deltaY) > touchSlop || getScrollY() != 0) {
                    lastMotionY = event.getY();
                    // Pull down is chosen when the content is at its top and the finger moves down
                    // or the header is already showing; pull up is tried only when that fails.
                    if (isPullRefreshEnabled() && isReadyForPullDown() && (deltaY > 0 || getScrollY() < 0)) {
                        pullingDown = true;
                        intercepting = true;
                    } else if (isPullLoadEnabled() && isReadyForPullUp() && (deltaY < 0 || getScrollY() > 0)) {
                        pullingDown = false;
                        intercepting = true;
                    }
                }
                break;
            default:
                break;
        }
        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                // Returning false on down leaves the gesture to the content; this layout takes
                // events only after intercepting them.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Delta is signed: positive when the finger moves down.
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                if (!intercepting) {
                    return false;
                }
                if (pullingDown) {
                    // Dividing by FRICTION halves the motion: a finger move of 100 px scrolls the
                    // header 50 px.
                    pullHeader(deltaY / FRICTION);
                } else {
                    pullFooter(deltaY / FRICTION);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!intercepting) {
                    return false;
                }
                // Cleared before the release handling, so the next gesture starts unclaimed.
                intercepting = false;
                if (pullingDown) {
                    releaseHeader();
                } else {
                    releaseFooter();
                }
                return true;
            default:
                return false;
        }
    }

    private void pullHeader(float delta) {
        // Math.min keeps the scroll at 0 or above the top, so a pull down never reveals the
        // footer; from 0, a delta of 50 gives -50.
        int scrollY = Math.min(0, (int) (getScrollY() - delta));
        scrollTo(0, scrollY);
        if (headerHeight > 0) {
            headerLayout.onPull(Math.abs(scrollY) / (float) headerHeight);
        }
        // While a refresh runs, dragging moves the header but keeps its state REFRESHING.
        if (!isPullRefreshing()) {
            // The header arms once pulled beyond its height: with headerHeight 120, -100 stays
            // PULL_TO_REFRESH and -130 becomes RELEASE_TO_REFRESH.
            pullDownState = Math.abs(scrollY) > headerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH;
            headerLayout.setState(pullDownState);
        }
    }

    private void pullFooter(float delta) {
        // The mirror of pullHeader: Math.max keeps the scroll at 0 or below, showing only the
        // footer.
        int scrollY = Math.max(0, (int) (getScrollY() - delta));
        scrollTo(0, scrollY);
        if (footerHeight > 0) {
            footerLayout.onPull(scrollY / (float) footerHeight);
        }
        // A footer in NO_MORE_DATA can still be pulled into view, but its state and text do not
        // change.
        if (!isPullLoading() && footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            pullUpState = scrollY > footerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH;
            footerLayout.setState(pullUpState);
        }
    }

    private void releaseHeader() {
        // Three outcomes: start a refresh when armed, hold the header fully open while one runs,
        // or slide back and reset.
        if (pullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            pullDownState = ILoadingLayout.State.REFRESHING;
            headerLayout.setState(ILoadingLayout.State.REFRESHING);
            smoothScrollTo(-headerHeight);
            if (refreshListener != null) {
                refreshListener.onPullDownToRefresh(this);
            }
        } else if (isPullRefreshing()) {
            // Dragged during a refresh, the header returns to exactly its own height, not to 0.
            smoothScrollTo(-headerHeight);
        } else {
            pullDownState = ILoadingLayout.State.RESET;
            headerLayout.setState(ILoadingLayout.State.RESET);
            smoothScrollTo(0);
        }
    }

    private void releaseFooter() {
        // Armed means the footer was pulled beyond footerHeight before release.
        if (pullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            pullUpState = ILoadingLayout.State.REFRESHING;
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
            smoothScrollTo(footerHeight);
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        } else if (isPullLoading()) {
            smoothScrollTo(footerHeight);
        } else {
            // A footer in NO_MORE_DATA keeps that state when it slides back, so releasing never
            // starts a load.
            if (footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
                pullUpState = ILoadingLayout.State.RESET;
                footerLayout.setState(ILoadingLayout.State.RESET);
            }
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int y) {
        // Cancelling the running slide keeps two animators from setting the scroll at once.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // The slide starts from wherever the scroll is now, so a slide that was interrupted
        // continues smoothly.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /**
     * The plain header or footer: a spinner and one line of text per state, with the last
     * update time below it when one was set.
     */
    static class TextLoadingLayout extends LoadingLayout {

        /**
         * These texts are set only after the super constructor has built the views, which is why
         * the constructor calls onReset again once they are set.
         */
        private final String pullText;
        private final String releaseText;
        private final String refreshingText;
        private final String noMoreText;
        private ProgressBar progressBar;
        private TextView hintView;
        private TextView timeView;

        TextLoadingLayout(Context context, String pullText, String releaseText, String refreshingText,
                          String noMoreText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.refreshingText = refreshingText;
            this.noMoreText = noMoreText;
            // Shows the pull text now that it is set; the views were built earlier with no text.
            onReset();
        }

        @Override
        protected View createLoadingView(Context context, AttributeSet attrs) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            // 60 dp here matches the fallback height in getContentSize.
            content.setMinimumHeight((int) (60 * density));
            progressBar = new ProgressBar(context);
            int size = (int) (20 * density);
            content.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER);
            hintView = new TextView(context);
            timeView = new TextView(context);
            // Hidden until setLastUpdatedLabel gives a non-empty label.
            timeView.setVisibility(View.GONE);
            texts.addView(hintView);
            texts.addView(timeView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) (8 * density);
            content.addView(texts, lp);
            return content;
        }

        @Override
        public int getContentSize() {
            // Before layout the child's height is 0, so 60 dp is used instead; at density 2 that
            // is 120 px.
            int height = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
            return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            timeView.setText(label);
            timeView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        }

        private void show(String text, boolean spinning) {
            // Returns without doing anything when the content views do not exist.
            if (hintView == null) {
                return;
            }
            hintView.setText(text);
            // The spinner shows only in REFRESHING, the only state that passes true.
            progressBar.setVisibility(spinning ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void onReset() {
            show(pullText, false);
        }

        @Override
        protected void onPullToRefresh() {
            show(pullText, false);
        }

        @Override
        protected void onReleaseToRefresh() {
            show(releaseText, false);
        }

        @Override
        protected void onRefreshing() {
            show(refreshingText, true);
        }

        @Override
        protected void onNoMoreData() {
            show(noMoreText, false);
        }
    }
}
