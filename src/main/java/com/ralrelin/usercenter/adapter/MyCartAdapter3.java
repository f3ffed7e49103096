/*
 * Lists CartItem3 entries as full-width image banners whose height is computed from the screen
 * width. The constructor goes through setData, so the adapter holds its own copy of the elements,
 * and addData appends to it. getView binds only the image: it recycles a Holder through the row
 * tag, rewrites the ImageView's height on every call and then loads the item's image with a new
 * HttpBitmap.
 */
package com.ralrelin.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.usercenter.CartItem3;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MyCartAdapter3 extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CartItem3> list = new ArrayList<CartItem3>();


	/**
	 * Passing null fails, since setData copies the list with addAll.
	 */
	public MyCartAdapter3(Context context,List<CartItem3> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		setData(list);
	}

	public void setData(List<CartItem3> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<CartItem3> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CartItem3 getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.list_item_mycart2, parent,
					false);
			holder.imageView=(ImageView) convertView.findViewById(R.id.iv_item_news_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		int scHight =0; //高
		int scWidth = Util.getScreentWidth(mContext);//宽
		// This density factor turns the 80 dp margin into pixels, and the + 0.5f rounds to the
		// nearest pixel.
		float density = mContext.getResources().getDisplayMetrics().density;
		// The integer maths runs in this order. Width 1080 at density 3 gives 1080 - 240 = 840,
		// then 840 * 221 / 480 = 386, so the height is 386. The height keeps the 480:221 ratio.
		scHight = (scWidth - (int)(80 * density + 0.5f)) * 221 / 480;
		
		// Width is forced to fill the row and height is set to the computed value; the params are
		// applied again on every call so a recycled row always matches the current size.
		ViewGroup.LayoutParams layoutParams=holder.imageView.getLayoutParams();
		layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height=scHight;
		holder.imageView.setLayoutParams(layoutParams);

		HttpBitmap httpBitmap=new HttpBitmap(mContext);
		httpBitmap.display(holder.imageView,list.get(position).getImg());
		
		return convertView;
	}

	private class Holder {
		private ImageView imageView;
	}
}
