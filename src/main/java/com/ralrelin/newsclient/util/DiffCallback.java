package com.ralrelin.newsclient.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ralrelin.newsclient.entity.NewsListBean;

import java.util.Objects;

/**
 * Tells which news items of a refreshed list are the same item (same metadataid) and whether
 * such an item shows anything different, so only changed rows are redrawn.
 */
public class DiffCallback extends DiffUtil.ItemCallback<NewsListBean> {

    @Override
    public boolean areItemsTheSame(@NonNull NewsListBean oldItem, @NonNull NewsListBean newItem) {
        return oldItem.getMetadataid() == newItem.getMetadataid();
    }

    /**
     * Compares what a row shows: type, style, title, pictures, source, time and likes.
     */
    @Override
    public boolean areContentsTheSame(@NonNull NewsListBean oldItem,
            @NonNull NewsListBean newItem) {
        return oldItem.getDoctypeid() == newItem.getDoctypeid()
                && oldItem.getListstyle() == newItem.getListstyle()
                && oldItem.getListtitle().equals(newItem.getListtitle())
                && oldItem.getListpics().equals(newItem.getListpics())
                && oldItem.getNewssources().equals(newItem.getNewssources())
                && Objects.equals(oldItem.getDocpubtime(), newItem.getDocpubtime())
                && oldItem.getDolike() + oldItem.getDolikevirtual()
                == newItem.getDolike() + newItem.getDolikevirtual();
    }
}
