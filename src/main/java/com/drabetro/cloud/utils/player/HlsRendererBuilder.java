package com.drabetro.cloud.utils.player;

import android.content.Context;
import android.net.Uri;

/**
 * The renderer builder of an HLS stream (an {@link ExtractorRendererBuilder} of its address).
 */
public class HlsRendererBuilder extends ExtractorRendererBuilder {

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        super(context, userAgent, Uri.parse(url));
    }
}
