/*
 * Shows a swipeable run of full-screen guide pictures and closes itself when the enter button is
 * tapped. The inner adapter builds one ImageView per entry of PAGES, and onPageSelected shows the
 * enter button only on the last page.
 */
package com.ralrelin;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrelin.newsclient.R;

/**
 * The guide shown over the main screen on first use (and after a large update): a few pages of
 * pictures to swipe through; the button on the last page, or back, returns to the main screen.
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Page count and order come from this array; a new last entry also moves the enter button to
	 * it.
	 */
	private static final int[] PAGES = { R.drawable.b_guide_page_1, R.drawable.b_guide_page_2,
			R.drawable.b_guide_page_3 };

	private Button mEnterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_guide);

		ViewPager pager = (ViewPager) findViewById(R.id.b_guide_pager);
		pager.setAdapter(new GuidePagerAdapter());
		pager.addOnPageChangeListener(this);

		mEnterButton = (Button) findViewById(R.id.b_guide_enter);
		mEnterButton.setOnClickListener(this);
		// Sets the button for the starting page; it must run after mEnterButton is found.
		onPageSelected(0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With three pages only position 2 shows the button; GONE also frees its space.
		mEnterButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(GuideActivity.this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(PAGES[position]);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view added in instantiateItem, so dropped pages do not pile up in the
			// container.
			container.removeView((View) object);
		}
	}
}
