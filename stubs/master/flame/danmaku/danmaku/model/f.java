/*
 * Stand-in for DanmakuFlameMaster's bullet-comment timer under its obfuscated name in the app's
 * build (master.flame.danmaku.danmaku.model.f): a type only.
 */
package master.flame.danmaku.danmaku.model;

public class f {

    private f() {
    }
}
