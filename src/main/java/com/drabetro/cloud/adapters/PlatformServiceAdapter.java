/*
 * Rows with only the service name; RowAdapter hides the detail line and the picture since neither
 * is supplied. The list is shown as given, with no setter to replace it.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;

import com.drabetro.cloud.entities.PlatformServiceEntity;

import java.util.List;

/**
 * The services of a platform, by name.
 */
public class PlatformServiceAdapter extends RowAdapter<PlatformServiceEntity.ServiceEntity> {

    public PlatformServiceAdapter(Context context, List<PlatformServiceEntity.ServiceEntity> list) {
        super(context, list);
    }

    @Override
    protected String titleOf(PlatformServiceEntity.ServiceEntity item) {
        return item.getName();
    }
}
