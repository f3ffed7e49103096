/*
 * Feeds focus-image entries into a banner carousel, where each page shows the entry's title, an
 * optional doctype tag and its image. The banner library calls onCreateHolder to inflate
 * view_banner_item into a NetViewHolder. It then calls onBindView for each page with the entry at
 * that position.
 */
package com.ralrelin.newsclient.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.NetViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageResourceAdapter extends BannerAdapter<ChannelEntity.DataBean.FocusImagesBean, NetViewHolder> {

    public ImageResourceAdapter(List<ChannelEntity.DataBean.FocusImagesBean> datas) {
        super(datas);
    }

    @Override
    public NetViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new NetViewHolder(BannerUtils.getView(parent, R.layout.view_banner_item));
    }

    @Override
    public void onBindView(NetViewHolder holder, ChannelEntity.DataBean.FocusImagesBean data, int position, int size) {

        holder.textView.setText(data.getFocusimgtitle());
        // Doctype id 1 hides the tag and any other id shows the doctype text. The GONE branch
        // matters because a recycled holder may still carry a tag made visible by an earlier
        // entry.
        if (data.getDoctypeid() != 1){
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(data.getDoctype());
        }else {
            holder.tag.setVisibility(View.GONE);
        }

        // Glide is bound to the application instance, so the request follows the application
        // lifecycle rather than the view's. The placeholder shows while loading and the error
        // image on failure, and the image cross-fades in, scaled to fit the center.
        Glide.with(MyApplication.getInstance())
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.mipmap.ic_empty_big)
                        .error(R.mipmap.ic_error)
                        .fitCenter())
                .load(data.getFocusimage())
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);

    }

}
