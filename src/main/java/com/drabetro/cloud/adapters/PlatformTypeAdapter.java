/*
 * Title-only rows of platform kinds, where the row at selectedPosition is tinted.
 * setSelectedPosition refreshes the list so the tint moves.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PlatformTypeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of platforms; the chosen one is shown in the theme colour.
 */
public class PlatformTypeAdapter extends RowAdapter<PlatformTypeListEntity.PlatformTypeEntity> {

    /**
     * Starts at 0, so the first kind is tinted until another is chosen. A negative position, or
     * one past the end, tints none.
     */
    private int selectedPosition;

    public PlatformTypeAdapter(Activity activity, List<PlatformTypeListEntity.PlatformTypeEntity> list) {
        super(activity, list);
    }

    public void setList(ArrayList<PlatformTypeListEntity.PlatformTypeEntity> items) {
        // Copies the items into the current list rather than keeping the given one.
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Row row = (Row) view.getTag();
        // Set on every bind so a reused row that was tinted goes back to opaque dark grey
        // 0xFF333333.
        row.title.setTextColor(position == selectedPosition ? ActivityUtils.getThemeColor(context) : 0xFF333333);
        return view;
    }

    @Override
    protected String titleOf(PlatformTypeListEntity.PlatformTypeEntity item) {
        return item.getName();
    }
}
