/*
 * Binds a list of MessageItem rows to a ListView-style BaseAdapter. Each row's views are reused
 * through a Holder kept in the row's tag. One shared HttpBitmap loads the portrait and the
 * pictures by URL. Each getView call refills every field of the row, so a recycled row never keeps
 * data from the message it showed before.
 */
package com.ralrelin.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.news.MessageItem;
import com.ralrelin.newsclient.R;

import java.util.List;

/**
 * The messages of a live report, newest first: the writer's portrait and name, the time, the
 * text and, for a message with pictures, its pictures under the text.
 */
public class MessageAdapter extends BaseAdapter {

    private final Context mContext;

    /** The list of the screen, kept by reference: it adds pages and then notifies. */
    private final List<MessageItem> mList;

    private final HttpBitmap mHttpBitmap;

    public MessageAdapter(Context context, List<MessageItem> list) {
        mContext = context;
        mList = list;
        // One HttpBitmap serves every row of the list; it is built once, with the default portrait
        // drawable.
        mHttpBitmap = new HttpBitmap(context, R.drawable.portrait_default);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the message's own id, not its position in the list.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when the list has no recycled view to hand over; its child views
        // are looked up once and kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.b_item_live_message, parent, false);
            holder = new Holder();
            holder.icon = (ImageView) convertView.findViewById(R.id.b_live_message_icon);
            holder.name = (TextView) convertView.findViewById(R.id.b_live_message_name);
            holder.time = (TextView) convertView.findViewById(R.id.b_live_message_time);
            holder.content = (TextView) convertView.findViewById(R.id.b_live_message_content);
            holder.imgs = (LinearLayout) convertView.findViewById(R.id.b_live_message_imgs);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MessageItem item = getItem(position);
        mHttpBitmap.displayCircle(holder.icon, item.getIcon());
        holder.name.setText(item.getName());
        holder.time.setText(item.getTime());
        holder.content.setText(item.getContent());

        // A recycled row still holds the pictures of the message it showed before, so they are
        // cleared before this message's pictures are added.
        holder.imgs.removeAllViews();
        List<String> imgs = item.getImgs();
        if (item.getType() == 1 && imgs != null) {
            // Each picture is half the screen width wide and three quarters of that high: on a
            // 1080-pixel-wide screen that is 540 by 405 pixels.
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            for (String url : imgs) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size * 3 / 4);
                // The margin is in raw pixels, not density units.
                params.topMargin = 4;
                holder.imgs.addView(imageView, params);
                mHttpBitmap.display(imageView, url);
            }
        }
        // The picture box takes no space when nothing was added, as for a message of another type
        // or with no picture list.
        holder.imgs.setVisibility(holder.imgs.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class Holder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView content;
        LinearLayout imgs;
    }
}
