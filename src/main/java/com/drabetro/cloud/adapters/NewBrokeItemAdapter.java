/*
 * Rows of consult questions for RowAdapter, each titled by its question. When showState is set,
 * the question's state text becomes the detail line. Items are appended to, or cleared from, the
 * list that was passed in.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;

import com.drabetro.cloud.entities.NewBrokeItem;

import java.util.List;

/**
 * The questions of the consult lists.
 */
public class NewBrokeItemAdapter extends RowAdapter<NewBrokeItem> {

    /** showState: show each question's state under its title. */
    private final boolean showState;

    public NewBrokeItemAdapter(Context context, List<NewBrokeItem> list, boolean showState) {
        super(context, list);
        this.showState = showState;
    }

    public void addItems(List<NewBrokeItem> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Same as addItems: both append and redraw.
     */
    public void appendItems(List<NewBrokeItem> items) {
        addItems(items);
    }

    public void clearItems() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    protected String titleOf(NewBrokeItem item) {
        return item.getTitle();
    }

    @Override
    protected String detailOf(NewBrokeItem item) {
        return showState ? item.getState() : null;
    }
}
