/*
 * Binds a list of SubscribeInfo records to rows that show an image, a name, a remark and a
 * subscribe check box, and writes each check-box change straight to the local FinalDb. setData
 * replaces the adapter's own list and addData appends to it, and both refresh the view. getView
 * reuses recycled rows through a holder and a listener, both kept as view tags. Each listener
 * holds the position its row was last bound to, so a toggle updates that item's subscribed flag
 * and then saves the record or deletes it by id.
 */
package com.ralrelin.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.subscribe.SubscribeInfo;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class SubscribeChannelAdapter extends BaseAdapter {

    /**
     * The adapter keeps its own list: setData and addData copy entries in, so later changes to the
     * caller's list do not reach it.
     */
    private List<SubscribeInfo> mSubscribeInfos = new ArrayList<SubscribeInfo>();
    private Context mContext;

    private HttpBitmap mHttpBitmap;

    public SubscribeChannelAdapter(Context context) {
        mContext = context;
        mHttpBitmap = new HttpBitmap(mContext, R.drawable.image_loading_default_small);
    }

    /**
     * Clearing first makes the new list fully replace the old one; an empty list leaves a count of
     * zero.
     */
    public void setData(List<SubscribeInfo> subscribeInfos) {
        mSubscribeInfos.clear();
        mSubscribeInfos.addAll(subscribeInfos);
        notifyDataSetChanged();
    }

    public void addData(List<SubscribeInfo> subscribeInfos) {
        mSubscribeInfos.addAll(subscribeInfos);
        notifyDataSetChanged();
    }

    /**
     * Sections and positions index the same flat list, so any value outside 0..getCount()-1
     * throws.
     */
    public SubscribeInfo getSectionItem(int section) {
        return mSubscribeInfos.get(section);
    }

    @Override
    public SubscribeInfo getItem(int position) {
        return mSubscribeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return mSubscribeInfos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionHolder holder;
        MyOnCheckedChangeListener myOnCheckedChangeListener;
        if (convertView == null) {
            holder = new SectionHolder();
            myOnCheckedChangeListener = new MyOnCheckedChangeListener();

            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_subscribe_channel, parent, false);

            // Set up the view holder pattern
            holder.img = (ImageView) convertView.findViewById(R.id.iv_subscribe_channel_img);
            holder.title = (TextView) convertView.findViewById(R.id.tv_subscribe_channel_title);
            holder.action = (CheckBox) convertView.findViewById(R.id.cb_subscribe);
            holder.remark = (TextView) convertView.findViewById(R.id.tv_subscribe_channel_remark);

            holder.action.setOnCheckedChangeListener(myOnCheckedChangeListener);

            convertView.setTag(holder);
            // The keyed tag stores the row's listener under the check box id, next to the holder
            // in the plain tag, so a recycled row gets both back.
            convertView.setTag(holder.action.getId(), myOnCheckedChangeListener);
        } else {
            holder = (SectionHolder) convertView.getTag();
            myOnCheckedChangeListener = (MyOnCheckedChangeListener) convertView.getTag(holder.action.getId());
        }
        SubscribeInfo item = getSectionItem(position);

        mHttpBitmap.display(holder.img, item.getPic());
        holder.title.setText(item.getName());
        holder.remark.setText(item.getRemark());

        // The listener acts on the item at its stored position, so the position is updated here.
        // The listener is detached while the bound state is applied, so that binding a row does
        // not save or delete any item.
        myOnCheckedChangeListener.setPosition(position);
        boolean isSubscribed = item.isSubcribed();
        holder.action.setOnCheckedChangeListener(null);
        holder.action.setChecked(isSubscribed);
        holder.action.setOnCheckedChangeListener(myOnCheckedChangeListener);

        return convertView;
    }

    /**
     * There is one instance per inflated row, reused while the row is recycled. It reads the
     * adapter's current list when a toggle happens, so setPosition must run before any change can
     * fire.
     */
    class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        FinalDb mFinalDb = MyDBHelper.createDB();

        public MyOnCheckedChangeListener() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        int position;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The in-memory item changes first, so when this row is bound again getView shows the
            // new state.
            SubscribeInfo subscribeInfo = getItem(position);
            subscribeInfo.setSubcribed(isChecked);
            if (isChecked) {
                mFinalDb.save(subscribeInfo);
            } else {
                // Unchecking deletes by the ding_id column: for example, id 42 gives the clause
                // ding_id=42.
                mFinalDb.deleteByWhere(SubscribeInfo.class, "ding_id=" + subscribeInfo.getSubscribeId());
            }
        }
    }

    private class SectionHolder {
        public ImageView img;
        public TextView title;
        public TextView remark;
        public CheckBox action;
    }
}
