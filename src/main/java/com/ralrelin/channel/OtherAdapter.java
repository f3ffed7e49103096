package com.ralrelin.channel;

import android.content.Context;

import com.ralrelin.model.channel.ChannelItem;

import java.util.List;

/**
 * The channels the user has not chosen, in the channel panel (an OtherGridView): one cell
 * (text_item) per channel, shown and moved in and out as DragAdapter does for the user's own.
 */
public class OtherAdapter extends DragAdapter {

    public OtherAdapter(Context context, List<ChannelItem> channelList) {
        super(context, channelList);
    }
}
