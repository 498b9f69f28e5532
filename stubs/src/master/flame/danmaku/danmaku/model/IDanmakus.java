// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): a collection of comments.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    int size();

    boolean addItem(BaseDanmaku item);

    Collection<BaseDanmaku> getCollection();
}
