/*
 * Feeds a list view from user-info entries, rendering each as either a thin divider strip or an
 * inflated row with icon, title, subtitle and arrow. getView reuses a recycled row only when its
 * tag holds a Holder. Because rows are recycled, it sets subtitle text, arrow visibility and icon
 * visibility on every pass. Steps run in order: plain subtitle, then the id-1 arrow rule, then
 * binding items overwrite the subtitle.
 */
package com.ralrelin.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.usercenter.UserInfoListItem;
import com.ralrelin.newsclient.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 用户信息adapter
 */
public class UserInfoListAdapter extends BaseAdapter {

    private List<UserInfoListItem> mUserCenterInfos;

    private Context mContext;

    public UserInfoListAdapter(Context mContext, List<UserInfoListItem> mUserCenterInfos) {
        this.mContext = mContext;
        this.mUserCenterInfos = mUserCenterInfos;

    }

    @Override
    public int getCount() {
        return mUserCenterInfos.size();
    }

    @Override
    public UserInfoListItem getItem(int i) {
        return mUserCenterInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        UserInfoListItem item = mUserCenterInfos.get(position);
        if (item == null)
            return false;
        else
            return super.isEnabled(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        UserInfoListItem item = getItem(i);
        if (item.isSegmentation()) {
            view = new View(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.size_tiny));
            view.setBackgroundResource(R.color.ah_news_color_less_white);
            view.setLayoutParams(params);
            // The null tag stops a divider from being taken as a reusable row when it is handed
            // back as a recycled view.
            view.setTag(null);
        } else {
            Holder holder = null;
            if (view != null) {
                holder = (Holder) view.getTag();
            }
            if (view == null || holder == null) {
                holder = new Holder();
                view = LayoutInflater.from(mContext).inflate(R.layout.user_info_list_item, viewGroup, false);
                holder.title = (TextView) view.findViewById(R.id.tv_item_title);
                holder.subtitle = (TextView) view.findViewById(R.id.tv_item_subtitle);
                holder.icon = (ImageView) view.findViewById(R.id.iv_item_icon);
                holder.arrow = (ImageView) view.findViewById(R.id.iv_item_arrow);
                view.setTag(holder);
            }
            holder.title.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                holder.subtitle.setText(item.getSubtitle());
                holder.subtitle.setTextColor(mContext.getResources().getColor(R.color.ah_news_color_gray));
            } else {
                // Clearing the text stops a recycled row from showing the previous item's
                // subtitle.
                holder.subtitle.setText("");
            }

            // Only the item with id 1 hides its arrow, and only when it has a subtitle: id 1 with
            // subtitle "abc" gets INVISIBLE, while id 1 with an empty subtitle, or any other id,
            // gets VISIBLE.
            if (item.getId() == 1) {
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    // INVISIBLE rather than GONE keeps the arrow's space in the layout.
                    holder.arrow.setVisibility(View.INVISIBLE);
                } else {
                    holder.arrow.setVisibility(View.VISIBLE);
                }
            } else {
                holder.arrow.setVisibility(View.VISIBLE);
            }

            // For binding items this runs after the plain subtitle step, so the bound or unbind
            // text and its colour replace whatever subtitle the item carried.
            if (item.isBindItem()) {
                if (item.isBound()) {
                    holder.subtitle.setText(R.string.bound);
                    holder.subtitle.setTextColor(mContext.getResources().getColor(R.color.blue_bg));
                } else {
                    holder.subtitle.setText(R.string.unbind);
                    holder.subtitle.setTextColor(mContext.getResources().getColor(R.color.ah_news_color_gray));
                }
            }

            try {
                // The emptiness check keeps a blank or null name away from the reflective lookup,
                // and GONE removes the icon's space for such rows.
                if (!TextUtils.isEmpty(item.getIcon())) {
                    holder.icon.setImageResource(getDrawableIDByName(item.getIcon()));
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    private int getDrawableIDByName(String drawableName) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        // Looks up the static field of R.drawable named exactly drawableName and returns its int
        // resource id.
        Field field = R.drawable.class.getDeclaredField(drawableName);
        return field.getInt(null);
    }

    private class Holder {
        ImageView arrow;
        ImageView icon;
        TextView title;
        TextView subtitle;
    }

}
