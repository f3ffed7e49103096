/*
 * Lists channel tags by binding each entry's channel description into the tv_channel text of
 * item_channel_tag.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.MenuTag;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MenuTagAdapter extends BaseQuickAdapter<MenuTag.DataEntity, BaseViewHolder> {

    public MenuTagAdapter(@Nullable List<MenuTag.DataEntity> data) {
        super(R.layout.item_channel_tag, data);
    }


    @Override
    public void convert(BaseViewHolder helper, MenuTag.DataEntity item) {
    helper.setText(R.id.tv_channel,item.getChnldesc());
    }
}
