/*
 * Article rows with the thumbnail as picture and the creation time under the title. setData
 * replaces the items; appendData adds a page after them.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;

import com.drabetro.cloud.entities.PlatformItem;

import java.util.ArrayList;

/**
 * Articles of platforms: picture, title and time.
 */
public class PlatformItemAdapter extends RowAdapter<PlatformItem> {

    public PlatformItemAdapter(Context context, ArrayList<PlatformItem> list) {
        super(context, list);
    }

    public ArrayList<PlatformItem> getList() {
        // The cast holds because the constructor takes an ArrayList and RowAdapter replaces null
        // with an ArrayList.
        return (ArrayList<PlatformItem>) list;
    }

    public void setData(ArrayList<PlatformItem> items) {
        list.clear();
        appendData(items);
    }

    public void appendData(ArrayList<PlatformItem> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Notifies even when items is null, so a call without data still redraws.
        notifyDataSetChanged();
    }

    public void appendList(ArrayList<PlatformItem> items) {
        // Same as appendData.
        appendData(items);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    protected String titleOf(PlatformItem item) {
        return item.getTitle();
    }

    @Override
    protected String detailOf(PlatformItem item) {
        return item.getCreatedStr();
    }

    @Override
    protected String imageOf(PlatformItem item) {
        return item.getThumb();
    }
}
