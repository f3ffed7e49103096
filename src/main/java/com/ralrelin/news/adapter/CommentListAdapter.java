/*
 * Backs a list of user comments. It keeps its own list of CommentItem objects, which the data
 * methods replace, extend or clear, and each of those calls asks the attached list view to redraw.
 * getView inflates one row per comment, caches the row's four child views in a Holder stored as
 * the row's tag, and fills in avatar, nickname, time and body. Every field is reset to a default
 * when the item lacks a value, so a recycled row never keeps the previous comment's content.
 */
package com.ralrelin.news.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.news.CommentItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.RalreLinUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	// 填充数据的list
	private List<CommentItem> mNewsList = new ArrayList<CommentItem>();

	private Context mContext;
	private LayoutInflater mInflater;

	public CommentListAdapter(Context context) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Same setup as the one-argument constructor, then loads infos through setData, so infos must
	 * not be null (addAll throws on null).
	 */
	public CommentListAdapter(Context context, List<CommentItem> infos) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		setData(infos);
	}

	/**
	 * Clears before copying, so the new contents fully replace the old ones; passing the adapter's
	 * own list is not possible because the field is private.
	 */
	public void setData(List<CommentItem> list) {
		mNewsList.clear();
		mNewsList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addData(List<CommentItem> list) {
		mNewsList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addData(CommentItem item) {
		mNewsList.add(item);
		this.notifyDataSetChanged();
	}

	public void clearData() {
		mNewsList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = mNewsList.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		CommentItem item = mNewsList.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot be used to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final CommentItem info = (CommentItem) getItem(position);
		Holder holder;

		// A recycled view is reused only if it carries a Holder tag; otherwise the row is inflated
		// with attachToRoot false, because the list attaches the returned view itself.
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.news_comment_list_item, parent,
					false);
			holder.img = (ImageView) convertView
					.findViewById(R.id.civ_user_photo);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_user_nick);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_comment_content);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 头像
		if (!TextUtils.isEmpty(info.getImg())) {
			HttpBitmap httpBitmap = new HttpBitmap(mContext, R.drawable.portrait_default);
			httpBitmap.displayCircle(holder.img, info.getImg());
		}else{
			// The else branch is needed because a recycled ImageView may still show another user's
			// avatar.
			holder.img.setImageResource(R.drawable.portrait_default);
		}
		// 昵称
		if (!TextUtils.isEmpty(info.getNick())) {
			// Nickname and content are parsed as HTML, so markup in them renders as styled text
			// instead of raw tags.
			holder.title.setText(Html.fromHtml(info.getNick()));
		}else{
			holder.title.setText("");
		}
		// 时间
		if (!TextUtils.isEmpty(info.getDateTime())) {
			// The raw time string is turned into a display label by RalreLinUtil.newsTimeLabel.
			holder.subTitle.setText(RalreLinUtil.newsTimeLabel(mContext, info.getDateTime()));
		}else{
			holder.subTitle.setText("");
		}
		// 内容
		if (!TextUtils.isEmpty(info.getContent())) {
			holder.content.setText(Html.fromHtml(info.getContent()));
		}else{
			holder.content.setText("");
		}
		return convertView;

	}

	private class Holder {
		ImageView img;
		TextView title;
		TextView subTitle;
		TextView content;
	}


}
