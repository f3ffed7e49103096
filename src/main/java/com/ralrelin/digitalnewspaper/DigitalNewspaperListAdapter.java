/*
 * Binds DigitalNewspaperListItem entries to news list rows, each with an image, a one-line title
 * and a two-line remark. The list passed in is kept by reference, so the owning fragment refreshes
 * rows by changing that list and calling notifyDataSetChanged. Recycled rows carry their looked-up
 * views in a Holder tag.
 */
package com.ralrelin.digitalnewspaper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.digitalnewspaper.DigitalNewspaperListItem;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻内容
 */
public class DigitalNewspaperListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<DigitalNewspaperListItem> mDigitalNewsInfos;
    private Context mContext;

    public DigitalNewspaperListAdapter(Context context, List<DigitalNewspaperListItem> digitalNewsInfos) {
        // A fresh empty list stands in when the caller passes null, so getCount never works on a
        // null list.
        mDigitalNewsInfos = new ArrayList<DigitalNewspaperListItem>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (digitalNewsInfos != null) {
            this.mDigitalNewsInfos = digitalNewsInfos;
        }
    }

    @Override
    public int getCount() {
        return mDigitalNewsInfos.size();
    }

    @Override
    public DigitalNewspaperListItem getItem(int position) {
        return mDigitalNewsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated and looked up only for new rows; a recycled convertView brings its
        // Holder back through the tag.
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.news_list_item,
                    parent, false);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.iv_item_news_img);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_news_title);
            holder.title.setLines(1);
            holder.subTitle = (TextView) convertView.findViewById(R.id.tv_item_news_subtitle);
            holder.subTitle.setLines(2);
            // Forces the subtitle visible on every new row, whatever the layout's default is.
            holder.subTitle.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DigitalNewspaperListItem info = getItem(position);
        // Every branch below sets its view, including the placeholder image and empty strings, so
        // a recycled row never keeps the previous item's picture or text.
        if (!TextUtils.isEmpty(info.getPic())) {
            // A new HttpBitmap on each bind loads the picture from its address into the ImageView,
            // with the small loading image as its default.
            HttpBitmap httpBitmap = new HttpBitmap(mContext, R.drawable.image_loading_default_small);
            httpBitmap.display(holder.img,info.getPic());
        } else {
            holder.img.setImageResource(R.drawable.image_loading_default_small);
        }
        if (!TextUtils.isEmpty(info.getName())) {
            // The name goes through Html.fromHtml, so markup in it is rendered rather than shown
            // as tags.
            holder.title.setText(Html.fromHtml(info.getName()));
        } else {
            holder.title.setText("");
        }
        if (!TextUtils.isEmpty(info.getRemark())) {
            holder.subTitle.setText(info.getRemark());
        } else {
            holder.subTitle.setText("");
        }
        return convertView;
    }

    private class Holder {
        ImageView img;
        TextView title;
        TextView subTitle;
    }
}
