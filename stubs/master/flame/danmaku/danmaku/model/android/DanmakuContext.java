/*
 * Stand-in for DanmakuFlameMaster's display settings (DanmakuContext), under the obfuscated
 * member names of the app's build: a() = create; a(int, float) = the text style and its value;
 * a(boolean) = merging of duplicates; b(float) = scroll speed factor; a(float) = text scale;
 * a(Map) = maximum lines per type; b(Map) = overlapping allowed per type; a(int) = the most
 * bullet comments shown at once. Each setter keeps its value and returns this context; the
 * stand-in view draws nothing with them.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    private int style;
    private float styleValue;
    private boolean duplicateMerging;
    private float scrollSpeedFactor = 1.0f;
    private float textScale = 1.0f;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> overlapping = new HashMap<>();
    private int maximumVisible = -1;

    private DanmakuContext() {
    }

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public DanmakuContext a(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    public DanmakuContext a(boolean duplicateMerging) {
        this.duplicateMerging = duplicateMerging;
        return this;
    }

    public DanmakuContext b(float scrollSpeedFactor) {
        this.scrollSpeedFactor = scrollSpeedFactor;
        return this;
    }

    public DanmakuContext a(float textScale) {
        this.textScale = textScale;
        return this;
    }

    public DanmakuContext a(Map<Integer, Integer> maximumLines) {
        this.maximumLines.clear();
        if (maximumLines != null) {
            this.maximumLines.putAll(maximumLines);
        }
        return this;
    }

    public DanmakuContext b(Map<Integer, Boolean> overlapping) {
        this.overlapping.clear();
        if (overlapping != null) {
            this.overlapping.putAll(overlapping);
        }
        return this;
    }

    public DanmakuContext a(int maximumVisible) {
        this.maximumVisible = maximumVisible;
        return this;
    }
}
