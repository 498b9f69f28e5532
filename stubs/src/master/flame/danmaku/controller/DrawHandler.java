// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): holds the view's Callback. The stand-in view
// calls prepared() from prepare(); it reports no timer, shown or finished events.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
