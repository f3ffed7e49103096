/*
 * Lists the user's comments, each row showing the commented article's title, a name, a time, the
 * comment text and a round avatar image. setData replaces and addData appends to the adapter's own
 * list, and the constructor goes through setData; each change is followed by notifyDataSetChanged.
 * getView reuses rows through a Holder kept in the row's tag, sets all four texts on every call
 * and loads the avatar with a new HttpBitmap.
 */
package com.ralrelin.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.usercenter.MyComment;
import com.ralrelin.newsclient.R;
import com.ralrelin.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MyComment> mCartItems = new ArrayList<MyComment>();

	/**
	 * The given list must be non-null, because setData copies it with addAll.
	 */
	public MyCommentAdapter(Context context, List<MyComment> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		setData(list);
	}

	public void setData(List<MyComment> list) {
		mCartItems.clear();
		mCartItems.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<MyComment> list) {
		mCartItems.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCartItems.size();
	}

	@Override
	public MyComment getItem(int position) {
		return mCartItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyComment item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_my_comment_layout,
					parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_comment_title);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_comment_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_comment_time);
			holder.imgview = (CircleImageView) convertView
					.findViewById(R.id.item_comment_img);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The title gets the 【原文】 ("original text") prefix. Joining the name and time with an
		// empty string turns any value into text, and null becomes "null".
		holder.title.setText("【原文】"+item.getTitle());
		holder.name.setText(item.getName()+"");
		holder.time.setText(item.getTime()+"");
		holder.content.setText(item.getContent());
		HttpBitmap httpbitmap=new HttpBitmap(mContext);
		httpbitmap.display(holder.imgview,item.getImg());
		
		return convertView;
	}

	private class Holder {
		private CircleImageView imgview;
		private TextView title, name,time,content;
	}
}
