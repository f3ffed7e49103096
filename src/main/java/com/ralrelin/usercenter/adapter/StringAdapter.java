/*
 * Holds a private copy of the texts, which setData replaces and then notifies. Each cell is a
 * centered TextView made in code with equal padding on all sides; a recycled cell is reused as it
 * is, and only its text changes.
 */
package com.ralrelin.usercenter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One text per cell (the user's lucky numbers).
 */
public class StringAdapter extends BaseAdapter {

    private final Context mContext;

    private final List<String> mList = new ArrayList<String>();

    public StringAdapter(Context context, List<String> list) {
        mContext = context;
        // A null list gives an empty adapter; setData has no such check and needs a list.
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter returns is a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            // 8 dp converted to pixels and truncated: at density 1.5 this is 12 px, and at 2.75 it
            // is 22 px.
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(getItem(position));
        return textView;
    }
}
