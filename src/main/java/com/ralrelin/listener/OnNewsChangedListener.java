/*
 * Receiver for news item lists: replace them, append to them, clear them, or update one item's
 * view by position.
 */
package com.ralrelin.listener;

import android.view.View;

import com.ralrelin.model.news.NewsItem;

import java.util.List;

public interface OnNewsChangedListener {
	void setData(List<NewsItem> listNews);
	void addData(List<NewsItem> listNews);
	void clearData();
	void changeItemView(int pos, View view);
}
