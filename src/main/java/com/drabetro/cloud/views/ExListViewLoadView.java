/*
 * An ExpandableListView subclass that adds a pull-down refresh header, a pull-up load-more footer,
 * a group header pinned over the top of the list, and code that slides a row off screen with a
 * Scroller and reports it to an OnRemoveListener. onTouchEvent passes each event through stages in
 * a fixed order: a tap on the pinned header toggles the first visible group, then the refresh
 * state machine, then the load-more state machine, then the swipe branch. onScroll keeps
 * firstVisiblePosition, totalItemCount and atListBottom, which the touch stages read, and
 * repositions the pinned header through the adapter's GroupStateAdapter methods. The adapter given
 * to setAdapter(ExpandableListAdapter) must implement GroupStateAdapter. Once onRefresh or
 * onLoadMore work is done, callers must call onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.wondertek.cj_yun.R;

public class ExListViewLoadView extends ExpandableListView implements
        AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener {

    //区分刷新view的参数
    private static final int NONE_PULL_REFRESH = 3;// 正常
    /**
     * The two state machines use separate value ranges: 0 to 4 for refreshState and 7 to 11 for
     * loadMoreState.
     */
    private static final int RELEASE_PULL_REFRESH = 0;// 提示松开刷新
    private static final int PULL_TO_REFRESH = 1;// 提示下拉刷新
    private static final int REFRESHING = 2;// 刷新进行中
    private static final int REFRESH_LOADING = 4;// 加载中，不响应下拉
    private static final int NONE_LOAD_REFRESH = 10;// 正常
    private static final int RELEASE_LOAD_REFRESH = 7;// 提示松开加载
    private static final int PULL_TO_LOAD_REFRESH = 8;// 上拉加载提示
    private static final int LOADING = 9;// 加载中提示
    private static final int NO_MORE = 11;// 没有更多加载

    //下拉刷新监听
    private OnRefreshListener refreshListener;
    //上拉加载监听
    private OnLoadMoreListener loadMoreListener;

    //刷新box
    private LinearLayout refreshHeaderView;
    private ImageView refreshArrow;
    private ProgressBar refreshProgress;
    private TextView refreshTipsText;

    //加载更多box
    private LinearLayout footerView;
    private TextView footerText;
    private ProgressBar footerProgress;

    /**
     * Arrow rotations started in updateRefreshState; setFillAfter keeps the arrow at its end angle
     * until clearAnimation is called.
     */
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private LayoutInflater inflater;

    /**
     * Both start at their NONE value, set in initHeaderFooter.
     */
    private int refreshState;
    private int loadMoreState;
    //是否可刷新
    private boolean refreshEnabled;
    //是否可加载
    private boolean loadMoreEnabled;

    // 是否处于滑动删除中
    private boolean isSwiping = false;

    //当前位置
    private int firstVisiblePosition;
    //是否到底部
    private boolean atListBottom;
    //是否需要翻转滚动箭头
    private boolean needsArrowFlip;
    /**
     * Set when a gesture starts or reaches the list top (pull-down) or bottom (pull-up), and
     * cleared on ACTION_UP. Both machines store the Y of the same event in startY, so they share
     * one anchor.
     */
    private boolean pullDownStarted;
    private boolean pullUpStarted;
    private int startY;
    /**
     * headerWidth and headerHeight are the pinned header's measured size from onMeasure; they
     * serve as its layout box and as its tap area.
     */
    private int headerWidth;
    private int headerHeight;
    /**
     * Measured in initHeaderFooter; used as the negative padding that hides each view and as the
     * pull distance needed to reach the release state.
     */
    private int refreshHeaderHeight;
    private int footerHeight;
    /**
     * Taken from onScroll and passed to setSelection so the footer stays in view while pulling up.
     */
    private int totalItemCount = 0;
    /**
     * Starts at -1 so the first onLayout with an adapter sees a changed state and lays the header
     * out.
     */
    private int lastHeaderState = -1;

    //停靠的view
    private View headerView;
    /**
     * The same object as the list adapter, cast in setAdapter. headerVisible is set by
     * updateHeader and gates both drawing and tap handling of the pinned header.
     */
    private GroupStateAdapter groupAdapter;
    private boolean headerVisible;
    private float downX;
    private float downY;

    /**
     * The pinned view is never added as a child. onMeasure measures it, onLayout and updateHeader
     * lay it out, and dispatchDraw draws it. requestLayout makes onMeasure pick it up.
     */
    public void setHeaderView(View v) {
        headerView = v;
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public ExListViewLoadView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        // Both constructors run the same setup.
        init(context);
    }

    public ExListViewLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        //设置滑动监听
        setOnScrollListener(this);
        setOnGroupClickListener(this);
        // screenWidth is the distance a removed row slides. touchSlop is the system's minimum drag
        // distance.
        screenWidth = ScreenUtils.getScreenWidth(context);
        // 滑动辅助类
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Consulted in onInterceptTouchEvent to decide when the list takes a drag from its
        // children.
        gestureDetector = new GestureDetector(new SwipeGestureListener());
        setFadingEdgeLength(0);
        initHeaderFooter(context);
    }

    /**
     * Finds the group of the first visible row. When that row is a list header, such as the
     * refresh header, the packed position is the null value and its group is -1, which is mapped
     * to group 0. The list and the adapter's recorded state are toggled together, then
     * setSelectedGroup scrolls the group to the top.
     */
    private void toggleFirstGroup() {
        long varPackedPosiotn = getExpandableListPosition(getFirstVisiblePosition());
        int varPosiotn = ExpandableListView.getPackedPositionGroup(varPackedPosiotn);

        if (varPosiotn == -1)
            varPosiotn++;

        if (groupAdapter.getGroupState(varPosiotn) == GroupStateAdapter.GROUPSTATE_EXPANDED) {
            collapseGroup(varPosiotn);
            groupAdapter.setGroupState(varPosiotn, GroupStateAdapter.GROUPSTATE_COLLAPSED);
        } else {
            expandGroup(varPosiotn);
            groupAdapter.setGroupState(varPosiotn, GroupStateAdapter.GROUPSTATE_EXPANDED);
        }
        setSelectedGroup(varPosiotn);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A DOWN inside the pinned header's box returns true right away, which claims the gesture
        // so the UP arrives and skips the refresh and load stages for that event.
        if (headerVisible) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();

                    // return true so we can receive events.
                    if ((downX <= headerWidth) && (downY <= headerHeight)) {
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    float upX = ev.getX();
                    float upY = ev.getY();
                    float changeX = Math.abs(upX - downX);
                    float changeY = Math.abs(upY - downY);
                    // The UP counts as a tap only when it also lands inside the header box.
                    // Example: with a 1080x120 header, DOWN at (100,50) and UP at (110,60) toggles
                    // the first group.
                    if ((upX <= headerWidth) && (upY <= headerHeight)
                            && (changeX <= headerWidth)
                            && (changeY <= headerHeight)) {

                        if (headerView != null) {
                            toggleFirstGroup();
                        }
                        return true;
                    }
                    break;
            }
        }

        // Active only after setonRefreshListener. Each event updates refreshState and the header's
        // top padding.
        if (refreshEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisiblePosition == 0 && !pullDownStarted) {
                        pullDownStarted = true;
                        startY = (int) ev.getY();
                        LogUtils.debug("listview", "在down时候记录当前位置‘");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) ev.getY();
                    // When the finger went down before the list reached the top, the anchor is
                    // taken at the first MOVE seen at position 0.
                    if (!pullDownStarted && firstVisiblePosition == 0) {
                        LogUtils.debug("listview", "在move时候记录下位置");
                        pullDownStarted = true;
                        startY = tempY;
                        System.out.println("startY------->" + startY);
                    }

                    // Finger travel is damped to a third. Example: with refreshHeaderHeight 150, a
                    // 300 px drag gives 100 < 150 and stays PULL_TO_REFRESH; a 450 px drag gives
                    // 150 >= 150 and switches to RELEASE_PULL_REFRESH.
                    if (refreshState != REFRESHING && pullDownStarted && refreshState != REFRESH_LOADING) {
                        if (refreshState == RELEASE_PULL_REFRESH) {
                            // Keeps the list at its top while pulling, so only the header padding
                            // moves.
                            setSelection(0);
                            if (((tempY - startY) / 3 < refreshHeaderHeight) && (tempY - startY) > 0) {
                                refreshState = PULL_TO_REFRESH;
                                updateRefreshState();
                                LogUtils.debug("listview", "由松开刷新状态转变到下拉刷新状态");
                            } else if (tempY - startY <= 0) {
                                refreshState = NONE_PULL_REFRESH;
                                updateRefreshState();
                                LogUtils.debug("listview", "由松开刷新状态转变到done状态");
                            }
                        }

                        // The blocks run one after another on the same event. A switch from
                        // RELEASE to PULL above is handled here and then padded below in the same
                        // MOVE.
                        if (refreshState == PULL_TO_REFRESH) {
                            setSelection(0);
                            if ((tempY - startY) / 3 >= refreshHeaderHeight) {
                                refreshState = RELEASE_PULL_REFRESH;
                                // Tells updateRefreshState to play the flip-down animation if the
                                // user later drags back under the threshold; updateRefreshState
                                // clears it.
                                needsArrowFlip = true;
                                updateRefreshState();
                                LogUtils.debug("listview", "由done或者下拉刷新状态转变到松开刷新");
                            } else if (tempY - startY <= 0) {
                                refreshState = NONE_PULL_REFRESH;
                                updateRefreshState();
                                LogUtils.debug("listview", "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }

                        if (refreshState == NONE_PULL_REFRESH) {
                            if (tempY - startY > 0) {
                                refreshState = PULL_TO_REFRESH;
                                updateRefreshState();
                            }
                        }

                        // Padding goes from -refreshHeaderHeight toward 0. Example: 300 px of
                        // travel with a header height of 150 gives -150 + 100 = -50.
                        if (refreshState == PULL_TO_REFRESH) {
                            // While pulling, the pinned header is laid out at zero size so it does
                            // not cover the refresh header. The NONE_PULL_REFRESH state restores
                            // it through resetHeaderLayout. Nothing is done when no pinned header is set.
                            if (headerView != null) {
                                headerView.layout(0, 0, 0, 0);
                            }
                            refreshHeaderView.setPadding(0, (-1 * refreshHeaderHeight)
                                    + (tempY - startY) / 3, 0, 0);

                        }

                        if (refreshState == RELEASE_PULL_REFRESH) {
                            // Past the threshold the padding turns positive, so the header drops
                            // further. Example: 600 px of travel gives 200 - 150 = 50.
                            refreshHeaderView.setPadding(0, (tempY - startY) / 3
                                    - refreshHeaderHeight, 0, 0);
                        }

                    } else if (refreshState == REFRESHING && pullDownStarted) {
                        // During an ongoing refresh, dragging back to or above the anchor sets
                        // NONE and hides the header; onRefresh is not called again.
                        if (tempY - startY <= 0) {
                            refreshState = NONE_PULL_REFRESH;
                            updateRefreshState();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing below the threshold hides the header. Releasing past it moves to
                    // REFRESHING, which leaves the header fully shown, and fires onRefresh.
                    if (refreshState != REFRESHING && refreshState != REFRESH_LOADING) {
                        if (refreshState == PULL_TO_REFRESH) {
                            refreshState = NONE_PULL_REFRESH;
                            updateRefreshState();
                            LogUtils.debug("listview", "由下拉刷新状态，到done状态");
                        }
                        if (refreshState == RELEASE_PULL_REFRESH) {
                            refreshState = REFRESHING;
                            updateRefreshState();
                            notifyRefresh();
                            LogUtils.debug("listview", "由松开刷新状态，到done状态");
                        }
                    }
                    // Reset on every UP, whatever the state, so the next gesture takes a new
                    // anchor.
                    pullDownStarted = false;
                    needsArrowFlip = false;
                    break;

            }
        }
        // Mirror of the refresh stage for upward drags, measured as startY - tempY. Active only
        // after setonLoadMoreListener.
        if (loadMoreEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (atListBottom && !pullUpStarted) {
                        pullUpStarted = true;
                        startY = (int) ev.getY();
                        LogUtils.debug("listview", "在down时候记录当前位置‘");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) ev.getY();
                    if (!pullUpStarted && atListBottom) {
                        LogUtils.debug("listview", "在move时候记录下位置");
                        pullUpStarted = true;
                        startY = tempY;
                    }

                    if (loadMoreState != LOADING && pullUpStarted && loadMoreState != NO_MORE) {
                        if (loadMoreState == RELEASE_LOAD_REFRESH) {
                            // Keeps the last position, the footer, in view while pulling up.
                            setSelection(totalItemCount);
                            if (((startY - tempY) / 3 < footerHeight) && (startY - tempY) > 0) {
                                loadMoreState = PULL_TO_LOAD_REFRESH;
                                updateFooterState();
                                LogUtils.debug("listview", "由松开刷新状态转变到下拉刷新状态");
                            } else if (startY - tempY <= 0) {
                                loadMoreState = NONE_LOAD_REFRESH;
                                updateFooterState();
                                LogUtils.debug("listview", "由松开刷新状态转变到done状态");
                            }
                        }

                        if (loadMoreState == PULL_TO_LOAD_REFRESH) {
                            setSelection(totalItemCount);
                            // Example: with footerHeight 120, an upward drag of 360 px gives 120
                            // and switches to RELEASE_LOAD_REFRESH.
                            if ((startY - tempY) / 3 >= footerHeight) {
                                loadMoreState = RELEASE_LOAD_REFRESH;
                                needsArrowFlip = true;
                                updateFooterState();
                                LogUtils.debug("listview", "由done或者下拉刷新状态转变到松开刷新");
                            } else if (startY - tempY <= 0) {
                                loadMoreState = NONE_LOAD_REFRESH;
                                updateFooterState();
                                LogUtils.debug("listview", "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }

                        if (loadMoreState == NONE_LOAD_REFRESH) {
                            // Unlike the refresh stage, this also requires that the list is still
                            // at its bottom.
                            if (startY - tempY > 0 && atListBottom) {
                                loadMoreState = PULL_TO_LOAD_REFRESH;
                                updateFooterState();
                            }
                        }

                        if (loadMoreState == PULL_TO_LOAD_REFRESH) {
                            // Bottom padding grows from -footerHeight toward 0. In the release
                            // state it is held at 0 and, unlike the header, does not grow further.
                            footerView.setPadding(0, 0, 0, (-1 * footerHeight)
                                    + (startY - tempY) / 3);
                        }
                        if (loadMoreState == RELEASE_LOAD_REFRESH) {
                            footerView.setPadding(0, 0, 0, 0);
                        }

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release past the threshold moves to LOADING and calls onLoadMore. NO_MORE
                    // blocks both the move and release handling.
                    if (loadMoreState != LOADING && loadMoreState != NO_MORE) {
                        if (loadMoreState == PULL_TO_LOAD_REFRESH) {
                            loadMoreState = NONE_LOAD_REFRESH;
                            updateFooterState();
                            LogUtils.debug("listview", "由下拉刷新状态，到done状态");
                        }

                        if (loadMoreState == RELEASE_LOAD_REFRESH) {
                            loadMoreState = LOADING;
                            updateFooterState();
                            notifyLoadMore();
                            LogUtils.debug("listview", "由松开刷新状态，到done状态");
                        }
                    }
                    pullUpStarted = false;
                    needsArrowFlip = false;
                    break;
            }
        }

        // While this branch is active, every event is consumed, so the list does not scroll. On
        // UP, horizontal velocity beyond 600 px/s flings the row off in that direction; a slower
        // release is left to settleSwipe.
        if (isSwiping && swipePosition != INVALID_POSITION) {
            trackVelocity(ev);
            int action = ev.getAction();
            int x = (int) ev.getX();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    int velocityX = getScrollVelocity();
                    if (velocityX > 600) {
                        animateRemoveRight();
                    } else if (velocityX < -600) {
                        animateRemoveLeft();
                    } else {
                        settleSwipe();
                    }
                    recycleVelocityTracker();
                    isSwiping = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The delta is measured from the previous MOVE, so scrolling adds up step by
                    // step. A finger moving left gives a positive delta, which raises scrollX and
                    // moves the row content left with the finger.
                    int deltaX = touchDownX - x;
                    touchDownX = x;
                    swipeItemView.scrollBy(deltaX, 0);
                    break;
            }
            return true;
        }

        // Anything not consumed above gets normal list scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException when the adapter does not implement GroupStateAdapter.
        this.groupAdapter = (GroupStateAdapter) adapter;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }

    /**
     * Toggles from the adapter's recorded state, not from isGroupExpanded, so that record has to
     * match the list. Returning true stops the list's own toggle, so the group does not flip
     * twice. If the state is neither constant, nothing changes, but the click is still consumed.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        if (groupAdapter.getGroupState(groupPosition) == GroupStateAdapter.GROUPSTATE_COLLAPSED) {
            groupAdapter.setGroupState(groupPosition, GroupStateAdapter.GROUPSTATE_EXPANDED);
            parent.expandGroup(groupPosition);
        } else if (groupAdapter.getGroupState(groupPosition) == GroupStateAdapter.GROUPSTATE_EXPANDED) {
            groupAdapter.setGroupState(groupPosition, GroupStateAdapter.GROUPSTATE_COLLAPSED);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pinned header is measured with the list's own specs, and its size is cached for
        // layout and hit testing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Looks up the group and child of the first visible row, the same way onScroll does.
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        int childPos = ExpandableListView.getPackedPositionChild(pos);

        // With no adapter, state equals lastHeaderState and the full layout is skipped.
        int state = (groupAdapter != null) ? groupAdapter.getHeaderState(groupPos, childPos) : lastHeaderState;
        if ((headerView != null) && (groupAdapter != null) && (state != lastHeaderState)) {
            lastHeaderState = state;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        //能走到这里，说明也已经走了onMeasure(...)方法，此时就可以更新当前的头部信息了
        LogUtils.info("onLayout", "I am onLayout!");

        // Runs on every layout pass, so the header follows the rows after data or size changes.
        updateHeader(groupPos, childPos);
    }

    /**
     * 更新固定在ListView最上方的头部布局
     */
    public void updateHeader(int groupPosition, int childPosition) {
        // Returns early with no pinned view, no adapter, or zero groups.
        if (headerView == null || groupAdapter == null
                || ((ExpandableListAdapter) groupAdapter).getGroupCount() == 0) {
            return;
        }
        // -1 means the first visible row is a list header, such as the refresh header, so group 0
        // is shown.
        if (groupPosition == -1) {
            groupPosition += 1;
        }

        // GONE stops drawing. VISIBLE fills the header at full opacity and puts it at the top.
        // PUSHED_UP slides it up by the amount the first row's bottom lies above the header
        // height. Any other value leaves headerVisible unchanged.
        int state = groupAdapter.getHeaderState(groupPosition, childPosition);
        switch (state) {
            case GroupStateAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case GroupStateAdapter.PINNED_HEADER_VISIBLE:
                groupAdapter.configureHeader(headerView, groupPosition,
                        childPosition, 255);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case GroupStateAdapter.PINNED_HEADER_PUSHED_UP:
                if (headerView != null) {
                    View firstView = getChildAt(0);
                    int bottom = firstView.getBottom();
                    // This local holds the laid-out height and shadows the field; the layout call
                    // below uses the measured field. Example: height 100 and first row bottom 40
                    // give y = -60 and alpha = 255*40/100 = 102, so the header occupies -60 to 40.
                    int headerHeight = headerView.getHeight();
                    int y;
                    int alpha;
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        alpha = 255 * (headerHeight + y) / headerHeight;
                    } else {
                        y = 0;
                        alpha = 255;
                    }
                    groupAdapter.configureHeader(headerView, groupPosition,
                            childPosition, alpha);
                    if (headerView.getTop() != y) {
                        headerView.layout(0, y, headerWidth, this.headerHeight + y);
                    }
                    headerVisible = true;
                }
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so it sits on top; as it is not a child, this call is the only
        // place it is painted.
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Re-evaluates the pinned header on every scroll callback.
        long pos = getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        int childPos = ExpandableListView.getPackedPositionChild(pos);
        //一直调用updateHeader(...)
        updateHeader(groupPos, childPos);

        this.firstVisiblePosition = firstVisibleItem;
        this.totalItemCount = totalItemCount;
        // The counts include the refresh header and footer views. Example: first 10, visible 8,
        // total 18 gives 10 + 8 = 18, so the list is at its bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            atListBottom = true;
        } else {
            atListBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The refresh header is inflated without a parent and measured by hand, because it has not
     * been laid out yet. It is hidden by a top padding equal to minus its height. The footer is
     * hidden the same way with bottom padding. Both are added as non-selectable list items.
     */
    private void initHeaderFooter(Context context) {
        this.setCacheColorHint(context.getResources().getColor(R.color.color_transparent));
        inflater = LayoutInflater.from(context);
        refreshHeaderView = (LinearLayout) inflater.inflate(
                R.layout.view_exlistviewhead, null);
        refreshArrow = (ImageView) refreshHeaderView
                .findViewById(R.id.head_arrowImageView);
        refreshArrow.setMinimumWidth(70);
        refreshArrow.setMinimumHeight(50);
        refreshProgress = (ProgressBar) refreshHeaderView
                .findViewById(R.id.head_progressBar);
        refreshTipsText = (TextView) refreshHeaderView
                .findViewById(R.id.head_tipsTextView);
        measureView(refreshHeaderView);
        refreshHeaderHeight = refreshHeaderView.getMeasuredHeight();
        refreshHeaderView.setPadding(0, -1 * refreshHeaderHeight, 0, 0);
        refreshHeaderView.invalidate();

        // footer for bottom
        footerView = (LinearLayout) inflater.inflate(
                R.layout.view_exlv_loadmore_footer, this, false);
        footerText = (TextView) footerView.findViewById(R.id.loadmore_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.loadmore_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, 0, 0, -1 * footerHeight);
        footerView.invalidate();
        addHeaderView(refreshHeaderView, null, false);
        addFooterView(footerView, null, false);

        setOnScrollListener(this);

        // 箭头向上的动画，箭头由向下变为向上
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Linear rotations around the arrow's center: 250 ms to point up, 200 ms to point back
        // down.
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        // 箭头向下的动画，箭头由向上变为向下
        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        refreshState = NONE_PULL_REFRESH;
        loadMoreState = NONE_LOAD_REFRESH;
        // Both features stay off until their listener setter is called.
        refreshEnabled = false;
        loadMoreEnabled = false;

    }

    // 根据状态更新底部加载提示的文字和进度条
    private void updateFooterState() {
        // Sets the footer's text and progress bar for loadMoreState. NONE also re-hides the
        // footer, and NO_MORE has no case, so it leaves the footer as it is. onTouchEvent sets the
        // padding while the user is dragging.
        switch (loadMoreState) {
            case RELEASE_LOAD_REFRESH:
                footerProgress.setVisibility(View.INVISIBLE);
                footerText.setText("松开加载");
                LogUtils.debug("listview", "当前状态，松开刷新");
                break;
            case PULL_TO_LOAD_REFRESH:
                footerProgress.setVisibility(View.INVISIBLE);
                footerText.setText("上拉加载更多");
                break;
            case LOADING:
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText("正在加载，请稍候...");
                LogUtils.debug("listview", "当前状态,松开加载...");
                break;
            case NONE_LOAD_REFRESH:
                footerProgress.setVisibility(View.INVISIBLE);
                footerText.setText("加载更多");
                footerView.setPadding(0, 0, 0, -1 * footerHeight);
                break;
        }
    }

    // 根据状态来更新箭头指向方向，文字显示以及图片动画
    private void updateRefreshState() {
        // RELEASE flips the arrow up. PULL flips it back down only when coming from RELEASE,
        // through needsArrowFlip. REFRESHING shows the whole header with the spinner. NONE hides
        // the header again and restores the pinned header.
        switch (refreshState) {
            case RELEASE_PULL_REFRESH:
                refreshArrow.setVisibility(View.VISIBLE);
                refreshProgress.setVisibility(View.GONE);
                refreshTipsText.setVisibility(View.VISIBLE);
                refreshArrow.clearAnimation();
                refreshArrow.startAnimation(flipUpAnimation);
                refreshTipsText.setText("松开刷新");
                LogUtils.debug("listview", "当前状态，松开刷新");
                break;
            case PULL_TO_REFRESH:

                // Same collapse of the pinned header as in onTouchEvent, when one has been
                // set through setHeaderView.
                if (headerView != null) {
                    // Laid out at zero size so it does not cover the refresh header.
                    headerView.layout(0, 0, 0, 0);
                }
                refreshProgress.setVisibility(View.GONE);
                refreshTipsText.setVisibility(View.VISIBLE);
                refreshArrow.clearAnimation();
                refreshArrow.setVisibility(View.VISIBLE);

                if (needsArrowFlip) {
                    needsArrowFlip = false;
                    refreshArrow.clearAnimation();
                    refreshArrow.startAnimation(flipDownAnimation);
                    refreshTipsText.setText("下拉刷新");
                } else {
                    refreshTipsText.setText("下拉刷新");
                }
                LogUtils.debug("listview", "当前状态，下拉刷新");
                break;
            case REFRESHING:

                refreshHeaderView.setPadding(0, 0, 0, 0);
                refreshProgress.setVisibility(View.VISIBLE);
                refreshArrow.clearAnimation();
                refreshArrow.setVisibility(View.GONE);
                refreshTipsText.setText("正在加载...");
                LogUtils.debug("listview", "正在加载...");
                break;
            case NONE_PULL_REFRESH:
                refreshHeaderView.setPadding(0, -1 * refreshHeaderHeight, 0, 0);
                resetHeaderLayout();
                refreshProgress.setVisibility(View.GONE);
                refreshArrow.clearAnimation();
                // Resets the arrow image after any rotation, since clearAnimation drops the
                // filled-after angle.
                refreshArrow.setImageResource(R.drawable.pull_refresh_pull_arrow_down);
                refreshTipsText.setText("下拉刷新");
                LogUtils.debug("listview", "当前状态，done");
                break;
        }
    }

    /**
     * Undoes the zero-size layout applied while pulling, using the size from onMeasure.
     */
    private void resetHeaderLayout() {
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
    }

    /**
     * Measures a view that is not yet attached. A parent spec of 0 is UNSPECIFIED mode with size
     * 0. A positive layout height is used exactly; WRAP_CONTENT or MATCH_PARENT measure to
     * content. Example: height 120 gives EXACTLY 120, and WRAP_CONTENT gives UNSPECIFIED.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setViewPager(ViewPager view) {
    }

    /**
     * Contract for the list's adapter. It keeps a per-group expanded or collapsed record that
     * clicks and header taps read and update. It answers one of the PINNED_HEADER_* values for a
     * row, and fills the header view with an alpha from 0 to 255.
     */
    public interface GroupStateAdapter {
        /**
         * 组的状态已经展开
         */
        public static final int GROUPSTATE_EXPANDED = 1;

        /**
         * 组的状态已经收缩
         */
        public static final int GROUPSTATE_COLLAPSED = 0;

        /**
         * 头部状态不显示
         */
        int PINNED_HEADER_GONE = 0;
        /**
         * 头部状态可见
         */
        int PINNED_HEADER_VISIBLE = 1;
        /**
         * 头部状态正被推出界面
         */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * 判断何种状态时该显示头部
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * 根据你提供的头部view和groupPosition， childPosition来配置头部信息
         */
        void configureHeader(View header, int groupPosition, int childPosition,
                             int alpha);

        /**
         * Called right after expandGroup or collapseGroup, so the record follows the list.
         */
        void setGroupState(int position, int status);

        int getGroupState(int position);
    }

    /**
     * super still sees the event, so the list's own tracking keeps working, but its result is
     * ignored. The gesture detector's answer decides interception, so vertical-dominant drags are
     * taken from the children.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Distances are from the previous scroll event. Equal sizes count as vertical.
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

    }

    // ------------------滑动删除
    private int touchDownX;
    private int touchDownY;
    /**
     * Flat list position under the finger at DOWN, and the row view showing it.
     */
    private int swipePosition;
    private View swipeItemView;
    private int touchSlop;
    /**
     * Obtained lazily by trackVelocity and recycled on UP.
     */
    private VelocityTracker velocityTracker;
    /**
     * Drives the slide-off animation through computeScroll.
     */
    private Scroller scroller;
    private OnRemoveListener removeListener;
    private int screenWidth;
    /**
     * Set when a slide starts and reported with the position when it ends.
     */
    private RemoveDirection removeDirection;
    private GestureDetector gestureDetector;

    public enum RemoveDirection {
        RIGHT, LEFT;
    }

    /**
     * Called once the slide ends, after the row's scroll has been reset to 0.
     */
    public interface OnRemoveListener {

        void onRemove(RemoveDirection direction, int position);
    }

    public void setOnRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts velocity tracking for the gesture.
                trackVelocity(event);

                // 上一次的滑动还未结束
                if (!scroller.isFinished()) {
                    // While a slide is still running, a new DOWN does not pick another row, so
                    // swipeItemView stays on the row that is animating.
                    return super.dispatchTouchEvent(event);
                }

                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // 根据x，y来PointToPosition，找到该点所在item的位置标号
                swipePosition = pointToPosition(touchDownX, touchDownY);

                if (swipePosition == INVALID_POSITION) {
                    // 此区域无item
                    return super.dispatchTouchEvent(event);
                }

                // 根据手指所落在的item的位置标号，来获取该item所在的View
                swipeItemView = getChildAt(swipePosition - getFirstVisiblePosition());
                break;

            case MotionEvent.ACTION_UP:
                // 手指离开，回收VelocityTracker
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_MOVE:
                if (Math.abs(getScrollVelocity()) <= 600
                        && Math.abs(event.getX() - touchDownX) > touchSlop) {
                    float dy = Math.abs(event.getY() - touchDownY);
                    int direction = dy < touchSlop ? -1 : (dy == touchSlop ? 0 : 1);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Remaining distance to scrollX = -screenWidth, with a duration of 1 ms per pixel. Example:
     * width 1080 and scrollX -200 give deltaX 880, from -200 to -1080 over 880 ms.
     */
    private void animateRemoveRight() {
        this.removeDirection = RemoveDirection.RIGHT;

        // 滑出屏幕还需移动的距离
        int deltaX = screenWidth + swipeItemView.getScrollX();
        scroller.startScroll(swipeItemView.getScrollX(), 0, -deltaX, 0, Math.abs(deltaX));
        postInvalidate();
    }

    private void animateRemoveLeft() {
        this.removeDirection = RemoveDirection.LEFT;

        // 滑出屏幕还需移动的距离
        int deltaX = screenWidth - swipeItemView.getScrollX();
        scroller.startScroll(swipeItemView.getScrollX(), 0, deltaX, 0, Math.abs(deltaX));
        postInvalidate();
    }

    private void settleSwipe() {
        // The threshold is a third of the screen. Example: with width 1080 it is 360, so scrollX
        // 400 slides left, -400 slides right, and 100 snaps back at once with no animation.
        if (swipeItemView.getScrollX() >= screenWidth / 3) {
            // 超过屏幕宽度的1/3才可以删除
            animateRemoveLeft();
        } else if (swipeItemView.getScrollX() <= -screenWidth / 3) {
            animateRemoveRight();
        } else {
            // 反向移动回去
            swipeItemView.scrollTo(0, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position to the row and asks for another frame. The
        // call that reaches the end still returns true and marks the scroller finished, so removal
        // is reported exactly once.
        if (scroller.computeScrollOffset()) {
            swipeItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            if (scroller.isFinished()) {
                if (removeListener == null) {
                    // A listener must be set through setOnRemoveListener before any slide
                    // finishes.
                    throw new NullPointerException("RemoveListener is null, we should called setRemoveListener()");
                }

                swipeItemView.scrollTo(0, 0);
                removeListener.onRemove(removeDirection, swipePosition);
            }
        }
    }

    private void trackVelocity(MotionEvent event) {
        // Lazily obtains a tracker, so tracking can restart after recycleVelocityTracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Nulling the field lets the next trackVelocity obtain a fresh tracker.
            velocityTracker = null;
        }
    }

    private int getScrollVelocity() {
        // Units of 1000 give pixels per second; positive means the finger is moving right.
        // Requires a live tracker.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    /**
     * 定义下拉刷新接口
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * 定义上拉加载更多接口
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }


    /**
     * 设置下拉刷新监听
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Setting the listener turns pull-down on; this class has no path to turn it off.
        refreshEnabled = true;
    }

    private void notifyRefresh() {
        // Ignored without a listener, but the header still stays in REFRESHING until completion is
        // signalled.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void notifyLoadMore() {
        // Public, so a caller can also start a load directly; the footer state is not changed
        // here.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 下拉刷新完成: the refresh header hides again and the next pull refreshes.
     */
    public void onPullDownRefreshComplete() {
        // Until this is called the state stays REFRESHING and pull moves are ignored, apart from
        // the cancel in onTouchEvent.
        refreshState = NONE_PULL_REFRESH;
        updateRefreshState();
    }

    /**
     * 上拉加载完成: the footer hides again and the next pull-up loads.
     */
    public void onPullUpRefreshComplete() {
        // Until this is called the state stays LOADING and upward pulls are ignored.
        loadMoreState = NONE_LOAD_REFRESH;
        updateFooterState();
    }

    /**
     * 设置上拉加载更多监听
     */
    public void setonLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        // Setting the listener turns pull-up loading on.
        loadMoreEnabled = true;
    }
}
