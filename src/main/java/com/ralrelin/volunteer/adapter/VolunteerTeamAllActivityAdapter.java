/*
 * Owns a list of activities that setDatas replaces and addDatas extends. It shows each activity as
 * a title row with a subtitle formatted from the label_time string resource. Rows are inflated
 * from the parent's context, so the adapter keeps no Context of its own.
 */
package com.ralrelin.volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelin.model.volunteer.ActivityEntity;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Volunteer activities, one row each: the name and the start and end times (the rows of the
 * volunteer home page).
 */
public class VolunteerTeamAllActivityAdapter extends BaseAdapter {

    /**
     * Filled only by copying; a null argument to either setter adds nothing, but the list is still
     * refreshed.
     */
    private final List<ActivityEntity> mList = new ArrayList<ActivityEntity>();

    public void setDatas(List<ActivityEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<ActivityEntity> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ActivityEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_volunteer_activity_list, parent, false);
        }
        // The start and end periods are the two format arguments to label_time, in that order, and
        // their text is used as given.
        ActivityEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(entity.getActivityName());
        ((TextView) convertView.findViewById(R.id.tv_item_subtitle)).setText(context.getString(R.string.label_time,
                entity.getActivityStartPeriod(), entity.getActivityEndPeriod()));
        return convertView;
    }
}
