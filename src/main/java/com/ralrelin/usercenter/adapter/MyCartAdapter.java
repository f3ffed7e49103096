/*
 * Keeps its own copy of the rows: the constructor fills it, setData replaces it, addData appends
 * to it, and both setters tell the list view to redraw. getView reuses a recycled row or inflates
 * b_item_my_cart, then loads the picture through one shared HttpBitmap and sets the name, score
 * and time.
 */
package com.ralrelin.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.usercenter.CartItem;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods the user exchanged in the score shop: picture, name, score paid and time per row.
 */
public class MyCartAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * A private copy, so later changes to the caller's list do not show until setData or addData
     * is called.
     */
    private final ArrayList<CartItem> mList = new ArrayList<CartItem>();

    private final HttpBitmap mHttpBitmap;

    public MyCartAdapter(Context context, ArrayList<CartItem> list) {
        mContext = context;
        // One loader serves every row and is given the small loading drawable.
        mHttpBitmap = new HttpBitmap(context, R.drawable.image_loading_default_small);
        // The list passed in must not be null.
        mList.addAll(list);
    }

    public void setData(List<CartItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<CartItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CartItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.b_item_my_cart, parent, false);
        }
        CartItem item = getItem(position);
        // Every row, new or recycled, sets all four fields, so a recycled row keeps nothing of its
        // earlier item.
        mHttpBitmap.display((ImageView) convertView.findViewById(R.id.b_my_cart_img), item.getPicUrl());
        ((TextView) convertView.findViewById(R.id.b_my_cart_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.b_my_cart_score)).setText(String.valueOf(item.getScore()));
        ((TextView) convertView.findViewById(R.id.b_my_cart_time)).setText(item.getTime());
        return convertView;
    }
}
