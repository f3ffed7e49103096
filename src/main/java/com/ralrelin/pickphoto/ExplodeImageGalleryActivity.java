/*
 * Shows a full-screen pager of local images that the user can deselect before returning. The
 * caller passes the image paths as the string list "list" and the start page as "pg". Every image
 * starts checked, and the checkbox on each page writes to a boolean array indexed like the paths.
 * Tapping an image closes the screen, and finish returns the indexes of the unchecked images,
 * again under "list", with RESULT_OK. A missing "list" extra gives a null list, and the adapter
 * constructor then throws.
 */
package com.ralrelin.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

public class ExplodeImageGalleryActivity extends BaseActivity {
	private ViewPager mViewPager;
	private MyPagerAdapter mAdapter;
	private ArrayList<String> imagePaths ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explode_image_gallery);
		imagePaths = new ArrayList<String>();
		Intent intent = getIntent();
		imagePaths = intent.getStringArrayListExtra("list");
		int pg = intent.getIntExtra("pg", 0);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mAdapter = new MyPagerAdapter(this, imagePaths);
		mViewPager.setAdapter(mAdapter);
		// Opens on the page given by "pg", defaulting to the first image.
		mViewPager.setCurrentItem(pg);
	}
	
	@Override
	public void finish() {
		// return the indexes of the images the user unchecked
		Intent data = new Intent();
		// Runs on every finish, including an image tap, so the caller always gets the current
		// selection.
		data.putIntegerArrayListExtra("list", mAdapter.getDisselectedIndexes());
		setResult(RESULT_OK, data);
		super.finish();
	}

	public class MyPagerAdapter extends PagerAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
		private Activity mContext;
		private List<String> mImagePaths = new ArrayList<String>();
		/**
		 * One flag per path, kept in the adapter and not in the page views, so a checkbox state
		 * survives when its page is destroyed and rebuilt.
		 */
		private boolean[] checkedStatus;
	    private LayoutInflater mInflater;

	    public MyPagerAdapter(Activity context, List<String> imagePaths) {
	        mContext = context;
	        mInflater = LayoutInflater.from(context);
	        if (context == null || imagePaths == null) {
	            throw new NullPointerException(
	                    "context and list<String> can not be null.");
	        }
	        mImagePaths = imagePaths;
	        checkedStatus = new boolean[mImagePaths.size()];
	        for(int i=0; i<checkedStatus.length; i++){
	        	checkedStatus[i] = true;
	        }
	    }
	    
		@Override
		public int getCount() {
			return mImagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        int index = 0;
			// getCount equals the list size, so index matches position; the size check avoids a
			// division by zero.
			if(mImagePaths.size() != 0)
				index = position % mImagePaths.size();
			String path = mImagePaths.get(index);
	        View convertView = mInflater.inflate(R.layout.item_explode_image_gallery, container, false);

	        ImageView imageView = (ImageView)convertView.findViewById(R.id.iv_explode_image_gallery_image);
	        imageView.setClickable(true);
	        imageView.setOnClickListener(this);
	        HttpBitmap httpBitmap = new HttpBitmap(mContext,
	                R.drawable.image_loading_default);
	        httpBitmap.display(imageView, "file://"+path);
	        
	        CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.cb_explode_image_gallery__select);
	        // The tag must be set before the listener so onCheckedChanged can find the index;
	        // setChecked then restores the stored state, writing the same value back.
	        checkBox.setTag(index);
	        checkBox.setOnCheckedChangeListener(this);
	        checkBox.setChecked(checkedStatus[index]);
	        container.addView(convertView);
	        return convertView;
	    }

		private ArrayList<Integer> getDisselectedIndexes() {
			ArrayList<Integer> unCheckIndexes = new ArrayList<Integer>();
			// Example: with 4 images where the user unchecked the second and fourth, this returns
			// [1, 3].
			for(int i=0; i<checkedStatus.length; i++){
				if(checkedStatus[i] == false){
					unCheckIndexes.add(i);
				}
			}
			return unCheckIndexes;
		}

		@Override
		public void onClick(View v) {
			if( v instanceof ImageView){
				// A tap on the image ends the activity, which goes through finish and returns the
				// selection.
				mContext.finish();
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Object object = buttonView.getTag();
			if(object instanceof Integer){
				int index = (Integer) object;
				checkedStatus[index] = isChecked;
			}
		}
	    
	}
}
