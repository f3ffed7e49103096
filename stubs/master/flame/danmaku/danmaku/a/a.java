/*
 * Stand-in for DanmakuFlameMaster's bullet-comment parser base under its obfuscated name in the
 * app's build (master.flame.danmaku.danmaku.a.a): a subclass gives the parsed bullet comments
 * from a(). The stand-in view keeps the parser and does not parse.
 */
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

public abstract class a {

    public a() {
    }

    protected abstract l a();
}
