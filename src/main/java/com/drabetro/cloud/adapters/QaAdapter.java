package com.drabetro.cloud.adapters;

import android.app.Activity;

import com.drabetro.cloud.entities.PlatformQAEntity;

import java.util.List;

/**
 * A question and its follow-ups with their answers, one per row.
 */
public class QaAdapter extends RowAdapter<PlatformQAEntity> {

    /** screenWidth is the width the rows may take. */
    public QaAdapter(Activity activity, List<PlatformQAEntity> list, int screenWidth) {
        super(activity, list);
    }

    @Override
    protected String titleOf(PlatformQAEntity item) {
        return item.getQuestion();
    }

    @Override
    protected String detailOf(PlatformQAEntity item) {
        return item.getAnswer();
    }
}
