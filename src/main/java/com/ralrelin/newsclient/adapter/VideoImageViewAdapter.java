/*
 * Binds a list of strings to rows of view_video_image_item. convert does not read the item: every
 * row gets the same fixed title text and loads one fixed cover image, resolved through
 * Network.url, into iv_video_image_cover using the Glide engine with the stored context.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VideoImageViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;
    private final List<String> data;


    /**
     * The same list is kept in data and handed to the base adapter as its row source.
     */
    public VideoImageViewAdapter(Context context, List<String> data) {
        super(R.layout.view_video_image_item, data);
        this.context = context;
        this.data = data;
    }


    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_video_image_item_title, "12312312312");
        GlideUtil.createGlideEngine().loadImg(context, Network.url("http://p3.pstatp.com/large/pgc-image/3cd01c2d17f24f1f9c41be924a542599"), (ImageView) holder.getView(R.id.iv_video_image_cover));
    }
}
