// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): the drawing settings. The stand-in view uses the
// stroke width, text scale, scroll speed factor (a larger factor keeps comments on screen longer)
// and the maximum number of scrolling lines; duplicate merging and overlap prevention are accepted
// and not applied.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private float strokeWidth;
    private float scaleTextSize = 1f;
    private float scrollSpeedFactor = 1f;
    private int maximumLines = 5;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        strokeWidth = style == IDisplayer.DANMAKU_STYLE_STROKEN && values.length > 0 ? values[0] : 0f;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        Integer lines = maxLinesPair == null ? null : maxLinesPair.get(BaseDanmaku.TYPE_SCROLL_RL);
        maximumLines = lines == null || lines < 1 ? 5 : lines;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPairs) {
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public int getMaximumLines() {
        return maximumLines;
    }
}
