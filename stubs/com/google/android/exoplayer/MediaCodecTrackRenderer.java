/*
 * Stand-in for ExoPlayer 1's MediaCodecTrackRenderer: only its decoder error,
 * DecoderInitializationException (the cause of an ExoPlaybackException when no decoder could be
 * set up for a stream).
 */
package com.google.android.exoplayer;

public class MediaCodecTrackRenderer {

    private MediaCodecTrackRenderer() {
    }

    public static class DecoderInitializationException extends Exception {

        /** The decoder that failed to start, or null when none was found for the stream. */
        public final String decoderName;
        /** Whether the stream needed a secure decoder. */
        public final boolean secureDecoderRequired;
        /** The stream's MIME type. */
        public final String mimeType;

        public DecoderInitializationException(String mimeType, boolean secureDecoderRequired, String decoderName,
                Throwable cause) {
            super(cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }
}
