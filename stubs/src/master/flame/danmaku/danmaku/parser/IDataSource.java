// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): data a loader read, handed to a parser.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}
