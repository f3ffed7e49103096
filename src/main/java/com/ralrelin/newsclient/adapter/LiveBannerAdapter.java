/*
 * Shows live-stream entries in a banner, with each page holding the title, start time, first
 * picture and an appointment button bound to the entry. When the button reports an update, every
 * page is rebound.
 */
package com.ralrelin.newsclient.adapter;

import android.view.ViewGroup;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.LiveAppointViewHolder;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.TimerUtils;
import com.orhanobut.logger.Logger;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class LiveBannerAdapter extends BannerAdapter<NewsListBean, LiveAppointViewHolder> {

    public LiveBannerAdapter(List<NewsListBean> datas) {
        super(datas);
    }

    @Override
    public LiveAppointViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new LiveAppointViewHolder(BannerUtils.getView(parent, R.layout.view_live_banner));
    }

    @Override
    public void onBindView(LiveAppointViewHolder holder, NewsListBean data, int position, int size) {

        holder.textView.setText(data.getListtitle());
        Logger.d("pos====" );
        // The start time is set only when extra exists. topic_starttime is parsed with
        // Long.parseLong as a seconds count, so it must be a plain integer string.
        if (data.getExtra() != null){
            holder.time.setText(TimerUtils.formatDateTimeBySeconds(Long.parseLong(data.getExtra().getTopic_starttime())));
        }
        // Only the first picture is loaded, so each entry needs a non-empty picture list.
        GlideUtil.createGlideEngine().loadImg(holder.itemView.getContext(),data.getListpics().get(0),holder.ivThumbnail);
        holder.btnAppoint.setData(data);
        // The listener captures this page's position for logging, and notifyDataSetChanged rebinds
        // every page from its entry.
        holder.btnAppoint.setOnUpdateListener((model, bean, isChange) -> {
            notifyDataSetChanged();
            Logger.d("" + position);
        });

    }
}
