/*
 * Lists photo albums, one row per ImageBucket. Each row shows the album name, the number of images
 * as the subtitle, and the album's first image loaded from its local path as the icon. Rows reuse
 * views through a Holder stored in the view tag.
 */
package com.ralrelin.pickphoto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.newsclient.R;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Context mContext;
	List<ImageBucket> mBuckets;
	
	public ImageBucketAdapter(Context context, List<ImageBucket> list){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mBuckets = list;
	}
	
	@Override
	public int getCount() {
		// The list is kept as passed, so it must not be null.
		return mBuckets.size();
	}

	@Override
	public ImageBucket getItem(int position) {
		return mBuckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.album_list_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_album_item_title);
			holder.subtitle = (TextView)convertView.findViewById(R.id.tv_album_item_subtitle);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_album_item_icon);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		ImageBucket item = getItem(position);
		// Empty or null names show as blank, so a recycled row never keeps an old title.
		if(!TextUtils.isEmpty(item.bucketName)){
			holder.title.setText(item.bucketName);
		}else{
			holder.title.setText("");
		}
		
		if( item.imageList!=null){
			// The subtitle is the size of imageList, not the count field.
			holder.subtitle.setText(String.valueOf(item.imageList.size()));
		}else{
			holder.subtitle.setText("");
		}
		
		// the first image of the album serves as its icon
		holder.icon.setImageDrawable(null);
		if( item.imageList!=null && item.imageList.size() > 0 ){
			ImageItem img = item.imageList.get(0);
			if( !TextUtils.isEmpty(img.imagePath)){
				HttpBitmap bitmap = new HttpBitmap(mContext ,0);
				bitmap.display(holder.icon, "file://" + img.imagePath);
			}
		}
		return convertView;
	}
	
	private class Holder{
		public TextView title;
		public TextView subtitle;
		public ImageView icon;
	}

}
