/*
 * Full-screen pager of news images, started with a "news_img" extra (the clicked image's url) and
 * a "news_imgs" extra (a parcelable ImageInfo list). It opens on the image whose url ends with the
 * clicked url's last path segment. A "n/total" counter and caption are updated on every page
 * selection, and the download button saves the current page's cached bitmap to the media store on
 * a background thread. If the list is missing or empty, it shows a toast and finishes.
 */
package com.ralrelin.news;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.news.ImageInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagesViewPagerActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TextView mImagesPageCountTextView;
	private TextView mImageDescriptionTextView;
	private Button mDownloadBtn;
	private List<ImageInfo> mImageInfos = new ArrayList<ImageInfo>();

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent sees each visible session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_view_pager);
		//设置控件
		mDownloadBtn = (Button)findViewById(R.id.btn_image_download);
		mDownloadBtn.setOnClickListener(this);
		mViewPager = (ViewPager)findViewById(R.id.view_pager);
		mImagesPageCountTextView = (TextView)findViewById(R.id.tv_images_page_count);
		mImageDescriptionTextView = (TextView)findViewById(R.id.tv_images_description);

		Bundle bundle = this.getIntent().getExtras();
		String imageUrl = bundle.getString("news_img");   //新闻主图的url

		// The class loader must be set before reading the parcelable list, so that ImageInfo
		// entries can be unmarshalled.
		bundle.setClassLoader(ImageInfo.class.getClassLoader());
		mImageInfos = bundle.getParcelableArrayList("news_imgs");   //新闻内的图片集合

		// Keeps only the last path segment: "a/b/pic1.jpg" gives "pic1.jpg". The first image whose
		// url ends with it becomes the start page, and with no match the pager opens at 0.
		String[] splitStrings = imageUrl.split("/");
		String imageUrlSuffix =  splitStrings[splitStrings.length-1];
		int currentItemIndex = 0;
		if (null != mImageInfos && mImageInfos.size() >= 1) {
			for (int i = 0; i < mImageInfos.size(); i++) {
				ImageInfo info = mImageInfos.get(i);
				if (info.getImgUrl().endsWith(imageUrlSuffix)) {
					currentItemIndex = i;
					break;
				}
			}
			//显示图片 适配器
			mViewPager.setAdapter(new SamplePagerAdapter(this, mImageInfos));
			mViewPager.setOnPageChangeListener(this);   //设置观察者
			mViewPager.setCurrentItem(currentItemIndex);     //设置显示的图片为传进来的点击的图片
			updateCountAndDescription(currentItemIndex); //更新说明文字
		} else {
			//没有图片
			ToastHelper.showToast(R.string.image_can_not_show);
			// A null or empty image list leaves nothing to page through.
			finish();
		}
	}

	/**
	 * The counter is 1-based: position 2 of 5 shows "3/5". The modulo keeps the caption index
	 * inside the list.
	 */
	private void updateCountAndDescription(int position) {
        //更新说明文字
		mImagesPageCountTextView.setText((position+1) + "/" + mImageInfos.size());
		if (mImageInfos.size() > 0) {
			String description = mImageInfos.get(position % mImageInfos.size()).getImgText();
			mImageDescriptionTextView.setText(description);
		}else {
			finish();
			ToastHelper.showToast(R.string.image_can_not_show);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		updateCountAndDescription(position);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btn_image_download:
				saveImage();  //下载保存图片
				break;
			default:
				break;
		}
	}

	private void saveImage() {
		// Saves whichever page the pager currently shows.
		int index = mViewPager.getCurrentItem();
		String url = mImageInfos.get(index).getImgUrl();
		Util.logD("IVPA", "saving url:"+url+" image to phone.");

		ToastHelper.showToast(R.string.downloading, Toast.LENGTH_LONG);
		AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				HttpBitmap httpBitmap = new HttpBitmap(getApplicationContext());
				// Returns false, which shows the failure toast, when getMemoryBitmap gives no
				// bitmap for the url.
				Bitmap bitmap = httpBitmap.getMemoryBitmap(params[0]); //图片缓存
				if (null == bitmap) {
					return false;
				}
				
				ContentResolver cr= getApplicationContext().getContentResolver();
				// insertImage returns the new entry's URI string, or null if the insert failed;
				// that result decides success.
				String url = MediaStore.Images.Media.insertImage(cr, bitmap, null, null); //保存到系统媒体库
				Util.logD("IVPA", "save image url:"+url);
				if (null != url)
					return true;
				else
					return false;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				// Runs on the main thread, so the toasts can be shown here.
				if (result) {
					ToastHelper.showToast(R.string.success);
				} else {
					ToastHelper.showToast(R.string.failed);
				}
				super.onPostExecute(result);
			}
		};
		task.execute(url);
	}

	// 适配器
	private static class SamplePagerAdapter extends PagerAdapter {
		private Context mContext;
		/**
		 * One PhotoView per image is created up front and reused each time a page is instantiated
		 * or destroyed, so position i always maps to the same view.
		 */
		private PhotoView[] mImageViews;
		private List<ImageInfo> mInfos = new ArrayList<ImageInfo>();

		public SamplePagerAdapter(Context context, List<ImageInfo> infos) {
			mContext = context;
			mInfos =  infos;
			// The array length equals the list size; the activity only builds this adapter for a
			// non-empty list.
			mImageViews = new PhotoView[infos.size()];
			for (int i = 0;i < mImageViews.length;i++) {
				PhotoView imageView = new PhotoView(mContext);
				mImageViews[i] = imageView;
			}
		}

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// The guard avoids a modulo by zero. Since getCount equals the array length, in-range
			// positions map to themselves.
			int index = 0;
			if (mImageViews.length != 0) {
				index = position % mImageViews.length;
			}
			PhotoView imageView = mImageViews[index];

			//图片的HTTP异步加载处理
			HttpBitmap httpBitmap = new HttpBitmap(mContext, R.drawable.image_loading_default);
			httpBitmap.display(imageView, mInfos.get(index).getImgUrl());

			// The returned view is also the page's key object, which isViewFromObject compares by
			// identity.
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the cached view for that position; it stays in the array and is re-added and
			// redisplayed when the page comes back.
			container.removeView(mImageViews[position % mImageViews.length]);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

	}
}
