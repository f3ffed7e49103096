package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;

/**
 * The home screen's bottom tabs, one per menu. Tapping a tab marks it in the theme colour and
 * tells the item change listener the tab, the number it was added with and its menu.
 */
public class TabItemGroup extends LinearLayout {

    private OnItemChangeListener listener;

    public TabItemGroup(Context context) {
        this(context, null);
    }

    public TabItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /** number is what the listener is told for this tab (the menu's place, or -1 and -2). */
    public void addItem(MenuEntity menu, int number) {
        addTab(menu, number);
    }

    public void addTab(final MenuEntity menu, final int number) {
        final LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        TextView name = new TextView(getContext());
        name.setText(menu.getName());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setGravity(Gravity.CENTER);
        tab.addView(name);
        tab.setTag(number);
        final int index = getChildCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index, menu);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        paint(tab, false);
    }

    public void setSelectedItem(int index) {
        selectTab(index);
    }

    /**
     * Marks the tab as chosen without telling the listener: the home screens select their first
     * tab while building the bar and show its menu themselves once they are ready.
     */
    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            paint((LinearLayout) getChildAt(i), i == index);
        }
    }

    private void select(int index, MenuEntity menu) {
        selectTab(index);
        if (listener != null) {
            LinearLayout tab = (LinearLayout) getChildAt(index);
            listener.onItemChange(tab, (Integer) tab.getTag(), menu);
        }
    }

    private void paint(LinearLayout tab, boolean selected) {
        TextView name = (TextView) tab.getChildAt(0);
        name.setTextColor(selected ? ActivityUtils.getThemeColor(getContext()) : Color.GRAY);
    }

    /**
     * Told when a tab is chosen. Users implement one of the two names; onItemChange goes on to
     * onTabItemChange.
     */
    public interface OnItemChangeListener {
        default void onItemChange(LinearLayout tab, int number, MenuEntity menu) {
            onTabItemChange(tab, number, menu);
        }

        default void onTabItemChange(LinearLayout tab, int number, MenuEntity menu) {
        }
    }
}
