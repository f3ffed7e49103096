/*
 * Stand-in for the cube load-more views (LoadMoreListViewContainer): a vertical LinearLayout that
 * holds a ListView (its first ListView child, as inflated from a layout) and asks its
 * LoadMoreHandler for the next page when the list shows its last row.
 * - Nothing is loaded until loadMoreFinish(emptyResult, hasMore) has said there is more: a load
 *   starts when the list (with at least one row of the adapter) shows its last row, there is more
 *   and no load is running; the handler is called just after (posted), not inside the list's
 *   layout. isLoading() is true from then until loadMoreFinish or loadMoreError.
 * - After loadMoreError the next load waits for the user to scroll the list or tap the footer.
 * - useDefaultFooter() adds a footer text row to the list (not an item: no item click): "加载中..."
 *   while loading, the error message (or "加载失败") after an error, and when there is no more
 *   "暂无数据" for an empty result or "没有更多了" otherwise; hidden before the first answer and
 *   while there is more (the next load then starts by itself). Tapping it after an error starts
 *   the load again.
 */
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ListView listView;
    private TextView footer;
    private LoadMoreHandler handler;

    private boolean answered;
    private boolean loading;
    private boolean hasMore;
    private boolean emptyResult;
    private boolean error;
    private String errorMessage;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachTo(findListView(this));
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    public void useDefaultFooter() {
        if (footer != null || listView == null) {
            return;
        }
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && error) {
                    error = false;
                    startLoading();
                }
            }
        });
        listView.addFooterView(footer, null, false);
        showState();
    }

    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        answered = true;
        loading = false;
        error = false;
        this.emptyResult = emptyResult;
        this.hasMore = hasMore;
        showState();
    }

    public void loadMoreError(int errorCode, String errorMessage) {
        answered = true;
        loading = false;
        error = true;
        this.errorMessage = errorMessage;
        showState();
    }

    public boolean isLoading() {
        return loading;
    }

    private void attachTo(ListView list) {
        listView = list;
        if (listView == null) {
            return;
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    // The user scrolls again: a failed load may be tried again.
                    error = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount && hasAdapterRows()) {
                    onReachEnd();
                }
            }
        });
    }

    private boolean hasAdapterRows() {
        return listView.getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
    }

    private void onReachEnd() {
        if (!loading && hasMore && !error) {
            startLoading();
        }
    }

    private void startLoading() {
        loading = true;
        showState();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onLoadMore(LoadMoreListViewContainer.this);
                }
            }
        });
    }

    private void showState() {
        if (footer == null) {
            return;
        }
        String text;
        if (loading) {
            text = "加载中...";
        } else if (error) {
            text = TextUtils.isEmpty(errorMessage) ? "加载失败" : errorMessage;
        } else if (!answered || hasMore) {
            text = null;
        } else if (emptyResult) {
            text = "暂无数据";
        } else {
            text = "没有更多了";
        }
        footer.setText(text);
        footer.setVisibility(text == null ? GONE : VISIBLE);
    }

    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
