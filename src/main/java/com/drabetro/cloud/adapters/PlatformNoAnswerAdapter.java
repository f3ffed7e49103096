/*
 * Rows show only the question; with no detail and no picture, RowAdapter hides both. addData and
 * appendData append a page, and clearData empties the list, which is the caller's own list when
 * one was given.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;

import com.drabetro.cloud.entities.PlatformQAEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's questions to platforms that have no answer yet.
 */
public class PlatformNoAnswerAdapter extends RowAdapter<PlatformQAEntity> {

    public PlatformNoAnswerAdapter(Context context, List<PlatformQAEntity> list) {
        super(context, list);
    }

    public void addData(ArrayList<PlatformQAEntity> items) {
        appendData(items);
    }

    public void appendData(ArrayList<PlatformQAEntity> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    protected String titleOf(PlatformQAEntity item) {
        return item.getQuestion();
    }
}
