/*
 * Renders city channel rows in item_channel_city and marks the selected one. Every row gets
 * shape_indicator as a left compound drawable. The text is colorPrimary when isSelect is true and
 * black otherwise.
 */
package com.ralrelin.newsclient.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.util.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CityListAdapter extends BaseQuickAdapter<ChannelSubEntity.DataBean, BaseViewHolder> {
    public CityListAdapter() {
        super(R.layout.item_channel_city);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelSubEntity.DataBean dataBean) {
        TextView tvItem = helper.getView(R.id.tv_city);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_indicator);
        // If the drawable cannot be loaded, only the text is set and the color is left unchanged.
        if (drawable != null) {
            if (dataBean.isSelect()) {
                // setCompoundDrawables draws with explicit bounds, which are taken here from the
                // drawable's intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvItem.setCompoundDrawables(drawable, null, null, null);
                tvItem.setTextColor(ResUtils.getColor(getContext(), R.color.colorPrimary));
            } else {
                tvItem.setCompoundDrawables(drawable, null, null, null);
                tvItem.setTextColor(ResUtils.getColor(getContext(), R.color.black));
            }
        }
        tvItem.setText(dataBean.getChnlname());
    }
}
