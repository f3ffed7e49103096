/*
 * A list that supplies the custom header as its loading layout and keeps a reference to it. That
 * reference lets callers switch the header's hasMore display.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自定义 下拉刷新
 */
public class CustomPullToRefreshListView extends PullToRefreshListView {
	private CustomHeaderLoadingLayout headerLayout;

	public CustomPullToRefreshListView(Context context) {
		super(context);
	}

	public CustomPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context,
			AttributeSet attrs) {
		headerLayout = new CustomHeaderLoadingLayout(context);
		headerLayout.setHasMore(true);
		return headerLayout;
	}

	public void setHasMore(boolean hasMore) {
		// Requires createLoadingLayout to have run first, otherwise headerLayout is still null.
		headerLayout.setHasMore(hasMore);
	}

}
