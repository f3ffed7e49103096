package com.drabetro.cloud.utils.player;

import android.net.Uri;

/**
 * The ExoPlayer 1 playback pipeline of the TV player view: a renderer builder describes the
 * stream (DASH, SmoothStreaming, HLS or a plain file) that the player's renderers are built for.
 */
public class VideoPlayer {

    /**
     * Describes the stream the renderers are built for.
     */
    public interface RendererBuilder {
        /** The address of the stream. */
        Uri getUri();

        /** The user agent its requests carry. */
        String getUserAgent();
    }
}
