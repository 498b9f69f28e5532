// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): a plain
// renderer. prepare() takes the parser's comments (none for a null parser) and calls the
// Callback's prepared() right away; start() plays from time 0; pause()/resume() stop and continue
// the play clock; show()/hide() switch drawing on and off; release() drops everything until the next
// prepare(). Each comment is drawn as one stroked text line for a few seconds from its time:
// scrolling ones right to left on up to the context's maximum number of lines, fixed ones centred at
// the top or bottom.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 4000;

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener onDanmakuClickListener;
    private DanmakuContext config = DanmakuContext.create();
    private boolean prepared;
    private boolean started;
    private boolean paused = true;
    private boolean shown = true;
    private long startedAt;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * The listener is stored but never called, whereas the library's view calls it when a comment
     * is tapped.
     */
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.onDanmakuClickListener = listener;
    }

    /**
     * Calls prepared() synchronously before returning, while the library prepares on its handler
     * thread and reports later.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (config != null) {
            this.config = config;
        }
        danmakus.clear();
        if (parser != null) {
            danmakus.addAll(parser.getDanmakus().getCollection());
        }
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
        invalidate();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        if (!prepared) {
            return;
        }
        started = true;
        paused = false;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (started && paused) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public void release() {
        prepared = false;
        started = false;
        paused = true;
        danmakus.clear();
        invalidate();
    }

    /**
     * Ignored here; the library draws a frame-rate counter when this is true.
     */
    public void showFPS(boolean show) {
    }

    /**
     * Ignored; this view draws every comment from its text each frame, while the library caches
     * rendered comments as bitmaps when enabled.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.add(item);
        invalidate();
    }

    /**
     * Both arguments are ignored and nothing is remeasured; only a redraw is requested, unlike the
     * library, which remeasures the item when asked.
     */
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || !started || !shown) {
            return;
        }
        long now = getCurrentTime();
        long duration = (long) (DURATION * config.getScrollSpeedFactor());
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        int lines = config.getMaximumLines();
        boolean more = false;
        for (int i = 0; i < danmakus.size(); i++) {
            BaseDanmaku d = danmakus.get(i);
            long age = now - d.time;
            if (age > duration || d.text == null) {
                continue;
            }
            more = true;
            if (age < 0) {
                continue;
            }
            String text = d.text.toString();
            paint.setTextSize((d.textSize > 0 ? d.textSize : defaultSize) * config.getScaleTextSize());
            float width = paint.measureText(text);
            float lineHeight = paint.getFontSpacing() + 2 * d.padding;
            float x;
            float y;
            if (d.getType() == BaseDanmaku.TYPE_FIX_TOP) {
                x = (getWidth() - width) / 2;
                y = lineHeight * (1 + i % 2);
            } else if (d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
                x = (getWidth() - width) / 2;
                y = getHeight() - lineHeight * (i % 2) - paint.descent() - d.padding;
            } else {
                x = getWidth() - (getWidth() + width) * age / duration;
                y = lineHeight * (1 + i % lines);
            }
            if (config.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(config.getStrokeWidth());
                paint.setColor(d.borderColor != 0 ? d.borderColor : Color.BLACK);
                canvas.drawText(text, x, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(d.textColor);
            canvas.drawText(text, x, y, paint);
        }
        if (more && !paused) {
            postInvalidateOnAnimation();
        }
    }
}
