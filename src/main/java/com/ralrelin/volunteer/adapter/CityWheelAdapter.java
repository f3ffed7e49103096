/*
 * Supplies a wheel widget with city names, reading the "city" entry of each map in the list passed
 * to the constructor.
 */
package com.ralrelin.volunteer.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 市
 */
public class CityWheelAdapter extends AbstractWheelTextAdapter {
    /**
     * Holds the caller's list as given; a null list counts as empty in getItemsCount.
     */
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    /**
     * Constructor
     */
    public CityWheelAdapter(Context context, List<Map<String, Object>> items) {
        super(context);

        this.items = items;
    }

    public Map<String, Object> getItem(int index) {
        // An out-of-range index returns null instead of throwing; for example, index 3 on a
        // three-item list.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }

        return items.get(index);
    }

    /**
     * 获取显示内容
     */
    @Override
    protected CharSequence getItemText(int index) {
        Map<String, Object> item = getItem(index);
        String text = "";

        // A missing item or a missing "city" entry shows an empty string; any other value shows
        // its toString.
        if (item != null) {
            Object value = item.get("city");
            if (value != null) {
                text = value.toString();
                String.valueOf(value);
            }
        }

        return text;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }
}
