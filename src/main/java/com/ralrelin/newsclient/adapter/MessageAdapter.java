/*
 * Binds each MessageEntity.DataBean to a view_message_item_layout row; BaseQuickAdapter holds the
 * list and calls convert for each row it shows.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.MessageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Notifications of MessageActivity: each row shows the title above the content.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageEntity.DataBean, BaseViewHolder> {

    public MessageAdapter(@Nullable List<MessageEntity.DataBean> data) {
        super(R.layout.view_message_item_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageEntity.DataBean item) {
        // Both texts are set on every call, so a recycled row never keeps the previous item's
        // title or content.
        helper.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_content, item.getContent());
    }
}
