/*
 * Backs rows inflated from view_city_item with a plain list of strings and keeps the supplied
 * Context in a field. BaseQuickAdapter stores the list and creates the holders.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CityShortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    public CityShortAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.view_city_item, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

    }
}
