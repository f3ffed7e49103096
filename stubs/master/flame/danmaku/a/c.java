/*
 * Stand-in for DanmakuFlameMaster's drawing handler under its obfuscated name in the app's build
 * (master.flame.danmaku.a.c): only its callback interface, c.a, which DanmakuView reports to.
 */
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;

public class c {

    private c() {
    }

    /**
     * The view's callback: a() when prepared, a(d) when a bullet comment is shown, b() when
     * drawing has finished, a(f) when the timer moves. The stand-in view reports only a().
     */
    public interface a {
        void a();

        void a(d danmaku);

        void b();

        void a(f timer);
    }
}
