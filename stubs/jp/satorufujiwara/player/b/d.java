/*
 * Stand-in for exoplayer-textureview's source builder of an HLS stream, under its obfuscated name
 * in the app's build (jp.satorufujiwara.player.b.d): d.a(uri, userAgent) starts a builder; the
 * rest is the plain file's builder (jp.satorufujiwara.player.a.c), as the stand-in player reads
 * none of it.
 */
package jp.satorufujiwara.player.b;

import android.net.Uri;

import jp.satorufujiwara.player.a.c;

public class d extends c {

    private d(Uri uri, String userAgent) {
        super(uri, userAgent);
    }

    public static d a(Uri uri, String userAgent) {
        return new d(uri, userAgent);
    }
}
