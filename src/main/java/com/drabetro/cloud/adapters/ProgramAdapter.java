/*
 * Programme rows with the start time as the line under the name. Each item's own selected flag,
 * not a position, picks the tinted row. Taps on the row go to OnItemClickListener rather than to
 * the ListView's item click.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.TvLivesDetailEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A channel's programmes: start time and name, the chosen one in the theme colour. A tap tells
 * the item click listener the programme and its place.
 */
public class ProgramAdapter extends RowAdapter<TvLivesDetailEntity.ContentItem> {

    /**
     * Formats hours and minutes in the device's default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private OnItemClickListener onItemClickListener;

    /** style 1: TV programmes, 2: radio programmes. */
    public ProgramAdapter(Activity activity, ArrayList<TvLivesDetailEntity.ContentItem> list, int style) {
        super(activity, list);
    }

    public void setList(List<TvLivesDetailEntity.ContentItem> items) {
        // Keeps the given list itself, not a copy; null becomes an empty list.
        list = items == null ? new ArrayList<TvLivesDetailEntity.ContentItem>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final TvLivesDetailEntity.ContentItem item = getItem(position);
        Row row = (Row) view.getTag();
        // Reset on every bind so reused rows do not keep the tint.
        row.title.setTextColor(item.isSelected() ? ActivityUtils.getThemeColor(context) : 0xFF333333);
        // Replaced on each bind so the position and item match the row's current use. With no
        // listener set, a tap does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, position);
                }
            }
        });
        return view;
    }

    @Override
    protected String titleOf(TvLivesDetailEntity.ContentItem item) {
        return item.getName();
    }

    /** starttime is in seconds. */
    @Override
    protected String detailOf(TvLivesDetailEntity.ContentItem item) {
        // Seconds are turned into milliseconds for Date. A start of 0 or less gives null, which
        // hides the line.
        return item.getStarttime() <= 0 ? null : timeFormat.format(new Date(item.getStarttime() * 1000));
    }

    public interface OnItemClickListener {
        void onItemClick(TvLivesDetailEntity.ContentItem item, int position);
    }
}
