/*
 * Lists ShopItem rows, each showing a picture and a name, for an AdapterView. Callers fill the
 * adapter through setData, which replaces the contents, or addData, which appends; both copy the
 * elements into the adapter's own list and trigger a redraw. getView then binds one item per row
 * and reuses recycled rows through a Holder kept in the row's tag. A single HttpBitmap with a
 * small loading placeholder serves every row.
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

public class ChoujiangAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ShopItem> mShopItems = new ArrayList<ShopItem>();
	private HttpBitmap mHttpBitmap;

	public ChoujiangAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mHttpBitmap = new HttpBitmap(mContext,
				R.drawable.image_loading_default_small);
	}

	/**
	 * Clearing before copying leaves the adapter with exactly the given elements, so a repeat call
	 * does not duplicate rows; a null list fails in addAll.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopItem item = getItem(position);
		Holder holder;
		// Only a fresh row pays for inflation and the view lookups; a recycled row gets its Holder
		// back from the tag set below.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_choujiang, parent,
					false);
			holder.img = (ImageView) convertView
					.findViewById(R.id.item_choujiang_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_choujiang_title);
			holder.btn = (TextView) convertView
					.findViewById(R.id.item_choujiang_btn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		mHttpBitmap.display(holder.img, item.getPicUrl());

		holder.title.setText(item.getName());

		return convertView;
	}

	private class Holder {
		private ImageView img;
		private TextView title, btn;
	}
}
