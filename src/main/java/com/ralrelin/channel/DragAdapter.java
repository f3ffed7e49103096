package com.ralrelin.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.newsclient.R;

import java.util.List;

/**
 * The user's channels in the channel panel (a DragGrid): one cell (text_item) per channel. A
 * channel moving in is added last and kept hidden until its move ends (setVisible); a channel
 * moving out is marked (setRemove) and taken out when its move ends (remove).
 */
public class DragAdapter extends BaseAdapter {

    private final Context mContext;

    private final List<ChannelItem> mChannelList;

    /** Whether the last cell shows its channel; false while a channel moves in. */
    private boolean mIsVisible = true;

    /** The position to take out by remove(), or -1. */
    private int mRemovePosition = -1;

    public DragAdapter(Context context, List<ChannelItem> channelList) {
        mContext = context;
        mChannelList = channelList;
    }

    @Override
    public int getCount() {
        return mChannelList == null ? 0 : mChannelList.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return mChannelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.b_channel_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text_item);
        boolean hidden = !mIsVisible && position == getCount() - 1;
        textView.setText(hidden ? "" : getItem(position).getName());
        convertView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public List<ChannelItem> getChannnelLst() {
        return mChannelList;
    }

    public void setVisible(boolean visible) {
        mIsVisible = visible;
    }

    public void addItem(ChannelItem channel) {
        mChannelList.add(channel);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        mRemovePosition = position;
    }

    public void remove() {
        if (mRemovePosition >= 0 && mRemovePosition < mChannelList.size()) {
            mChannelList.remove(mRemovePosition);
        }
        mRemovePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Moves the channel at from to position to, shifting the ones between (the drag of DragGrid).
     */
    public void exchange(int from, int to) {
        ChannelItem channel = mChannelList.remove(from);
        mChannelList.add(to, channel);
        notifyDataSetChanged();
    }
}
