package com.drabetro.cloud.utils.player;

import android.content.Context;
import android.net.Uri;

/**
 * The renderer builder of a DASH stream.
 */
public class DashRendererBuilder implements VideoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final Uri uri;
    private final DashDrmCallback drmCallback;

    public DashRendererBuilder(Context context, String userAgent, String url, DashDrmCallback drmCallback) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = Uri.parse(url);
        this.drmCallback = drmCallback;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }
}
