/*
 * Feeds a ViewPager with one page per ShopItem, each showing a picture and an HTML-formatted name.
 * instantiateItem inflates a fresh page, adds it to the container and returns the page itself as
 * the key. That is why isViewFromObject compares by identity and destroyItem removes that same
 * view. The ShopItem is stored in the image's tag, and the adapter handles the click itself,
 * opening the shop-detail or the lucky-draw screen depending on the item type.
 */
package com.ralrelin.usercenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.usercenter.ShopItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.LuckyActivity;
import com.ralrelin.usercenter.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private Activity mContext;
	private LayoutInflater mInflater;
	private List<ShopItem> mItems = new ArrayList<ShopItem>();
	private ImageView[] mImageViews;

	public MyPagerAdapter(Activity context,List<ShopItem> infos) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		// A null list is rejected here; after the check the list is kept by reference, not copied.
		if (context == null || infos == null) {
			throw new NullPointerException(
					"context or pager infos can not be null.");
		}
		mItems = infos;
		mImageViews = new ImageView[infos.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			mImageViews[i] = imageView;
		}
	}

	@Override
	public int getCount() {
		return mItems.size();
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
		// While getCount equals the item count, the modulo leaves positions unchanged; past the
		// end it wraps, so position 7 with 5 items maps to 2.
		position %= mItems.size();

		ShopItem info = mItems.get(position);
		View convertView = mInflater.inflate(R.layout.news_pager_item,
				viewGroup, false);

		ImageView img = (ImageView) convertView
				.findViewById(R.id.iv_item_news_img1);
		img.setTag(info);// 将数据源存入视图
		img.setClickable(true);// 视图可点击
		img.setOnClickListener(this);

		HttpBitmap httpBitmap = new HttpBitmap(mContext,
				R.drawable.image_loading_default);
		httpBitmap.display(img, info.getPicUrl());

		TextView title = (TextView) convertView
				.findViewById(R.id.tv_item_news_title);
		// Html.fromHtml reads the name as HTML, so tags are rendered as styling and entities are
		// decoded.
		title.setText(Html.fromHtml(info.getName()));

		viewGroup.addView(convertView);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// Views whose tag is not a ShopItem are ignored.
		if (obj instanceof ShopItem) {
			// Type 0 starts the detail screen with request code 9001, so its result comes back to
			// the hosting Activity's onActivityResult. Type 1 starts the lucky-draw screen with no
			// result, and any other type does nothing.
			ShopItem item = (ShopItem) obj;
			//type ==0是商品,==1是抽奖
			if (item.getType() == 0) {
				Intent intent=new Intent(mContext, ShopDetailActivity.class);
				intent.putExtra("url", item.getJsonUrl());
				intent.putExtra("id", item.getId());
				intent.putExtra("title", item.getName());
				mContext.startActivityForResult(intent,9001);
			} else if (item.getType() == 1) {
				Intent intent = new Intent();
				intent.setClass(mContext, LuckyActivity.class);
				intent.putExtra("url",item.getJsonUrl());
				intent.putExtra("id", item.getId());
				mContext.startActivity(intent);
			}
		}
	}
}
