/*
 * Shows a list of channel entries in a RecyclerView beneath a single header row. The header's
 * "更多"/"收起" toggle switches between showing at most eight entries and the full list. Because of
 * the header, adapter position p maps to list index p - 1. Tapping an entry sets its move value to
 * 1, passes it to EventUtil.post, removes it from the list and redraws all rows. The list is held
 * by reference, so that removal also changes the caller's list.
 */
package com.ralrelin.newsclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.util.EventUtil;

import java.util.List;

/**
 * 注意：分类Adapter
 * 1、普通的 RecyclerView.Adapter
 * 2、不像 GridView、ListView 那样有自带的 HeaderView，我们这里自定义 HeaderView 实现效果
 * 3、0 代表 我的频道标题 HeaderView，1 代表我的频道item 普通View
 */
public class ChannelCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    private final LayoutInflater mInflater;

    private final List<MenuEntity.DataBean> mMyChannelItems;

    /**
     * Number of rows ahead of the entries; it is added to the item count and subtracted when
     * turning a position into a list index.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;

    private final Context mContext;

    /**
     * When false, at most the first eight entries are shown; the header's tvMore click flips it.
     */
    private boolean isOpen = false;

    public ChannelCityAdapter(Context context, List<MenuEntity.DataBean> myChannelItems) {
        mInflater = LayoutInflater.from(context);
        mMyChannelItems = myChannelItems;
        mContext = context;
    }

    @Override
    public int getItemCount() {

        int count = mMyChannelItems.size();
        // For example, 12 entries give 8 + 1 = 9 rows when collapsed and 13 when open; 5 entries
        // give 6 rows either way; an empty list still yields the header row.
        if (count > 8 && !isOpen) {
            count = 8;
        }

        return count + COUNT_PRE_MY_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every later position is an entry.
        if (position == 0) return TYPE_MY_CHANNEL_HEADER;

        return TYPE_MY;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof OtherViewHolder) {
            OtherViewHolder otherHolder = (OtherViewHolder) holder;
            // Position 1 binds list index 0, so the header never consumes an entry.
            otherHolder.textView.setText(mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).getChnlname());

        } else if (holder instanceof OtherChannelHeaderViewHolder) {
            OtherChannelHeaderViewHolder headerHolder = (OtherChannelHeaderViewHolder) holder;

            headerHolder.tvMore.setText(isOpen ? "收起" : "更多");
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                view = mInflater.inflate(R.layout.channelpage_item_channel_city_header, parent, false);
                holder = new OtherChannelHeaderViewHolder(view);

                ((OtherChannelHeaderViewHolder) holder).tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping isOpen changes getItemCount, so a full refresh is needed to add
                        // or drop rows and to rebind the header label.
                        isOpen = !isOpen;
                        notifyDataSetChanged();
                    }
                });
                break;

            case TYPE_MY:
                view = mInflater.inflate(R.layout.channelpage_item_channel_city, parent, false);
                holder = new OtherViewHolder(view);
                ((OtherViewHolder) holder).textView.setOnClickListener(v -> {
                    // The position is read at click time because removals shift rows after the
                    // holder was created; NO_POSITION means the row has no current position, and
                    // the click is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int position = adapterPosition - COUNT_PRE_MY_HEADER;
                    MenuEntity.DataBean myChannelItem = mMyChannelItems.get(position);
                    myChannelItem.setMove(1);
                    EventUtil.post(myChannelItem);
                    // The item is posted before it is removed, and the int argument removes by
                    // index. If more than eight entries remain while collapsed, the refresh pulls
                    // the next entry into the eighth slot.
                    mMyChannelItems.remove(position);
                    notifyDataSetChanged();
                });
                break;
            default:
                return null;
        }

        return holder;
    }

    public class OtherViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public OtherViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_city);
        }
    }

    public class OtherChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvMore;

        public OtherChannelHeaderViewHolder(View view) {
            super(view);
            tvMore = (TextView) view.findViewById(R.id.tv_more);

        }
    }
}
