/*
 * Adapter for a list with pinned section headers. Each SubscribeInfo is one section: its header
 * shows the channel picture and name, and its rows are that channel's news items, drawn by
 * MyNewsItemViewAdapter. setData replaces the sections and addData appends to them, and each is
 * followed by a redraw notice.
 */
package com.ralrelin.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.subscribe.SubscribeInfo;
import com.ralrelin.news.adapter.MyNewsItemViewAdapter;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class SubscribeAdapter extends SectionedBaseAdapter{

    private Context mContext;

    private List<SubscribeInfo> mSubscribeInfos = new ArrayList<>();


    private MyNewsItemViewAdapter myNewsItemViewAdapter;

    public SubscribeAdapter(Context context) {
        this.mContext = context;
        myNewsItemViewAdapter = new MyNewsItemViewAdapter(context);
    }

    public void setData(List<SubscribeInfo> subscribeInfos) {
        mSubscribeInfos.clear();
        mSubscribeInfos.addAll(subscribeInfos);
        notifyDataSetChanged();
    }

    public void addData(List<SubscribeInfo> subscribeInfos) {
        mSubscribeInfos.addAll(subscribeInfos);
        notifyDataSetChanged();
    }
    public SubscribeInfo getSectionItem(int section) {
        return mSubscribeInfos.get(section);
    }

    @Override
    public NewsItem getItem(int section, int position) {
        // Both indexes go straight into the stored lists, so they must stay within getSectionCount
        // and getCountForSection.
        return mSubscribeInfos.get(section).getNewsList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mSubscribeInfos.size();
    }

    @Override
    public int getCountForSection(int section) {
        // A channel with 3 news items gives 3 rows in its section, and one with none gives no
        // rows.
        return mSubscribeInfos.get(section).getNewsList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        NewsItem newsItem = getItem(section, position);
        // Building the row and reusing convertView are left to the shared news item adapter.
        View view = myNewsItemViewAdapter.getView(newsItem, convertView, parent);

        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        SectionHolder holder;
        View view = convertView;
        // Headers are inflated once and keep their image and title views in a holder stored as the
        // tag, so recycled headers skip the lookups.
        if (view == null) {

            holder = new SectionHolder();

            LayoutInflater inflater =
                    (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.layout_subscribe_section, parent, false);
            holder.img = (ImageView) view.findViewById(R.id.iv_subscribe_section_image);
            holder.title =(TextView)view.findViewById(R.id.tv_subscribe_section_title);

            view.setTag(holder);

        } else {
            holder = (SectionHolder)view.getTag();
        }

        SubscribeInfo subscribeInfo = getSectionItem(section);

        // The loader is obtained on each header bind and shows the small loading placeholder until
        // the channel picture arrives.
        FinalBitmap fb = FinalBitmap.create(mContext);
        fb.configLoadingImage(R.drawable.image_loading_default_small);
        fb.display(holder.img, subscribeInfo.getPic());

        holder.title.setText(subscribeInfo.getName());


        return view;
    }

    private class SectionHolder {
        ImageView img;
        TextView title;
    }
}
