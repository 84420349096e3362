/*
 * Plain stand-in for DanmakuFlameMaster (master.flame.danmaku), a bullet-comment renderer that no
 * registry serves. No renderer: DanmakuView shows the latest comments as lines of text while it
 * runs and drops them while it is paused or not started.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** The display settings; the stand-in view reads the line limit, text scale and bold. */
public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private float scaleTextSize = 1f;
    private boolean bold;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Style (shadow, stroke...) is drawn by no renderer here. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    /**
     * These settings are ignored here, unlike DanmakuFlameMaster, which merges duplicates, sets
     * scroll speed and keeps comments from overlapping.
     */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setDanmakuBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        return this;
    }

    /** Lines of scrolling comments shown at once (0: no limit). */
    public int getMaximumLines() {
        Integer lines = maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        return lines == null ? 0 : lines;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public boolean isBold() {
        return bold;
    }
}
