/*
 * RecyclerView holder that finds the banner image, description and tag views once, in its
 * constructor. Binding code then uses the public fields instead of calling findViewById on every
 * bind.
 */
package com.ralrelin.newsclient.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;

/**
 * 自定义holder
 */
public class NetViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView textView, tag;

    /**
     * Each field is null if the inflated item layout lacks the matching id.
     */
    public NetViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_banner_image);
        textView = itemView.findViewById(R.id.tv_banner_describe);
        tag = itemView.findViewById(R.id.tv_banner_tag);
    }
}
