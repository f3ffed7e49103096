/*
 * Feeds a ViewPager with pages that each show two ShopItems side by side, and hides the right half
 * when the last item has no partner. getViews walks the list two items at a time and builds one
 * page view per pair. instantiateItem rebuilds that whole page list on every call, adds the page
 * at the requested position to the container and returns it as the key that isViewFromObject and
 * destroyItem match by identity. Every button carries its ShopItem in its tag and opens the
 * lucky-draw screen through toLuckyActivity.
 */
package com.ralrelin.usercenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelin.model.usercenter.ShopItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.LuckyActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter2 extends PagerAdapter {
	private Activity mContext;
	private List<ShopItem> mItems = new ArrayList<ShopItem>();
	/**
	 * Scratch fields that getViews overwrites on each loop step; the click handlers read their
	 * item from the button tag, not from these fields.
	 */
	private ShopItem item;
	private ShopItem item2;
	private List<View> list = new ArrayList<View>();

	public MyPagerAdapter2(Activity context, List<ShopItem> infos) {
		mContext = context;

		if (context == null || infos == null) {
			throw new NullPointerException(
					"context or pager infos can not be null.");
		}
		mItems = infos;
	}

	@Override
	public int getCount() {
		// Rounds up: 5 items give (5+1)/2 = 3 pages, and 4 items give 2.
		return (mItems.size() + 1) / 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		viewGroup.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		// Each call creates new views for every page, so the returned view is new and not yet
		// attached to any container.
		list = getViews(mItems);
		viewGroup.addView(list.get(position));
		return list.get(position);
	}

	public List<View> getViews(List<ShopItem> mItems) {
		List<View> viewlist = new ArrayList<View>();

		for (int i = 0; i < mItems.size(); i += 2) {
			item = mItems.get(i);
			System.out.println(i);

			// A partner exists when i is not the last index. With 5 items, i = 0 and i = 2 take
			// this branch, and i = 4 falls to the single-item layout.
			if (i < (mItems.size() - 1)) {
				item2 = mItems.get(i + 1);
				View v = LayoutInflater.from(mContext).inflate(
						R.layout.item_choujiang, null);
				TextView title = (TextView) v
						.findViewById(R.id.item_choujiang_title);
				ImageView img = (ImageView) v
						.findViewById(R.id.item_choujiang_img);
				final TextView btn = (TextView) v
						.findViewById(R.id.item_choujiang_btn);
				// The tag captures the current item, because the item field changes on the next
				// loop step.
				btn.setTag(item);
				final TextView btn2 = (TextView) v
						.findViewById(R.id.item_choujiang_btn2);
				btn2.setTag(item2);
				TextView title2 = (TextView) v
						.findViewById(R.id.item_choujiang_title2);
				ImageView img2 = (ImageView) v
						.findViewById(R.id.item_choujiang_img2);

				title.setText(mItems.get(i).getName());
				ImageLoader.getInstance().displayImage(mItems.get(i).getPicUrl(), img);

				title2.setText(mItems.get(i + 1).getName());
				ImageLoader.getInstance().displayImage(mItems.get(i + 1).getPicUrl(), img2);
				btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//跳转到抽奖页面
						toLuckyActivity((ShopItem)btn.getTag());
						
					}
				});
				btn2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						toLuckyActivity((ShopItem)btn2.getTag());
						
					}
				});
				viewlist.add(v);
			} else {
				// This branch is reached only when i is the last index, so the check holds
				// whenever it runs.
				if (i + 1 == mItems.size()) {
					View v = LayoutInflater.from(mContext).inflate(
							R.layout.item_choujiang, null);
					View item_choujiang_view=v.findViewById(R.id.item_choujiang_view);
					//隐藏右边的商品
					item_choujiang_view.setVisibility(View.GONE);
					LinearLayout item_choujiang_layout=(LinearLayout) v.findViewById(R.id.item_choujiang_layout);
					item_choujiang_layout.setVisibility(View.GONE);
					TextView title = (TextView) v
							.findViewById(R.id.item_choujiang_title);
					ImageView img = (ImageView) v
							.findViewById(R.id.item_choujiang_img);

					title.setText(mItems.get(i).getName());
					ImageLoader.getInstance().displayImage(mItems.get(i).getPicUrl(), img);
					final TextView btn = (TextView) v.findViewById(R.id.item_choujiang_btn);
					btn.setTag(item);
					btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//跳转到抽奖页面
							toLuckyActivity((ShopItem)btn.getTag());
							
						}
					});
					viewlist.add(v);
				}
			}
		}
		return viewlist;
	}

	/**
	 * The item must be non-null; its JSON URL and id are passed as the "url" and "id" extras.
	 */
	public void toLuckyActivity(ShopItem item){
		//跳转到抽奖页面
		Intent intent=new Intent();
		intent.setClass(mContext, LuckyActivity.class);
		intent.putExtra("url", item.getJsonUrl());
		intent.putExtra("id", item.getId());
		mContext.startActivity(intent);
	}
}
