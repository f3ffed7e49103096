/*
 * Shows topics as a sectioned list with pinned headers: each TopicItem is one section, and the
 * rows under it are that topic's news list. Rows are drawn by a shared MyNewsItemViewAdapter, and
 * headers show the topic name. When only one topic is present, its header is an empty View, so the
 * list reads as a plain news list.
 */
package com.ralrelin.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.news.TopicItem;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class NewsTopicAdapter extends SectionedBaseAdapter {

	private List<TopicItem> mTopicItems = new ArrayList<TopicItem>();
	private MyNewsItemViewAdapter myNewsItemViewAdapter;

	public NewsTopicAdapter(Context context) {
		myNewsItemViewAdapter = new MyNewsItemViewAdapter(context);
	}

	public void setData(List<TopicItem> TopicItems) {
		// Copies into mTopicItems so the caller's list can change without affecting the adapter; a
		// null argument makes addAll throw a NullPointerException.
		mTopicItems.clear();
		mTopicItems.addAll(TopicItems);
		notifyDataSetChanged();
	}

	public void addData(List<TopicItem> TopicItems) {
		mTopicItems.addAll(TopicItems);
		notifyDataSetChanged();
	}
	
	public TopicItem getSectionItem(int section) {
		return mTopicItems.get(section);
	}

	@Override
	public NewsItem getItem(int section, int position) {
		// Assumes every topic has a non-null news list; the same holds for getCountForSection.
		return mTopicItems.get(section).getNewsList().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public int getSectionCount() {
		return mTopicItems.size();
	}

	@Override
	public int getCountForSection(int section) {
		return mTopicItems.get(section).getNewsList().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		NewsItem info = getItem(section, position);
		return myNewsItemViewAdapter.getView(info, convertView, parent);
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		View view;
		// a single section gets an empty header
		if (getSectionCount() == 1) {
			// A bare View has no content, which hides the header when there is only one section.
			view = new View(parent.getContext());
		} else {
			SectionHolder holder = null;
			if (convertView != null) {
				// A recycled view without a SectionHolder tag, such as the blank View above, gets
				// a freshly inflated header instead.
				holder = (SectionHolder) convertView.getTag();
			}
			if (holder == null) {
				holder = new SectionHolder();
				LayoutInflater inflator = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflator.inflate(
						R.layout.layout_topic_section_header, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.tv_list_header_title);
				convertView.setTag(holder);
			}
			TopicItem item = getSectionItem(section);
			holder.title.setText(item.getName());
			view = convertView;
		}
		return view;
	}
	
	private class SectionHolder{
		public TextView title;
	}

}
