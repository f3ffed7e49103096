/*
 * Feeds ShareBean cells to a list or grid, each cell showing the bean's image resource and its
 * text.
 */
package com.ralrelin.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.news.ShareBean;
import com.ralrelin.newsclient.R;

import java.util.List;

/**
 * The share targets under a news text: one icon with its name per cell.
 */
public class ShareAdapter extends BaseAdapter {

    private final List<ShareBean> mList;

    private final Context mContext;

    public ShareAdapter(List<ShareBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are shown.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ShareBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Cells have no id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated. A recycled cell is reused without a holder, so both of
        // its views are found again on each call and overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.b_item_share, parent, false);
        }
        ShareBean bean = getItem(position);
        ((ImageView) convertView.findViewById(R.id.b_share_icon)).setImageResource(bean.getImg());
        ((TextView) convertView.findViewById(R.id.b_share_text)).setText(bean.getText());
        return convertView;
    }
}
