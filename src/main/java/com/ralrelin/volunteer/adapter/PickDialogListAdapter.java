/*
 * Holds a private copy of the options passed to setData and shows one text row per option. A Map
 * option shows its "tips" entry, and any other object shows its String.valueOf text.
 */
package com.ralrelin.volunteer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The options of a "select" form item, one row each showing its "tips" (the options are maps
 * from the form's raw JSON, e.g. {"value":"1", "tips":"..."}).
 */
public class PickDialogListAdapter extends BaseAdapter {

    /**
     * A list owned by the adapter: setData copies into it, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<Object> mList = new ArrayList<Object>();

    public void setData(List<Object> list) {
        mList.clear();
        // A null argument clears the options instead of failing, and the list is still refreshed.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1,
                    parent, false);
        }
        Object item = getItem(position);
        // A Map without "tips" yields null, which String.valueOf turns into the text "null".
        Object text = item instanceof Map ? ((Map<?, ?>) item).get("tips") : item;
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(text));
        return convertView;
    }
}
