/*
 * Plain grid adapter of tag names, one centred single-line TextView per cell. It keeps its own
 * copy of the tags.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a special, as a grid of names.
 */
public class TagGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Its own list, filled by setData, so later changes to the caller's list are not seen.
     */
    private final List<String> tags = new ArrayList<String>();

    public TagGridAdapter(Context context, ArrayList<String> tags) {
        this.context = context;
        setData(tags);
    }

    public void setData(List<String> data) {
        tags.clear();
        if (data != null) {
            tags.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public String getItem(int position) {
        // No range check; a position outside 0..size-1 throws.
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any TextView given back by the grid is reused.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 6 dp of padding, e.g. 18 px at density 3.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setText(getItem(position));
        return view;
    }
}
