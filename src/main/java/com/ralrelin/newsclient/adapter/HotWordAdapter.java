/*
 * Binds hot-search keyword rows into the view_search_hot_item layout. Each row is prefixed with
 * its one-based rank, and the first three ranks are colored red.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.HotWordEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HotWordAdapter extends BaseQuickAdapter<HotWordEntity.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public HotWordAdapter(Context context, @Nullable List<HotWordEntity.DataBean.ListBean> data) {
        super(R.layout.view_search_hot_item, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, HotWordEntity.DataBean.ListBean item) {
        // getItemPosition is zero-based, so the first row reads "1", two tabs, then the keyword.
        // Positions 0 to 2 get opaque red 0xFFFF0000 and position 3 onward opaque black, so both
        // branches are needed when rows are recycled.
        helper.setText(R.id.tv_hot,new StringBuffer().append(getItemPosition(item)+1)
                .append("\t\t")
                .append(item.getKeyword()))
                .setTextColor(R.id.tv_hot,getItemPosition(item) > 2 ? 0xFF000000 : 0xFFFF0000);
    }
}
