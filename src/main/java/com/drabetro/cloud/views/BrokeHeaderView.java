package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.entities.BrokeMenuEntity;

/**
 * The head of a news tip section's list: the section's name.
 */
public class BrokeHeaderView extends LinearLayout {

    private final TextView nameView;

    public BrokeHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        nameView = new TextView(context);
        nameView.setPadding(pad, pad, pad, pad);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the section's name and puts this view on top of the list (once a list). */
    public void attach(ListView listView, BrokeMenuEntity.BrokeMenuItem menuItem) {
        nameView.setText(menuItem == null ? "" : menuItem.getName());
        if (getParent() == null && listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(this, null, false);
        }
    }
}
