// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): a comments stream that could not be read.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
