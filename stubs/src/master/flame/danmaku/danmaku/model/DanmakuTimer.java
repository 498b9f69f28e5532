// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): the play clock type of DrawHandler.Callback.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
