/*
 * Shows the items of a PaperLayoutInfo as full-page images in a ViewPager, one page per
 * LayoutItem, with each image loaded from its URL through HttpBitmap. A caller using the
 * NewspaperChangeRefreshListener interface pushes new layout data and a target page through
 * refreshView, which swaps the adapter's data and moves the pager. getCurrentLocation reads the
 * current page back. Tapping a page reports its index to the host through onFragmentInteraction as
 * a Uri.
 */
package com.ralrelin.digitalnewspaper;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrelin.BaseFragment;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.digitalnewspaper.LayoutItem;
import com.ralrelin.model.digitalnewspaper.PaperLayoutInfo;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

public class PaperViewPagerFragment extends BaseFragment implements NewspaperChangeRefreshListener {

	private ViewPager mViewPager;
	private SamplePagerAdapter mAdapter;
	
	/**
	 * Starts as a fresh PaperLayoutInfo that the adapter reads in onCreateView before refreshView
	 * supplies one.
	 */
	private PaperLayoutInfo mPaperLayoutInfo = new PaperLayoutInfo();
	
	public static PaperViewPagerFragment newInstance(String url) {
		PaperViewPagerFragment fragment = new PaperViewPagerFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	public PaperViewPagerFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_paper_viewpager, container, false);
		
		mViewPager = (ViewPager) convertView.findViewById(R.id.view_pager);
		
		mAdapter = new SamplePagerAdapter(getmActivity(), mPaperLayoutInfo);
		mViewPager.setAdapter(mAdapter);
		
		return convertView;
	}
	
	@Override
	public void refreshView(PaperLayoutInfo info, int location) {
		// Only a different instance triggers a rebuild, so passing the same object again after
		// changing its contents leaves the pages as they are. Calls made before onCreateView are
		// dropped, because mAdapter is still null and the passed info is not kept.
		if (mAdapter != null && mPaperLayoutInfo != info) {
			mPaperLayoutInfo = info;
			mAdapter.refresh(mPaperLayoutInfo);
		}
		
		// An out-of-range location, such as -1, keeps the current page.
		if (mViewPager != null && location >= 0 && location < mAdapter.getCount()) {
			mViewPager.setCurrentItem(location);
		}
	}
	
	@Override
	public int getCurrentLocation() {
		// Returns 0 before the view exists.
		int location = 0;
		if (mViewPager != null) {
			location = mViewPager.getCurrentItem();
		}
		return location;
	}
	
	private class SamplePagerAdapter extends PagerAdapter implements View.OnClickListener {

		private Activity mContext;
		private List<LayoutItem> mItems = new ArrayList<LayoutItem>();
		private ImageView[] mImageViews;
		private HttpBitmap mHttpBitmap;

		public SamplePagerAdapter(Activity context, PaperLayoutInfo info) {
			mContext = context;
			mHttpBitmap = new HttpBitmap(mContext, R.drawable.image_loading_default);
			refresh(info);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}
		
		/**
		 * Rebuilds the item list and creates one new ImageView per item, so views from the old
		 * data are not reused. notifyDataSetChanged then makes the pager ask for its pages again.
		 */
		private void refresh(PaperLayoutInfo info) {
			mItems.clear();
			mItems.addAll(info.getData().getItems());
			int count = mItems.size();
			mImageViews = new ImageView[count];
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mImageViews[i] = imageView;
			}
			
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager destroy and re-create every page after
			// notifyDataSetChanged, which is what lets refresh put the new ImageViews on screen.
			return POSITION_NONE;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			
			ImageView imageView = null;
			if (mImageViews != null && mImageViews.length > 0) {
				// The modulo maps the position onto the array; with 5 items, position 7 maps to
				// index 2. The index is stored in the tag for onClick.
				int index = position % mImageViews.length;
				LayoutItem layoutItem = mItems.get(index);
				imageView = mImageViews[index];
				imageView.setClickable(true);
				imageView.setTag(index);
				imageView.setOnClickListener(this);
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				
				mHttpBitmap.display(imageView, layoutItem.getImgUrl());
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void onClick(View v) {
			// The page index becomes the Uri's scheme-specific part and the class's simple name
			// its fragment, so index 3 gives the part "3".
			Uri uri = Uri.fromParts("", String.valueOf(((Integer) v.getTag()).intValue()), PaperViewPagerFragment.class.getSimpleName());
			onFragmentInteraction(uri);
		}
		
	}
}
