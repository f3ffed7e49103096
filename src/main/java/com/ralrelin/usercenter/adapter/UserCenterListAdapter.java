/*
 * Feeds a list view from a list of menu items, turning each into either a thin divider strip or an
 * inflated row with an icon and a title. getView picks the row kind for each item and reuses a
 * recycled row only when its tag holds a Holder. The icon's resource id is found by looking up the
 * item's icon string as a field name of the drawable resource class.
 */
package com.ralrelin.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.usercenter.UserCenterListItem;
import com.ralrelin.newsclient.R;

import java.lang.reflect.Field;
import java.util.List;

public class UserCenterListAdapter extends BaseAdapter {

    private List<UserCenterListItem> mUserCenterInfos;

    private Context mContext;

    public UserCenterListAdapter(Context mContext, List<UserCenterListItem> mUserCenterInfos) {
        this.mContext = mContext;
        this.mUserCenterInfos = mUserCenterInfos;
    }

    @Override
    public int getCount() {
        return mUserCenterInfos.size();
    }

    @Override
    public UserCenterListItem getItem(int i) {
        return mUserCenterInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        UserCenterListItem item = mUserCenterInfos.get(position);
        // A null entry makes the row unclickable, and any other entry defers to BaseAdapter, which
        // enables every row.
        if (item == null)
            return false;
        else
            return super.isEnabled(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        UserCenterListItem item = getItem(i);

        if (item.isSegmentation()) {
            view = new View(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.size_tiny));
            view.setBackgroundResource(R.color.ah_news_color_less_white);
            view.setLayoutParams(params);
            // The null tag marks the divider as not reusable: when it later comes back as a
            // recycled view, the tag check below inflates a fresh row instead.
            view.setTag(null);
        } else {
            Holder holder = null;
            if (view != null) {
                holder = (Holder) view.getTag();
            }
            if (view == null || holder == null) {
                holder = new Holder();
                view = LayoutInflater.from(mContext).inflate(R.layout.settings_menu_list_item, viewGroup, false);
                holder.title = (TextView) view.findViewById(R.id.tv_menu_item_title);
                holder.icon = (ImageView) view.findViewById(R.id.iv_menu_item_icon);
                view.setTag(holder);
            }

            try {
                // A name with no matching drawable field raises NoSuchFieldException, which is
                // only printed, and the icon view keeps what it showed before.
                holder.icon.setImageResource(getDrawableIDByName(item.getIcon()));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            holder.title.setText(item.getTitle());
        }
        return view;
    }

    private int getDrawableIDByName(String drawableName) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        // Reads the static int field of R.drawable whose name equals the given string;
        // getInt(null) works because resource fields are static.
        Field field = R.drawable.class.getDeclaredField(drawableName);
        return field.getInt(null);
    }

    private class Holder {
        ImageView icon;
        TextView title;
    }
}
