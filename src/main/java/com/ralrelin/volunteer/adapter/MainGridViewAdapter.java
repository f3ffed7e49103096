/*
 * Binds home-grid items to recycled cells, turning each item's icon string into a drawable id by a
 * name lookup at bind time. The list is kept by reference, and a null list gives no cells.
 */
package com.ralrelin.volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.volunteer.MainGridItem;
import com.ralrelin.newsclient.R;

import java.util.List;

/**
 * The cells of the volunteer home grid: an icon (a drawable named in the item) over a title.
 */
public class MainGridViewAdapter extends BaseAdapter {

    private final List<MainGridItem> mList;

    public MainGridViewAdapter(List<MainGridItem> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MainGridItem getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.b_item_volunteer_grid, parent, false);
        }
        MainGridItem item = getItem(position);
        // getIdentifier returns 0 when no drawable has that name. The lookup runs on every bind,
        // not once per item.
        int iconId = context.getResources().getIdentifier(item.getIcon(), "drawable", context.getPackageName());
        ((ImageView) convertView.findViewById(R.id.b_volunteer_grid_icon)).setImageResource(iconId);
        ((TextView) convertView.findViewById(R.id.b_volunteer_grid_title)).setText(item.getTitle());
        return convertView;
    }
}
