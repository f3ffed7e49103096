/*
 * Stand-in for exoplayer-textureview's source builder of an HLS stream, under its obfuscated name
 * in the app's build (jp.satorufujiwara.player.b.d): d.a(uri, userAgent) starts a builder, a(int)
 * sets the buffer segment size, b(int) the number of buffer segments, and a() gives the source
 * (jp.satorufujiwara.player.g) to hand to the player. The stand-in player reads none of it.
 */
package jp.satorufujiwara.player.b;

import android.net.Uri;

import jp.satorufujiwara.player.g;

public class d {

    private final Uri uri;
    private final String userAgent;
    private int bufferSegmentSize;
    private int bufferSegmentCount;

    private d(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    public static d a(Uri uri, String userAgent) {
        return new d(uri, userAgent);
    }

    public d a(int bufferSegmentSize) {
        this.bufferSegmentSize = bufferSegmentSize;
        return this;
    }

    public d b(int bufferSegmentCount) {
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
            return "d source " + uri + " (" + userAgent + ", " + bufferSegmentCount + " x "
                    + bufferSegmentSize + " bytes)";
        }
    }
}
