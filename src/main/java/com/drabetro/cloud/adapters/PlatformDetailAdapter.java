package com.drabetro.cloud.adapters;

import android.app.Activity;

import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Platforms of a kind, or found by a search: avatar, name and, below, the number of subscribers
 * (while searching: the platform's description).
 */
public class PlatformDetailAdapter extends RowAdapter<PlatformDetailEntity> {

    private boolean searching;

    public PlatformDetailAdapter(Activity activity, List<PlatformDetailEntity> list) {
        super(activity, list);
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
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
        return context.getString(R.string.platform_fans, item.getSubscribeNum() == null ? "0" : item.getSubscribeNum());
    }

    @Override
    protected String imageOf(PlatformDetailEntity item) {
        return item.getAvatar();
    }
}
