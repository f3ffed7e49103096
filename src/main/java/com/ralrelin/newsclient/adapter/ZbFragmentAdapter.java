/*
 * Binds each news item to a row of view_zb_item_layout, setting its title text and loading its
 * first picture as a rounded thumbnail through the Glide helper.
 */
package com.ralrelin.newsclient.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ZbFragmentAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder> {

    public ZbFragmentAdapter(@Nullable List<NewsListBean> data) {
        super(R.layout.view_zb_item_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, NewsListBean bean) {
        holder.setText(R.id.tv_zb_title, bean.getListtitle());
        // Only index 0 of getListpics is read, so each bean needs at least one picture; get(0) on
        // an empty list throws.
        GlideUtil.createGlideEngine().loadAsRound(getContext(), bean.getListpics().get(0), (ImageView) holder.getView(R.id.iv_zb_thumb));
    }
}
