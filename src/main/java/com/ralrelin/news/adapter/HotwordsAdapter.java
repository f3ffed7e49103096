/*
 * Shows a flat list of hot search words two per row and reports a tapped word to the
 * SearchInterface given at construction. Row position p maps to list indexes 2p and 2p+1. Each
 * TextView carries its word as its tag, and the adapter itself is the single click listener that
 * reads the tag back. setData and addData modify the caller's list in place rather than a copy.
 */
package com.ralrelin.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelin.newsclient.R;
import com.tencent.open.utils.Util;

import java.util.List;

public class HotwordsAdapter extends BaseAdapter implements
		View.OnClickListener {
	private List<String> list;
	private Context mContext;
	private SearchInterface searchInterface;

	public HotwordsAdapter(Context mContext,List<String> list,SearchInterface searchInterface){
		this.searchInterface = searchInterface;
		this.mContext = mContext;
		this.list = list;
	}

	public void setData(List<String> newList) {
		list.clear();
		list.addAll(newList);
		notifyDataSetChanged();
	}
	public void addData(List<String> newList) {
		list.addAll(newList);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Row count rounds up: 5 words give (5+1)/2 = 3 rows, the last showing only word index 4.
		return list==null?0:(list.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the left-hand word of the row.
		return list.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String text1 = list.get(position * 2);
		ViewHolder holder = null;
		// Listeners are attached once when the row is inflated; the tag is refreshed on every bind
		// below, so a recycled view reports the word it now shows.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_search_hottext, null);
			holder = new ViewHolder();
			holder.textView1 = (TextView) convertView
					.findViewById(R.id.item_search_text1);
			holder.textView1.setTag(text1);
			holder.textView1.setOnClickListener(this);
			holder.textView2 = (TextView) convertView
					.findViewById(R.id.item_search_text2);
			holder.textView2.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView1.setText(text1);
		holder.textView1.setTag(text1);
		// 每行显示两个热词，奇数个时最后一行只显示一个
		if (list.size() == position * 2 + 1) {
			// INVISIBLE keeps the second slot's space so the first word stays in place.
			holder.textView2.setVisibility(View.INVISIBLE);
		} else if (list.size() > position * 2 + 1) {
			// Visibility is set back to VISIBLE because the recycled view may have been an odd
			// last row with its second slot hidden.
			holder.textView2.setVisibility(android.view.View.VISIBLE);
			holder.textView2.setText(list.get(position * 2 + 1));
			holder.textView2.setTag(list.get(position * 2 + 1));
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Reads the word stored as the tag during getView; it is passed on only if non-empty.
		String text = (String) v.getTag();

		if (!Util.isEmpty(text)) {
			searchInterface.srarchText(text);
		}
	}

	public class ViewHolder {
		private TextView textView1;
		private TextView textView2;
	}

	public interface SearchInterface {
		void srarchText(String text);
	}
}
