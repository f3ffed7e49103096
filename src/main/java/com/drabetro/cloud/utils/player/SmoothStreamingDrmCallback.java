package com.drabetro.cloud.utils.player;

/**
 * The DRM callback of SmoothStreaming (PlayReady) streams; the licence address comes from the
 * stream's manifest, so it needs nothing else.
 */
public class SmoothStreamingDrmCallback {
}
