package com.drabetro.cloud.utils.player;

import android.content.Context;
import android.net.Uri;

/**
 * The renderer builder of a SmoothStreaming stream (an {@link ExtractorRendererBuilder} of its address), with its DRM callback.
 */
public class SmoothStreamingRendererBuilder extends ExtractorRendererBuilder {

    private final SmoothStreamingDrmCallback drmCallback;

    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url, SmoothStreamingDrmCallback drmCallback) {
        super(context, userAgent, Uri.parse(url));
        this.drmCallback = drmCallback;
    }
}
