package com.drabetro.cloud.adapters;

import android.content.Context;
import android.widget.ListView;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * Live news shown with big pictures (a {@link NewsAdapter}): picture and title of each.
 */
public class NewsGridAdapter extends NewsAdapter {

    public NewsGridAdapter(Context context, List<NewItem> list, ListView listView) {
        super(context, list, listView);
    }

    @Override
    protected String detailOf(NewItem item) {
        return null;
    }
}
