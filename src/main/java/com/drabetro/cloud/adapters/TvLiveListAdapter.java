/*
 * Channel rows with the logo as picture and no detail line. The picture carries its own click,
 * which plays the channel through ItemClickListener.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.entities.TvLivesEntity;

import java.util.ArrayList;

/**
 * TV or radio channels: logo and name. A tap on a row's picture plays the channel at once (item
 * click listener); a tap elsewhere goes to the list's own item click.
 */
public class TvLiveListAdapter extends RowAdapter<TvLivesEntity.TvLiveItem> {

    private ItemClickListener itemClickListener;

    public TvLiveListAdapter(Context context, ArrayList<TvLivesEntity.TvLiveItem> list) {
        super(context, list);
    }

    public void setList(ArrayList<TvLivesEntity.TvLiveItem> items) {
        // Keeps the given list itself; null becomes an empty list.
        list = items == null ? new ArrayList<TvLivesEntity.TvLiveItem>() : items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Captured for the click. The listener below is replaced on every bind so a reused row
        // plays its current channel.
        final TvLivesEntity.TvLiveItem item = getItem(position);
        ((Row) view.getTag()).image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after the rows are drawn still takes
                // effect.
                if (itemClickListener != null) {
                    itemClickListener.playItem(item);
                }
            }
        });
        return view;
    }

    @Override
    protected String titleOf(TvLivesEntity.TvLiveItem item) {
        return item.getName();
    }

    @Override
    protected String imageOf(TvLivesEntity.TvLiveItem item) {
        // A channel with no thumb has no picture, and so no play tap.
        return item.getThumb();
    }

    public interface ItemClickListener {
        void playItem(TvLivesEntity.TvLiveItem item);
    }
}
