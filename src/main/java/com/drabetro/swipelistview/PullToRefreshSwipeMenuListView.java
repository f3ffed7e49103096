/*
 * Adds pull-to-refresh, load-more and swipe menus to a ListView. Touches grow a header whose inner
 * height follows the finger while the list is at its top. On release, a header taller than
 * refreshHeight enters the refreshing state and calls onRefresh; a shorter one collapses.
 * Load-more starts from a footer tap or when scrolling stops on the last position. The caller ends
 * these with stopRefresh or stopLoadMore. setMenuCreator must come before setAdapter, because
 * setAdapter decides whether rows are wrapped and each SwipeRow calls the creator when it is
 * built.
 */
package com.drabetro.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.drabetro.swipelistview.pulltorefresh.interfaces.XListViewListener;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenu;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenuItem;
import com.drabetro.swipelistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.drabetro.swipelistview.swipemenu.interfaces.SwipeMenuCreator;

/**
 * A list whose rows reveal a menu of buttons when swiped to the left, refreshed by pulling its
 * top down and extended by scrolling to its end (or tapping its footer).
 */
public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    /** Finger distance / FRICTION = header height. */
    private static final float FRICTION = 2f;

    private XListViewListener listener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private TextView headerHint;
    private TextView headerTime;
    private LinearLayout headerContent;
    private TextView footerView;
    /**
     * Header height in pixels past which a release triggers a refresh; the header is held at this
     * height while refreshing.
     */
    private int refreshHeight;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    /**
     * True from the start of a load-more until stopLoadMore; while set, no further load is
     * started.
     */
    private boolean loading;
    private boolean hasMoreData = true;
    /**
     * Raw screen Y of the previous touch event; -1 between gestures.
     */
    private float lastY = -1;

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // dp converts density-independent pixels, so on a density-2 screen this is 120 px.
        refreshHeight = dp(60);
        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerTime = new TextView(context);
        headerTime.setVisibility(GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        // Only headerContent's height changes, starting at 0, so the header takes no space until
        // it is pulled.
        header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Passing false makes the header row unselectable, so it cannot be clicked as an item.
        addHeaderView(header, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, dp(12), 0, dp(12));
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer starts hidden and only appears through setPullLoadEnable(true).
        addFooterView(footerView, null, false);
        // The list listens to its own scrolling; a later setOnScrollListener call would replace
        // this and end load-more on scroll.
        super.setOnScrollListener(this);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // While a refresh runs, the header stays open until stopRefresh collapses it.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        updateFooter();
    }

    /**
     * With false, the footer says there is nothing more and no further page is asked for.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        updateFooter();
    }

    /** The time of the last refresh, shown in the header. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
        headerTime.setVisibility(time == null || time.isEmpty() ? GONE : VISIBLE);
    }

    public void stopRefresh() {
        // The call does nothing unless a refresh is running.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            updateFooter();
        }
    }

    private void updateFooter() {
        footerView.setText(loading ? "正在加载..." : hasMoreData ? "查看更多" : "没有更多了");
    }

    private void startLoadMore() {
        // Each guard blocks a second page: loading is off, one is already running, a refresh is
        // running, or setHasMoreData(false) was called. Starting a refresh does not check loading.
        if (!pullLoadEnabled || loading || refreshing || !hasMoreData) {
            return;
        }
        // loading is set before the callback, so triggers that repeat before stopLoadMore are
        // ignored. Without stopLoadMore, the footer keeps its loading text.
        loading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Clamps the negative heights that dragging upward produces.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
        if (refreshing) {
            headerHint.setText("正在刷新...");
        } else {
            // With refreshHeight 120 px, a header of 150 px shows the release hint and one of 90
            // px shows the pull hint.
            headerHint.setText(height > refreshHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no prior down sets the baseline here, so its delta is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // Raw coordinates are used because they are screen-based and do not shift as the
                // growing header moves the list's content.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int current = headerContent.getLayoutParams().height;
                // The header only changes at the top of the list and outside a refresh. It grows
                // on downward moves and, once open, also shrinks on upward ones.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || current > 0)) {
                    // Dividing by FRICTION makes the header grow at half the finger's speed: a 100
                    // px drag adds 50 px.
                    setHeaderHeight((int) (current + deltaY / FRICTION));
                    // Once the header is open, the move is consumed so the list does not scroll at
                    // the same time. The first opening move still reaches super.
                    if (current > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                int height = headerContent.getLayoutParams().height;
                if (!refreshing && height > 0) {
                    // pullRefreshEnabled is checked again because refresh may have been disabled
                    // while the header was already open; then the header just collapses.
                    if (pullRefreshEnabled && height > refreshHeight) {
                        // refreshing is set before setHeaderHeight so the hint switches to the
                        // refreshing text.
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this is the footer's position, and
        // reaching it when scrolling stops asks for the next page.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Required by OnScrollListener; only the scroll state is used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows are wrapped only if a menu creator is set at this point. A creator set later
        // affects only the next setAdapter call.
        super.setAdapter(adapter == null || menuCreator == null ? adapter : new SwipeMenuAdapter(adapter));
    }

    /**
     * Puts each row in a horizontal scroller, followed by the buttons of its menu.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused by view type, since getItemViewType is delegated. A new row
            // has no content, so the inner adapter gets null as its convertView.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            // The row's previous content is handed back to the inner adapter so that it can
            // recycle it.
            View content = adapter.getView(position, row.content, parent);
            row.bind(content, position);
            return row;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    /**
     * A row: the adapter's view at the list's width, then the menu buttons; swiping snaps open
     * (menu shown) or shut.
     */
    private class SwipeRow extends HorizontalScrollView {
        private final LinearLayout inner;
        private final LinearLayout menuLayout;
        private final SwipeMenu menu;
        private View content;
        private int position;

        SwipeRow(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            inner = new LinearLayout(context);
            inner.setOrientation(LinearLayout.HORIZONTAL);
            addView(inner);
            menu = new SwipeMenu(context);
            // Each row builds its own menu from the creator, so all rows show the same buttons.
            menuCreator.create(menu);
            menuLayout = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row closes before the listener runs, so the menu is already hidden
                        // when the item is acted on.
                        smoothScrollTo(0, 0);
                        if (menuItemClickListener != null) {
                            // position is the adapter position last given to bind, excluding
                            // header rows.
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuLayout.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        void bind(View view, int position) {
            this.position = position;
            // The layout is rebuilt only when the inner adapter returns a different view; a reused
            // view keeps its width and listener.
            if (content != view) {
                inner.removeAllViews();
                content = view;
                // The content is as wide as the list, so the menu sits off-screen to the right
                // until the row is swiped. Before layout the width is 0, so the screen width is
                // used instead.
                int width = PullToRefreshSwipeMenuListView.this.getWidth();
                if (width <= 0) {
                    width = getResources().getDisplayMetrics().widthPixels;
                }
                inner.addView(content, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                inner.addView(menuLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // This replaces any click listener the adapter set on its view. It passes taps to
                // the list's item click, adding the header count: adapter position 0 becomes list
                // position 1.
                content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int listPosition = SwipeRow.this.position + getHeaderViewsCount();
                        performItemClick(SwipeRow.this, listPosition, getItemIdAtPosition(listPosition));
                    }
                });
            }
            // Every bind closes the row, so a recycled row never shows the menu of the item it
            // held before.
            scrollTo(0, 0);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int menuWidth = menuLayout.getWidth();
                // The row snaps to the nearer end: with a 200 px menu, a scroll of 120 px opens it
                // fully and one of 80 px closes it.
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                return true;
            }
            return handled;
        }
    }
}
