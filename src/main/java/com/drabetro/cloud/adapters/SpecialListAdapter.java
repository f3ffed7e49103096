/*
 * News grouped under tag headings, where a heading is any item with no content id whose title is
 * among the tags. Headings are bold and have no line or picture. setData can drop the headings to
 * give a flat list.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of a special grouped by tag: an item titled like a tag is that tag's heading (shown
 * bold, without picture); the news follow it.
 */
public class SpecialListAdapter extends RowAdapter<NewItem> {

    private List<String> tags = new ArrayList<String>();

    public SpecialListAdapter(Context context, ArrayList<NewItem> list, ArrayList<String> tags, ListView listView) {
        super(context, list);
        // Replaced by setData; isHeading reads it on every bind.
        this.tags = tags;
    }

    /** type 1 shows the tag headings, 2 leaves them out. */
    public void setData(Context context, List<NewItem> items, List<String> tags, int type) {
        list.clear();
        this.tags = tags == null ? new ArrayList<String>() : tags;
        if (items != null) {
            for (NewItem item : items) {
                // Type 2 skips headings; any other type keeps every item.
                if (type == 2 && isHeading(item)) {
                    continue;
                }
                list.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isHeading(NewItem item) {
        // With tags ["A"], an item titled "A" with no content id is a heading, while one with a
        // content id stays a news row.
        return item.getContentid() == null && tags.contains(item.getTitle());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((Row) view.getTag()).title.setTypeface(isHeading(getItem(position)) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return view;
    }

    @Override
    protected String titleOf(NewItem item) {
        return item.getTitle();
    }

    @Override
    protected String detailOf(NewItem item) {
        return isHeading(item) ? null : NewsRows.detailOf(item);
    }

    @Override
    protected String imageOf(NewItem item) {
        return isHeading(item) ? null : NewsRows.imageOf(item);
    }
}
