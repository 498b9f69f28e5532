// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): stream helper.
package master.flame.danmaku.danmaku.util;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
    public static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
