/*
 * Stand-in for DanmakuFlameMaster's collection of bullet comments under its obfuscated name in
 * the app's build (master.flame.danmaku.danmaku.model.l): a type only.
 */
package master.flame.danmaku.danmaku.model;

public interface l {
}
