/*
 * Same row content as PlatformDetailAdapter while searching, but without the follow toggle:
 * avatar, account name and description. An empty avatar or description hides the picture or the
 * line.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;

import com.drabetro.cloud.entities.PlatformDetailEntity;

import java.util.List;

/**
 * The platforms the member subscribed: avatar, name and description.
 */
public class PlatformSubscribeAdapter extends RowAdapter<PlatformDetailEntity> {

    public PlatformSubscribeAdapter(Activity activity, List<PlatformDetailEntity> list) {
        super(activity, list);
    }

    @Override
    protected String titleOf(PlatformDetailEntity item) {
        return item.getAccountName();
    }

    @Override
    protected String detailOf(PlatformDetailEntity item) {
        return item.getDesc();
    }

    @Override
    protected String imageOf(PlatformDetailEntity item) {
        return item.getAvatar();
    }
}
