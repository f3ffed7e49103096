/*
 * Feeds a banner ViewPager with news pages that wrap around: with two or more items it reports
 * Integer.MAX_VALUE pages and maps each page back to an item by remainder. Each page inflates a
 * layout, loads the item's first icon into its image and shows the title parsed as HTML. Tapping
 * the image sends a message with what = 1 and the tapped NewsItem to the Handler given to the
 * first constructor; with the second constructor mHandler stays null, so taps send nothing.
 */
package com.ralrelin.news.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends PagerAdapter implements View.OnClickListener{

	private Activity mContext;
	private List<NewsItem> mPagerItems = new ArrayList<NewsItem>();
	private LayoutInflater mInflater;
	
	private Handler mHandler;
	private ImageView[] mImageViews;

	/**
	 * Leaves mPagerItems empty, so getCount returns 0 until setData is called.
	 */
	public NewsPagerAdapter(Activity context , Handler handler){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mHandler = handler;
	}
	public NewsPagerAdapter(Activity context , List<NewsItem> pagerItems) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		if (context == null || pagerItems == null) {
			throw new NullPointerException(
					"context or pager items can not be null.");
		}

		setData(pagerItems);
	}
	
	public void setData(List<NewsItem> pagerItems) {
		// Keeps the caller's list itself rather than a copy, so changes to it show up on the next
		// page build.
		this.mPagerItems = pagerItems;
		mImageViews = new ImageView[pagerItems.size()];
		for (int i = 0 ; i < mImageViews.length; i++){
			ImageView imageView = new ImageView(mContext);
			if(mPagerItems.get(i).getIcons()!=null){
				imageView.setTag(mPagerItems.get(i).getIcons().get(0));
			}else{
				imageView.setTag(null);
			}
			imageView.setClickable(true);
			imageView.setOnClickListener(this);
			mImageViews[i] = imageView;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		int count = mPagerItems.size();
		// more than one page: allow endless scrolling
		if(count > 1){
			// Example: with 3 items the pager sees Integer.MAX_VALUE pages; a single item stays
			// one page and cannot be swiped.
			count = Integer.MAX_VALUE;
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the ViewPager drop and rebuild every page after notifyDataSetChanged, so new data
		// replaces stale pages.
		return POSITION_NONE;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 items, page 7 shows item 7 % 3 = 1.
		int pos = position % mPagerItems.size();
		
		NewsItem info = mPagerItems.get(pos);
		View convertView = mInflater.inflate(R.layout.news_pager_item, container, false);

		ImageView imageView = (ImageView)convertView.findViewById(R.id.iv_item_news_img1);
		// The tag carries the NewsItem that onClick forwards to the Handler.
		imageView.setTag(info);
		imageView.setClickable(true);
		imageView.setOnClickListener(this);
		HttpBitmap httpBitmap = new HttpBitmap(mContext,
				R.drawable.image_loading_default);
		// Requires each item to have at least one icon; only the first is shown.
		httpBitmap.display(imageView, info.getIcons().get(0));

		TextView contentTextView = (TextView) convertView
				.findViewById(R.id.tv_item_news_title);
		contentTextView.setText(Html.fromHtml(info.getTitle()));
		container.addView(convertView);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if( v instanceof ImageView){
			Object item = v.getTag();
			if( mHandler != null && item != null ){
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = item ;
				mHandler.sendMessage(msg);
			}
		}
	}
}
