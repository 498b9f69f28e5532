// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): reads a comments stream into a data source.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    void load(InputStream in) throws IllegalDataException;

    IDataSource<?> getDataSource();
}
