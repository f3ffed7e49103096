/*
 * Binds each notice to a recycled row of three text views, inflated with the Context given at
 * construction. Rows are read straight from the list passed in, and a null list means no rows.
 */
package com.ralrelin.volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelin.model.volunteer.NoticeEntity;
import com.ralrelin.newsclient.R;

import java.util.List;

/**
 * The notices of the volunteer's activities, one row each: the activity, the notice text and
 * its time.
 */
public class NoticeAdapter extends BaseAdapter {

    private final Context mContext;

    /** The list of the screen, kept by reference: it adds pages and then notifies. */
    private final List<NoticeEntity> mList;

    public NoticeAdapter(Context context, List<NoticeEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached with a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public NoticeEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false takes layout params from the list but leaves
            // attaching the row to the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.b_item_volunteer_notice, parent, false);
        }
        NoticeEntity notice = getItem(position);
        ((TextView) convertView.findViewById(R.id.b_volunteer_notice_title)).setText(notice.getActivityTitle());
        ((TextView) convertView.findViewById(R.id.b_volunteer_notice_content)).setText(notice.getActivityContent());
        ((TextView) convertView.findViewById(R.id.b_volunteer_notice_time)).setText(notice.getActivityDatetime());
        return convertView;
    }
}
