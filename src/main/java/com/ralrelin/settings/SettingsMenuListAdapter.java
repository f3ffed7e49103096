/*
 * Renders settings MenuItem objects as list rows and handles the push notification switch. A
 * segmentation item becomes a thin, disabled divider view. Every other item gets a recycled row
 * with a pressed-state icon built from two drawable names resolved by reflection on R.drawable,
 * its title, an optional subtitle, and either an arrow or a check box. The check box shows whether
 * the Umeng PushAgent is enabled; toggling it stores the choice under "enable_push" and enables or
 * disables the agent.
 */
package com.ralrelin.settings;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.news.MenuItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.List;

public class SettingsMenuListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    /**
     * This is the same list instance the activity owns, read live, so the activity's in-place
     * changes followed by notifyDataSetChanged are enough to refresh rows.
     */
    private List<MenuItem> mMenuItems;

    public SettingsMenuListAdapter(Context context, List<MenuItem> menuItems) {
        mContext = context;
        mMenuItems = menuItems;
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Dividers report disabled, so the ListView neither highlights nor clicks them.
        return mMenuItems.get(position).isSegmentation() ? false : super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;

        MenuItem item = mMenuItems.get(position);

        if (item.isSegmentation()) {
            // A new divider view is built on every call rather than reusing convertView. Its null
            // tag makes a later recycled offer of it fail the holder check below, so a proper row
            // is inflated instead.
            View seg = new View(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.size_tiny));
            seg.setBackgroundResource(R.color.ah_news_color_less_white);
            seg.setLayoutParams(params);
            seg.setTag(null);
            result = seg;
        } else {
            Holder holder = null;

            // A recycled view without a Holder tag, such as a divider, leaves holder null and
            // falls through to inflation.
            if (convertView != null) {
                holder = (Holder) convertView.getTag();
            }

            if (convertView == null || holder == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.settings_menu_list_item, parent, false);

                holder.title = (TextView) convertView.findViewById(R.id.tv_menu_item_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.tv_menu_item_subtitle);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_menu_item_icon);
                holder.arrow = (ImageView) convertView.findViewById(R.id.iv_menu_item_arrow);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_menu_item_switch);

                convertView.setTag(holder);
            }

            // A name missing from R.drawable raises NoSuchFieldException, which is only printed;
            // the icon view is then left unchanged.
            try {
                holder.icon.setImageDrawable(makeIconSelector(item.getIconNormal(), item.getIconChecked()));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            holder.title.setText(item.getTitle());

            String subtitle = item.getSubtitle();
            // TextUtils.isEmpty treats null and "" alike. INVISIBLE keeps the subtitle's space in
            // the row layout.
            if (!TextUtils.isEmpty(subtitle)) {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(subtitle);
            } else {
                holder.subtitle.setVisibility(View.INVISIBLE);
            }

            if (item.isHasSwitch()) {
                holder.checkBox.setVisibility(View.VISIBLE);

                PushAgent mPushAgent = PushAgent.getInstance(mContext);

                // The checked state is read from the agent itself, not from the "enable_push"
                // preference.
                holder.checkBox.setChecked(mPushAgent.isEnabled());

                holder.checkBox.setOnCheckedChangeListener(this);

                holder.arrow.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
            }

            result = convertView;
        }

        return result;
    }

    private class Holder {
        TextView title;
        TextView subtitle;
        ImageView icon;
        CheckBox checkBox;
        ImageView arrow;
    }

    private StateListDrawable makeIconSelector(String iconNormal, String iconChecked) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        StateListDrawable drawable = new StateListDrawable();
        int normalID = getDrawableIDByName(iconNormal);
        int checkedID = getDrawableIDByName(iconChecked);

        // StateListDrawable uses the first entry that matches, so the pressed entry must come
        // first. The second entry matches any state that is not checked, which covers the normal
        // unpressed row; for example, a press shows the checked icon and releasing it shows the
        // normal one.
        drawable.addState(new int[]{android.R.attr.state_pressed}, mContext.getResources().getDrawable(checkedID));
        drawable.addState(new int[]{-android.R.attr.state_checked}, mContext.getResources().getDrawable(normalID));

        return drawable;
    }

    // Resolves a drawable resource id from its field name in R.drawable
    private int getDrawableIDByName(String iconName)
            throws IllegalAccessException, IllegalArgumentException,
            NoSuchFieldException {
        Class<R.drawable> ownerClass = R.drawable.class;
        Field field = ownerClass.getDeclaredField(iconName);
        // The target is null because R.drawable fields are static; for example, the name
        // "ic_launcher" yields the value of R.drawable.ic_launcher.
        int resID = field.getInt(null);

        return resID;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PushAgent mPushAgent = PushAgent.getInstance(mContext);

        // The preference is written here, but rows read the checked state back from PushAgent.
        Util.writePreferences(mContext, "enable_push", isChecked);

        if (isChecked) {
            mPushAgent.enable();
        } else {
            mPushAgent.disable();
        }
    }
}
