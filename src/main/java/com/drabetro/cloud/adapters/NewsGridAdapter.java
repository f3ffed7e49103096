package com.drabetro.cloud.adapters;

import android.content.Context;
import android.widget.ListView;

import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Live news shown with big pictures: picture and title of each.
 */
public class NewsGridAdapter extends RowAdapter<NewItem> {

    public NewsGridAdapter(Context context, List<NewItem> list, ListView listView) {
        super(context, list == null ? new ArrayList<NewItem>() : new ArrayList<NewItem>(list));
    }

    @Override
    protected String titleOf(NewItem item) {
        return item.getTitle();
    }

    @Override
    protected String imageOf(NewItem item) {
        return NewsRows.imageOf(item);
    }
}
