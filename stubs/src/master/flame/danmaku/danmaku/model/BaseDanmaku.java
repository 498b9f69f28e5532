// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): one comment. time is in milliseconds of
// play time; type is TYPE_SCROLL_RL (right to left), TYPE_FIX_BOTTOM or TYPE_FIX_TOP.
package master.flame.danmaku.danmaku.model;

import android.graphics.Color;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    private final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public long time;
    public float textSize;
    public int textColor = Color.WHITE;
    public int borderColor;
    public float paintWidth;
    public float paintHeight;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
