/*
 * Stand-in for DanmakuFlameMaster's bullet-comment view (DanmakuView), under the obfuscated member
 * names of the app's build: a(boolean) = enable the drawing cache, a(parser, context) = prepare,
 * g() = is prepared, h() = pause, l() = start. It renders no bullet comments: it is a plain,
 * transparent view (shown and hidden like any view) that keeps the parser and the settings it is
 * prepared with. Preparing marks it prepared and then reports a() (prepared) to the callback on
 * the main thread; l() marks it started and h() paused.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.a.c;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean drawingCacheEnabled;
    private master.flame.danmaku.danmaku.a.a parser;
    private DanmakuContext danmakuContext;
    private c.a callback;
    private boolean prepared;
    private boolean started;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(boolean enableDrawingCache) {
        this.drawingCacheEnabled = enableDrawingCache;
    }

    public void setCallback(c.a callback) {
        this.callback = callback;
    }

    public void a(master.flame.danmaku.danmaku.a.a parser, DanmakuContext danmakuContext) {
        this.parser = parser;
        this.danmakuContext = danmakuContext;
        this.prepared = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }

    public boolean g() {
        return prepared;
    }

    public void h() {
        started = false;
    }

    public void l() {
        started = true;
    }
}
