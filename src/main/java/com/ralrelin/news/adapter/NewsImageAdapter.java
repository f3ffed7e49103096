/*
 * List adapter for image-style news rows. It keeps its own copy of the NewsItem list, ignores null
 * lists passed to setData and addData, and renders every position through
 * MyNewsItemViewAdapter.getViewForNewsImage. As a result, every row uses the large-image layout
 * whatever the item's style. changeItemView lets the caller gray an on-screen row's title once it
 * is read, without rebinding the row.
 */
package com.ralrelin.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrelin.listener.OnNewsChangedListener;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

public class NewsImageAdapter extends BaseAdapter implements OnNewsChangedListener{

	// 填充数据的list
	private List<NewsItem> mNewsList = new ArrayList<NewsItem>();
	private MyNewsItemViewAdapter myNewsItemViewAdapter;

	public NewsImageAdapter(Context mContext) {
		super();
		// Passes the large loading drawable as the placeholder, matching the full-width image
		// rows.
		myNewsItemViewAdapter = new MyNewsItemViewAdapter(mContext, R.drawable.image_loading_default);
	}

	
	@Override
	public void setData(List<NewsItem> infos) {
		if (infos != null) {
			mNewsList.clear();
			mNewsList.addAll(infos);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void addData(List<NewsItem> infos) {
		if (infos != null) {
			mNewsList.addAll(infos);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void clearData() {
		if (mNewsList != null) {
			mNewsList.clear();
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public void changeItemView(int position, View convertView) {
		NewsItem item = getItem(position);
		myNewsItemViewAdapter.changeItemTitleColor(convertView, item.getTitle(), true);
	}

	@Override
	public int getCount() {
		int count = mNewsList == null ? 0 : mNewsList.size();
		return count;
	}

	@Override
	public NewsItem getItem(int position) {
		// An empty list gives null; a non-empty list with an out-of-range position still throws
		// from List.get.
		if (mNewsList == null || mNewsList.isEmpty()) {
			return null;
		}
		NewsItem item = mNewsList.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItem item = getItem(position);
		return myNewsItemViewAdapter.getViewForNewsImage(item, convertView, parent);
	}
}
