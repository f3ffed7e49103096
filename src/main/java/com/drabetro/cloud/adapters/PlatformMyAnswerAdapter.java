/*
 * Question rows whose detail line is the answer QaRows.firstAnswer picks: the question's own
 * non-empty answer, else its first follow-up's answer, else none, which hides the line. No row has
 * a picture.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;

import com.drabetro.cloud.entities.PlatformQAEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions to a platform with their answers: the question and, below, its first answer.
 */
public class PlatformMyAnswerAdapter extends RowAdapter<PlatformQAEntity> {

    public PlatformMyAnswerAdapter(Context context, List<PlatformQAEntity> list) {
        super(context, list);
    }

    public void setList(ArrayList<PlatformQAEntity> items) {
        list.clear();
        // Clears first, so setList(null) leaves an empty list.
        appendList(items);
    }

    public void appendList(ArrayList<PlatformQAEntity> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * addData and appendData both append; clearData and clearList both clear.
     */
    public void addData(ArrayList<PlatformQAEntity> items) {
        appendList(items);
    }

    public void appendData(ArrayList<PlatformQAEntity> items) {
        appendList(items);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public void clearList() {
        clear();
    }

    @Override
    protected String titleOf(PlatformQAEntity item) {
        return item.getQuestion();
    }

    @Override
    protected String detailOf(PlatformQAEntity item) {
        return QaRows.firstAnswer(item);
    }
}
