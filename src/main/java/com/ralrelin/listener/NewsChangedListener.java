/*
 * Receiver for combined pager-and-list news data: replace it, append to it, or clear it.
 */
package com.ralrelin.listener;

import com.ralrelin.model.news.PagerAndListNewsInfo;

public interface NewsChangedListener {
	void setData(PagerAndListNewsInfo data);
	
	void addData(PagerAndListNewsInfo data);
	
	void clearData();
}
