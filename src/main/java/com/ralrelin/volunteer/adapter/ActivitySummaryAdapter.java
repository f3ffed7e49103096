/*
 * Binds a list of activity summaries to recycled rows, giving each row the volunteer name, time,
 * text and three image slots. Each image slot is hidden when its URL is empty and is loaded
 * through HttpBitmap otherwise. The list is held by reference, so the caller's changes show after
 * notifyDataSetChanged.
 */
package com.ralrelin.volunteer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.volunteer.VolunteerTeamActivityDetailModel.ActivitySummaryEntitry;
import com.ralrelin.newsclient.R;

import java.util.List;

/**
 * The summaries volunteers wrote of a finished activity: who, when, the text and up to three
 * pictures.
 */
public class ActivitySummaryAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null; getCount treats null as zero rows.
     */
    private final List<ActivitySummaryEntitry> mList;

    public ActivitySummaryAdapter(List<ActivitySummaryEntitry> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ActivitySummaryEntitry getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Recycled rows keep their old views, so every field is set below to leave nothing from
        // the previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.b_item_activity_summary, parent, false);
        }
        ActivitySummaryEntitry summary = getItem(position);
        ((TextView) convertView.findViewById(R.id.b_summary_name)).setText(summary.getVolunteerUsername());
        ((TextView) convertView.findViewById(R.id.b_summary_time)).setText(summary.getSummaryDatetime());
        ((TextView) convertView.findViewById(R.id.b_summary_content)).setText(summary.getSummaryContent());

        // A new loader is made on each getView call, with the small loading drawable as its
        // placeholder.
        HttpBitmap httpBitmap = new HttpBitmap(context, R.drawable.image_loading_default_small);
        showPicture(httpBitmap, (ImageView) convertView.findViewById(R.id.b_summary_pic0), summary.getSummaryPic0());
        showPicture(httpBitmap, (ImageView) convertView.findViewById(R.id.b_summary_pic1), summary.getSummaryPic1());
        showPicture(httpBitmap, (ImageView) convertView.findViewById(R.id.b_summary_pic2), summary.getSummaryPic2());
        return convertView;
    }

    private static void showPicture(HttpBitmap httpBitmap, ImageView imageView, String url) {
        // Visibility is set in both branches because rows are recycled: if a row first showed an
        // item with one picture, slots 1 and 2 are GONE and must be made visible again for an item
        // with three.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            httpBitmap.display(imageView, url);
        }
    }
}
