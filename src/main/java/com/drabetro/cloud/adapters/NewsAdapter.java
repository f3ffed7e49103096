/*
 * Feeds news rows to RowAdapter: the title from the item, and the detail line and picture from
 * NewsRows. Several names share one behaviour: getList and getDataList, addItems and appendData,
 * and clear, clearData and clearItems. The listId and listView arguments are not kept.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.widget.ListView;

import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of a channel: title, picture and source line. A news read before is shown dimmed.
 */
public class NewsAdapter extends RowAdapter<NewItem> {

    public NewsAdapter(Context context, ArrayList<NewItem> list, int listId, ListView listView) {
        // Keeps the caller's list itself, so adding or clearing here changes that list too.
        super(context, list);
    }

    public NewsAdapter(Context context, List<NewItem> list, ListView listView) {
        // Copies the list, so addItems and clear leave the caller's list alone; null starts empty.
        super(context, list == null ? new ArrayList<NewItem>() : new ArrayList<NewItem>(list));
    }

    public List<NewItem> getList() {
        return list;
    }

    public List<NewItem> getDataList() {
        return list;
    }

    public void addItems(List<NewItem> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void appendData(List<NewItem> items) {
        addItems(items);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public void clearItems() {
        clear();
    }

    @Override
    protected String titleOf(NewItem item) {
        return item.getTitle();
    }

    @Override
    protected String detailOf(NewItem item) {
        return NewsRows.detailOf(item);
    }

    @Override
    protected String imageOf(NewItem item) {
        return NewsRows.imageOf(item);
    }
}
