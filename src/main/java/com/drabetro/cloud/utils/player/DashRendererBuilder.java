package com.drabetro.cloud.utils.player;

import android.content.Context;
import android.net.Uri;

/**
 * The renderer builder of a DASH stream (an {@link ExtractorRendererBuilder} of its address), with its DRM callback.
 */
public class DashRendererBuilder extends ExtractorRendererBuilder {

    private final DashDrmCallback drmCallback;

    public DashRendererBuilder(Context context, String userAgent, String url, DashDrmCallback drmCallback) {
        super(context, userAgent, Uri.parse(url));
        this.drmCallback = drmCallback;
    }
}
