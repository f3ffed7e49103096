/*
 * Shows friends from FriendEntity.DataBean items, each with a nickname and a circular avatar
 * loaded through GlideUtil. One constructor takes an initial list; the other starts empty so data
 * can be supplied later.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.FriendEntity;
import com.ralrelin.newsclient.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<FriendEntity.DataBean, BaseViewHolder> {
    public FriendAdapter(Context context, List<FriendEntity.DataBean> listBeanList) {
        super(R.layout.view_friend_item, listBeanList);
    }

    public FriendAdapter() {
        super(R.layout.view_friend_item);
    }

    @Override
    public void convert(BaseViewHolder helper, FriendEntity.DataBean item) {
        helper.setText(R.id.tv_user_name, item.getNickname());
        GlideUtil.createGlideEngine().loadAsCircleImg(getContext(), item.getThumb(), helper.getView(R.id.iv_user_avatar));
    }
}
