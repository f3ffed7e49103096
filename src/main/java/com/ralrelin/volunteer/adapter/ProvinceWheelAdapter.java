/*
 * Adapts a list of maps to a wheel widget that uses the item_place_wheel layout. Each row shows
 * the map's value under a key the caller chooses, so the same adapter can show any level of place
 * name.
 */
package com.ralrelin.volunteer.adapter;

import android.content.Context;

import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 省
 */
public class ProvinceWheelAdapter extends AbstractWheelTextAdapter {
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    /**
     * Only a default; the single constructor always overwrites it with its textKey argument.
     */
    private String textKey = "province";

    /**
     * Constructor
     *
     * @param context 上下文
     * @param items   地址数据
     * @param textKey 名称的Key
     */
    public ProvinceWheelAdapter(Context context, List<Map<String, Object>> items, String textKey) {
        super(context, R.layout.item_place_wheel);

        // The wheel writes each item's text into the view with id text inside item_place_wheel.
        setItemTextResource(R.id.text);
        this.items = items;
        this.textKey = textKey;
    }

    public Map<String, Object> getItem(int index) {
        // Returns null for any index outside 0 to count minus 1.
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

        // Shows an empty string when the item, or its value under textKey, is missing; otherwise
        // shows the value's toString.
        if (item != null) {
            Object province = item.get(textKey);
            if (province != null) {
                text = province.toString();
                String.valueOf(province);
            }
        }

        return text;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }
}
