/*
 * Shows LiveItem entries as rows with an image, a title, a time and a published-state label. The
 * adapter keeps the caller's list reference rather than a copy, so changes to that list show only
 * after the adapter is notified. getView inflates a row the first time, stores a ViewHolder in its
 * tag and rebinds all four views on every call.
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
import com.ralrelin.model.usercenter.LiveItem;
import com.ralrelin.newsclient.R;

import java.util.List;

/**
 * 首页listview适配器
 */
public class MainListAdapter extends BaseAdapter{
	
	private List<LiveItem> list;
	private Context context;
	
	public MainListAdapter(Context context,List<LiveItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem and getView
		// are never reached with it.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LiveItem item = list.get(position);
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live_main_layout, null);
			ViewHolder holder = new ViewHolder();
			
			holder.img = (ImageView) convertView.findViewById(R.id.item_list_image);
			
			holder.remark = (TextView) convertView.findViewById(R.id.item_list_ramark);
			holder.time =  (TextView) convertView.findViewById(R.id.item_list_time);
			holder.titel =  (TextView) convertView.findViewById(R.id.item_list_title);
			
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		holder.titel.setText(item.getTitle());
		
		HttpBitmap imageLoadUtil =new HttpBitmap(context);
		imageLoadUtil.display(holder.img,item.getImg());
		// Type 0 shows the unpublished label; any other value, not only 1, shows the published
		// one.
		if(item.getType()==0){
			//未发布
			holder.remark.setText("未发布");
		}else{
			holder.remark.setText("已发布");
		}
		holder.time.setText(item.getTime());
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView img;//图片
		TextView remark;//发布状态
		TextView time;//直播时间
		TextView titel;//直播标题
	}

}
