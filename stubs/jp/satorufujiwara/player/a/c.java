/*
 * Stand-in for exoplayer-textureview's source builder of a plain media file (read by extractors),
 * under its obfuscated name in the app's build (jp.satorufujiwara.player.a.c): c.a(uri,
 * userAgent) starts a builder, a(int) sets the buffer segment size, b(int) the number of buffer
 * segments, and a() gives the source (jp.satorufujiwara.player.g) to hand to the player. The
 * stand-in player reads none of it.
 */
package jp.satorufujiwara.player.a;

import android.net.Uri;

import jp.satorufujiwara.player.g;

public class c {

    private final Uri uri;
    private final String userAgent;
    private int bufferSegmentSize;
    private int bufferSegmentCount;

    protected c(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    public static c a(Uri uri, String userAgent) {
        return new c(uri, userAgent);
    }

    public c a(int bufferSegmentSize) {
        this.bufferSegmentSize = bufferSegmentSize;
        return this;
    }

    public c b(int bufferSegmentCount) {
        this.bufferSegmentCount = bufferSegmentCount;
        return this;
    }

    public g a() {
        return new Source(uri, userAgent, bufferSegmentSize, bufferSegmentCount);
    }

    private static final class Source implements g {

        private final Uri uri;
        private final String userAgent;
        private final int bufferSegmentSize;
        private final int bufferSegmentCount;

        Source(Uri uri, String userAgent, int bufferSegmentSize, int bufferSegmentCount) {
            this.uri = uri;
            this.userAgent = userAgent;
            this.bufferSegmentSize = bufferSegmentSize;
            this.bufferSegmentCount = bufferSegmentCount;
        }

        @Override
        public String toString() {
            return "source " + uri + " (" + userAgent + ", " + bufferSegmentCount + " x "
                    + bufferSegmentSize + " bytes)";
        }
    }
}
