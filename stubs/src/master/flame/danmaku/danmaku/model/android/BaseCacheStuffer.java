// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): base of the comment drawing helpers, with the
// Proxy hook type. The stand-in view draws comments itself and uses neither.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
