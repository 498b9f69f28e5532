// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): display facts (the screen density) and the
// stroked text style.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
