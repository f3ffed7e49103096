/*
 * Backs a pinned-header list whose sections are lists of mixed objects. ActivityEntity rows use
 * the activity layout with the activity name and time span. NewsItem rows are delegated to
 * MyNewsItemViewAdapter. Headers are titled by section position, with fixed titles for positions
 * 0, 1 and 2. setData replaces all sections and addData appends whole sections; both redraw the
 * list.
 */
package com.ralrelin.volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.volunteer.ActivityEntity;
import com.ralrelin.news.adapter.MyNewsItemViewAdapter;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * 志愿服务首页适配器
 */
public class VolunteerMainAdapter extends SectionedBaseAdapter {
    /**
     * Each element is one section, and its index here picks the header title in
     * getSectionHeaderView.
     */
    private List<List> mList = new ArrayList<List>();
    private Context mContext;
    private LayoutInflater mInflater;
    private MyNewsItemViewAdapter myNewsItemViewAdapter;

    public VolunteerMainAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        myNewsItemViewAdapter = new MyNewsItemViewAdapter(context);
    }

    public void setData(List<List> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<List<Object>> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List getSectionItem(int section) {
        // No bounds check; an out-of-range section throws from List.get.
        return mList.get(section);
    }

    @Override
    public Object getItem(int section, int position) {
        return mList.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mList.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mList.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view = null;
        Object object = getItem(section, position);

        if (object instanceof ActivityEntity) {
            Holder holder;

            // The holder is stored under the layout id as a tag key. A recycled view without that
            // tag, such as one built for a news row, is therefore inflated afresh rather than cast
            // to the wrong holder.
            if (convertView == null || (holder = (Holder) convertView.getTag(R.layout.item_volunteer_activity_list)) == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_volunteer_activity_list, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_item_title);
                holder.time = (TextView) convertView.findViewById(R.id.tv_item_subtitle);

                convertView.setTag(R.layout.item_volunteer_activity_list, holder);
            }

            ActivityEntity temp = (ActivityEntity) object;
            holder.title.setText(temp.getActivityName());
            // label_time formats the start and end periods into one string.
            String timeString = mContext.getString(R.string.label_time, temp.getActivityStartPeriod(), temp.getActivityEndPeriod());
            holder.time.setText(timeString);
            view = convertView;
        } else if (object instanceof NewsItem) {
            // News rows are built by MyNewsItemViewAdapter, which receives the same convertView.
            view = myNewsItemViewAdapter.getView((NewsItem) object, convertView, parent);
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHolder holder;

        // Header views are recycled through their plain tag holder.
        if (convertView == null) {
            holder = new SectionHolder();
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_volunteer_main_section, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_section_title);

            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }

        // A section past 2 keeps whatever title its recycled header last showed, or the layout's
        // default when newly inflated.
        switch (section) {
            case 0:
                holder.title.setText(R.string.activity_nearby);
                break;
            case 1:
                holder.title.setText(R.string.activity_my);
                break;
            case 2:
                holder.title.setText(R.string.news);
                break;
        }

        return convertView;
    }

    private class Holder {
        private TextView title;
        private TextView time;
    }

    private class SectionHolder {
        TextView title;
    }
}
