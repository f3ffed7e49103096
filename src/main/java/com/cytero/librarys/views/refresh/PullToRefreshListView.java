/*
 * Wraps a ListView in the pull-to-refresh base: pulling down at the top refreshes, and with scroll
 * loading on, an idle scroll that shows the last row starts a load. The base gets the list from
 * createRefreshableView and asks isReadyForPullDown and isReadyForPullUp whether a pull may begin.
 * This view registers itself as the list's scroll listener and passes every event on to the
 * listener given through setOnScrollListener. The loadMoreFooter row and the hasMoreData flag are
 * shared by the footer toggle, setHasMoreData, the scroll callback and the completion methods,
 * which move the footer between RESET, REFRESHING and NO_MORE_DATA.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView: pull down to refresh; with scroll loading enabled, reaching the end of the
 * list loads more and shows a footer row while loading.
 */
public class PullToRefreshListView extends PullToRefreshBases<ListView> implements AbsListView.OnScrollListener {

    /**
     * Set by createRefreshableView and read everywhere else in this class without a null check.
     */
    private ListView listView;
    private LoadingLayout loadMoreFooter;
    /**
     * Guards addFooterView, so turning scroll loading on again does not add a second footer row;
     * turning it off only hides the row.
     */
    private boolean footerAdded;
    /**
     * Starts true; setHasMoreData(false) clears it, and onScrollStateChanged then starts no
     * further loads.
     */
    private boolean hasMoreData = true;
    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loading by a pull-up gesture is off; loading more comes from scrolling once
        // setScrollLoadEnabled(true) is called.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        listView = new ListView(context);
        // The list reports to this view. setOnScrollListener stores the caller's listener for
        // forwarding, so the load check keeps running.
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * The list's own scroll events go to this view, which loads more at the end and passes
     * every event on to the listener given here.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            // Created on first enable and reused on every later toggle.
            if (loadMoreFooter == null) {
                loadMoreFooter = createFooterLoadingLayout(getContext(), null);
            }
            if (!footerAdded) {
                // Added as a non-selectable footer with no data object.
                listView.addFooterView(loadMoreFooter, null, false);
                footerAdded = true;
            }
            loadMoreFooter.show(true);
        } else if (loadMoreFooter != null) {
            loadMoreFooter.show(false);
        }
    }

    /**
     * With false, the footers say there is no more data and no further load starts; true
     * allows loading again.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // The list's footer row and the base's footer layout get the same state, so whichever one
        // is showing agrees with the flag.
        ILoadingLayout.State state = hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA;
        if (loadMoreFooter != null) {
            loadMoreFooter.setState(state);
        }
        getFooterLoadingLayout().setState(state);
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Only a footer in REFRESHING, that is a load started by this view, goes back to RESET; a
        // NO_MORE_DATA footer keeps its state.
        if (loadMoreFooter != null && loadMoreFooter.getState() == ILoadingLayout.State.REFRESHING) {
            loadMoreFooter.setState(ILoadingLayout.State.RESET);
        }
    }

    /**
     * The same as doPullRefreshing.
     */
    public void startRefresh(boolean smoothScroll, int delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    /**
     * Ends both a refresh and a load.
     */
    public void completeRefresh() {
        // Both are called, so whichever operation was running gets finished.
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    @Override
    protected boolean isReadyForPullDown() {
        Adapter adapter = listView.getAdapter();
        // An empty list, or one with no child views yet, counts as being at the top, so a pull may
        // start.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // Ready only when row 0 is visible and its top edge is not above the list; a top of -5 px
        // means part of the first row is scrolled off.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // With 10 adapter rows lastPosition is 9; if the last visible position is 7, the end is
        // not reached and the method returns false.
        int lastPosition = adapter.getCount() - 1;
        if (listView.getLastVisiblePosition() < lastPosition) {
            return false;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The last child must fit inside the list's height (bottom minus top): a child bottom of
        // 805 in an 800 px tall list is not ready.
        return last != null && last.getBottom() <= listView.getBottom() - listView.getTop();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only when scrolling settles with the list's last position visible, more
        // data is expected, no load is already running and no pull refresh is in progress. The
        // REFRESHING state set next also keeps further idle events from starting a second load.
        if (isScrollLoadEnabled() && hasMoreData && loadMoreFooter != null
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && loadMoreFooter.getState() != ILoadingLayout.State.REFRESHING
                && !isPullRefreshing()) {
            loadMoreFooter.setState(ILoadingLayout.State.REFRESHING);
            if (getOnRefreshListener() != null) {
                getOnRefreshListener().onPullUpToRefresh(this);
            }
        }
        // Forwarded after the load check, for every scroll state.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
