/*
 * Binds ChannelSubEntity.DataBean items to the channelpage_item_channel_city row and writes each
 * item's chnlname into tv_city. BaseQuickAdapter keeps the list and creates holders, so convert is
 * the only step done per row.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<ChannelSubEntity.DataBean, BaseViewHolder> {

    public CityAdapter(@Nullable List<ChannelSubEntity.DataBean> data) {
        super(R.layout.channelpage_item_channel_city, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelSubEntity.DataBean dataBean) {
        helper.setText(R.id.tv_city, dataBean.getChnlname());
    }
}
