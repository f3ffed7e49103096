/*
 * Keeps news-tip rows in a growing list for RowAdapter to draw, each titled by its tip. Only the
 * member's own list adds a state line, mapped from the tip's status code. The menu and setting
 * items given to the constructor are not kept.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;

import com.drabetro.cloud.entities.BrokeItem;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tips of a section, or the member's own tips (mine), each with its state when it has
 * one.
 */
public class BrokeListAdapter extends RowAdapter<BrokeItem> {

    private final boolean mine;

    public BrokeListAdapter(Context context, BrokeMenuEntity.BrokeMenuItem menuItem, NewsBrokeSettingItem settingItem,
                            boolean mine) {
        super(context, new ArrayList<BrokeItem>());
        this.mine = mine;
    }

    /**
     * Appends after the rows already held, so loading further pages keeps the earlier ones.
     */
    public void addItems(List<BrokeItem> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Unlike reset, does not notify, so the list keeps showing the old rows until the next notify,
     * such as an addItems call right after.
     */
    public void clear() {
        list.clear();
    }

    public void reset() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    protected String titleOf(BrokeItem item) {
        return item.getTitle();
    }

    /** States: 1 waiting, 2 accepted, 3 answered, 4 published; shown on the member's own tips. */
    @Override
    protected String detailOf(BrokeItem item) {
        // Other lists, a null status, or an unknown code such as "5" give null.
        if (!mine || item.getStatus() == null) {
            return null;
        }
        switch (item.getStatus()) {
            case "1":
                return context.getString(R.string.broke_state_waiting);
            case "2":
                return context.getString(R.string.broke_state_accepted);
            case "3":
                return context.getString(R.string.broke_state_answered);
            case "4":
                return context.getString(R.string.broke_state_published);
            default:
                return null;
        }
    }
}
