/*
 * Stand-in for ExoPlayer 1's MediaCodecUtil: only its error, DecoderQueryException (the device's
 * decoders could not be listed).
 */
package com.google.android.exoplayer;

public class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends Exception {
    }
}
