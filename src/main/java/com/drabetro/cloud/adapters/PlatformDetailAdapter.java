/*
 * Adds a follow toggle to each platform row from RowAdapter. A tap is posted as an event on the
 * default EventBus instead of going to a listener, so whoever subscribes to EBPlatformEntity acts
 * on it. The searching flag only changes the line under the name.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.entities.EBPlatformEntity;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Platforms of a kind, or found by a search: avatar, name and, below, the number of subscribers
 * (while searching: the platform's description); a follow button posts EBPlatformEntity.
 */
public class PlatformDetailAdapter extends RowAdapter<PlatformDetailEntity> {

    /**
     * Read when a row is bound. setSearching does not refresh the list, so rows already shown
     * change on their next bind.
     */
    private boolean searching;

    public PlatformDetailAdapter(Activity activity, List<PlatformDetailEntity> list) {
        super(activity, list);
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A reused row already holds the follow view, so it is created and added once per row
        // view.
        TextView follow = view.findViewById(R.id.tv_attention);
        if (follow == null) {
            follow = new TextView(context);
            follow.setId(R.id.tv_attention);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            follow.setPadding(pad, pad, 0, pad);
            ((ViewGroup) view).addView(follow);
        }
        // Compared as "1".equals so a null flag counts as not subscribed.
        final boolean subscribed = "1".equals(getItem(position).getIssubscribed());
        follow.setText(subscribed ? R.string.attentioned_label : R.string.attention_label);
        // Set again on every bind, because a reused row moves to another position and the event
        // must carry the current one.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EBPlatformEntity(position, subscribed ? "unsubscribe" : "sunbscribe"));
            }
        });
        return view;
    }

    @Override
    protected String titleOf(PlatformDetailEntity item) {
        return item.getAccountName();
    }

    @Override
    protected String detailOf(PlatformDetailEntity item) {
        if (searching) {
            return item.getDesc();
        }
        // A null count shows as 0.
        return context.getString(R.string.platform_fans, item.getSubscribeNum() == null ? "0" : item.getSubscribeNum());
    }

    @Override
    protected String imageOf(PlatformDetailEntity item) {
        return item.getAvatar();
    }
}
