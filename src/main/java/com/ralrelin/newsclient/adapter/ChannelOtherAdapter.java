/*
 * Shows a titled list of channel entries in a RecyclerView under one header row that carries the
 * caller-supplied title and a "更多"/"收起" toggle. While collapsed, at most eight entries appear; the
 * toggle shows the full list. Adapter positions are shifted by the header, so position p reads
 * list index p - 1. Tapping an entry sets its move value to 1, hands it to EventUtil.post, deletes
 * it from the shared list and redraws every row.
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
public class ChannelOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    private final LayoutInflater mInflater;

    private final List<MenuEntity.DataBean> mMyChannelItems;
    /**
     * Title text bound into the header row each time the header is bound.
     */
    private final String headName;

    /**
     * Header rows before the entries; it is used both in getItemCount and to convert a position
     * into a list index.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;

    /**
     * Collapsed state is false; tapping tvMore in the header flips it and redraws.
     */
    private boolean isOpen = false;

    public ChannelOtherAdapter(Context context, List<MenuEntity.DataBean> myChannelItems, String headName) {
        mInflater = LayoutInflater.from(context);
        mMyChannelItems = myChannelItems;
        this.headName = headName;
    }

    @Override
    public int getItemCount() {

        int count = mMyChannelItems.size();
        // Example: 20 entries collapsed give 9 rows (8 + header), and opened give 21; 3 entries
        // give 4 rows in both states; with no entries only the header row remains.
        if (count > 8 && !isOpen) {
            count = 8;
        }

        return count + COUNT_PRE_MY_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the single header; all other positions are entries.
        if (position == 0) return TYPE_MY_CHANNEL_HEADER;

        return TYPE_MY;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof OtherViewHolder) {
            OtherViewHolder otherHolder = (OtherViewHolder) holder;
            // The header offset means position 1 shows list index 0.
            otherHolder.textView.setText(mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).getChnlname());

        } else if (holder instanceof OtherChannelHeaderViewHolder) {
            OtherChannelHeaderViewHolder headerHolder = (OtherChannelHeaderViewHolder) holder;

            headerHolder.tvHeadName.setText(headName);
            // The label follows isOpen, so it is updated on the refresh that each toggle triggers.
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
                view = mInflater.inflate(R.layout.channelpage_item_channel_other_header, parent, false);
                holder = new OtherChannelHeaderViewHolder(view);

                ((OtherChannelHeaderViewHolder) holder).tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling changes the row count from getItemCount, which is why the whole
                        // data set is refreshed rather than one item.
                        isOpen = !isOpen;
                        notifyDataSetChanged();
                    }
                });
                break;

            case TYPE_MY:
                view = mInflater.inflate(R.layout.channelpage_item_channel_other, parent, false);
                holder = new OtherViewHolder(view);
                ((OtherViewHolder) holder).textView.setOnClickListener(v -> {
                    // The position is looked up when the click happens, since earlier removals
                    // move rows; a row without a current position returns without acting.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int position = adapterPosition - COUNT_PRE_MY_HEADER;
                    MenuEntity.DataBean myChannelItem = mMyChannelItems.get(position);
                    myChannelItem.setMove(1);
                    EventUtil.post(myChannelItem);
                    // Removal happens after posting, by int index; while collapsed, any entry
                    // beyond the first eight then moves up into view on the following refresh.
                    mMyChannelItems.remove(position);
                    notifyDataSetChanged();
                });
                break;
            default:
                return null;
        }

        return holder;
    }

    // 其他频道 HeaderView
    public class OtherChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvMore;
        private final TextView tvHeadName;

        public OtherChannelHeaderViewHolder(View view) {
            super(view);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
            tvHeadName = (TextView) view.findViewById(R.id.tv_head_name);
        }
    }

    public class OtherViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public OtherViewHolder(View view) {
            super(view);
            // Entry rows read their text view from tv_channel, matching the
            // channelpage_item_channel_other layout.
            textView = (TextView) view.findViewById(R.id.tv_channel);
        }
    }
}
