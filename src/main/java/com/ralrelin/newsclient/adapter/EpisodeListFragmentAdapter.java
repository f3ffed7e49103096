/*
 * Shows NewsListBean entries in view_dj_item_layout, each with its list title and a rounded
 * thumbnail loaded through GlideUtil.
 */
package com.ralrelin.newsclient.adapter;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EpisodeListFragmentAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder> {

    public EpisodeListFragmentAdapter(@Nullable List<NewsListBean> data) {
        super(R.layout.view_dj_item_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListBean item) {
        helper.setText(R.id.tv_zb_title, item.getListtitle());
        // Only the first picture is used, so each item needs at least one entry in listpics or
        // get(0) throws.
        GlideUtil.createGlideEngine().loadAsRound(getContext(), item.getListpics().get(0), helper.getView(R.id.iv_zb_thumb));
    }
}
