/*
 * Uses the same row layout as CityAdapter but binds generic BaseEntity items, showing each one's
 * getMessage text in tv_city. Holder creation and list storage come from BaseQuickAdapter.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CitySelectAdapter extends BaseQuickAdapter<BaseEntity, BaseViewHolder> {
    public CitySelectAdapter(Context context,@Nullable List<BaseEntity> data) {
        super(R.layout.channelpage_item_channel_city, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseEntity baseEntity) {
        helper.setText(R.id.tv_city, baseEntity.getMessage());
    }
}
