/*
 * Lists ShopItems as shop rows showing a picture, name, price, score and count. setData replaces
 * and addData appends to the adapter's own copy of the items, and each is followed by
 * notifyDataSetChanged. getView inflates a row only when none is recycled, keeps its views in a
 * Holder stored in the row's tag, and rebinds all five views on every call. One HttpBitmap with a
 * small loading placeholder is shared across rows.
 */
package com.ralrelin.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.usercenter.ShopItem;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ShopItem> mShopItems = new ArrayList<ShopItem>();
	private HttpBitmap mHttpBitmap;

	public ShopAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mHttpBitmap = new HttpBitmap(mContext,
				R.drawable.image_loading_default_small);
	}

	/**
	 * After the clear the adapter holds exactly the given elements; a null list fails in addAll.
	 */
	public void setData(List<ShopItem> list) {
		mShopItems.clear();
		mShopItems.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<ShopItem> list) {
		mShopItems.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mShopItems.size();
	}

	@Override
	public ShopItem getItem(int position) {
		return mShopItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopItem item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.list_item_shop, parent,
					false);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_item_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_item_title);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_item_price);
			holder.score = (TextView) convertView
					.findViewById(R.id.tv_item_score);
			holder.count = (TextView) convertView
					.findViewById(R.id.tv_item_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		mHttpBitmap.display(holder.img, item.getPicUrl());

		holder.title.setText(item.getName());
		// String.valueOf turns each number into text; if a getter returns an int, passing it
		// straight to setText would be read as a string resource id.
		holder.price.setText(String.valueOf(item.getPrice()));
		holder.score.setText(String.valueOf(item.getScore()));
		holder.count.setText(String.valueOf(item.getCount()));
		return convertView;
	}

	private class Holder {
		private ImageView img;
		private TextView title, price, score, count;
	}
}
