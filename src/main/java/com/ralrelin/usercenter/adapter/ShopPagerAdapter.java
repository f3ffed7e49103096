/*
 * Backs a list-style AdapterView with shop rows, each showing a picture, name, price, score and
 * count from a ShopItem; it extends BaseAdapter, not PagerAdapter. Data arrives through setData,
 * which clears and refills the adapter's own list, or through addData, which appends, and both
 * then notify observers. getView reuses recycled rows through a Holder kept in the row's tag and
 * rebinds every field each time, loading pictures through one shared HttpBitmap with a small
 * placeholder.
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

public class ShopPagerAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ShopItem> mShopItems = new ArrayList<ShopItem>();
	private HttpBitmap mHttpBitmap;

	public ShopPagerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mHttpBitmap = new HttpBitmap(mContext,
				R.drawable.image_loading_default_small);
	}

	/**
	 * Clearing first means a repeat call does not duplicate rows; the argument must not be null,
	 * or addAll fails.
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
		// Every row reports id 0, so ids cannot identify a row.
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
		// The picture is requested on every call, recycled rows included, so each row asks for its
		// own item's URL.
		mHttpBitmap.display(holder.img, item.getPicUrl());

		holder.title.setText(item.getName());
		// String.valueOf gives each number's text form; if a getter returns an int, setText would
		// otherwise treat that int as a resource id.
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
