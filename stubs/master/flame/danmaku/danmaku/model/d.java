/*
 * Stand-in for DanmakuFlameMaster's bullet comment under its obfuscated name in the app's build
 * (master.flame.danmaku.danmaku.model.d): a type only.
 */
package master.flame.danmaku.danmaku.model;

public class d {

    private d() {
    }
}
