/*
 * Stand-in for DanmakuFlameMaster's collection of bullet comments under its obfuscated name in
 * the app's build (master.flame.danmaku.danmaku.model.android.e): an empty collection.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.l;

public class e implements l {

    public e() {
    }
}
