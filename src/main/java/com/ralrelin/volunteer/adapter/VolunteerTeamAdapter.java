/*
 * Keeps its own list of team groups and binds each one to a row with a picture, a name and
 * minutes. setDatas replaces the list and addDatas extends it for paging. A single HttpBitmap,
 * with the default volunteer drawable, loads the picture for every row.
 */
package com.ralrelin.volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.volunteer.VolunteerTeam;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Volunteer teams, one row each: picture, name and service time in minutes.
 */
public class VolunteerTeamAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Owned here: the caller's lists are copied in and never kept.
     */
    private final List<VolunteerTeam.GroupEntity> mList = new ArrayList<VolunteerTeam.GroupEntity>();

    private final HttpBitmap mHttpBitmap;

    public VolunteerTeamAdapter(Context context) {
        mContext = context;
        mHttpBitmap = new HttpBitmap(context, R.drawable.volunteer_default);
    }

    /**
     * Replaces every row, for example on a refresh; a null argument empties the list.
     */
    public void setDatas(List<VolunteerTeam.GroupEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends another page after the existing rows; a null argument adds nothing but still
     * notifies.
     */
    public void addDatas(List<VolunteerTeam.GroupEntity> list) {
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
    public VolunteerTeam.GroupEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.b_item_volunteer_team, parent, false);
        }
        VolunteerTeam.GroupEntity group = getItem(position);
        // The shared loader fills the picture. The minutes value is then concatenated between a
        // fixed label and a unit, with no formatting.
        mHttpBitmap.display((ImageView) convertView.findViewById(R.id.b_volunteer_team_pic), group.getGroupPic());
        ((TextView) convertView.findViewById(R.id.b_volunteer_team_name)).setText(group.getGroupName());
        ((TextView) convertView.findViewById(R.id.b_volunteer_team_time))
                .setText("公益时间：" + group.getGroupTime() + "分钟");
        return convertView;
    }
}
