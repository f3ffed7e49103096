/*
 * Lists country channels as ChannelSubEntity.DataBean items in item_country_layout, writing each
 * item's chnlname into tv_country. BaseQuickAdapter handles the list and holder creation.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CountryAdapter extends BaseQuickAdapter<ChannelSubEntity.DataBean, BaseViewHolder> {

    public CountryAdapter(@Nullable List<ChannelSubEntity.DataBean> data) {
        super(R.layout.item_country_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelSubEntity.DataBean item) {
        helper.setText(R.id.tv_country, item.getChnlname());
    }
}
